/* Stand-in for the installer host's console-step base: a plain bean with a title and a header. */
package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.InstallPiece;

public class InstallConsoleAction extends InstallPiece {
    public static String DEFAULT_TITLE = "Console step title";
    private String title = "";
    private String header = "";

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getHeader() {
        return header;
    }

    public void setHeader(String header) {
        this.header = header;
    }
}
