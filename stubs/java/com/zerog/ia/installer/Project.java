/* Stand-in for the installer host's suite member of a project. */
package com.zerog.ia.installer;

public class Project {
}
