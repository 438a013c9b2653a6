package mobile.audiorecorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.os.Environment;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCamcorderProfile;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VideoActivityTest {

    private MediaRecorder record(VideoActivity activity) {
        SurfaceView view = activity.findViewById(R.id.surfaceView);
        for (SurfaceHolder.Callback callback : shadowOf(view).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(view.getHolder());
        }
        return ReflectionHelpers.getField(activity, "mediaRecorder");
    }

    private String flashMode(VideoActivity activity) {
        shadowOf(activity).clickMenuItem(R.id.action_flash);
        return ((Camera) ReflectionHelpers.getField(activity, "camera")).getParameters().getFlashMode();
    }

    private void giveCameraAndPermissions() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, info);
        ShadowCamcorderProfile.addProfile(0, CamcorderProfile.QUALITY_HIGH, ShadowCamcorderProfile.createProfile(
                0, CamcorderProfile.QUALITY_HIGH, MediaRecorder.OutputFormat.MPEG_4, MediaRecorder.VideoEncoder.H264,
                1000000, 30, 1280, 720, MediaRecorder.AudioEncoder.AAC, 64000, 44100, 1));
    }

    @Test
    public void recordsToTheSavedFormatWithFlashAgainAfterAPauseAndStopsOnUp() {
        giveCameraAndPermissions();
        String video = Environment.getExternalStorageDirectory() + "/Video_\\d{8}_\\d{6}\\.";

        ActivityController<VideoActivity> controller = Robolectric.buildActivity(VideoActivity.class).setup();
        VideoActivity activity = controller.get();
        MediaRecorder recorder = record(activity);
        ShadowMediaRecorder shadow = shadowOf(recorder);
        assertEquals(ShadowMediaRecorder.STATE_RECORDING, shadow.getState());
        assertTrue(shadow.getOutputPath(), shadow.getOutputPath().matches(video + "3gp"));
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, flashMode(activity));
        assertEquals(Camera.Parameters.FLASH_MODE_OFF, flashMode(activity));
        controller.pause().stop().restart().start().resume();
        assertEquals(ShadowMediaRecorder.STATE_RELEASED, shadow.getState());
        shadow = shadowOf(record(activity));
        assertNotNull(shadow.getCamera());
        assertEquals(ShadowMediaRecorder.STATE_RECORDING, shadow.getState());
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertEquals(ShadowMediaRecorder.STATE_RELEASED, shadow.getState());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());

        new SettingsStore(RuntimeEnvironment.getApplication()).putString("OutputFormat", "webm");
        String path = shadowOf(record(Robolectric.setupActivity(VideoActivity.class))).getOutputPath();
        assertTrue(path, path.matches(video + "webm"));
    }

    @Test
    public void withoutPermissionsAsksForThemAndRecordsOnceTheyAreGranted() {
        ActivityController<VideoActivity> controller = Robolectric.buildActivity(VideoActivity.class).setup();
        String[] asked = shadowOf(controller.get()).getLastRequestedPermission().requestedPermissions;
        assertEquals(List.of(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.RECORD_AUDIO), Arrays.asList(asked));
        assertNull(record(controller.get()));
        giveCameraAndPermissions();
        controller.get().onRequestPermissionsResult(2, asked, new int[]{PackageManager.PERMISSION_GRANTED,
                PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ShadowMediaRecorder.STATE_RECORDING, shadowOf(record(controller.get())).getState());
    }
}
