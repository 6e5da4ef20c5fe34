// Stand-in for the maker's library com.loopeer.appupdate: offers a new version; on consent downloads the apk with the system DownloadManager and opens the installer.
package com.loopeer.appupdate;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.widget.Toast;

import com.ralmebex.R;

import java.io.File;

public class AppUpdater {

    private static final String APK_MIME = "application/vnd.android.package-archive";

    public static void update(final Activity activity, String message, String description,
                              final String url, final String appName, int iconRes,
                              final String fileProviderAuthority) {
        if (activity == null || activity.isFinishing() || TextUtils.isEmpty(url)) return;
        StringBuilder text = new StringBuilder();
        if (!TextUtils.isEmpty(message)) text.append(message);
        if (!TextUtils.isEmpty(description)) {
            if (text.length() > 0) text.append('\n');
            text.append(description);
        }
        new AlertDialog.Builder(activity)
                .setIcon(iconRes)
                .setTitle(R.string.app_update_title)
                .setMessage(text)
                .setNegativeButton(R.string.app_update_cancel, null)
                .setPositiveButton(R.string.app_update_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        download(activity.getApplicationContext(), url, appName, fileProviderAuthority);
                    }
                })
                .show();
    }

    private static void download(final Context context, String url, String appName,
                                 final String authority) {
        final DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        if (manager == null) return;
        final File apk = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS),
                (appName == null ? "update" : appName) + ".apk");
        if (apk.exists()) apk.delete();
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url))
                .setTitle(appName)
                .setMimeType(APK_MIME)
                .setDestinationUri(Uri.fromFile(apk))
                .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        final long id = manager.enqueue(request);
        Toast.makeText(context, R.string.app_update_downloading, Toast.LENGTH_SHORT).show();
        context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != id) return;
                c.unregisterReceiver(this);
                install(c, manager, id, apk, authority);
            }
        }, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
    }

    /** Through the app's FileProvider where the manifest declares it, else through the download's own uri. */
    private static void install(Context context, DownloadManager manager, long id, File apk,
                                String authority) {
        Uri uri;
        try {
            uri = FileProvider.getUriForFile(context, authority, apk);
        } catch (RuntimeException e) {
            uri = manager.getUriForDownloadedFile(id);
        }
        if (uri == null) return;
        Intent intent = new Intent(Intent.ACTION_VIEW)
                .setDataAndType(uri, APK_MIME)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        if (intent.resolveActivity(context.getPackageManager()) != null) context.startActivity(intent);
    }
}
