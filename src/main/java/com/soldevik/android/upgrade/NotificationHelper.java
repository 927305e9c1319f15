/*
 * Builds and posts the download notifications and caches the system NotificationManager in a
 * static field on first use. showProgressNotification uses a channel-based builder on Android O
 * and later and a plain builder before that. It then applies the shared icon, color, alert-once
 * and indeterminate-progress settings and posts under the given id, so repeated calls with one id
 * update a single notification. cancelNotification removes it.
 */
package com.soldevik.android.upgrade;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.support.annotation.RequiresApi;

import com.soldevik.android.R;
import com.soldevik.android.app.MApplication;

public class NotificationHelper {

    private static NotificationManager manager;

    /**
     * Created on the first call and reused afterwards.
     */
    private static NotificationManager getManager() {
        if (null == manager) {
            manager = (NotificationManager) MApplication.getInstance()
                    .getSystemService(Context.NOTIFICATION_SERVICE);
        }
        return manager;
    }

    /**
     * Pre-O builder. On Lollipop and later, showProgressNotification sets the small icon and color
     * again, and the large icon set here is kept.
     */
    private static Notification.Builder createBuilder(String contentTitle, String contentText) {
        Notification.Builder builder = new Notification.Builder(MApplication.getInstance())
                .setAutoCancel(true)
                .setContentTitle(contentTitle)
                .setContentText(contentText);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder.setSmallIcon(R.drawable.notification_log);
            builder.setColor(Color.parseColor("#199ED8"));
        } else {
            builder.setSmallIcon(R.drawable.notification_log);
        }

        Bitmap bitmap = BitmapFactory.decodeResource(MApplication.getInstance().getResources(), R.drawable.notification_log);
        builder.setLargeIcon(bitmap);
        // Max 0, progress 0, indeterminate: an animated bar with no percentage.
        builder.setProgress(0, 0, true);
        return builder;
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    private static Notification.Builder createChannelBuilder(String contentTitle,
                                                             String contentText, String id) {
        // The channel is registered on every call, before the builder is made, because on O and
        // later a notification with an unregistered channel id is not shown.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(id, MApplication.getInstance().getPackageName(),
                    NotificationManager.IMPORTANCE_DEFAULT);
            channel.canBypassDnd();
            channel.enableLights(true);
            channel.setLightColor(Color.RED);
            channel.canShowBadge();
            channel.enableVibration(true);
            // A null sound keeps the channel silent, while vibration and lights stay enabled.
            channel.setSound(null, null);
            channel.getGroup();
            channel.setBypassDnd(true);
            channel.shouldShowLights();
            getManager().createNotificationChannel(channel);
        }

        return new Notification.Builder(MApplication.getInstance())
                .setAutoCancel(true)
                .setChannelId(id)
                .setContentTitle(contentTitle)
                .setContentText(contentText)
                .setSmallIcon(R.mipmap.soldevik_log);
    }

    public static void showProgressNotification(String contentTitle, String contentText, int notificationId, String channelId, int progress, int maxProgress) {
        Notification.Builder builder = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder = createChannelBuilder(contentTitle, contentText, channelId);
        } else {
            builder = createBuilder(contentTitle, contentText);
        }

        // These settings replace the small icon and color from either builder.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder.setSmallIcon(R.drawable.aphla_soldevik_logo);
            builder.setColor(Color.parseColor("#F74B44"));
        } else {
            builder.setSmallIcon(R.mipmap.soldevik_log);
        }

        // Only the first post for this id alerts, and later updates replace it quietly.
        builder.setOnlyAlertOnce(true);
        builder.setDefaults(Notification.FLAG_ONLY_ALERT_ONCE);
        // Indeterminate is always true, so progress and maxProgress draw no percentage.
        builder.setProgress(maxProgress, progress, true);
        builder.setWhen(System.currentTimeMillis());
        // Posting again with the same notificationId replaces the earlier notification.
        getManager().notify(notificationId, builder.build());
    }

    public static void cancelNotification(int notificationId) {
        // Removes whatever is posted under that id.
        getManager().cancel(notificationId);
    }
}
