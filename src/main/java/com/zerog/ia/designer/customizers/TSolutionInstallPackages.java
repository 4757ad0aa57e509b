/*
 * Edits the project file path of the installer's single solution install package. createUI builds
 * a prompt, a read-only path field and a browse button. The button's listener goes through
 * onBrowseClicked to browseForProjectFile, which shows a file dialog, stores the chosen path on
 * the package and marks the installer dirty. refresh and each successful browse copy the stored
 * path back into the field, so the field only mirrors the model.
 */
package com.zerog.ia.designer.customizers;

import com.zerog.ia.designer.TaskCustomizer;
import com.zerog.ia.installer.util.ZGPathManager;

import java.awt.Color;
import java.awt.FileDialog;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import unnamed.WindowUtils;
import unnamed.DesignerButton;
import unnamed.DesignerFonts;
import unnamed.CustomizerDescriptors;
import unnamed.DesignerLabel;
import unnamed.FillerPanel;
import unnamed.DesignerTextField;
import unnamed.FileChooserDialog;
import unnamed.DesignerColors;
import unnamed.Localizer;

public class TSolutionInstallPackages extends TaskCustomizer {

    /**
     * Mirrors the package's stored project path and is written only by updateProjectPathField.
     */
    private DesignerTextField projectPathField;

    public void createUI() {
        super.taskDescriptor = CustomizerDescriptors.forSolutionInstallPackages();
        setForeground(Color.black);
        setBackground(DesignerColors.defaultBackground);
        setFont(DesignerFonts.defaultFont);
        
        DesignerLabel prompt = new DesignerLabel(Localizer.getString("Designer.Customizer.TSIPackages.ProjectFile.LabelText"));
        projectPathField = new DesignerTextField();
        DesignerButton browse = new DesignerButton(Localizer.getString("Designer.Customizer.choose"));
        // Read-only, so the path can change only through the file dialog, which converts it before
        // storing.
        projectPathField.setEditable(false);
        addComponent(prompt, 0, 0, 1, 1, GridBagConstraints.NONE, new Insets(10, 10, 0, 0), GridBagConstraints.WEST, 0.0D, 0D);
        addComponent(projectPathField, 1, 0, 1, 1, GridBagConstraints.HORIZONTAL, new Insets(10, 5, 0, 0), GridBagConstraints.WEST, 1.0D, 0D);
        // Grid width 0 (REMAINDER) makes the button the last cell of row 0.
        addComponent(browse,2,0,0,1,GridBagConstraints.NONE, new Insets(10,5,0,10),GridBagConstraints.WEST, 0d, 0.0d);
        // The filler spans the rest of the grid with weight 1.0 both ways, so it takes the spare
        // space and row 0 stays at the top.
        addComponent(new FillerPanel(), 0, 1, 0, 0, GridBagConstraints.BOTH, new Insets(10, 10, 10, 10), GridBagConstraints.CENTER, 1.0D, 1.0D);

      // The anonymous listener keeps the button and this customizer in its own fields and reacts
      // only to events from that button.
      browse.addActionListener(new ActionListener() {
          private final DesignerButton browseButton;
          private final TSolutionInstallPackages owner;
          {
              owner = TSolutionInstallPackages.this;
              browseButton=browse;
          }

          public void actionPerformed(ActionEvent actionevent)
          {
      
              if(actionevent.getSource()== browseButton){
              onBrowseClicked(owner);
              }
              
              
          }

      }
      );

        
    }
    
    private void updateProjectPathField(){
        String loc = getInstaller().getOnlySolutionInstallPackage().getProjectPath();
        projectPathField.setText(loc);
    }
    
    /**
     * Opens the chooser at the stored file when there is one; cancelling changes nothing.
     */
    private void browseForProjectFile(){
        String path = getInstaller().getOnlySolutionInstallPackage().getProjectPath();
        // The stored path may be in access-path form, so it is substituted to a file path before
        // it can seed the dialog.
        String substPath = ZGPathManager.getInstance().getSubstitutedFilePath(path);
        
        File f = null;
        // A blank path leaves f null and the dialog opens at its default location.
        if(!substPath.trim().equals("")){
            f = new File( substPath );
        }
        
        FileChooserDialog chooser = new FileChooserDialog(Localizer.getString("Designer.Customizer.TSIPackages.ProjectFile.DialogTitle"),FileDialog.LOAD);
        chooser.addFilter("sa_xml","SA Project File");
        if(f!=null){
            chooser.setDirectory(f.getParent());
            chooser.setFile(f.getName());
        }
        chooser.showDialog(WindowUtils.getParentFrame(this));
        String file = chooser.getFile();
        // A null file means the dialog was cancelled.
        if(file!=null){
            String dir = chooser.getDirectory();
            // The trailing separator makes the join a valid path, e.g. dir/x plus p.sa_xml becomes
            // dir/x/p.sa_xml where the separator is /.
            if(!dir.endsWith(File.separator)){
                dir = dir+File.separator;
            }
            file = dir+chooser.getFile();
            // The path manager converts the absolute path into the form that is stored on the
            // package.
            String newRealPath = ZGPathManager.getInstance().createPathBasedOnAccessPath(file);
            getInstaller().getOnlySolutionInstallPackage().setProjectPath(newRealPath);
            updateProjectPathField();
            getInstaller().setDirtyFlags();
        }
    }
    
  

    /**
     * Static entry point for the browse listener; it only forwards to the instance's
     * browseForProjectFile.
     */
    public static void onBrowseClicked(TSolutionInstallPackages solutionInstallPackages) {

        solutionInstallPackages.browseForProjectFile();
    }
    
    public void refresh(){
        updateProjectPathField();
    }
}
