/*
 * Holds six fixed string fragments and the int 6, each returned by a getter whose letter name
 * differs from its field name. Nothing here joins the fragments, so their meaning depends on how
 * callers combine them.
 */
package com.ZenteTix.QuizMath;

public class math {

    private final String fragment1 = "com.M";
    private final String fragment2 = "athQ";
    private final String fragment3 = "iuzF";
    private final String fragment4 = "orAl";
    private final String fragment5 = "l.Q";
    private final String fragment6 = "uizMath";

    public String getD1() {
        return fragment4;
    }

    public String getK7() {
        return fragment6;
    }

    public String getM8() {
        return fragment5;
    }

    public String getR1() {
        return fragment3;
    }

    public String getS1() {
        return fragment1;
    }

    public int getX() {
        return number;
    }

    public String getZ2() {
        return fragment2;
    }

    private final int number = 6;

}
