/*
 * Shows a two-column list of facts about the file whose path arrives in the ITEM_NAME extra: path,
 * last-modified time, duration, size, extension and MIME type. Each fact becomes a map in items,
 * and a SimpleAdapter binds the label and text keys to the two row views. The remove action
 * returns RESULT_OK to the caller and Up returns RESULT_CANCELED, so the caller tells them apart
 * by result code.
 */
package mobile.audiorecorder;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.MimeTypeMap;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

public class DetailActivity extends AppCompatActivity {
    ArrayList<HashMap<String, Object>> items = new ArrayList<>();

    /**
     * Both keys must match the from array passed to SimpleAdapter.
     */
    private void addItem(final String key, final String text) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("key_label", key);
        map.put("key_text", text);
        items.add(map);
    }

    /**
     * Returns null when MimeTypeMap knows no type for the extension found in the path, and that
     * null becomes the text of the type row.
     */
    public static String getMimeType(final String url) {
        String type = null;
        String extension = MimeTypeMap.getFileExtensionFromUrl(url);
        if (extension != null) {
            type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        }
        return type;
    }

    /**
     * Integer division drops leftover milliseconds, and minutes are not split into hours: 125,000
     * ms gives 125 s, so 2 min and 5 s, shown as "2:05", while 3,725,000 ms gives "62:05".
     */
    public static String formatDuration(final long millis) {
        try {
            long s = millis / 1000;
            long m = s / 60;
            long sec = s % 60;
            if (sec < 10) {
                return m + ":0" + sec;
            } else {
                return m + ":" + sec;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_detail);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        UiUtils.applyTheme();
        // Show the details of the file passed in the Intent.
        Intent intent = getIntent();
        String name = intent.getStringExtra("ITEM_NAME");
        // Without the extra no rows are added and the list shows empty.
        if (name != null) {
            addItem(getString(R.string.URL), new File(name).getAbsolutePath());
            SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss", Locale.getDefault());
            // lastModified gives 0 for a missing file, which formats as the start of the epoch in
            // the device's time zone.
            String dt = sdf.format(new Date(new File(name).lastModified()));
            addItem(getString(R.string.create_date), dt);
            MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
            try {
                Log.d("AudioRec", name);
                mediaMetadataRetriever.setDataSource(name);
                String dur = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                // extractMetadata gives null when the file has no duration, and Long.valueOf then
                // throws; the catch skips only the duration row, so the rows after it are still
                // added.
                Long num = Long.valueOf(dur);
                String dur2 = formatDuration(num);
                addItem(getString(R.string.duration), dur2);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    // Runs whether or not reading the metadata failed, so the retriever is freed
                    // in both cases.
                    mediaMetadataRetriever.release();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            String fSize = FileUtils.formatFileSize(name);
            addItem(getString(R.string.size), fSize);
            String ext = UiUtils.getFileExtension(name).toLowerCase();
            addItem(getString(R.string.ext), ext);
            String type = getMimeType(name);
            addItem(getString(R.string.type), type);
        }
        // The from keys must match those written by addItem and line up by position with the label
        // and text view ids.
        SimpleAdapter simpleAdpt = new SimpleAdapter(this, items, R.layout.info_row,
                new String[]{"key_label", "key_text"}, new int[]{R.id.irow, R.id.irowtext});
        ListView list = findViewById(R.id.detaillist);
        if (list != null) {
            list.setAdapter(simpleAdpt);
            list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {
                    Log.d("Position", String.valueOf(position));
                }
            });
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Use this to place items in the app bar if the detail view has an app bar.
        getMenuInflater().inflate(R.menu.remove, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // If the up button is pressed, close the detail view activity.
        int id = item.getItemId();
        switch (id) {

            case R.id.action_rem:
                Intent returnIntent = new Intent();
                // The extra holds boolean true, not the file path; this activity deletes nothing
                // and only reports the choice.
                returnIntent.putExtra("ITEM_NAME", true);
                setResult(Activity.RESULT_OK, returnIntent);
                finish();
                return true;
            case android.R.id.home:
                setResult(Activity.RESULT_CANCELED);
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
