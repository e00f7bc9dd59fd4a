/*
 * Bundles whether playback is running, the current Music and the play mode into one Parcelable
 * snapshot, so it can be handed between components.
 */
package free.music.offline.music.apps.audio.songs.data;

import android.os.Parcel;
import android.os.Parcelable;

import free.music.offline.music.apps.audio.songs.dao.entity.Music;
import free.music.offline.music.apps.audio.songs.enums.PlayMode;

public class MusicState implements Parcelable {

    private boolean isPlaying;
    private Music music;
    private PlayMode playModeEnum;

    public MusicState() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The field order here must match the Parcel constructor: a byte for the flag, then the
        // Music parcelable, then the mode's ordinal.
        dest.writeByte(isPlaying ? (byte) 1 : 0);
        dest.writeParcelable(this.music, flags);
        // The mode travels as its ordinal, so playModeEnum must be set before writing; it is read
        // back through PlayMode.fromIndex.
        dest.writeInt(this.playModeEnum.ordinal());
    }

    protected MusicState(Parcel in) {
        this.isPlaying = in.readByte() != 0;
        // Music's class loader is passed so the nested parcelable can be rebuilt. A null written
        // by writeParcelable reads back as null.
        this.music = in.readParcelable(Music.class.getClassLoader());
        this.playModeEnum = PlayMode.fromIndex(in.readInt());
    }

    public static final Parcelable.Creator<MusicState> CREATOR = new Parcelable.Creator<MusicState>() {
        public MusicState createFromParcel(Parcel source) {
            return new MusicState(source);
        }

        public MusicState[] newArray(int size) {
            return new MusicState[size];
        }
    };

    public boolean isPlaying() {
        return isPlaying;
    }

    public void setPlaying(boolean playing) {
        isPlaying = playing;
    }

    public Music getMusic() {
        return music;
    }

    public void setMusic(Music music) {
        this.music = music;
    }

    public void setPlayModeEnum(PlayMode mPlayModeEnum) {
        this.playModeEnum = mPlayModeEnum;
    }
}
