/* Stand-in for the installer host's install window settings: a plain bean. */
package com.zerog.ia.installer.util;

public class InstallFrameConfigurator {
    public static final String DEFAULT_BACKGROUND_IMAGE = "background.png";
    private boolean useBackgroundImage;
    private String backgroundImagePath = "";
    private String backgroundImageName = "";
    private boolean fitBackgroundImageHorizontally;
    private boolean fitBackgroundImageVertically;
    private int decorationType;
    private boolean bevelDecoration;
    private boolean useLabelBackgroundImage;
    private String labelBackgroundImagePath = "";
    private String labelBackgroundImageName = "";
    private boolean enablePathSubst;
    private int titleTextColorRGB;

    /** Uses the installer's own background image. */
    public void applyDefaultBackgroundImage() {
        useBackgroundImage = true;
        backgroundImagePath = "";
        backgroundImageName = DEFAULT_BACKGROUND_IMAGE;
    }

    public void b() {
        applyDefaultBackgroundImage();
    }

    public boolean getUseBackgroundImage() { return useBackgroundImage; }
    public void setUseBackgroundImage(boolean v) { useBackgroundImage = v; }
    public String getBackgroundImagePath() { return backgroundImagePath; }
    public void setBackgroundImagePath(String v) { backgroundImagePath = v; }
    public String getBackgroundImageName() { return backgroundImageName; }
    public void setBackgroundImageName(String v) { backgroundImageName = v; }
    public boolean getFitBackgroundImageHorizontally() { return fitBackgroundImageHorizontally; }
    public void setFitBackgroundImageHorizontally(boolean v) { fitBackgroundImageHorizontally = v; }
    public boolean getFitBackgroundImageVertically() { return fitBackgroundImageVertically; }
    public void setFitBackgroundImageVertically(boolean v) { fitBackgroundImageVertically = v; }
    public int getDecorationType() { return decorationType; }
    public void setDecorationType(int v) { decorationType = v; }
    public boolean getBevelDecoration() { return bevelDecoration; }
    public void setBevelDecoration(boolean v) { bevelDecoration = v; }
    public boolean getUseLabelBackgroundImage() { return useLabelBackgroundImage; }
    public void setUseLabelBackgroundImage(boolean v) { useLabelBackgroundImage = v; }
    public String getLabelBackgroundImagePath() { return labelBackgroundImagePath; }
    public void setLabelBackgroundImagePath(String v) { labelBackgroundImagePath = v; }
    public String getLabelBackgroundImageName() { return labelBackgroundImageName; }
    public void setLabelBackgroundImageName(String v) { labelBackgroundImageName = v; }
    public boolean getEnablePathSubst() { return enablePathSubst; }
    public void setEnablePathSubst(boolean v) { enablePathSubst = v; }
    public int getTitleTextColorRGB() { return titleTextColorRGB; }
    public void setTitleTextColorRGB(int v) { titleTextColorRGB = v; }
}
