/*
 * Read-only holder for one task row: its title, award and icon strings, plus a done flag and a
 * flag for being the last entry.
 */
package com.calnedor.fczbx.dao;

public class DailyTaskBean {
    private String title;
    private String award;
    private String icon;
    private boolean isdone;
    private boolean islast;

    public String getTitle() {
        return title;
    }

    public String getAward() {
        return award;
    }

    public String getIcon() {
        return icon;
    }

    public boolean isIsdone() {
        return isdone;
    }

    public boolean isIslast() {
        return islast;
    }
}
