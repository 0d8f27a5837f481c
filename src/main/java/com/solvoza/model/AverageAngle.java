/*
 * Keeps a fixed-size ring buffer of the latest angle samples and their circular mean. Each
 * putValue writes at currentIndex, wraps the index to 0 after the last slot, and then recomputes
 * the mean. getAverage returns NaN until the first value arrives.
 */
package com.solvoza.model;


public final class AverageAngle {
    private final int frames;
    private float[] values;
    private float average;
    private int currentIndex;
    private boolean isFull;

    public AverageAngle(int frames) {
        this.frames = frames;
        this.values = new float[frames];
        this.average = Float.NaN;
    }

    public final float getAverage() {
        return this.average;
    }

    public final void setAverage(float f) {
        this.average = f;
    }

    public final int getFrames() {
        return this.frames;
    }

    // Circular mean of the stored angles (in radians).
    private final void updateAverageValue() {
        // Before the first wrap, currentIndex equals the number of filled slots. With frames 3 and
        // two values stored, only slots 0 and 1 are averaged.
        int frames = !isFull ? currentIndex : this.frames;
        float atan2 = 0.0f;
        if (frames == 1) {
            atan2 = this.values[0];
        } else {
            int last = frames - 1;
            double cos = 0;
            double sin = 0;
            if (last >= 0) {
                int index = 0;
                while (true) {
                    float f = this.values[index];
                    cos += Math.cos(f);
                    sin += Math.sin(f);
                    if (index == last) {
                        break;
                    }
                    index++;
                }
            }
            // Averaging unit vectors handles wrap-around: angles of 350° and 10°, given in
            // radians, average to about 0 rather than 180°.
            atan2 = (float)Math.atan2(sin, cos);
        }
        this.average = atan2;
    }

    public final void putValue(float v) {
        values[currentIndex] = v;

        if (currentIndex == frames - 1) {
            currentIndex = 0;
            isFull = true;
        } else {
            currentIndex++;
        }

        updateAverageValue();
    }
}
