/*
 * A room chat line as three public fields, written and read directly.
 */
package com.calnedor.fczbx.mvp.model.live;

public class RoomMessageBean {
    public String name;
    public String content;
    public int level;
}
