/*
 * Receives the four swipe directions that SwipeGestureListener reports from a fling.
 */
package free.music.offline.music.apps.audio.songs.widget.slide;

public interface SwipeCallback {

    void onSwipeUp();

    void onSwipeDown();

    void onSwipeRight();

    void onSwipeLeft();

}
