/*
 * Exposes the app's custom C2D_MESSAGE permission name as a string constant.
 */
package com.lanlevio.tips.tricks.cheat.pokemon.go;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE="com.lanlevio.tips.tricks.cheat.pokemon.go.permission.C2D_MESSAGE";
  }
}
