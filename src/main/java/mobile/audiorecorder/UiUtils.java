package mobile.audiorecorder;

import androidx.appcompat.app.AppCompatDelegate;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class UiUtils {

    /** The theme is DayNight: it follows the system's night mode. */
    public static void applyTheme() {
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
    }

    /** The text after the last dot of the file's name, or "" when there is none. */
    public static String getFileExtension(final String name) {
        String fileName = new File(name).getName();
        int dot = fileName.lastIndexOf('.');
        return dot < 0 ? "" : fileName.substring(dot + 1);
    }

    /** For example, createOutputName("Video", ".webm") gives "Video_20261212_194500.webm". */
    public static String createOutputName(final String prefix, final String extension) {
        String date = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
        return prefix + "_" + date + extension;
    }
}
