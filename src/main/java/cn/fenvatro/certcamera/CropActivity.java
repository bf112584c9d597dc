/*
 * Builds a full-screen camera screen in code: the camera preview, a FrameView mask over it and a
 * shutter button on top. Pressing the shutter goes through isCaptureAllowed to
 * CameraView.capturePicture, and the JPEG arrives in onPictureTaken. saveFramed crops it to the
 * frame that FrameView computes for its current size, and the saved file goes to isPhotoValid. The
 * three protected methods are the extension points, and openCamera is also the recovery path when
 * saving fails.
 */
package cn.fenvatro.certcamera;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import com.otaliastudios.cameraview.CameraListener;
import com.otaliastudios.cameraview.CameraView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Card camera: a preview with a card-shaped frame (extras ratio_width:ratio_height, percent_large
 * of the width, top_offset, mask_color, rect_corner_color, text_color, the OcrCardType under "" as
 * hint). The shutter asks isCaptureAllowed, saves the part inside the frame as JPEG to IMAGE_PATH
 * and hands it to isPhotoValid; true ends with RESULT_OK and IMAGE_PATH, false leaves the screen
 * to the subclass (finish or openCamera for a retake). Back ends with RESULT_CANCELED.
 */
public class CropActivity extends AppCompatActivity {

    /**
     * Card sides; each title is placed into the hint sentence drawn above the frame.
     */
    public enum OcrCardType {
        OCR_CARD_TYPE_ID_CARD_FRONT("身份证人像面"),
        OCR_CARD_TYPE_ID_CARD_BACK("身份证国徽面"),
        OCR_CARD_TYPE_DRIVER_CARD_FRONT("驾驶证正页"),
        OCR_CARD_TYPE_DRIVER_CARD_BACK("驾驶证副页"),
        OCR_CARD_TYPE_CAR_CARD_FRONT("行驶证正页"),
        OCR_CARD_TYPE_CAR_CARD_BACK("行驶证副页");

        private final String title;

        OcrCardType(String title) {
            this.title = title;
        }
    }

    private CameraView cameraView;
    private FrameView frameView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 0);
        FrameLayout root = new FrameLayout(this);
        cameraView = new CameraView(this);
        frameView = new FrameView(this, getIntent());
        Button shutter = new Button(this);
        shutter.setText("拍照");
        FrameLayout.LayoutParams shutterParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        // Add order sets the z-order: preview at the bottom, mask over it, and the shutter last so
        // it is drawn above the mask.
        root.addView(cameraView);
        root.addView(frameView);
        root.addView(shutter, shutterParams);
        setContentView(root);

        cameraView.addCameraListener(new CameraListener() {
            @Override
            public void onPictureTaken(byte[] jpeg) {
                // The output path is read from the launching intent for every picture, so each
                // retake writes to the same file.
                File file = new File(getIntent().getStringExtra("IMAGE_PATH"));
                try {
                    saveFramed(jpeg, file);
                } catch (IOException e) {
                    e.printStackTrace();
                    // A failed save sets no result; the preview is restarted so the user can shoot
                    // again.
                    openCamera();
                    return;
                }
                if (isPhotoValid(file)) {
                    setResult(RESULT_OK, new Intent().putExtra("IMAGE_PATH", file.getPath()));
                    finish();
                }
            }
        });
        shutter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isCaptureAllowed()) {
                    // Asynchronous: the picture comes back through onPictureTaken above.
                    cameraView.capturePicture();
                }
            }
        });
        openCamera();
    }

    @Override
    protected void onDestroy() {
        // Releases the camera before the activity is torn down.
        cameraView.stop();
        super.onDestroy();
    }

    /**
     * Called when the shutter is pressed; false cancels the capture.
     */
    protected boolean isCaptureAllowed() {
        return true;
    }

    /**
     * Called on the main thread with the saved photo; true ends the screen with RESULT_OK.
     */
    protected boolean isPhotoValid(File photo) {
        return true;
    }

    /**
     * (Re)starts the preview, e.g. for a retake.
     */
    protected void openCamera() {
        cameraView.start();
    }

    /**
     * Cuts the picture to the frame, mapped from the preview to the picture's size.
     */
    private void saveFramed(byte[] jpeg, File file) throws IOException {
        Bitmap picture = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        Rect frame = frameView.frame();
        // Scale factors from view pixels to picture pixels; Math.max keeps a view of size 0 from
        // dividing by zero. With a 1000x1600 view and a 3000x4800 picture, sx = sy = 3, and the
        // frame 100,533,900,1066 maps to 300,1599,2700,3198.
        float sx = picture.getWidth() / (float) Math.max(frameView.getWidth(), 1);
        float sy = picture.getHeight() / (float) Math.max(frameView.getHeight(), 1);
        Rect cut = new Rect((int) (frame.left * sx), (int) (frame.top * sy), (int) (frame.right * sx), (int) (frame.bottom * sy));
        // intersect clamps the rectangle to the bitmap, because createBitmap rejects a region that
        // reaches outside it. When there is no overlap, the whole picture is saved uncropped.
        if (cut.intersect(0, 0, picture.getWidth(), picture.getHeight()) && cut.width() > 0 && cut.height() > 0) {
            picture = Bitmap.createBitmap(picture, cut.left, cut.top, cut.width(), cut.height());
        }
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Re-encodes at quality 90, replacing any earlier file at that path.
            picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    /**
     * The dimmed mask with the card frame and the card side's name.
     */
    private static class FrameView extends View {
        /**
         * Launch extras, read again on every frame() and onDraw call, so the frame follows the
         * intent's values and the view's current size.
         */
        private final Intent extras;
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        FrameView(Context context, Intent extras) {
            super(context);
            this.extras = extras;
            // 16 density-independent pixels, converted to screen pixels.
            paint.setTextSize(16 * context.getResources().getDisplayMetrics().density);
            paint.setTextAlign(Paint.Align.CENTER);
        }

        Rect frame() {
            // Example with percent_large 0.8, ratio_width 3 and ratio_height 2 on a 1000x1600
            // view: width 800, height 800*2/3 = 533 by integer division, left 100, top
            // (1600-533)/2 = 533.
            int width = (int) (getWidth() * extras.getDoubleExtra("percent_large", 0.8));
            // Math.max keeps a ratio_width of 0 from dividing by zero.
            int height = width * extras.getIntExtra("ratio_height", 1) / Math.max(extras.getIntExtra("ratio_width", 1), 1);
            int left = (getWidth() - width) / 2;
            // top_offset is in pixels; a positive value moves the frame down from the vertical
            // centre.
            int top = (getHeight() - height) / 2 + extras.getIntExtra("top_offset", 0);
            return new Rect(left, top, left + width, top + height);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            Rect frame = frame();
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(extras.getIntExtra("mask_color", 0x2F000000));
            // Four bands (above, below, left and right of the frame) dim everything except the
            // frame, so the preview shows undimmed inside it.
            canvas.drawRect(0, 0, getWidth(), frame.top, paint);
            canvas.drawRect(0, frame.bottom, getWidth(), getHeight(), paint);
            canvas.drawRect(0, frame.top, frame.left, frame.bottom, paint);
            canvas.drawRect(frame.right, frame.top, getWidth(), frame.bottom, paint);
            paint.setStyle(Paint.Style.STROKE);
            // A stroke of 4 pixels, centred on the frame edge.
            paint.setStrokeWidth(4);
            paint.setColor(extras.getIntExtra("rect_corner_color", 0xFF00FF00));
            canvas.drawRect(frame, paint);
            OcrCardType type = (OcrCardType) extras.getSerializableExtra("");
            if (type != null) {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(extras.getIntExtra("text_color", 0xFFFFFFFF));
                // The baseline sits one text size above the frame top, so the hint appears just
                // over the frame.
                canvas.drawText("请将" + type.title + "放入框内", getWidth() / 2f, frame.top - paint.getTextSize(), paint);
            }
        }
    }
}
