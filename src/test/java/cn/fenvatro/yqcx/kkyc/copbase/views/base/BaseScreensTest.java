/*
 * Covers the base screens CameraActivity and PhotoViewActivity under Robolectric. Each test
 * launches the screen from a host activity through the screen's static starter, rebuilds the
 * started intent into a real activity, and drives it with clicks and simulated permission results.
 * The camera test also carries the result back to the host so that the listener registered through
 * ActivityLauncher receives it.
 */
package cn.fenvatro.yqcx.kkyc.copbase.views.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import cn.fenvatro.yqcx.kkyc.cop.management.R;
import cn.fenvatro.yqcx.kkyc.copbase.util.ActivityLauncher;
import cn.fenvatro.yqcx.kkyc.copbase.views.widget.ZoomImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class BaseScreensTest {

    /**
     * JUnit makes a new test instance for each test, so every test gets its own fresh host.
     */
    private final FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    /**
     * Holds requestCode, resultCode and data from the listener; stays null until the host receives
     * a result.
     */
    private Object[] result;

    /**
     * Taps the shutter and waits, up to 500 rounds of 10 ms, for the success layout to appear; the
     * assertion after the loop fails if it never did.
     */
    private static void takePicture(CameraActivity camera) throws Exception {
        camera.findViewById(R.id.image_take_camera).performClick();
        View success = camera.findViewById(R.id.success_layout);
        for (int i = 0; i < 500 && success.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(View.VISIBLE, success.getVisibility());
    }

    @Test
    public void cameraReturnsTheTakenPictureToTheLaunchersListener() throws Exception {
        CameraActivity.start(host, new ActivityLauncher.ActivityResultListener() {
            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                result = new Object[]{requestCode, resultCode, data};
            }
        });
        Intent started = shadowOf(host).getNextStartedActivityForResult().intent;
        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class, started).setup().get();
        // The camera asks for CAMERA when created; the grant is then fed in by hand, since nothing
        // answers the request in a test.
        assertEquals(Manifest.permission.CAMERA, shadowOf(camera).getLastRequestedPermission().requestedPermissions[0]);
        camera.onRequestPermissionsResult(0, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_GRANTED});

        // A picture taken while the album folder is gone cannot be saved, so it returns nothing.
        File album = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        takePicture(camera);
        camera.findViewById(R.id.image_cancel).performClick();
        // listFiles gives null for a missing folder, so this loop relies on the folder existing
        // after the first shot.
        for (File file : album.listFiles()) {
            file.delete();
        }
        album.delete();
        takePicture(camera);
        camera.findViewById(R.id.image_sure).performClick();
        // Confirming a shot that could not be saved leaves the camera open, with no result.
        assertFalse(camera.isFinishing());
        camera.findViewById(R.id.image_cancel).performClick();

        // Recreating the folder lets the third shot be saved and returned.
        album.mkdirs();
        takePicture(camera);
        camera.findViewById(R.id.image_sure).performClick();

        ShadowActivity shadowCamera = shadowOf(camera);
        assertEquals(Activity.RESULT_OK, shadowCamera.getResultCode());
        String path = shadowCamera.getResultIntent().getStringExtra("imageUrl");
        assertTrue(new File(path).length() > 0);
        // The host must be handed the result by hand; the listener then sees request code 10021
        // and the same imageUrl extra.
        shadowOf(host).receiveResult(started, Activity.RESULT_OK, shadowCamera.getResultIntent());
        assertEquals(10021, result[0]);
        assertEquals(path, ((Intent) result[2]).getStringExtra("imageUrl"));
    }

    @Test
    public void cameraRefusedOffersSettingsOrLeaving() {
        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class).setup().get();
        // Denying CAMERA shows a two-button dialog: index 1 opens settings and index 0 leaves,
        // finishing the camera.
        camera.onRequestPermissionsResult(0, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_DENIED});

        Dialog dialog = ShadowDialog.getLatestDialog();
        LinearLayout buttons = dialog.findViewById(R.id.ll_layout);
        assertEquals("去设置", ((Button) buttons.getChildAt(1)).getText().toString());
        buttons.getChildAt(0).performClick();
        assertTrue(camera.isFinishing());
    }

    @Test
    public void photoViewerPagesThroughPhotosFromTheGivenOneAndClosesOnTap() {
        ArrayList<String> photos = new ArrayList<>(Arrays.asList("file:///a.jpg", "file:///b.jpg"));
        // Starting at position 1 must open the pager on the second of the two photos.
        PhotoViewActivity.startAtPosition(host, photos, 1);
        Intent started = shadowOf(host).getNextStartedActivity();
        PhotoViewActivity viewer = Robolectric.buildActivity(PhotoViewActivity.class, started).setup().get();

        ViewPager pager = viewer.findViewById(R.id.view_pager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        // getChildAt(0) is the first page view the pager holds, not necessarily the current item;
        // the test only needs a page, which must be a ZoomImageView whose tap finishes the viewer.
        View photo = pager.getChildAt(0);
        assertTrue(photo instanceof ZoomImageView);
        photo.performClick();
        assertTrue(viewer.isFinishing());
    }
}
