/*
 * Turns byte counts into short size strings: formatSize and formatFileSize give whole numbers with
 * a binary unit, and formatAvailableMemory reports the device's free memory through formatBytes.
 */
package mobile.audiorecorder;

import android.app.ActivityManager;
import android.content.Context;

import java.text.DecimalFormat;

public class FileUtils {
    static String formatSize(final long size) {
        long currentSize = size;
        long divider = 1024;
        String symbol = null;

        // Each step divides by 1024 with integer division, so sizes are truncated: 5,000 bytes
        // gives 4 with " KB", and 1,500,000 bytes gives 1464 and then 1 with " MB".
        if (currentSize >= divider) {
            currentSize = currentSize / divider;
            symbol = " KB";

            if (currentSize >= divider) {
                currentSize = currentSize / divider;
                symbol = " MB";

                if (currentSize >= divider) {
                    currentSize = currentSize / divider;
                    symbol = " GB";

                    if (currentSize >= divider) {
                        currentSize = currentSize / divider;
                        symbol = " TB";
                    }
                }
            }
        }

        final StringBuilder formatted = new StringBuilder(Long.toString(currentSize));
        // A comma goes every three digits from the right; counts under 1024 bytes keep no unit, so
        // 1,000 bytes prints as "1,000".
        int indexStart = formatted.length() - 3;

        // Insert thousands separators
        while (indexStart > 0) {
            formatted.insert(indexStart, ',');
            indexStart = indexStart - 3;
        }
        if (symbol != null) {
            formatted.append(symbol);
        }
        return formatted.toString();
    }

    static String formatAvailableMemory(final Context context) {
        double mem = 0;
        try {
            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
            if (activityManager != null) {
                activityManager.getMemoryInfo(mi);
                // Converted to kilobytes here, which is the unit formatBytes expects.
                mem = mi.availMem / 1024;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return formatBytes(mem);
    }

    public static String formatFileSize(final String fileName) {
        java.io.File file = new java.io.File(fileName);
        return formatSize(file.length());
    }

    /**
     * Takes kilobytes, so dividing by 1024 yields megabytes and so on up: for 3,145,728 KB, inMb
     * is 3 and the result is "3 GB", with at most two decimals from the pattern.
     */
    private static String formatBytes(final double size) {
        DecimalFormat df = new DecimalFormat("#.##");
        String fsize = null;
        double inKb = size / 1024;
        double inMb = size / 1048576;
        double inGb = size / 1073741824;
        if (inGb > 1) {
            fsize = df.format(inGb);
            fsize = fsize.concat(" TB");
        } else if (inMb > 1) {
            fsize = df.format(inMb);
            fsize = fsize.concat(" GB");
        } else if (inKb > 1) {
            fsize = df.format(inKb);
            fsize = fsize.concat(" MB");
        } else {
            fsize = df.format(size);
            fsize = fsize.concat(" KB");
        }
        return fsize;
    }
}
