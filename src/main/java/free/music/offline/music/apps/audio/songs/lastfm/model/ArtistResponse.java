/*
 * Gson model of the Last.fm artist-info JSON: a root artist object with name, images, stats,
 * similar artists, tags and biography. Only the artist, its image list and each image's text have
 * getters. The other fields are filled by Gson but cannot be read from outside.
 */
package free.music.offline.music.apps.audio.songs.lastfm.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ArtistResponse implements Serializable {

    private ArtistInfo artist;

    public ArtistInfo getArtist() {
        return artist;
    }

    public static class ArtistInfo implements Serializable {
        private String name;
        private String mbid;
        private String url;
        private List<ArtistImage> image;
        private String streamable;
        private String ontour;
        private ArtistStats stats;
        private ArtistSimilar similar;
        private ArtistTags tags;
        private ArtistBio bio;

        public List<ArtistImage> getImage() {
            return image;
        }

        public static class ArtistImage implements Serializable {
            private String size;
            /**
             * The JSON key "#text" is not a valid Java name, so the annotation maps it onto this
             * field.
             */
            @SerializedName("#text")
            private String text;

            public String getText() {
                return text;
            }
        }

        public static class ArtistStats implements Serializable {
            private String listeners;
            private String playcount;
        }

        public static class ArtistSimilar implements Serializable {
            /**
             * An untyped list makes Gson build generic maps, lists and primitive values for each
             * entry.
             */
            private List<?> artist;
        }

        public static class ArtistTags implements Serializable {
            private List<Object> tag;
        }

        public static class ArtistBio implements Serializable {
            private String published;
            private String summary;
            private String content;
            private BioLinks links;

            public static class BioLinks implements Serializable {
                private BioLink link;

                /**
                 * With no fields declared, Gson creates an empty instance and ignores whatever the
                 * link object contains.
                 */
                public static class BioLink implements Serializable {

                }
            }
        }

    }

}
