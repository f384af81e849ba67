/*
 * Holds the name of the app's C2D_MESSAGE permission as a constant.
 */
package com.ZenteTix.QuizMath;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE=
                "com.ZenteTix.QuizMath.permission.C2D_MESSAGE";
    }
}
