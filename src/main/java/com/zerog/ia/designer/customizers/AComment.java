/*
 * Designer panel for a comment action: a single text area shows the action's comment text and
 * writes it back as the commentStr property on each commit. The constructor lays out a prompt
 * label above the area, then loads values once before finishing the layout.
 */
package com.zerog.ia.designer.customizers;

import com.zerog.ia.installer.actions.Comment;

import java.awt.Insets;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

import unnamed.DesignerFonts;
import unnamed.DesignerLabel;
import unnamed.DesignerTextArea;
import unnamed.LayoutHelper;
import unnamed.LocalizedStrings;
import unnamed.TextCommitEvent;
import unnamed.TextCommitListener;
import unnamed.ThemeColors;

public class AComment extends ActionDashboard implements TextCommitListener {
    private DesignerTextArea commentArea;
    private Comment comment;
    public PropertyChangeSupport changeSupport = null;

    public AComment() {
        super(LocalizedStrings.getString("Designer.Action.Comment.visualName"));
        this.setFont(DesignerFonts.defaultFont);
        // Starts empty so the area has defined text even when loadValues finds no comment object.
        this.commentArea = new DesignerTextArea("");
        this.commentArea.setText("");
        this.commentArea.addTextCommitListener(this);
        DesignerLabel promptLabel = new DesignerLabel(LocalizedStrings.getString("Designer.Customizer.AComment.enterComment"));
        int n = 0;
        super.contentPanel.addComponent(promptLabel, 0, n, 0, 1, 2, new Insets(5, 10, 0, 10), 17, 1.0, 0.0);
        super.contentPanel.addComponent(this.commentArea, 0, ++n, 0, 0, 1, new Insets(0, 10, 10, 10), 17, 1.0, 1.0);
        // Runs inside the constructor; the null check in loadValues covers the case where no
        // object is assigned yet.
        this.loadValues();
        LayoutHelper.finishLayout(super.contentPanel);
    }

    public void loadValues() {
        this.comment = (Comment)this.customizedObject;
        // When customizedObject is null the area keeps its current text and color.
        if (this.comment != null) {
            String string = this.comment.getCommentStr();
            // Null or blank text shows Comment.DEFAULT_COMMENT dimmed, as a placeholder distinct
            // from a real comment.
            if (string == null || string.trim().equals("")) {
                this.commentArea.setText(Comment.DEFAULT_COMMENT);
                this.commentArea.setForeground(ThemeColors.getDimmedTextColor());
            } else {
                this.commentArea.setText(string);
                this.commentArea.setForeground(ThemeColors.getTextColor());
            }
        }
    }

    public void onTextCommitted(TextCommitEvent event) {
        // The area is the only registered text source, so no source check is needed; its full
        // text, placeholder included if left unchanged, is stored and the normal color restored.
        this.setBeanProperty(this.customizedObject, "commentStr", null, this.commentArea.getText());
        this.commentArea.setForeground(ThemeColors.getTextColor());
        this.refreshDisplay();
    }

    @Override
    public void propertyChange(PropertyChangeEvent propertyChangeEvent) {
    }

    public void addPropertyChangeListener(PropertyChangeListener propertyChangeListener) {
        // Nothing happens while changeSupport is null.
        if (this.changeSupport != null) {
            this.changeSupport.addPropertyChangeListener(propertyChangeListener);
        }
    }

    public void removePropertyChangeListener(PropertyChangeListener propertyChangeListener) {
        if (this.changeSupport != null) {
            this.changeSupport.removePropertyChangeListener(propertyChangeListener);
        }
    }
}
