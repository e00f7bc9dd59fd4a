package com.dorlelor.adsdk.model;

/**
 * A named event of the rewarded video's page, with the position it was reported at.
 */
public final class VideoEvent {
    private final String name;
    private final int position;

    private VideoEvent(String name, int position) {
        this.name = name;
        this.position = position;
    }

    /**
     * The only way to build one; name and position are fixed once set.
     */
    public static VideoEvent create(String name, int position) {
        return new VideoEvent(name, position);
    }
}
