/*
 * Opens store pages and web links through ACTION_VIEW intents and requests storage permissions.
 * The store helpers try a market URI first and, when no activity can handle it, fall back to the
 * same page over HTTP, returning whether either start succeeded.
 */
package mobile.audiorecorder;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public class LinkUtils {

    static boolean canOpenDeveloperSite(Context ctx) {
        final String url = "http://developer-site.example";
        return canOpenUrl(ctx, url);
    }

    /**
     * Asks the package manager whether any installed activity can view the URL, without starting
     * it.
     */
    static boolean canOpenUrl(Context context, String url) {
        boolean canOpen = false;
        Uri webpage = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, webpage);

        // resolveActivity returns null when nothing matches, which leaves canOpen false.
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            canOpen = true;
        }
        return canOpen;
    }

    /**
     * The context argument is not read; the result is the HTTPS developer page for the given id.
     */
    static String buildDeveloperUrl(final Context ctx, final String pub) {
        return "https://play.google.com/store/apps/dev?id=" + pub;
    }

    public static boolean openDeveloperPage(Context context, String pub) {
        boolean canOpen = false;
        // A null or empty id returns false without trying either URI.
        if (pub != null && !pub.equals("")) {
            try {
                Uri pubUri = Uri.parse("market://dev?id=" + pub);
                context.startActivity(new Intent(Intent.ACTION_VIEW, pubUri));
                canOpen = true;
            } catch (android.content.ActivityNotFoundException ex) {
                try {
                    context.startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/dev?id=" + pub)));
                    canOpen = true;
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }
        return canOpen;
    }

    public static void openAppPage(Context ctx) {
        String appName = ctx.getPackageName();
        openAppInStore(ctx, appName);
    }

    static boolean openAppInStore(Context ctx, final String appName) {
        String appID;
        // A null or empty name falls back to this app's own package, the same id openAppPage
        // passes.
        if (appName == null || appName.equals("")) {
            appID = ctx.getPackageName();
        } else {
            appID = appName;
        }
        boolean canOpen = false;
        try {
            final Uri marketUri = Uri.parse("market://details?id=" + appID);
            ctx.startActivity(new Intent(Intent.ACTION_VIEW, marketUri));
            canOpen = true;
        } catch (android.content.ActivityNotFoundException ex) {
            try {
                ctx.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("http://play.google.com/store/apps/details?id=" + appID)));
                canOpen = true;
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        return canOpen;
    }

    public static boolean openUrl(final String url, final Context ctx) {
        try {
            ctx.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    private static final String[] STORAGE_PERMISSIONS = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    private static final String[] NETWORK_PERMISSIONS = {
            Manifest.permission.ACCESS_NETWORK_STATE,
            Manifest.permission.INTERNET
    };
    private static final String[] CAMERA_PERMISSIONS = {
            Manifest.permission.CAMERA
    };

    /**
     * Only write access is checked, but read and write are requested together with request code 1;
     * the answer arrives in the activity's onRequestPermissionsResult.
     */
    public static void requestStoragePermission(Activity ctx) {
        if (ContextCompat.checkSelfPermission(ctx, Manifest.permission.WRITE_EXTERNAL_STORAGE) !=
                PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(ctx, STORAGE_PERMISSIONS, 1);
        }
    }
}
