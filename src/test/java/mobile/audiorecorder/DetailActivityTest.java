package mobile.audiorecorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.widget.ListAdapter;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class DetailActivityTest {

    private DetailActivity show(String path) {
        return Robolectric.buildActivity(DetailActivity.class,
                new Intent().putExtra("ITEM_NAME", path)).setup().get();
    }

    private List<String> rows(DetailActivity activity) {
        ListAdapter adapter = ((ListView) activity.findViewById(R.id.detaillist)).getAdapter();
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            Map<?, ?> row = (Map<?, ?>) adapter.getItem(i);
            rows.add(row.get("key_label") + "=" + row.get("key_text"));
        }
        return rows;
    }

    @Test
    public void showsTheRecordingsDetails() throws Exception {
        File file = File.createTempFile("Video", ".mp4");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[2048]);
        }
        ShadowMediaMetadataRetriever.addMetadata(file.getPath(),
                MediaMetadataRetriever.METADATA_KEY_DURATION, "125000");
        List<String> rows = rows(show(file.getPath()));
        assertEquals("Path=" + file.getAbsolutePath(), rows.get(0));
        assertTrue(rows.get(1).startsWith("Created="));
        assertEquals(List.of("Duration=2:05", "Size=2 KB", "Extension=mp4", "Type=video/mp4"),
                rows.subList(2, 6));

        File silent = File.createTempFile("Video", ".mp4");
        assertEquals(List.of("Size=0", "Extension=mp4", "Type=video/mp4"), rows(show(silent.getPath())).subList(2, 5));
    }

    @Test
    public void removeAsksForRemovalAndUpCancels() {
        DetailActivity activity = show("/sdcard/Video_1.mp4");
        shadowOf(activity).clickMenuItem(R.id.action_rem);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(shadowOf(activity).getResultIntent().getBooleanExtra("ITEM_NAME", false));
        activity = show("/sdcard/Video_1.mp4");
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }
}
