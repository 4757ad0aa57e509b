package unnamed;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.io.File;
import java.lang.reflect.Constructor;
import java.util.Map;

import javax.swing.DefaultListCellRenderer;
import javax.swing.DefaultListModel;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

import com.zerog.ia.designer.DesignerHost;
import com.zerog.ia.designer.customizers.ActionDashboard;
import com.zerog.ia.designer.customizers.noBillboard;
import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.actions.ChooseJavaVMActionConsole;
import com.zerog.ia.installer.actions.Comment;
import com.zerog.ia.installer.actions.CopyFileAction;
import com.zerog.ia.installer.actions.CopyFolderAction;
import com.zerog.ia.installer.actions.CreateDIMFileShortcut;
import com.zerog.ia.installer.actions.DeleteFileAction;
import com.zerog.ia.installer.actions.DeleteFolderAction;
import com.zerog.ia.installer.actions.InstallFinishAction;
import com.zerog.ia.installer.actions.UninstallAllOrFeaturesAction;
import com.zerog.ia.installer.actions.UninstallIsmpSoftware;
import com.zerog.ia.installer.actions.UpdateServiceClient;

/**
 * The designer window. On the left it lists the open project's actions and tasks; on the right it
 * shows the customizer of the selected one, which edits it in place. The customizer of action
 * class X is the class "A" + X in the customizers package; a task is named by its customizer class.
 */
public class DesignerFrame extends JFrame implements DesignerHost {
    private static final String CUSTOMIZERS = "com.zerog.ia.designer.customizers.";
    /** The kinds of action the user can add; only those with a customizer are offered. */
    static final Class[] ACTION_KINDS = {Comment.class, ChooseJavaVMActionConsole.class, InstallFinishAction.class,
        UninstallAllOrFeaturesAction.class, UninstallIsmpSoftware.class, CopyFileAction.class, CopyFolderAction.class,
        DeleteFileAction.class, DeleteFolderAction.class, CreateDIMFileShortcut.class,
        UpdateServiceClient.class};
    /** The customizers whose name is not "A" + their action's class name. */
    private static final Map<Class, String> OTHER_CUSTOMIZER_NAMES = Map.of(UninstallAllOrFeaturesAction.class, "AUninstallFeaturesAction");
    /** The project's tasks: the Windows settings, the solution install packages and the DIM references. */
    static final String[] TASKS = {"TWin32", "TSolutionInstallPackages", "TDIMReferences"};

    private Installer installer;
    final DefaultListModel items = new DefaultListModel();
    final JList itemList = new JList(items);
    final JPanel customizerArea = new JPanel(new BorderLayout());
    protected final JMenu fileMenu = new JMenu(LocalizedStrings.getString("Designer.Menu.file"));

    public DesignerFrame() {
        super(LocalizedStrings.getString("Designer.Frame.title"));
        setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowClosing(java.awt.event.WindowEvent e) {
                exit();
            }
        });
        JMenuItem saveItem = new JMenuItem(LocalizedStrings.getString("Designer.Menu.save"));
        saveItem.addActionListener(e -> save());
        fileMenu.add(saveItem);
        JMenuItem importItem = new JMenuItem(LocalizedStrings.getString("Designer.Menu.importManifest"));
        importItem.addActionListener(e -> importManifest());
        fileMenu.add(importItem);
        JMenuItem updatesItem = new JMenuItem(LocalizedStrings.getString("Designer.Menu.checkForUpdates"));
        updatesItem.addActionListener(e -> com.zerog.ia.designer.update.UpdateFacade.getInstance().checkForUpdates());
        fileMenu.add(updatesItem);
        JMenuItem exitItem = new JMenuItem(LocalizedStrings.getString("Designer.Menu.exit"));
        exitItem.addActionListener(e -> exit());
        fileMenu.add(exitItem);
        JMenu addMenu = new JMenu(LocalizedStrings.getString("Designer.Menu.add"));
        for (Class kind : ACTION_KINDS) {
            if (customizerClass(kind) != null) {
                JMenuItem item = new JMenuItem(displayName(kind));
                item.addActionListener(e -> addAction(kind));
                addMenu.add(item);
            }
        }
        JMenuBar menuBar = new JMenuBar();
        menuBar.add(fileMenu);
        menuBar.add(addMenu);
        setJMenuBar(menuBar);
        itemList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        itemList.setCellRenderer(new DefaultListCellRenderer() {
            public Component getListCellRendererComponent(JList list, Object value, int index, boolean selected, boolean focus) {
                Object name = value instanceof String ? displayName(value) : displayName(value.getClass());
                return super.getListCellRendererComponent(list, name, index, selected, focus);
            }
        });
        itemList.addListSelectionListener(e -> {
            if (!e.getValueIsAdjusting()) {
                showCustomizer(itemList.getSelectedValue());
            }
        });
        JScrollPane listPane = new JScrollPane(itemList);
        listPane.setPreferredSize(new Dimension(220, 500));
        customizerArea.setPreferredSize(new Dimension(700, 500));
        getContentPane().add(new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, listPane, customizerArea));
        pack();
    }

    /**
     * Opens the project file named first on the command line, or a new project. A file the loader
     * refuses leaves a new project open after the loader has said why.
     */
    public static void main(String[] args) {
        SwingUtilities.invokeLater(() -> {
            DesignerFrame frame = new DesignerFrame();
            Installer installer = args.length > 0 ? BuildInstaller.createInstaller(frame, new File(args[0]), true) : null;
            frame.openInstaller(installer != null ? installer : new Installer());
            frame.setVisible(true);
            com.zerog.ia.designer.update.UpdateFacade.getInstance().startUpdateCheck();
        });
    }

    /** Saves the project to its file; a project that has none yet asks for one. */
    public void save() {
        File file = installer.getProjectFile();
        if (file == null) {
            JFileChooser chooser = new JFileChooser();
            chooser.setSelectedFile(new File("Project.iap_xml"));
            if (chooser.showSaveDialog(this) != JFileChooser.APPROVE_OPTION) {
                return;
            }
            file = chooser.getSelectedFile();
            installer.setProjectFile(file);
        }
        setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        try {
            ((BuildInstaller) BuildInstaller.forInstaller(installer)).save(this, false).join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** Asks for a project manifest and imports it into the open project. */
    public void importManifest() {
        DesignerFileChooser chooser = new DesignerFileChooser(LocalizedStrings.getString("Designer.ProjectManifest.title"), JFileChooser.OPEN_DIALOG);
        chooser.addExtensionFilter("xml", LocalizedStrings.getString("Designer.ProjectManifest.files"));
        if (chooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
            importManifest(chooser.getSelectedFile());
        }
    }

    /**
     * Imports the manifest into the open project on the importer's own thread, which saves the
     * project and shows it again; a manifest that cannot be read is refused with the reader's message.
     */
    public Thread importManifest(File manifest) {
        ManifestImporter importer = new ManifestImporter(this, installer);
        try {
            importer.openManifest(manifest.getPath());
        } catch (IllegalArgumentException e) {
            new MessageDialog(this, LocalizedStrings.getString("Designer.Frame.title"),
                LocalizedStrings.getString("Designer.Frame.manifestError"), e.getMessage()).setVisible(true);
            return null;
        }
        Thread thread = new Thread(importer);
        thread.start();
        return thread;
    }

    public Installer getInstaller() {
        return installer;
    }

    /** Shows the given project: its actions, then its tasks. */
    public void openInstaller(Installer installer) {
        this.installer = installer;
        refreshInstaller(installer, false);
        itemList.clearSelection();
        showCustomizer(null);
    }

    /** Lists the project's actions and tasks again, keeping the selection. */
    public void refreshInstaller(Installer installer, boolean select) {
        Object selected = itemList.getSelectedValue();
        items.clear();
        for (Object action : installer.getVisualChildren()) {
            items.addElement(action);
        }
        for (String task : TASKS) {
            items.addElement(task);
        }
        if (selected != null) {
            itemList.setSelectedValue(selected, true);
        }
    }

    /** The host's "add action" step: a new action of the kind goes into the project and is selected. */
    public void addAction(Class kind) {
        try {
            Object action = kind.getConstructor().newInstance();
            installer.addVisualChild(action);
            refreshInstaller(installer, false);
            itemList.setSelectedValue(action, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Puts the customizer of the item in the customizer area, or the empty billboard when there is none. */
    void showCustomizer(Object item) {
        Component customizer = item == null ? null : createCustomizer(item);
        customizerArea.removeAll();
        customizerArea.add(customizer != null ? customizer : new noBillboard(), BorderLayout.CENTER);
        customizerArea.revalidate();
        customizerArea.repaint();
    }

    private Component createCustomizer(Object item) {
        try {
            if (item instanceof String) {
                Class<?> taskClass = Class.forName(CUSTOMIZERS + item);
                Object task = newTask(taskClass);
                taskClass.getMethod("createUI").invoke(task);
                taskClass.getMethod("refresh").invoke(task);
                return (Component) task;
            }
            Class<?> customizerClass = customizerClass(item.getClass());
            if (customizerClass == null) {
                return null;
            }
            ActionDashboard dashboard = (ActionDashboard) customizerClass.getConstructor().newInstance();
            dashboard.setObject(item);
            return dashboard;
        } catch (ClassNotFoundException e) {
            return null;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Creates a task customizer, handing this window to each of its constructor's parameters that it fits. */
    private Object newTask(Class<?> taskClass) throws ReflectiveOperationException {
        Constructor<?> constructor = taskClass.getConstructors()[0];
        Class<?>[] types = constructor.getParameterTypes();
        Object[] args = new Object[types.length];
        for (int i = 0; i < types.length; i++) {
            args[i] = types[i].isInstance(this) ? this : null;
        }
        return constructor.newInstance(args);
    }

    private static Class<?> customizerClass(Class<?> actionClass) {
        try {
            return Class.forName(CUSTOMIZERS + OTHER_CUSTOMIZER_NAMES.getOrDefault(actionClass, "A" + actionClass.getSimpleName()));
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    private static String displayName(Object kind) {
        String name = kind instanceof Class ? "Designer.Action." + ((Class) kind).getSimpleName() : "Designer.Task." + kind;
        return LocalizedStrings.getString(name + ".visualName");
    }

    /** Ends a save of the project: the window leaves its busy state. */
    public void endSave() {
        setCursor(Cursor.getDefaultCursor());
    }

    /** Closes the designer, then runs a critical update the user asked for. */
    public void exit() {
        dispose();
        com.zerog.ia.designer.update.UpdateFacade.getInstance().runCriticalUpdate();
        System.exit(0);
    }
}
