// Stand-in for Firebase ML Vision FirebaseVisionImage: an NV21 frame, whose first width*height bytes are luminance.
package com.google.firebase.ml.vision.common;

public class FirebaseVisionImage {
    public final byte[] data;
    public final int width;
    public final int height;

    private FirebaseVisionImage(byte[] data, int width, int height) {
        this.data = data;
        this.width = width;
        this.height = height;
    }

    public static FirebaseVisionImage fromByteArray(byte[] data, FirebaseVisionImageMetadata metadata) {
        return new FirebaseVisionImage(data, metadata.width, metadata.height);
    }
}
