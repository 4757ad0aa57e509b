package com.zerog.ia.installer;

/**
 * Stand-in for the host's solution install package of a project: a bean naming its project file.
 */
public class SolutionInstallPackage {

  private String projectPath = "";

  public String getProjectPath() {
    return projectPath;
  }

  public void setProjectPath(String projectPath) {
    this.projectPath = projectPath;
  }
}
