/*
 * Builds the designer customizer for a DIM reference as a tabbed panel with a general tab and two
 * variable tabs, all reading and writing the inherited editedObject cast to DIMReference. The
 * general tab shows the name, source path, UUID, version and meta tags read-only, lets the user
 * edit the destination path, and can reload every attribute from a chosen .dim file. The build and
 * runtime tabs each wrap a table model selected by a kind flag (0 for build variables, any other
 * value for runtime variables). Committed edits in the value column are written to the DIMVariable
 * and also set the reference's dirty flags. After a reload, refreshEditors makes all three editors
 * re-read the shared edited object.
 */
package com.zerog.ia.designer.customizers;

import com.installshield.dim.factory.DimParseException;
import com.zerog.ia.installer.dim.DIMMetaTag;
import com.zerog.ia.installer.dim.DIMReference;
import com.zerog.ia.installer.dim.DIMVariable;
import com.zerog.ia.installer.util.IAStatement;

import java.awt.Color;
import java.awt.Component;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableModel;

import unnamed.BrowseCellEditor;
import unnamed.ComponentStyler;
import unnamed.DIMFileParser;
import unnamed.DesignerButton;
import unnamed.DesignerColors;
import unnamed.DesignerFileChooser;
import unnamed.DesignerFonts;
import unnamed.DesignerLabel;
import unnamed.DesignerTabbedPane;
import unnamed.DesignerTable;
import unnamed.DesignerTableModel;
import unnamed.DesignerTextField;
import unnamed.EditFinishedEvent;
import unnamed.EditFinishedListener;
import unnamed.GridBagPanel;
import unnamed.LocalizedStrings;
import unnamed.MessageDialog;
import unnamed.WindowUtils;

/**
 * Outer panel that owns the three tab editors; its inner classes use editedObject and contentPanel
 * from the ActionDashboard superclass rather than holding their own reference to the edited
 * object.
 */
public class ADIMReference extends ActionDashboard {

  /**
   * Each tab is a GridBagPanel wrapping one editor; panels and editors are all created in
   * initComponents and must exist before layoutTabs or matchParentBackground runs.
   */
  private DesignerTabbedPane tabbedPane;
  private GridBagPanel generalPanel;
  private DIMReferenceGeneralInfoEditor generalInfoEditor;
  private GridBagPanel buildVariablesPanel;
  private DIMReferenceVariableEditor buildVariablesEditor;
  private DIMReferenceVariableEditor runtimeVariablesEditor;
  private GridBagPanel runtimeVariablesPanel;



  /**
   * initComponents must come before layoutTabs, which only places the already-built editors into
   * their panels and the panels into the tabbed pane; styling is applied last, once every child
   * exists.
   */
  public ADIMReference(){
    super(LocalizedStrings.get("Designer.DIMReference.VisualName"));
    setFont(DesignerFonts.defaultFont);
    initComponents();
    layoutTabs();
    ComponentStyler.applyStyle(this);
  }



  private void layoutTabs(){
    // general tab
    generalPanel.addComponent(generalInfoEditor,0,0,0,1,1,
                    new Insets(0,5,0,5),GridBagConstraints.WEST,1.0,1.0);
    // build variables tab
    buildVariablesPanel.addComponent(buildVariablesEditor,0,0,0,1,1,
                      new Insets(0,5,0,5),GridBagConstraints.WEST,1.0,1.0);
    // runtime variables tab
    runtimeVariablesPanel.addComponent(runtimeVariablesEditor,0,0,0,1,1,
                      new Insets(0,5,0,5),GridBagConstraints.WEST,1.0,1.0);


    // add panels
    tabbedPane.addTab(LocalizedStrings.get("Designer.Customizer.ADIMReference.general"),generalPanel);
    // Tab order follows the order of the addTab calls: general first, then build variables, then
    // runtime variables.
    tabbedPane.addTab(LocalizedStrings.get("Designer.Customizer.ADIMReference.buildVariables"),buildVariablesPanel);
    tabbedPane.addTab(LocalizedStrings.get("Designer.Customizer.ADIMReference.runtimeVariables"),runtimeVariablesPanel);

    // The tabbed pane is placed in the inherited content panel, so it is shown inside the
    // dashboard's own frame.
    contentPanel.addComponent(tabbedPane,0,0,0,1,1,
                              new Insets(5,0,0,0),GridBagConstraints.CENTER,1.0,1.0);
  }

  /**
   * Each panel starts with the content panel's background, and matchParentBackground can replace
   * it later. The integer passed to each variable editor selects its variable list: 0 is build,
   * and the 1 passed here falls to runtime.
   */
  private void initComponents() {
    // tabbed panel holding all tabs in this customizer panel
    tabbedPane = new DesignerTabbedPane();
    tabbedPane.setBackground(contentPanel.getBackground());

    // create general panel/...
    generalPanel = new GridBagPanel();
    generalPanel.setBackground(contentPanel.getBackground());
    generalInfoEditor = new DIMReferenceGeneralInfoEditor();

    // create build variables tab panel
    buildVariablesPanel = new GridBagPanel();
    buildVariablesPanel.setBackground(contentPanel.getBackground());
    buildVariablesEditor = new DIMReferenceVariableEditor(0);

    // create runtime variables tab panel
    runtimeVariablesPanel = new GridBagPanel();
    runtimeVariablesPanel.setBackground(contentPanel.getBackground());
    runtimeVariablesEditor = new DIMReferenceVariableEditor(1);
  }

  // match the parent's background for all panels
  public void matchParentBackground() {
    // getParent() must return a container here, so this only works once the customizer has been
    // added to one.
    setBackground(getParent().getBackground());
    contentPanel.setBackground(getParent().getBackground());
    tabbedPane.setBackground(getParent().getBackground());
    generalPanel.setBackground(getParent().getBackground());
    buildVariablesPanel.setBackground(getParent().getBackground());
    runtimeVariablesPanel.setBackground(getParent().getBackground());

    // The editors are recolored after the tab panels because each editor copies the background of
    // its own parent, which is one of the panels set just above.
    generalInfoEditor.matchParentBackground();
    buildVariablesEditor.matchParentBackground();
    runtimeVariablesEditor.matchParentBackground();
  }


  // DIMReference TreeTable editors
  private class DIMReferenceGeneralInfoEditor extends GridBagPanel implements ActionListener, EditFinishedListener {

    /// components for General info panel
    private DesignerLabel nameLabel;
    private DesignerLabel srcPathLabel;
    private DesignerLabel destPathLabel;
    private DesignerLabel uniqueIdLabel;
    private DesignerLabel versionLabel;
    private DesignerLabel metaInfoLabel;
    private DesignerTextField nameField;
    private DesignerTextField srcPathField;
    private DesignerTextField destPathField;
    private DesignerTextField uniqueIdField;
    private DesignerTextField versionField;
    private JTable metaTable;
    private DIMMetaInfoTableModel metaTableModel;
    private JScrollPane metaScrollPane;
    private DesignerButton chooseButton;



    /**
     * refreshFields runs only after the components exist; it does nothing while editedObject is
     * null, so an editor built before an object is assigned stays blank until refreshEditors is
     * called.
     */
    public DIMReferenceGeneralInfoEditor(){
      // create components
      setFont(DesignerFonts.defaultFont);
      createComponents();
      layoutComponents();
      refreshFields();
      ComponentStyler.applyStyle(this);
    }

    public void matchParentBackground() {
      setBackground(getParent().getBackground());
    }

    public void actionPerformed(ActionEvent event){

      // Browse button has been clicked
      // (allow user to choose the DIM and load it into the memory representation

      if( event.getSource().equals(chooseButton) ){
        String dimFileFromDialog = chooseDimFile(WindowUtils.getFrame(this));

        // the temporary DIMReference that is created using the
        // chosen dim file
        DIMReference dimFromDialog = null;

        // A null file name, from a dismissed dialog or no selection, leaves the edited object
        // untouched.
        if( dimFileFromDialog != null ){
          // load it into the memory representation -- handle parse error
          try{
            dimFromDialog = DIMFileParser.parse(dimFileFromDialog); // throws parseexception
          } catch ( DimParseException e ){
            // On a parse failure the error dialog is shown and the method returns before
            // copyAttributesFrom, so the edited reference keeps its previous attributes.
            showParseError(dimFileFromDialog,e,WindowUtils.getFrame(this));
            return;
          }

          // move attrs from dimFromDialog to the it->memRep
          ((DIMReference)editedObject).copyAttributesFrom(dimFromDialog);

          // students, refresh yourselves...
          ADIMReference.this.refreshEditors();
          // copyAttributesFrom changed the object shared by all three tabs, so every editor
          // re-reads it, and the DIM reference table is repainted so its row shows the new values.
          ADIMReference.this.getTable().repaint();
        }
      }
    }

    /**
     * Copies the edited DIMReference into the text fields and tells the meta table its rows
     * changed; with editedObject null, nothing is updated.
     */
    public void refreshFields(){
      if( editedObject != null ){
        DIMReference dimRef = (DIMReference)editedObject;

        nameField.setText(dimRef.getDimName());


        // A null or whitespace-only source path, such as "  " (trimmed length 0), shows a
        // localized placeholder in the placeholder color; the else branch must restore the normal
        // text color because the same field is reused for later objects.
        if( (dimRef.getSourcePath() == null) ||
            (dimRef.getSourcePath().trim().length() == 0) ){

          srcPathField.setText(LocalizedStrings.get("Designer.Customizer.ADIMReference.dimName.noValSpecified"));
          srcPathField.setForeground(DesignerColors.getPlaceholderColor());

        } else {

          srcPathField.setText(dimRef.getSourcePath());
          srcPathField.setForeground(DesignerColors.getTextColor());
        }

        destPathField.setText(dimRef.getDestinationPath());
        uniqueIdField.setText(dimRef.getUuid());
        versionField.setText(dimRef.getVersion());
        // The meta table model reads its rows directly from the edited object, so firing a data
        // change is enough to redisplay them.
        metaTableModel.fireTableDataChanged();
      }
    }

    // This happens when the user has finished editing this cell:destPathField
    public void editingFinished(EditFinishedEvent event){
      // destPathField is the only field that registers this listener, since it is the only
      // editable one; its new text goes through the dashboard's updateProperty with null passed as
      // the old value.
      if(event.getSource() == destPathField){
        ADIMReference.this.updateProperty(editedObject, "destinationPath", null, destPathField.getText());
      }
    }



    /**
     * Fills the #DIM_FILE# and #ERR_MESSAGE# tokens of the localized description with the file
     * path and the parser's message, then shows the result in a message dialog.
     */
    private void showParseError(String dimFile, DimParseException parseException, Frame parent){
      IAStatement dimParseErrorStatement =
        new IAStatement(LocalizedStrings.get("Designer.Customizer.TDIMReferences.dimParseErrDlg.desc"));
      dimParseErrorStatement.a("#DIM_FILE#",dimFile);
      dimParseErrorStatement.a("#ERR_MESSAGE#",parseException.getMessage());
      MessageDialog dimParseErrorDialog = new MessageDialog(parent,
                                              LocalizedStrings.get("Designer.Customizer.installAnywhere"),
                                              LocalizedStrings.get("Designer.Customizer.TDIMReferences.dimParseErrDlg.title"),
                                              dimParseErrorStatement.toString());
      dimParseErrorDialog.setVisible(true);
    }


    /**
     * Restricts the chooser to .dim files and turns off the accept-all filter. A path is built
     * only when showOpenDialog returns 0 and a file name is selected, by appending the name
     * directly to the selected directory string with no separator added; any other outcome returns
     * null.
     */
    private String chooseDimFile(Frame parent){
      DesignerFileChooser browseDialog =
        new DesignerFileChooser(LocalizedStrings.get("Designer.Customizer.TDIMReferences.addDIMRefTitle"),
                      0);
      browseDialog.addExtensionFilter(".dim",
                           LocalizedStrings.get("Designer.Customizer.TDIMReferences.dimExtFilter"));
      browseDialog.setAcceptAllFileFilterUsed(false);

      // now show the open file dialog and return the string filename...
      String dimFileName = null;
      int retVal = browseDialog.showOpenDialog(parent);
      if( retVal == 0){
        dimFileName = browseDialog.getSelectedFileName();
        if( dimFileName != null ){
          dimFileName = browseDialog.getSelectedDirectory() + dimFileName;
        }
      }

      return dimFileName;
    }


    private void createComponents(){
      // browse button
      chooseButton = new DesignerButton(LocalizedStrings.get("Designer.Customizer.ADIMReferences.chooseDIMReference"));
      chooseButton.addActionListener(this);

      // labels
      nameLabel = new DesignerLabel(LocalizedStrings.get("Designer.Customizer.ADIMReference.general.name"));
      srcPathLabel = new DesignerLabel(LocalizedStrings.get("Designer.Customizer.ADIMReference.general.srcPath"));
      destPathLabel = new DesignerLabel(LocalizedStrings.get("Designer.Customizer.ADIMReference.general.destPath"));
      uniqueIdLabel = new DesignerLabel(LocalizedStrings.get("Designer.Customizer.ADIMReference.general.uniqueID"));
      versionLabel = new DesignerLabel(LocalizedStrings.get("Designer.Customizer.ADIMReference.general.version"));
      metaInfoLabel = new DesignerLabel(LocalizedStrings.get("Designer.Customizer.ADIMReference.general.metaInfo"));

      // general panel info fields
      nameField = new DesignerTextField();
      // Name, source path, UUID and version come from the DIM file and are read-only; only the
      // destination path can be edited, and it reports through editingFinished.
      nameField.setEditable(false);
      srcPathField = new DesignerTextField();
      srcPathField.setEditable(false);
      destPathField = new DesignerTextField();
      destPathField.addEditFinishedListener(this);
      uniqueIdField = new DesignerTextField();
      uniqueIdField.setEditable(false);
      versionField = new DesignerTextField();
      versionField.setEditable(false);

      // meta info table
      metaTable = new JTable(metaTableModel = new DIMMetaInfoTableModel());
      // All three meta columns use the gray renderer, in line with the model refusing every edit;
      // column 2 holds descriptions and gets a wider minimum width.
      metaTable.getColumnModel().getColumn(0).setCellRenderer(new DisabledValueEditor());
      metaTable.getColumnModel().getColumn(1).setCellRenderer(new DisabledValueEditor());
      metaTable.getColumnModel().getColumn(2).setCellRenderer(new DisabledValueEditor());
      metaTable.getColumnModel().getColumn(2).setMinWidth(350);

      metaScrollPane = new JScrollPane(metaTable);
      // Paints the part of the viewport not covered by rows white, which matters when there are
      // few or no meta tags.
      metaScrollPane.getViewport().setBackground(Color.white);
    }

    /**
     * The row counter advances once per line of the form: name, source path with the browse
     * button, UUID with version, destination path, the meta label, and finally the meta scroll
     * pane, the only component here given BOTH fill.
     */
    private void layoutComponents(){

      int row = 0;

      // add name text field - non-editable
      addComponent(nameLabel,0,row,1,1,GridBagConstraints.NONE,
                     new Insets(5,10,0,0),GridBagConstraints.WEST,0.0,0.0);
      addComponent(nameField,1,row,0,1,GridBagConstraints.HORIZONTAL,
                  new Insets(5,5,0,10),GridBagConstraints.WEST,1.0,0.0);
      row++;

      // add source path text field - non-editable
      addComponent(srcPathLabel,0,row,1,1,GridBagConstraints.NONE,
                     new Insets(5,10,0,0),GridBagConstraints.WEST,0.0,0.0);
      addComponent(srcPathField,1,row,1,1,GridBagConstraints.HORIZONTAL,
                  new Insets(5,5,0,5),GridBagConstraints.WEST,1.0,0.0);
      // add on the BROWSE button
      addComponent(chooseButton,2,row,0,1,GridBagConstraints.NONE,
                  new Insets(5,5,0,10),GridBagConstraints.EAST,0.0,0.0);
      row++;


      // add UUID and Version text fields - non-editable
      addComponent(uniqueIdLabel,0,row,1,1,GridBagConstraints.NONE,
                     new Insets(5,10,0,0),GridBagConstraints.WEST,0.0,0.0);
      addComponent(uniqueIdField,1,row,1,1,GridBagConstraints.HORIZONTAL,
                  new Insets(5,5,0,5),GridBagConstraints.WEST,1.0,0.0);
      addComponent(versionLabel,2,row,1,1,GridBagConstraints.NONE,
                     new Insets(5,5,0,0),GridBagConstraints.WEST,0.0,0.0);
      addComponent(versionField,3,row,0,1,GridBagConstraints.HORIZONTAL,
                  new Insets(5,5,0,10),GridBagConstraints.WEST,0.0,0.0);

      row++;

      // add destination path text field - editable
      addComponent(destPathLabel,0,row,1,1,GridBagConstraints.NONE,
                     new Insets(5,10,0,0),GridBagConstraints.WEST,0.0,0.0);
      addComponent(this.destPathField,1,row,0,1,GridBagConstraints.HORIZONTAL,
                    new Insets(5,5,0,10),GridBagConstraints.WEST,1.0,0.0);
      row++;


      // now the meta info table
      addComponent(metaInfoLabel,0,row,1,1,GridBagConstraints.NONE,
                   new Insets(5,10,0,0),GridBagConstraints.WEST,0.0,0.0);
      row++;
      // The counter was bumped again so the table gets its own row below its label.
      addComponent(metaScrollPane,0,row,0,0,GridBagConstraints.BOTH,
                         new Insets(1,10,10,10),GridBagConstraints.CENTER,1.0,1.0);

    }

  }

  // DIM Meta Info table model
  private class DIMMetaInfoTableModel extends AbstractTableModel {
    /**
     * Rows are read live from the edited reference's meta tag Vector on each call instead of being
     * cached, so the model keeps no data of its own; the columns are name, value and description,
     * in that order.
     */
    final private String[] columnNames =
      { LocalizedStrings.get("Designer.DIMMetaInfo.colName"),
        LocalizedStrings.get("Designer.DIMMetaInfo.colValue"),
        LocalizedStrings.get("Designer.DIMMetaInfo.colDesc") };

            public int getColumnCount() {
                return columnNames.length;
            }

            public String getColumnName(int column) {
                return columnNames[column];
            }

            /**
             * Since no cell is editable, JTable never calls setValueAt from user input on this
             * model.
             */
            public boolean isCellEditable(int row, int col){
              return false;
            }

            public java.lang.Class getColumnClass(int columnIndex)
            {
              return String.class;
            }

            /**
             * Column 0 maps to the name, 1 to the value and 2 to the description; any other
             * column, or a null editedObject, yields null.
             */
            public Object getValueAt(int row, int col) {
              if( editedObject != null ){
                Vector dimMetaTable;
                dimMetaTable = ((DIMReference)editedObject).getDIMMetaTags();

                if( col == 1 ){
                  return ((DIMMetaTag)dimMetaTable.elementAt(row)).getValue();
                } else if( col == 0 ){
                  return ((DIMMetaTag)dimMetaTable.elementAt(row)).getName();
                } else if( col == 2 ){
                  return ((DIMMetaTag)dimMetaTable.elementAt(row)).getDescription();
                } else
                  return null;

              } else
                return null;
            }

            public void setValueAt(Object value, int row, int col) {
              if( editedObject != null ){
                Vector dimMetaTable;
                dimMetaTable = ((DIMReference)editedObject).getDIMMetaTags();

                if( col == 1 ){
                  ((DIMMetaTag)dimMetaTable.elementAt(row)).setValue((String)value);
                } else if( col == 0 ){
                  ((DIMMetaTag)dimMetaTable.elementAt(row)).setName((String)value);
                } else if( col == 2 ){
                  ((DIMMetaTag)dimMetaTable.elementAt(row)).setDescription((String)value);
                }

                fireTableCellUpdated(row,col);
              }
            }

            /**
             * Reports zero rows while nothing is being edited, so JTable asks getValueAt for no
             * rows in that state.
             */
            public int getRowCount() {
              if( editedObject != null ){
                return ((DIMReference)editedObject).getDIMMetaTags().size();
              } else {
                return 0;
              }
            }

    }


  // DIM variable table model
  private class DIMVariableTableModel extends AbstractTableModel {
    /**
     * Uses the same live-read design as the meta model, but the columns are name, description and
     * value, and variableKind selects the list: 0 reads getBuildVariables, any other value reads
     * getRuntimeVariables.
     */
    final private String[] columnNames =
      { LocalizedStrings.get("Designer.DIMVariable.colName"),
        LocalizedStrings.get("Designer.DIMVariable.colDesc"),
        LocalizedStrings.get("Designer.DIMVariable.colValue") };
    private int variableKind = 0;

    public DIMVariableTableModel(int variableKind){
      this.variableKind = variableKind;
    }

            public int getColumnCount() {
                return columnNames.length;
            }

            public String getColumnName(int column) {
                return columnNames[column];
            }

            public boolean isCellEditable(int row, int col){
              // only the value column is editable
                return (col == 2);
            }

            public java.lang.Class getColumnClass(int columnIndex)
            {
              return String.class;
            }

            public Object getValueAt(int row, int col) {
              if( editedObject != null ){
                DIMReference dimRef = (DIMReference)editedObject;
                Vector variables =
                    (variableKind==0 ?
                    dimRef.getBuildVariables() : dimRef.getRuntimeVariables() );

                if( col == 1 ){
                  return ((DIMVariable)variables.elementAt(row)).getDescription();
                } else if( col == 0 ){
                  return ((DIMVariable)variables.elementAt(row)).getName();
                } else if( col == 2 ){
                  return ((DIMVariable)variables.elementAt(row)).getValue();
                } else
                  return null;

              } else
                return null;
            }

            /**
             * JTable calls this when a value-cell edit is committed. It writes to the DIMVariable,
             * and fireTableCellUpdated then notifies DIMReferenceVariableEditor.tableChanged,
             * which also marks the reference dirty.
             */
            public void setValueAt(Object value, int row, int col) {
              if( editedObject != null ){
                DIMReference dimRef = (DIMReference)editedObject;
                Vector variables =
                    (variableKind==0 ?
                    dimRef.getBuildVariables() : dimRef.getRuntimeVariables() );

                if( col == 1 ){
                  ((DIMVariable)variables.elementAt(row)).setDescription((String)value);
                } else if( col == 0 ){
                  ((DIMVariable)variables.elementAt(row)).setName((String)value);
                } else if( col == 2 ){
                  ((DIMVariable)variables.elementAt(row)).setValue((String)value);
                }

                fireTableCellUpdated(row,col);
              }
            }

            public int getRowCount() {
              if( editedObject != null ){
                DIMReference dimRef = (DIMReference)editedObject;
                return (variableKind==0 ?
                        dimRef.getBuildVariables().size() :
                        dimRef.getRuntimeVariables().size() );
              } else {
                return 0;
              }
            }

    }


  /**
   * One instance exists per variable tab; it listens to its own table model so that committed
   * edits also set the DIMReference's dirty flags.
   */
  private class DIMReferenceVariableEditor extends GridBagPanel implements TableModelListener {
    private int variableKind =  0;

    private DesignerLabel descriptionLabel;
    private JTable table;
    private DIMVariableTableModel tableModel;
    private JScrollPane scrollPane;


    public DIMReferenceVariableEditor(int variableKind){
      // set variable kind (build or runtime)
      this.variableKind = variableKind;

      // create table
      createTable();
      // refreshData fires a full data change so the table reads from whatever object is current.
      layoutPanel();
      refreshData();
      ComponentStyler.applyStyle(this);
    }


    private void createTable(){
      // label
      String labelText =
        variableKind==0
                      ? LocalizedStrings.get("Designer.DIMBuildVariables.desc")
                      : LocalizedStrings.get("Designer.DIMRuntimeVariables.desc");
      descriptionLabel = new DesignerLabel(labelText);


      // table
      table = new JTable( tableModel = new DIMVariableTableModel(variableKind) );

      // add listener on the table itself to handle editing
      table.getModel().addTableModelListener(this);

      // editors for each cell according to category
      table.getColumnModel().getColumn(0).setCellRenderer(new DisabledValueEditor());
      table.getColumnModel().getColumn(1).setCellRenderer(new DisabledValueEditor());
      // Columns 0 and 1 are read-only and drawn gray. Only build variables (kind 0) get the
      // BrowseCellEditor and the placeholder renderer on the value column; runtime tables keep
      // JTable's default editor and renderer there.
      if( variableKind == 0 ){
        BrowseCellEditor buildVariableEditor = new BrowseCellEditor(LocalizedStrings.get("Designer.Customizer.BuildVariable.browseTitle"),
                                            1);

        table.getColumnModel().getColumn(2).setCellEditor(buildVariableEditor);
        table.getColumnModel().getColumn(2).setCellRenderer(
                                              new UnspecifiedValueEditor());
      }


      scrollPane = new JScrollPane(table);
      scrollPane.getViewport().setBackground(Color.white);
    }



    private void layoutPanel(){
      // add description label and table
      addComponent(descriptionLabel,0,0,1,1,GridBagConstraints.NONE,
                     new Insets(10,5,5,5),GridBagConstraints.WEST,1.0,0.0);
      addComponent(scrollPane,0,1,0,1,GridBagConstraints.BOTH,
                   new Insets(5,5,10,5),GridBagConstraints.WEST,1.0,1.0);
    }



    /**
     * This also reaches tableChanged, but a full data-changed event carries column
     * TableModelEvent.ALL_COLUMNS (-1), so the column 2 branch is skipped and no dirty flag is
     * set.
     */
    public void refreshData(){
      tableModel.fireTableDataChanged();
    }


    // match the parent's background
    public void matchParentBackground(){
      setBackground(getParent().getBackground());
    }

    // handle user editing on the table
    public void tableChanged(TableModelEvent event){
      // user has edited the table cell, now synchronize in the memory rep
      int row = event.getFirstRow();
      int column = event.getColumn();

      TableModel model = (TableModel) event.getSource();
      // The value is read back through the model that fired the event; for a data-changed event
      // with column -1 the model returns null, and that null is not used.
      String str = (String)model.getValueAt(row, column);

      // for now we need only to watch for the object column
      if( column == 2 && editedObject != null){

        // Worked case: committing "abc" in row 1 of the build table calls setValueAt(value,1,2),
        // which stores "abc" and fires a cell update for (1,2); this handler then reads "abc"
        // back, stores it on the same DIMVariable again, and sets the dirty flags.
        DIMReference dimRef = (DIMReference)editedObject;
        Vector variables =
                    (variableKind==0 ?
                    dimRef.getBuildVariables() : dimRef.getRuntimeVariables() );

        ((DIMVariable)variables.elementAt(row)).setValue(str);


        // set dirty
        dimRef.setDirtyFlags();
      }
    }

  } // private class DIMReferenceVariableEditor
  
  

  /**
   * @return the table of DIM references
   */
  public DesignerTable getTable() {
    // Falls back to the DIM table of the parent TDIMReferences view when the superclass returns
    // none; with any other kind of parent view the result stays null.
    DesignerTable table = super.getTable();
    if ((table == null) && (parentView instanceof TDIMReferences)) table = ((TDIMReferences) parentView).getDimTable();
    return table;
  }

  /**
   * Does nothing when there is no table or no selection; otherwise the object is first removed
   * from the table's DesignerTableModel, and then the table is notified through objectRemoved.
   */
  public void removeSelectedDIM() {
    DesignerTable table = getTable();
    if (table != null) {
      Object selectedObject = table.getSelectedObject();
      if (selectedObject != null) {
        DesignerTableModel abstractTableModel = (DesignerTableModel) table.getModel();
        abstractTableModel.removeObject(selectedObject);
        table.objectRemoved(selectedObject);
      }
    }
  }

  /**
   * One JLabel instance draws every cell of its column, so text, color and font are set again on
   * each call. A null or blank value, such as " ", shows the localized no-value text in the
   * placeholder color.
   */
  private class UnspecifiedValueEditor extends JLabel implements TableCellRenderer {

    private UnspecifiedValueEditor() {
    }

    public Component getTableCellRendererComponent(JTable jTable, Object objectValue, boolean isSelected, boolean hasFocus, int row, int column) {

      String value = (String) objectValue;

      if ((value == null) || (value.trim().length() == 0)) {

        setText(LocalizedStrings.get("Designer.Customizer.ADIMReference.variables.noValSpecified"));
        setForeground(DesignerColors.getPlaceholderColor());

      } else {

        setText(value);
        setForeground(DesignerColors.getTextColor());
      }

      setFont(jTable.getFont());

      return this;
    }
  }


  /**
   * Draws every cell in gray using the table's font; the value is cast to String, matching the
   * String values the models return.
   */
  private class DisabledValueEditor extends JLabel implements TableCellRenderer {

    private DisabledValueEditor() {
    }

    public Component getTableCellRendererComponent(JTable jTable, Object objectValue, boolean isSelected, boolean hasFocus, int row, int column) {

      setForeground(Color.gray);
      setText((String) objectValue);
      setFont(jTable.getFont());

      return this;
    }
  }



  /**
   * Called after the edited object's attributes change, such as after a .dim file is loaded, so
   * all three tabs re-read it.
   */
  public void refreshEditors(){
    // call for each editor that needs to be refreshed
    generalInfoEditor.refreshFields();
    buildVariablesEditor.refreshData();
    runtimeVariablesEditor.refreshData();
  }


}
