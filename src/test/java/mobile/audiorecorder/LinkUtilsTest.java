package mobile.audiorecorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class LinkUtilsTest {
    private final Activity activity = Robolectric.setupActivity(Activity.class);

    private String nextStarted() {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : intent.getDataString();
    }

    private void resolve(String url) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "browser";
        info.activityInfo.name = "Browser";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(url)), info);
    }

    @Test
    public void opensStorePagesAndUrls() {
        LinkUtils.openAppPage(activity);
        assertEquals("market://details?id=mobile.audiorecorder", nextStarted());
        assertTrue(LinkUtils.openAppInStore(activity, "other.app"));
        assertEquals("market://details?id=other.app", nextStarted());
        assertFalse(LinkUtils.openDeveloperPage(activity, ""));
        assertNull(nextStarted());
        assertTrue(LinkUtils.openUrl("https://example.com/page", activity));
        assertEquals("https://example.com/page", nextStarted());
    }

    @Test
    public void fallsBackToTheWebAndThenFails() {
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        resolve("http://play.google.com/store/apps/details?id=web.app");
        assertTrue(LinkUtils.openAppInStore(activity, "web.app"));
        assertEquals("http://play.google.com/store/apps/details?id=web.app", nextStarted());
        assertFalse(LinkUtils.openAppInStore(activity, "nowhere.app"));
        assertFalse(LinkUtils.canOpenUrl(activity, "https://example.com"));
        resolve("https://example.com");
        assertTrue(LinkUtils.canOpenUrl(activity, "https://example.com"));
    }

    @Test
    public void requestsStorageOnlyWhenNotGranted() {
        LinkUtils.requestStoragePermission(activity);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(1, request.requestCode);
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, request.requestedPermissions[1]);
        Activity granted = Robolectric.setupActivity(Activity.class);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        LinkUtils.requestStoragePermission(granted);
        assertNull(shadowOf(granted).getLastRequestedPermission());
    }
}
