/*
 * Generic envelope pairing an integer code with a payload whose type must be Serializable; only
 * the payload is exposed.
 */
package free.music.offline.music.apps.audio.songs.net.model;

import java.io.Serializable;

public class DataResponse<T extends Serializable> implements Serializable {
    private int code;
    private T data;

    public T getData() {
        return data;
    }

}
