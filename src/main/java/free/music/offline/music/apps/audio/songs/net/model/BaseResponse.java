/*
 * Generic response envelope with an integer code, a message and a typed payload; the fields are
 * protected so subclasses such as DownloadResponse can read them.
 */
package free.music.offline.music.apps.audio.songs.net.model;

import java.io.Serializable;

public class BaseResponse<T> implements Serializable {

    protected int code;
    protected String message;
    protected T data;

    public int getCode() {
        return code;
    }

    public T getData() {
        return data;
    }

}
