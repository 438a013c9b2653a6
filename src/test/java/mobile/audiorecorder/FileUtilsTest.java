package mobile.audiorecorder;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class FileUtilsTest {

    @Test
    public void formatsFileSizes() throws Exception {
        File file = File.createTempFile("size", ".3gp");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[1536]);
        }
        assertEquals("1 KB", FileUtils.formatFileSize(file.getPath()));
        assertEquals("0", FileUtils.formatFileSize(file.getPath() + ".missing"));
        assertEquals("1,023", FileUtils.formatSize(1023));
    }

    @Test
    public void formatsAvailableMemory() {
        Context context = RuntimeEnvironment.getApplication();
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        info.availMem = 2147483648L;
        shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(info);
        assertEquals("2 GB", FileUtils.formatAvailableMemory(context));
    }
}
