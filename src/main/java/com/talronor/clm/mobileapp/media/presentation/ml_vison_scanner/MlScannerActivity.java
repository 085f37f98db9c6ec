/*
 * Shows a live camera preview, runs each preview frame through a Firebase ML barcode detector, and
 * hands the barcodes back to the calling activity. Frames go from the CameraView frame processor
 * to getVisionFromFrame, then to processImage, and the detector's asynchronous success callback
 * goes to processResult. When that callback receives at least one barcode, every barcode becomes a
 * ScanResult in mScanResults, which is returned under "scanResults" with RESULT_OK before the
 * activity finishes. The "add manually" button instead finishes with result code 1 and no extras,
 * and the toolbar back icon just finishes. The detector is created in setupCamera and closed in
 * onDestroy.
 */
package com.talronor.clm.mobileapp.media.presentation.ml_vison_scanner;

import android.app.Activity;
import android.content.Intent;
import android.graphics.ImageFormat;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.talronor.clm.mobileapp.core.data.model.ScanResult;
import com.talronor.clm.mobileapp.core.presentation.toolbar.CLMToolbar;
import com.talronor.clm.mobileapp.core.presentation.toolbar.ToolbarContract;
import com.talronor.clm.mobileapp.media.R;
import com.google.firebase.ml.vision.FirebaseVision;
import com.google.firebase.ml.vision.barcode.FirebaseVisionBarcode;
import com.google.firebase.ml.vision.barcode.FirebaseVisionBarcodeDetector;
import com.google.firebase.ml.vision.barcode.FirebaseVisionBarcodeDetectorOptions;
import com.google.firebase.ml.vision.common.FirebaseVisionImage;
import com.google.firebase.ml.vision.common.FirebaseVisionImageMetadata;
import com.otaliastudios.cameraview.CameraView;
import com.otaliastudios.cameraview.frame.Frame;
import com.otaliastudios.cameraview.frame.FrameProcessor;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

public class MlScannerActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Tied to this activity's lifecycle in setupCamera, so the camera opens and closes with the
     * activity.
     */
    CameraView cameraView;
    FirebaseVisionBarcodeDetectorOptions options;
    FirebaseVisionBarcodeDetector detector;
    /**
     * Field-level list that processResult appends to; the whole list is what the caller receives.
     */
    ArrayList<ScanResult> mScanResults = new ArrayList<>();
    Button add_manually;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.screen_add_card);
        CLMToolbar toolbar = findViewById(R.id.screen_add_card_toolbar);
        toolbar.setTitle(getResources().getString(R.string.labels_media_scanCard_title), TextView.BufferType.NORMAL);
        toolbar.setState(ToolbarContract.State.DEFAULT);
        // onBackClick returns Unit so that it fits the Kotlin function type the toolbar expects.
        toolbar.setOnLeftIconClick(this::onBackClick);
        toolbar.setLeftCustomIcon(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_back));
        add_manually = (Button) findViewById(R.id.add_manually);
        add_manually.setOnClickListener(this);
        // Runs last, after the layout is inflated, because setupCamera looks up cameraView in that
        // layout.
        setupCamera();
    }

    private void setupCamera() {
        this.cameraView = findViewById(R.id.cameraView);
        this.cameraView.setLifecycleOwner(this);
        // Called for each preview frame; each frame is converted and submitted to the detector
        // independently of earlier frames.
        this.cameraView.addFrameProcessor(new FrameProcessor() {
            @Override
            public void process(@NonNull Frame frame) {
                processImage(getVisionFromFrame(frame));
            }
        });

        // Ten formats are enabled, and each one has its own case in getBarcodeFormat.
        options = new FirebaseVisionBarcodeDetectorOptions.Builder()
                .setBarcodeFormats(
                        FirebaseVisionBarcode.FORMAT_QR_CODE,
                        FirebaseVisionBarcode.FORMAT_EAN_13,
                        FirebaseVisionBarcode.FORMAT_EAN_8,
                        FirebaseVisionBarcode.FORMAT_CODE_128,
                        FirebaseVisionBarcode.FORMAT_CODE_93,
                        FirebaseVisionBarcode.FORMAT_CODABAR,
                        FirebaseVisionBarcode.FORMAT_ITF,
                        FirebaseVisionBarcode.FORMAT_UPC_A,
                        FirebaseVisionBarcode.FORMAT_UPC_E,
                        FirebaseVisionBarcode.FORMAT_CODE_39)
                .build();
        detector = FirebaseVision.getInstance().getVisionBarcodeDetector(options);

    }

    /**
     * Detection is asynchronous. Only a successful result reaches processResult, so a frame whose
     * detection fails simply produces no result and scanning goes on with later frames.
     */
    private void processImage(FirebaseVisionImage image) {
        detector.detectInImage(image)
                .addOnSuccessListener(this::processResult)
                .addOnFailureListener(e -> {
                });
    }

    private void processResult(List<FirebaseVisionBarcode> firebaseVisionBarcodes) {
        // An empty list means nothing was found in this frame, so the activity stays open and
        // keeps scanning.
        if (firebaseVisionBarcodes.size() > 0) {
            for (FirebaseVisionBarcode barcode : firebaseVisionBarcodes) {
                int valueType = barcode.getValueType();
                // Only the format name (for example FORMAT_EAN_13 becomes "EAN_13") and the raw
                // value come from the barcode; the other arguments are empty strings and an empty
                // byte array.
                ScanResult result = new ScanResult("", getBarcodeFormat(barcode.getFormat()), new byte[0], barcode.getRawValue(), "", "");
                mScanResults.add(result);
            }
            Intent intent = new Intent();
            // The caller reads the list back under this exact key.
            intent.putParcelableArrayListExtra("scanResults", mScanResults);
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }

    private FirebaseVisionImage getVisionFromFrame(Frame frame) {
        // Treats the frame data as an NV21 byte array whose width and height come from the frame
        // size; the cast requires getData() to return byte[].
        return FirebaseVisionImage.fromByteArray((byte[]) frame.getData(), new FirebaseVisionImageMetadata.Builder().setFormat(ImageFormat.NV21).setHeight(frame.getSize().getHeight()).setWidth(frame.getSize().getWidth()).build());

    }

    private Unit onBackClick() {
        finish();
        return Unit.INSTANCE;
    }

    /**
     * Result code 1 equals Activity.RESULT_FIRST_USER, which lets the caller tell a manual entry
     * apart from RESULT_OK (-1) and a cancel (0).
     */
    @Override
    public void onClick(View view) {
        setResult(1, new Intent());
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // Releases the detector created in setupCamera; any IOException from close is ignored.
            detector.close();
        } catch (IOException e) {
        }
    }

    /**
     * Formats without a case come back as "CODE_128".
     */
    private String getBarcodeFormat(int format) {
        // Maps the detector's integer format constants to names, for example FORMAT_QR_CODE
        // becomes "QR_CODE".
        switch (format) {
            case FirebaseVisionBarcode.FORMAT_ITF:
                return "ITF";
            case FirebaseVisionBarcode.FORMAT_EAN_8:
                return "EAN_8";
            case FirebaseVisionBarcode.FORMAT_EAN_13:
                return "EAN_13";
            case FirebaseVisionBarcode.FORMAT_CODE_39:
                return "CODE_39";
            case FirebaseVisionBarcode.FORMAT_CODE_93:
                return "CODE_93";
            case FirebaseVisionBarcode.FORMAT_CODE_128:
                return "CODE_128";
            case FirebaseVisionBarcode.FORMAT_UPC_E:
                return "UPC_E";
            case FirebaseVisionBarcode.FORMAT_UPC_A:
                return "UPC_A";
            case FirebaseVisionBarcode.FORMAT_CODABAR:
                return "CODABAR";
            case FirebaseVisionBarcode.FORMAT_QR_CODE:
                return "QR_CODE";
            default:
                return "CODE_128";
        }
    }
}
