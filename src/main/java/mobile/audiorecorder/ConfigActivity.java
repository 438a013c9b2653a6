/*
 * Lets the user pick an output format from a fixed spinner list and saves the choice under the
 * OutputFormat key, which the video screen reads when it names its file. The OK menu action saves
 * and closes, while Up closes without saving.
 */
package mobile.audiorecorder;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;

public class ConfigActivity extends AppCompatActivity {
    List<String> outputFormats = new ArrayList<>();

    private void saveOutputFormat() {
        SettingsStore store = new SettingsStore(this);
        Spinner spinner = findViewById(R.id.spinnerSource);
        // Stores the spinner's display text as it is, so choosing "webm" makes the video file
        // extension ".webm".
        String format = spinner.getSelectedItem().toString();
        store.putString("OutputFormat", format);
    }

    private void populateFormats() {
        outputFormats.add("aac");
        outputFormats.add("mpeg2");
        outputFormats.add("mp4");
        outputFormats.add("webm");
        outputFormats.add("3gp");
        // The spinner starts at the first entry, aac, each time the screen opens, because the
        // saved value is not read back to preselect it.
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, outputFormats);
        Spinner formatList = findViewById(R.id.spinnerSource);
        formatList.setAdapter(adapter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Hides the status bar; the no-title feature is requested before setContentView, which
        // Android requires.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_configuration);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        populateFormats();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.ok, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // If the up button is pressed, close this activity.
        int id = item.getItemId();
        switch (id) {

            case R.id.action_ok:
                saveOutputFormat();
                finish();
                return true;
            // Closes without calling saveOutputFormat, so any spinner change is dropped.
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
