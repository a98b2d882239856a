/*
 * Holds the app's C2D_MESSAGE permission name as a string constant for use in code.
 */
package com.melvidor.remotecontrolforhaierac;

public final class Manifest {
    public static final class permission {

        public static final String C2D_MESSAGE = "com.melvidor.remotecontrolforhaierac.permission.C2D_MESSAGE";

    }

}
