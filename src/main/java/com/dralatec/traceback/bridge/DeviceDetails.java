/*
 * Read-only holder for a width and height plus a start and end time; there are no setters, so the
 * values are fixed when it is built.
 */
package com.dralatec.traceback.bridge;

public final class DeviceDetails {
    private int width;
    private int height;
    private long startTime;
    private long endTime;

    /**
     * The no-argument constructor leaves every field at zero.
     */
    public DeviceDetails() {}

    public DeviceDetails(int width, int height, long startTime, long endTime) {
        this.width = width;
        this.height = height;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    public final int getWidth() {
        return width;
    }

    public final int getHeight() {
        return height;
    }

    public final long getStartTime() {
        return startTime;
    }

    public final long getEndTime() {
        return endTime;
    }
}
