/* Stand-in for the installer host's view of a build: what the project model reports to it. */
package com.zerog.ia.installer;

public interface BuildServices {
    boolean isBuildCancelled();

    void reportProgress(InstallPiece piece, String key);

    void failBuildWithException(InstallPiece piece, String key, Exception e);
}
