// Stand-in for Firebase ML Vision FirebaseVisionBarcodeDetector: decodes the image's luminance plane with ZXing.
package com.google.firebase.ml.vision.barcode;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.ml.vision.common.FirebaseVisionImage;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public class FirebaseVisionBarcodeDetector {
    private static final Map<BarcodeFormat, Integer> FORMATS = new EnumMap<>(BarcodeFormat.class);

    static {
        FORMATS.put(BarcodeFormat.CODE_128, FirebaseVisionBarcode.FORMAT_CODE_128);
        FORMATS.put(BarcodeFormat.CODE_39, FirebaseVisionBarcode.FORMAT_CODE_39);
        FORMATS.put(BarcodeFormat.CODE_93, FirebaseVisionBarcode.FORMAT_CODE_93);
        FORMATS.put(BarcodeFormat.CODABAR, FirebaseVisionBarcode.FORMAT_CODABAR);
        FORMATS.put(BarcodeFormat.EAN_13, FirebaseVisionBarcode.FORMAT_EAN_13);
        FORMATS.put(BarcodeFormat.EAN_8, FirebaseVisionBarcode.FORMAT_EAN_8);
        FORMATS.put(BarcodeFormat.ITF, FirebaseVisionBarcode.FORMAT_ITF);
        FORMATS.put(BarcodeFormat.QR_CODE, FirebaseVisionBarcode.FORMAT_QR_CODE);
        FORMATS.put(BarcodeFormat.UPC_A, FirebaseVisionBarcode.FORMAT_UPC_A);
        FORMATS.put(BarcodeFormat.UPC_E, FirebaseVisionBarcode.FORMAT_UPC_E);
    }

    private final Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);

    public FirebaseVisionBarcodeDetector(FirebaseVisionBarcodeDetectorOptions options) {
        List<BarcodeFormat> wanted = new ArrayList<>();
        for (Map.Entry<BarcodeFormat, Integer> format : FORMATS.entrySet()) {
            if ((options.formats & format.getValue()) != 0) wanted.add(format.getKey());
        }
        hints.put(DecodeHintType.POSSIBLE_FORMATS, wanted);
    }

    /**
     * The task is already complete when returned, because decoding runs on the calling thread;
     * Firebase detects asynchronously.
     */
    public Task<List<FirebaseVisionBarcode>> detectInImage(FirebaseVisionImage image) {
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(
                image.data, image.width, image.height, 0, 0, image.width, image.height, false);
        try {
            Result result = new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(source)), hints);
            // Yields at most one barcode, since ZXing's MultiFormatReader decodes a single symbol;
            // Firebase returns every barcode it finds in the frame.
            return Tasks.forResult(Collections.singletonList(new FirebaseVisionBarcode(FORMATS.get(result.getBarcodeFormat()), result.getText())));
        } catch (NotFoundException e) {
            return Tasks.forResult(Collections.emptyList());
        }
    }

    public void close() throws IOException {
    }
}
