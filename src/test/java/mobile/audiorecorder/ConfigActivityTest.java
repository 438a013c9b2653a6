package mobile.audiorecorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ConfigActivityTest {

    @Test
    public void okSavesTheChosenFormatAndUpDoesNot() {
        ConfigActivity activity = Robolectric.setupActivity(ConfigActivity.class);
        Spinner spinner = activity.findViewById(R.id.spinnerSource);
        assertEquals(5, spinner.getAdapter().getCount());
        spinner.setSelection(3);
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
        assertEquals("none", new SettingsStore(activity).getString("OutputFormat", "none"));

        activity = Robolectric.setupActivity(ConfigActivity.class);
        ((Spinner) activity.findViewById(R.id.spinnerSource)).setSelection(3);
        shadowOf(activity).clickMenuItem(R.id.action_ok);
        assertTrue(activity.isFinishing());
        assertEquals("webm", new SettingsStore(activity).getString("OutputFormat", "none"));
    }
}
