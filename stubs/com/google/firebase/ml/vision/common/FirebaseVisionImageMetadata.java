// Stand-in for Firebase ML Vision FirebaseVisionImageMetadata.
package com.google.firebase.ml.vision.common;

public class FirebaseVisionImageMetadata {
    final int width;
    final int height;

    private FirebaseVisionImageMetadata(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public static class Builder {
        private int width;
        private int height;

        /**
         * The format is dropped here; Firebase keeps it to interpret the image bytes.
         */
        public Builder setFormat(int format) {
            return this;
        }

        public Builder setWidth(int width) {
            this.width = width;
            return this;
        }

        public Builder setHeight(int height) {
            this.height = height;
            return this;
        }

        public FirebaseVisionImageMetadata build() {
            return new FirebaseVisionImageMetadata(width, height);
        }
    }
}
