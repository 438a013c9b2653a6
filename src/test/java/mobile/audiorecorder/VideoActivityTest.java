package mobile.audiorecorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.os.Environment;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamcorderProfile;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.util.ReflectionHelpers;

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

    @Test
    public void recordsToTheSavedFormatWithFlashAndStopsOnUp() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, info);
        ShadowCamcorderProfile.addProfile(0, CamcorderProfile.QUALITY_HIGH, ShadowCamcorderProfile.createProfile(
                0, CamcorderProfile.QUALITY_HIGH, MediaRecorder.OutputFormat.MPEG_4, MediaRecorder.VideoEncoder.H264,
                1000000, 30, 1280, 720, MediaRecorder.AudioEncoder.AAC, 64000, 44100, 1));
        String video = Environment.getExternalStorageDirectory() + "/Video_\\d{8}_\\d{6}\\.";

        VideoActivity activity = Robolectric.setupActivity(VideoActivity.class);
        MediaRecorder recorder = record(activity);
        ShadowMediaRecorder shadow = shadowOf(recorder);
        assertEquals(ShadowMediaRecorder.STATE_RECORDING, shadow.getState());
        assertTrue(shadow.getOutputPath(), shadow.getOutputPath().matches(video + "3gp"));
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, flashMode(activity));
        assertEquals(Camera.Parameters.FLASH_MODE_OFF, flashMode(activity));
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertEquals(ShadowMediaRecorder.STATE_RELEASED, shadow.getState());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());

        new SettingsStore(RuntimeEnvironment.getApplication()).putString("OutputFormat", "webm");
        String path = shadowOf(record(Robolectric.setupActivity(VideoActivity.class))).getOutputPath();
        assertTrue(path, path.matches(video + "webm"));
    }

    @Test
    public void withoutPermissionsAsksForStorageAndDoesNotRecord() {
        VideoActivity activity = Robolectric.setupActivity(VideoActivity.class);
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                shadowOf(activity).getLastRequestedPermission().requestedPermissions[1]);
        assertNull(record(activity));
    }
}
