package mobile.audiorecorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SettingsStoreTest {

    @Test
    public void readsBackEachTypeAndFallsBackToTheDefault() {
        Context context = RuntimeEnvironment.getApplication();
        SettingsStore store = new SettingsStore(context);
        store.putString("OutputFormat", "webm");
        store.putBoolean("flash", true);
        store.putInteger("count", 7);
        assertEquals("webm", store.getString("OutputFormat", "3gp"));
        assertTrue(store.getBoolean("flash", false));
        assertEquals(Integer.valueOf(7), store.getInteger("count", 0));
        // A value stored under another type gives the default.
        assertEquals(Integer.valueOf(3), store.getInteger("OutputFormat", 3));
        assertFalse(store.getBoolean("count", false));
        assertEquals("3gp", new SettingsStore(context, "other").getString("OutputFormat", "3gp"));
    }
}
