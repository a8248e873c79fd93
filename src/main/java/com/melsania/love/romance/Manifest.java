/*
 * Exposes, as a constant, the name of the package's C2D_MESSAGE permission.
 */
package com.melsania.love.romance;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE="com.melsania.love.romance.sms.permission.C2D_MESSAGE";
  }
}
