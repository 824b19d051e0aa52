/*
 * Holds one board square's TextView, view id and 1-based number, plus flags read by the game
 * model.
 */
package com.lu.gn;

import android.widget.TextView;

public class Cell {
    public TextView m_tv = null;
    public boolean isMovable = false;
    public boolean isHinted = false;
    public boolean isGrabbed = false;

    public int resId = -1;
    public int n;

    public void setM_tv(TextView tv, int resId, int n) {
        m_tv = tv;
        isMovable = true;
        isGrabbed = false;
        this.resId = resId;
        this.n = n;
    }
}
