/*
 * Data-binding variable ids: each binding variable name maps to a fixed int, with _all as 0.
 */
package com.lanletro.classapp;

public class BR {
    /**
     * 0 stands for all variables.
     */
    public static final int _all = 0;

    public static final int chatFragment = 1;

    public static final int checkUnique = 2;

    public static final int errorFragment = 3;

    public static final int errorModel = 4;

    public static final int handsupViewModel = 5;

    public static final int loadingFragment = 6;

    public static final int message = 7;

    public static final int pptviewmodel = 8;

    public static final int showTechSupport = 9;

    public static final int user = 10;

    public static final int viewmodel = 11;
}
