/*
 * Holds one permission name string as a constant for reuse.
 */
package com.zalriren.tempo;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE = "com.zalriren.tempo.permission.C2D_MESSAGE";
  }
}
