/*
 * Four callbacks named after start-up steps: play service, hot words, shield and update.
 */
package free.music.offline.music.apps.audio.songs.service;

public interface ServiceInitListener {

    void onInitPlayService();

    void onInitHotWords();

    void onInitShield();

    void onInitUpdate();

}
