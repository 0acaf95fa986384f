// Small stand-in for the MPAndroidChart library, written for this project.
package com.github.mikephil.charting.data;

/**
 * One chart point.
 */
public class Entry {
    private float x;
    /**
     * Fixed once built, while MPAndroidChart's Entry also has setY.
     */
    private final float y;

    public Entry(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public void setX(float x) {
        this.x = x;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }
}
