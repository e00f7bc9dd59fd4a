/*
 * Holds a count and an array of name/value video items, both made through chained builders. Items
 * are created with VideoItem.Builder and passed as an array to VideoGroup.Builder before build().
 */
package com.dorlelor.adsdk.inner.model;

public class VideoGroup {
    private int count;
    private VideoItem[] items;

    private VideoGroup(Builder builder) {
        // count is stored as given and is not derived from the length of the array.
        count = builder.count;
        // The array reference is kept as passed, so later writes to that array show through
        // getItems().
        items = builder.ads;
    }


    public int getCount() {
        return count;
    }

    public VideoItem[] getItems() {
        return items;
    }

    public static class VideoItem {
        private String name;
        private String value;

        private VideoItem(Builder builder) {
            // The builder's key field becomes name, and setName is what writes it.
            name = builder.key;
            value = builder.value;
        }

        public String getName() {
            return name;
        }

        public String getValue() {
            return value;
        }

        public static class Builder {
            private String key;
            private String value;


            public Builder() {
            }

            public Builder setName(String key){
                this.key = key;
                return this;
            }

            public Builder setValue(String value) {
                this.value = value;
                return this;
            }

            public VideoItem build() {
                return new VideoItem(this);
            }
        }
    }

    public static class Builder {
        private int count;
        private VideoItem[] ads;

        public Builder() {
        }


        public Builder setCount(int count) {
            this.count = count;
            return this;
        }

        public Builder setItems(VideoItem[] items) {
            this.ads = items;
            return this;
        }

        public VideoGroup build() {
            return new VideoGroup(this);
        }
    }
}
