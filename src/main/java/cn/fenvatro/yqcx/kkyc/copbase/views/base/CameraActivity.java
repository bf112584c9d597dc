/*
 * Full-screen camera screen that takes one photo and returns the saved file path to the caller.
 * Camera permission is requested on create, and the preview starts only in the grant callback; a
 * denial shows a dialog that can close the activity. Each capture is decoded and saved on a
 * background thread, then the preview stops and the confirm layout replaces the capture controls.
 * Confirming sets RESULT_OK with the path under "imageUrl" and finishes; cancelling hides the
 * confirm layout and restarts the preview.
 */
package cn.fenvatro.yqcx.kkyc.copbase.views.base;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import cn.fenvatro.yqcx.kkyc.copbase.AppResources;
import cn.fenvatro.yqcx.kkyc.copbase.util.ActivityLauncher;
import cn.fenvatro.yqcx.kkyc.copbase.util.AppSettingsHelper;
import cn.fenvatro.yqcx.kkyc.copbase.util.BitmapUtil;
import cn.fenvatro.yqcx.kkyc.copbase.views.dialog.ButtonSpec;
import cn.fenvatro.yqcx.kkyc.copbase.views.dialog.DialogHelper;

import com.otaliastudios.cameraview.CameraView;
import com.otaliastudios.cameraview.CameraException;
import com.otaliastudios.cameraview.CameraListener;
import com.otaliastudios.cameraview.Facing;
import com.otaliastudios.cameraview.Flash;
import com.otaliastudios.cameraview.Gesture;
import com.otaliastudios.cameraview.GestureAction;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

public class CameraActivity extends BaseActivity {
    /**
     * These views are looked up by id in initViews. BaseActivity.onCreate calls initViews before
     * initListeners, so the listeners can use them.
     */
    RelativeLayout topLayout;
    ScrollView switchLayout;
    ImageView takePhotoButton;
    ImageView cancelButton;
    ImageView previewButton;
    ImageView switchCameraButton;
    ImageView flashButton;
    ImageView sureButton;
    ConstraintLayout successLayout;
    ConstraintLayout takePhotoLayout;
    CameraView cameraView;

    /**
     * Set on the background thread after saving; the confirm button does nothing while it is
     * empty.
     */
    private String imagePath;
    /**
     * Tracks the facing set on the camera view. It starts false, so the first switch selects the
     * front camera.
     */
    boolean isFrontCamera = false;
    boolean isFlashOn = false;

    public static void start(Context context, ActivityLauncher.ActivityResultListener listener) {
        ActivityLauncher.start(context, CameraActivity.class, listener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The title feature and full-screen flag are set before super.onCreate, which sets the
        // content view; requestWindowFeature must come before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        // The grant result arrives in onRequestPermissionsResult, which ignores the request code.
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 0);
    }

    @Override
    protected int getLayoutId() {
        return AppResources.LayoutRes.activity_camera_view;
    }

    @Override
    protected void initViews() {
        cameraView = findViewById(AppResources.IdRes.camera);
        topLayout = findViewById(AppResources.IdRes.top_layout);
        switchLayout = findViewById(AppResources.IdRes.switch_layout);
        takePhotoButton = findViewById(AppResources.IdRes.image_take_camera);
        switchCameraButton = findViewById(AppResources.IdRes.image_switch_camera);
        previewButton = findViewById(AppResources.IdRes.image_preview);
        flashButton = findViewById(AppResources.IdRes.image_flash);
        cancelButton = findViewById(AppResources.IdRes.image_cancel);
        sureButton = findViewById(AppResources.IdRes.image_sure);
        successLayout = findViewById(AppResources.IdRes.success_layout);
        takePhotoLayout = findViewById(AppResources.IdRes.take_photo_layout);
    }

    @Override
    protected void initListeners() {
        cameraView.addCameraListener(new CameraListener() {
            @Override
            public void onPictureTaken(byte[] data) {
                super.onPictureTaken(data);
                // Decoding and saving run off the main thread, and each picture creates a new
                // cached pool. The layout change goes back to the main thread through
                // showSuccessLayout.
                Executors.newCachedThreadPool().execute(new Runnable() {
                    @Override
                    public void run() {
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        // RGB_565 stores 2 bytes per pixel, half of ARGB_8888, and has no alpha
                        // channel.
                        options.inPreferredConfig = Bitmap.Config.RGB_565;
                        Bitmap bitmap =
                                BitmapUtil.decodeSampledBitmap(data, Integer.MAX_VALUE, Integer.MAX_VALUE, options);
                        imagePath = BitmapUtil.saveBitmap(bitmap);
                        // The preview stops so the captured photo can be reviewed; the cancel
                        // button restarts it.
                        cameraView.stop();
                        showSuccessLayout(true);
                    }
                });
            }

            @Override
            public void onCameraError(CameraException exception) {
                super.onCameraError(exception);
            }
        });

        takePhotoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cameraView.capturePicture();
            }
        });
        switchCameraButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isFrontCamera) {
                    cameraView.setFacing(Facing.BACK);
                    isFrontCamera = false;
                } else {
                    cameraView.setFacing(Facing.FRONT);
                    isFrontCamera = true;
                }
            }
        });
        previewButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishes without setting a result.
                finish();
            }
        });
        flashButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switching off sets Flash.AUTO rather than OFF, so the camera may still fire the
                // flash in low light. The icon alternates between the open and closed images.
                if (isFlashOn) {
                    cameraView.setFlash(Flash.AUTO);
                    isFlashOn = false;
                    flashButton.setImageResource(AppResources.DrawableRes.ic_flash_close);
                } else {
                    flashButton.setImageResource(AppResources.DrawableRes.ic_flash_open);
                    cameraView.setFlash(Flash.ON);
                    isFlashOn = true;
                }
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSuccessLayout(false);
                cameraView.start();
            }
        });
        sureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Does nothing until a photo has been saved and its path stored.
                if (TextUtils.isEmpty(imagePath)) {
                    return;
                }

                Intent intent = new Intent();
                // The caller reads the saved path from the "imageUrl" extra.
                intent.putExtra("imageUrl", imagePath);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    private void showSuccessLayout(final boolean showSuccess) {
        // runOnUiThread is needed because this method is also called from the capture worker
        // thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (showSuccess) {
                    successLayout.setVisibility(View.VISIBLE);
                    takePhotoLayout.setVisibility(View.GONE);
                } else {
                    successLayout.setVisibility(View.GONE);
                    takePhotoLayout.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first entry is checked, which is the single CAMERA permission requested in
        // onCreate.
        if (permissions == null || permissions.length <= 0) return;
        String permission = permissions[0];
        int grantResult = grantResults[0];
        if (Manifest.permission.CAMERA.equals(permission)) {
            switch (grantResult) {
                case PackageManager.PERMISSION_GRANTED:
                    // Gestures are mapped only after the preview starts: pinch zooms, and a tap
                    // focuses and shows a marker.
                    cameraView.start();
                    cameraView.mapGesture(Gesture.PINCH, GestureAction.ZOOM);
                    cameraView.mapGesture(Gesture.TAP, GestureAction.FOCUS_WITH_MARKER);
                    break;
                // -2 takes the same path as a denial.
                case -2:
                case PackageManager.PERMISSION_DENIED:
                    List<ButtonSpec> buttons = new ArrayList<>();
                    buttons.add(new ButtonSpec(
                            0,
                            "取消"));
                    buttons.add(new ButtonSpec(
                            2,
                            "去设置"));

                    DialogHelper.newInstance().showCommonDialog(
                            CameraActivity.this,
                            "提示",
                            "拍照需要相机权限，请在设置中开启",
                            buttons,
                            new DialogHelper.ButtonClickListener() {
                                @Override
                                public void onButtonClick(Dialog dialog, int buttonIndex) {
                                    // Index 0 dismisses the dialog and finishes. Index 1 also
                                    // opens the app settings before finishing. Other indices do
                                    // nothing and leave the dialog open.
                                    switch (buttonIndex) {
                                        case 0:
                                            dialog.dismiss();
                                            CameraActivity.this.finish();
                                            break;
                                        case 1:
                                            dialog.dismiss();
                                            AppSettingsHelper.openAppSettings(
                                                    CameraActivity.this);
                                            CameraActivity.this.finish();
                                            break;
                                        default:
                                            break;
                                    }
                                }
                            });
                    break;
                default:
                    break;
            }
        }
    }
}
