package mobile.audiorecorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startsFromTheLauncherAndJoinsTheScreens() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("mobile.audiorecorder");
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        File recording = new File(Environment.getExternalStorageDirectory(), "Video_20261212_194500.3gp");
        assertTrue(recording.createNewFile());
        assertTrue(new File(Environment.getExternalStorageDirectory(), "notes.txt").createNewFile());
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, launch).setup();
        MainActivity activity = controller.get();
        ShadowActivity shadow = shadowOf(activity);
        ListView list = activity.findViewById(R.id.recordings);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals(recording.getName(), list.getAdapter().getItem(0));

        list.performItemClick(null, 0, 0);
        controller.pause();
        Intent detail = shadow.getNextStartedActivityForResult().intent;
        assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(recording.getAbsolutePath(), detail.getStringExtra("ITEM_NAME"));
        shadow.receiveResult(detail, Activity.RESULT_CANCELED, null);
        assertTrue(recording.exists());
        shadow.receiveResult(detail, Activity.RESULT_OK, new Intent().putExtra("ITEM_NAME", true));
        controller.resume();
        assertFalse(recording.exists());
        assertEquals(0, list.getAdapter().getCount());

        shadow.clickMenuItem(R.id.action_record);
        assertEquals(VideoActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        shadow.clickMenuItem(R.id.action_settings);
        assertEquals(ConfigActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
    }
}
