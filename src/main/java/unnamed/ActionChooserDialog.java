package unnamed;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeSelectionModel;

import com.zerog.ia.installer.InstallPiece;
import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.dim.DIMReference;

/**
 * Lets the user choose one object of the project: a tree of the project's actions and DIM
 * references (with the files each DIM installs) that the filter accepts. An object of a filter
 * class, or one that holds others, is shown but can't be chosen. getSelectedObject is null when
 * the user cancels.
 */
public class ActionChooserDialog extends JDialog {
    private final List<Class> filterClasses = new ArrayList<>();
    private final JTree tree;
    private Object selectedObject;

    public ActionChooserDialog(Frame owner, Installer root, ObjectFilter filter, Object selection, boolean modal) {
        super(owner, modal);
        DefaultMutableTreeNode top = new DefaultMutableTreeNode(root.getProductName());
        List children = new ArrayList(root.getVisualChildren());
        children.addAll(root.getDIMReferences());
        addNodes(top, children, filter);
        tree = new JTree(top);
        tree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
        for (int i = 0; i < tree.getRowCount(); i++) {
            tree.expandRow(i);
        }
        JButton ok = new JButton(LocalizedStrings.getString("Designer.Gui.ok"));
        ok.setEnabled(false);
        tree.addTreeSelectionListener(e -> ok.setEnabled(choosable(tree.getLastSelectedPathComponent())));
        ok.addActionListener(e -> {
            selectedObject = ((DefaultMutableTreeNode) tree.getLastSelectedPathComponent()).getUserObject();
            dispose();
        });
        JButton cancel = new JButton(LocalizedStrings.getString("Designer.Customizer.cancel"));
        cancel.addActionListener(e -> dispose());
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(ok);
        buttons.add(cancel);
        JPanel content = new JPanel(new BorderLayout(0, 10));
        content.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        JScrollPane treePane = new JScrollPane(tree);
        treePane.setPreferredSize(new Dimension(360, 300));
        content.add(treePane, BorderLayout.CENTER);
        content.add(buttons, BorderLayout.SOUTH);
        setContentPane(content);
        pack();
        setLocationRelativeTo(owner);
    }

    /** Adds the accepted objects below the node; the accepted objects within one that isn't go to the same node. */
    private void addNodes(DefaultMutableTreeNode node, List objects, ObjectFilter filter) {
        for (Object object : objects) {
            DefaultMutableTreeNode child = node;
            if (filter.accept(object)) {
                child = new DefaultMutableTreeNode(object);
                node.add(child);
            }
            if (object instanceof DIMReference) {
                addNodes(child, DimLoader.getContents((DIMReference) object), filter);
            } else if (object instanceof InstallPiece) {
                addNodes(child, ((InstallPiece) object).getVisualChildren(), filter);
            }
        }
    }

    private boolean choosable(Object node) {
        if (node == null || ((DefaultMutableTreeNode) node).getChildCount() > 0 || node == tree.getModel().getRoot()) {
            return false;
        }
        Object object = ((DefaultMutableTreeNode) node).getUserObject();
        return filterClasses.stream().noneMatch(c -> c.isInstance(object));
    }

    /** Objects of the class are shown but can't be chosen. */
    public void addFilterClass(Class filterClass) {
        filterClasses.add(filterClass);
    }

    public Object getSelectedObject() {
        return selectedObject;
    }
}
