/*
 * Stand-in for the host's serial number decoder. No serial scheme is part of this project: every
 * serial decodes to no feature at all, so each activation is refused.
 */
package com.zerog.ia.installer.util;

public class SerialNumberManager {
  public void setSeed(int seed) {
  }

  public boolean[] decodeFeatures(String serial, int count, boolean strict, String salt, int length) {
    return new boolean[count];
  }
}
