/* Stand-in for the installer host's Comment action: a plain bean. */
package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.InstallPiece;

public class Comment extends InstallPiece {
    public static String DEFAULT_COMMENT = "Enter a comment";
    private String commentStr = "";

    public String getCommentStr() {
        return commentStr;
    }

    public void setCommentStr(String commentStr) {
        this.commentStr = commentStr;
    }
}
