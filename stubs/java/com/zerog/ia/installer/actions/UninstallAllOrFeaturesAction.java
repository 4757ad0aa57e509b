/* Stand-in for the installer host's "uninstall all or features" panel step: a plain bean. */
package com.zerog.ia.installer.actions;

public class UninstallAllOrFeaturesAction extends InstallPanelAction {
    public static String DISPLAY_NAME = "Uninstall All or Features";
    public static String DEFAULT_ALL_IMAGE_NAME = "uninstallAll.png";
    public static String DEFAULT_SOME_IMAGE_NAME = "uninstallSome.png";
    public static String DEFAULT_IMAGE_PATH = "com/zerog/ia/designer/images/";
    private String stepTitle = "";
    private String instructions = "";
    private String allLabel = "";
    private String allDescription = "";
    private String someLabel = "";
    private String someDescription = "";
    private String allImageName = DEFAULT_ALL_IMAGE_NAME;
    private String allImagePath = DEFAULT_IMAGE_PATH;
    private String someImageName = DEFAULT_SOME_IMAGE_NAME;
    private String someImagePath = DEFAULT_IMAGE_PATH;

    public String getStepTitle() { return stepTitle; }
    public void setStepTitle(String stepTitle) { this.stepTitle = stepTitle; }
    public String getInstructions() { return instructions; }
    public void setInstructions(String instructions) { this.instructions = instructions; }
    public String getAllLabel() { return allLabel; }
    public void setAllLabel(String allLabel) { this.allLabel = allLabel; }
    public String getAllDescription() { return allDescription; }
    public void setAllDescription(String allDescription) { this.allDescription = allDescription; }
    public String getSomeLabel() { return someLabel; }
    public void setSomeLabel(String someLabel) { this.someLabel = someLabel; }
    public String getSomeDescription() { return someDescription; }
    public void setSomeDescription(String someDescription) { this.someDescription = someDescription; }
    public String getAllImageName() { return allImageName; }
    public void setAllImageName(String allImageName) { this.allImageName = allImageName; }
    public String getAllImagePath() { return allImagePath; }
    public void setAllImagePath(String allImagePath) { this.allImagePath = allImagePath; }
    public String getSomeImageName() { return someImageName; }
    public void setSomeImageName(String someImageName) { this.someImageName = someImageName; }
    public String getSomeImagePath() { return someImagePath; }
    public void setSomeImagePath(String someImagePath) { this.someImagePath = someImagePath; }
}
