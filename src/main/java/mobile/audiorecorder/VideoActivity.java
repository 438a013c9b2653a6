/*
 * Records video with sound from the camera into external storage while showing a preview on a
 * SurfaceView. onCreate checks permissions, and only when all are granted does it register the
 * surface callback and open, rotate and unlock the camera. surfaceCreated starts recording;
 * onPause, onStop, surfaceDestroyed and the Up action stop the recorder and free the camera, and
 * startRecording reopens it when freed. The camera and mediaRecorder fields are shared by these
 * paths, with null marking each as released.
 */
package mobile.audiorecorder;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class VideoActivity extends AppCompatActivity implements SurfaceHolder.Callback {
    private SurfaceView surfaceView;
    private SurfaceHolder surfaceHolder;
    private Camera camera;
    private MediaRecorder mediaRecorder;
    String outputFileName;
    // Permissions needed for recording video
    private String[] permissions = new String[] {
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.RECORD_AUDIO
    };

    /**
     * Below API 23 permissions are granted at install, so true is returned without checks.
     */
    private boolean checkPermissions() {
        int result;
        List<String> listPermissionsNeeded = new ArrayList<>();
        if (Build.VERSION.SDK_INT >= 23) {
            for (String p : permissions) {
                result = ContextCompat.checkSelfPermission(this, p);
                if (result != PackageManager.PERMISSION_GRANTED) {
                    listPermissionsNeeded.add(p);
                }
            }
            // Only the missing permissions are requested, with code 2; returning false leaves the
            // surface unregistered, so no recording starts on this pass.
            if (!listPermissionsNeeded.isEmpty()) {
                // The answer arrives in onRequestPermissionsResult.
                ActivityCompat.requestPermissions(this,
                        listPermissionsNeeded.toArray(new String[0]), 2);
                return false;
            }
        }
        return true;
    }

    private void startRecording() {
        // After a pause released the camera, it is opened and unlocked again as in onCreate.
        if (camera == null) {
            camera = Camera.open();
            camera.setDisplayOrientation(90);
            camera.unlock();
        }
        mediaRecorder = new MediaRecorder();
        // The camera must already be unlocked before MediaRecorder can use it.
        mediaRecorder.setCamera(camera);
        mediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
        mediaRecorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
        // setProfile must come after both sources are set; it fills in container, encoders and
        // frame size from the high-quality profile.
        mediaRecorder.setProfile(CamcorderProfile.get(CamcorderProfile.QUALITY_HIGH));

        SettingsStore conf = new SettingsStore(this);
        // Uses the format chosen on the settings screen, or 3gp if none was saved; it only sets
        // the file extension, while the container comes from the profile.
        String format = conf.getString("OutputFormat", "3gp");
        outputFileName = UiUtils.createOutputName("Video", "." + format);
        String fname = Environment.getExternalStorageDirectory() + "/" + outputFileName;
        mediaRecorder.setOutputFile(fname);
        Log.d("AudioRec", "File " + fname);
        // The preview surface has to be set before prepare.
        mediaRecorder.setPreviewDisplay(surfaceHolder.getSurface());
        try {
            mediaRecorder.prepare();

        } catch (IllegalStateException e) {
            e.printStackTrace();
            // stopRecording nulls mediaRecorder, so the check below skips start after a failed
            // prepare.
            stopRecording();
        } catch (IOException e) {
            e.printStackTrace();
            stopRecording();
        }
        if (mediaRecorder != null) {
            mediaRecorder.start();
        }
    }

    private void releaseCamera() {
        if (camera != null) {
            camera.release();
            camera = null;
        }
    }

    /**
     * Does nothing when no recorder exists, so the several teardown callbacks can each call it in
     * turn.
     */
    private void stopRecording() {

        // stop recording and release camera
        if (mediaRecorder != null) {
            mediaRecorder.reset();
            mediaRecorder.release(); // release the MediaRecorder object
            mediaRecorder = null;
            // Lock camera for later use i.e taking it back from MediaRecorder.
            // MediaRecorder doesn't need it anymore and we will release it if the activity pauses.
            if (camera == null) {
                // Reopens a camera freed earlier so it can be locked back from MediaRecorder;
                // callers that then call releaseCamera free it again.
                camera = Camera.open();
            }
            if (camera != null) {
                camera.lock();
            }
        }
    }

    private void setViewVisibility(int id, int visibility) {
        View view = findViewById(id);
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    private void initSurface() {
        setViewVisibility(R.id.surfaceView, View.VISIBLE);
        surfaceHolder = surfaceView.getHolder();
        surfaceHolder.addCallback(VideoActivity.this);
        surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_video);
        LinkUtils.requestStoragePermission(this);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        surfaceView = findViewById(R.id.surfaceView);

        // Both checks must pass before the camera is opened; while permissions are missing, setup
        // waits for the activity to be recreated.
        if (surfaceView != null && checkPermissions()) {
            initSurface();
            Log.d("AudioRec", "Created");
            camera = Camera.open();
            // Turns the preview a quarter turn for portrait display; this does not rotate the
            // recorded video.
            camera.setDisplayOrientation(90);
            camera.unlock();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.flash, menu);
        return true;
    }

    boolean flashOn = false;

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_flash) {
            try {
                // Throws when the camera has been released, and the catch then leaves the flag
                // unchanged.
                Camera.Parameters p = camera.getParameters();
                // Torch turns on when flashOn is false and off when it is true; the flag flips
                // before setParameters runs.
                p.setFlashMode(!flashOn
                        ? Camera.Parameters.FLASH_MODE_TORCH
                        : Camera.Parameters.FLASH_MODE_OFF);
                flashOn = !flashOn;
                camera.setParameters(p);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (id == android.R.id.home) {
            setResult(Activity.RESULT_OK);
            stopRecording();
            releaseCamera();
            finish();
            return true;
        }
        // The flash branch falls through to here rather than returning true itself.
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
        stopRecording();
        releaseCamera();
    }

    @Override
    protected void onStop() {
        super.onStop();
        stopRecording();
        releaseCamera();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] perms,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, perms, grantResults);
        // Once all that was asked is granted, onCreate runs again and sets up the surface.
        boolean granted = grantResults.length > 0;
        // An empty result, as when the request is cancelled, counts as not granted; the request
        // code is not checked, so the storage request LinkUtils makes with code 1 also leads here.
        for (int result : grantResults) {
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        if (granted) {
            recreate();
        }
    }

    @Override
    public void surfaceCreated(@NonNull SurfaceHolder holder) {
        // Recording begins as soon as the surface exists, with no user action, and starts again
        // whenever the surface is created again.
        startRecording();
    }

    @Override
    public void surfaceChanged(@NonNull SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(@NonNull SurfaceHolder holder) {
        stopRecording();
        releaseCamera();
    }
}
