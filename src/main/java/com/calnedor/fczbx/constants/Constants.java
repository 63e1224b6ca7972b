package com.calnedor.fczbx.constants;

public class Constants {
    /** Set once the start image has been shown in this process. */
    public static boolean isOpenApp = false;
    /** When set, launches skip the guide pages. */
    public static boolean isQuickStart = false;
}
