/* Stand-in for the installer host's Execute-command action: a plain bean with its result variables. */
package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.InstallPiece;

public class Exec extends InstallPiece {
    private String stdoutVar = "";
    private String stderrVar = "";
    private String exitCodeVar = "";

    public String getStdoutVar() { return stdoutVar; }
    public void setStdoutVar(String stdoutVar) { this.stdoutVar = stdoutVar; }
    public String getStderrVar() { return stderrVar; }
    public void setStderrVar(String stderrVar) { this.stderrVar = stderrVar; }
    public String getExitCodeVar() { return exitCodeVar; }
    public void setExitCodeVar(String exitCodeVar) { this.exitCodeVar = exitCodeVar; }
}
