/*
 * Holds the fully qualified name of this package's C2D_MESSAGE permission as a string constant.
 */
package com.valraria.carswallpapers2;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="com.valraria.carswallpapers2.permission.C2D_MESSAGE";
    }
}
