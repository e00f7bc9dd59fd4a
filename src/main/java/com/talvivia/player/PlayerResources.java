/*
 * Exposes the youtube_player view id from the generated R class as a constant.
 */
package com.talvivia.player;

public final class PlayerResources {

    public static final class Ids {
        public static final int youtube_player = R.id.youtube_player;
    }
}
