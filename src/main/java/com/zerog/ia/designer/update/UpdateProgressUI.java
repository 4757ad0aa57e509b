/*
 * Window that follows an update download. It has a status line and progress bar fed by
 * UpdateListener, and a disclosure button that swaps a text log with a summary panel. A third
 * button cancels the download through the driver, and once markFinished has run it closes the
 * window and exits the JVM instead. Closing the window follows the same rules: it exits when
 * finished, and otherwise asks for confirmation only while cancelling is still enabled. The
 * constructor creates the widgets, lays them out and only then wires them to this object's
 * listeners.
 */
package com.zerog.ia.designer.update;

import com.zerog.ia.installer.util.IAStatement;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingUtilities;

import unnamed.AlertDialog;
import unnamed.ColorScheme;
import unnamed.DisclosureButton;
import unnamed.FillerPanel;
import unnamed.Fonts;
import unnamed.GridBagPanel;
import unnamed.GuiUtil;
import unnamed.LocalizedStrings;
import unnamed.ProgressBar;
import unnamed.ProgressBarFactory;
import unnamed.ScrollingTextArea;
import unnamed.SimpleLabel;
import unnamed.WrappingLabel;

public class UpdateProgressUI extends JFrame implements ActionListener, WindowListener {

    /**
     * Starting window size, also used as the label wrap width; the constructor replaces both
     * values with the real size after layout.
     */
    private int height = 200;
    private int width = 400;
    private UpdateDriver driver;
    private GridBagPanel contentPanel;
    private SimpleLabel statusLabel;
    private WrappingLabel titleLabel;
    private WrappingLabel narrativeLabel;
    private ProgressBar progressBar;
    private JButton cancelButton;
    private DisclosureButton discloseButton;
    private ScrollingTextArea logArea;
    private FillerPanel summaryPanel;
    /**
     * Set by markFinished; switches the cancel button and the window close from cancelling to
     * exiting.
     */
    private boolean finished = false;
    /**
     * True while the log is showing in place of the summary.
     */
    private boolean disclosed = false;
    private ImageIcon disclosedIcon = new ImageIcon(GuiUtil.getImageResource("com/zerog/ia/designer/images/disclosed.png"));
    private ImageIcon undisclosedIcon = new ImageIcon(GuiUtil.getImageResource("com/zerog/ia/designer/images/undisclosed.png"));

    /**
     * The frame title is set first because initComponents puts it into the narrative text. Closing
     * is set to do nothing, so windowClosing alone decides whether the window goes away.
     */
    public UpdateProgressUI(String title, UpdateDriver driver) {
        super(title);
        this.driver = driver;
        initComponents();
        layoutComponents();
        getContentPane().setBackground(ColorScheme.getBackground());
        this.width = getSize().width;
        this.height = getSize().height;
        registerListeners();
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        setResizable(false);
        GuiUtil.centerOnScreen(this);
    }

    public void setStatus(String status) {
        statusLabel.setText(status);
    }

    /**
     * Appends to the log and keeps it scrolled to the end unless the user is dragging a scroll
     * bar. The scroll bar clamps Integer.MAX_VALUE to its maximum.
     */
    public void appendLog(String status) {
        if (logArea != null) {
            logArea.append(status);
            // Ensure that the log window remains scrolled to the bottom.
            if (!(logArea.getVerticalScrollBar().getValueIsAdjusting()) &&
                    !(logArea.getHorizontalScrollBar().getValueIsAdjusting())) {
                logArea.getVerticalScrollBar().setValue(Integer.MAX_VALUE);
            }
        }
    }

    /**
     * Values outside 0-100 are ignored rather than clamped, so the bar keeps its last value.
     */
    public void setProgress(int progress) {
        if (progress <= 100 && progress >= 0) {
            progressBar.setValue(progress);
        }
    }

    public int getProgress() {
        return progressBar.getValue();
    }

    /**
     * Relabels the cancel button as finish; from then on, both that button and closing the window
     * exit the JVM.
     */
    public void markFinished() {
        finished = true;
        cancelButton.setText(LocalizedStrings.getString("Designer.Update.UpdateProgressDialog.finish"));
    }

    public void setCancelEnabled(boolean b) {
        cancelButton.setEnabled(b);
    }

    /**
     * Cancel asks for confirmation, then tells the driver to stop and disables the button so a
     * second cancel cannot be sent; after markFinished it disposes the window and exits. The
     * disclosure branch flips the flag, swaps the icons so the pressed icon previews the other
     * state, and switches panels later on the event thread.
     */
    public void actionPerformed(ActionEvent ae) {
        if (ae.getSource() == cancelButton) {
            if (!finished) {
                if (confirmCancel()) {
                    driver.cancelDownload();
                    setCancelEnabled(false);
                }
            } else {
                this.setVisible(false);
                this.dispose();
                System.exit(0);
            }
        } else if (ae.getSource() == discloseButton) {
            if (disclosed) {
                disclosed = false;
                discloseButton.setIcon(undisclosedIcon);
                discloseButton.setPressedIcon(disclosedIcon);
                // The Thread serves only as a Runnable: invokeLater runs it on the event thread
                // and never starts it as a thread.
                SwingUtilities.invokeLater(new Thread() {
                    private final UpdateProgressUI owner;
 {
      owner = UpdateProgressUI.this;
 }

                    public void run() {
                        UpdateProgressUI.showSummaryFor(UpdateProgressUI.this);
                    }
                });
                discloseButton.setText(LocalizedStrings.getString("Designer.Update.UpdateProgressDialog.disclose"));
            } else {
                disclosed = true;
                discloseButton.setIcon(disclosedIcon);
                discloseButton.setPressedIcon(undisclosedIcon);
                SwingUtilities.invokeLater(new Thread() {
                    private final UpdateProgressUI owner;
 {
      owner = UpdateProgressUI.this;
 }

                    public void run() {
                        UpdateProgressUI.showLogFor(UpdateProgressUI.this);
                    }
                });
                discloseButton.setText(LocalizedStrings.getString("Designer.Update.UpdateProgressDialog.hide"));
            }
        }
    }

    /**
     * Returns true only when the dialog reports button 1 as last pressed; any other result leaves
     * the download running.
     */
    private boolean confirmCancel() {
        AlertDialog confirmDialog = new AlertDialog(this, LocalizedStrings.getString("Designer.Customizer.installAnywhere"), LocalizedStrings.getString("Designer.Update.UpdateProgressDialog.cancelUpdate"), LocalizedStrings.getString("Designer.Update.UpdateProgressDialog.clickYesToCancel"), 3);
        confirmDialog.setDefaultButtonLabel(LocalizedStrings.getString("Designer.Customizer.yes"));
        confirmDialog.setCancelButtonLabel(LocalizedStrings.getString("Designer.Customizer.no"));
        confirmDialog.setCancelButtonVisible(true);
        confirmDialog.setVisible(true);
        return (confirmDialog.getLastButtonPressed() == 1);
    }

    /**
     * Shows the log in place of the summary and packs, so the window resizes to fit the visible
     * panel.
     */
    private void showLog() {
        logArea.setVisible(true);
        summaryPanel.setVisible(false);
        pack();
    }

    private void showSummary() {
        logArea.setVisible(false);
        summaryPanel.setVisible(true);
        pack();
    }

    /**
     * Creates every widget before layoutComponents adds them. Wrap widths use the width field,
     * which still holds its starting value of 400 at this point. The narrative text has
     * #UPDATE_TITLE# replaced by the window title.
     */
    private void initComponents() {
        Image myIcon = GuiUtil.loadImage("com/zerog/ia/designer/images/IAIconSmall.png", this);
        this.setIconImage(myIcon);
        progressBar = ProgressBarFactory.create(1);
        IAStatement statement = new IAStatement(LocalizedStrings.getString("Designer.Update.UpdateProgressDialog.narrative"));
        statement.replaceToken("#UPDATE_TITLE#", getTitle());
        titleLabel = new WrappingLabel(LocalizedStrings.getString("Designer.Update.UpdateProgressDialog.title"));
        titleLabel.setWrapWidth(width);
        titleLabel.setFont(Fonts.titleFont);
        narrativeLabel = new WrappingLabel(statement.toString());
        narrativeLabel.setWrapWidth(width);
        narrativeLabel.setFont(Fonts.plainFont);
        statusLabel = new SimpleLabel(" ");
        statusLabel.setSize(width, statusLabel.getHeight());
        statusLabel.setFont(Fonts.plainFont);
        cancelButton = new JButton(LocalizedStrings.getString("Designer.Update.UpdateProgressDialog.cancel"));
        cancelButton.setOpaque(false);
        // Fixed-width font with no wrapping and both scroll bars always shown, so long lines
        // scroll sideways.
        logArea = new ScrollingTextArea(5, 20);
        logArea.setFont(new Font("Courier", Font.PLAIN, 11));
        logArea.setEditable(false);
        logArea.setLineWrap(false);
        logArea.setBackground((Color.white));
        logArea.setForeground((Color.black));
        logArea.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
        logArea.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS);
        discloseButton = new DisclosureButton(LocalizedStrings.getString("Designer.Update.UpdateProgressDialog.disclose"));
        discloseButton.setFont(Fonts.plainFont);
        discloseButton.setMargin(new Insets(0, 0, 0, 0));
        discloseButton.setIcon(undisclosedIcon);
        discloseButton.setPressedIcon(disclosedIcon);
        discloseButton.setBorderPainted(false);
        discloseButton.setFocusPainted(false);
        discloseButton.setContentAreaFilled(false);
        discloseButton.setOpaque(false);
        summaryPanel = new FillerPanel();
        contentPanel = new GridBagPanel();
        setSize(width, height);
        validate();
    }

    /**
     * Adds every widget to one grid panel. The log starts hidden, so the window opens showing the
     * summary panel until the disclosure button is pressed.
     */
    private void layoutComponents() {
        GridBagLayout gb = new GridBagLayout();
        contentPanel.setLayout(gb);
        contentPanel.addComponent(titleLabel, 0, 0, 0, 1, 2, new Insets(5, 5, 5, 5), GridBagConstraints.NORTHWEST, 1.0, 0);
        contentPanel.addComponent(narrativeLabel, 0, 1, 0, 1, 2, new Insets(5, 10, 5, 10), GridBagConstraints.NORTHWEST, 1.0, 0);
        contentPanel.addComponent(statusLabel, 0, 2, 0, 1, 2, new Insets(5, 10, 5, 10), GridBagConstraints.NORTHWEST, 1.0, 0);
        contentPanel.addComponent((Component) progressBar, 0, 3, 0, 1, GridBagConstraints.HORIZONTAL, new Insets(0, 10, 5, 10), GridBagConstraints.CENTER, 1.0, 0);
        contentPanel.addComponent(discloseButton, 0, 4, 0, 1, GridBagConstraints.NONE, new Insets(0, 0, 5, 10), GridBagConstraints.NORTHWEST, 1.0, 0);
        contentPanel.addComponent(logArea, 0, 5, 0, 1, 1, new Insets(0, 10, 5, 10), GridBagConstraints.NORTHWEST, 1.0, 1.0);
        contentPanel.addComponent(summaryPanel, 0, 6, 0, 1, 1, new Insets(0, 10, 5, 10), GridBagConstraints.NORTHWEST, 1.0, 1.0);
        contentPanel.addComponent(cancelButton, 0, 7, 1, 1, GridBagConstraints.NONE, new Insets(5, 0, 10, 10), GridBagConstraints.EAST, 1.0, 0);
        getContentPane().add(contentPanel);
        logArea.setVisible(false);
    }

    private void registerListeners() {
        cancelButton.addActionListener(this);
        discloseButton.addActionListener(this);
        addWindowListener(this);
    }

    public void windowOpened(WindowEvent event) {
    }

    /**
     * When finished, closing exits just as the finish button does. Otherwise the cancel
     * confirmation appears only while cancel is enabled, so once a cancel has been sent, close
     * requests are ignored.
     */
    public void windowClosing(WindowEvent event) {
        if (finished) {
            this.setVisible(false);
            this.dispose();
            System.exit(0);
        } else if (cancelButton.isEnabled() && confirmCancel()) {
            driver.cancelDownload();
            setCancelEnabled(false);
        }
    }

    public void windowClosed(WindowEvent event) {
    }

    public void windowIconified(WindowEvent event) {
    }

    public void windowDeiconified(WindowEvent event) {
    }

    public void windowActivated(WindowEvent event) {
    }

    public void windowDeactivated(WindowEvent event) {
    }

    // Synthetic methods to access private members
    public static void showSummaryFor(UpdateProgressUI upui) {
        // Static accessors that let the anonymous runnables reach the private panel switches.
        upui.showSummary();
    }

    public static void showLogFor(UpdateProgressUI upui) {
        upui.showLog();
    }
}
