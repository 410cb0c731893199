/*
 * Turns each received Firebase message's notification title and body into a system notification
 * that opens MyPushList. On Android O and later, the "channel-01" channel is created before
 * posting; earlier versions build the notification without a channel.
 */
package kr.ac.privemex.bul;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class MyFirebaseMessagingService  extends FirebaseMessagingService {
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // A data-only message has no notification part, so getNotification() returns null. The
        // resulting exception is printed and no notification is shown.
        try {
            sendNotification(remoteMessage.getNotification().getTitle(), remoteMessage.getNotification().getBody());
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    private void sendNotification(String title, String body) {
        Intent intent = new Intent(this, MyPushList.class);
        // CLEAR_TOP removes any activities above an existing MyPushList. SINGLE_TOP then hands the
        // intent to that instance instead of creating a new one.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            NotificationChannel notificationChannel = new NotificationChannel("channel-01", "도서관 알림메시지", NotificationManager.IMPORTANCE_HIGH);
            notificationManager.createNotificationChannel(notificationChannel);
        }
        long now = System.currentTimeMillis();
        // The request code is the millisecond clock cast to int, which keeps only its low 32 bits,
        // so each notification gets its own code.
        PendingIntent pendingIntent = PendingIntent.getActivity(this,  (int) now, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Notification.Builder notification = new Notification.Builder(this, "channel-01");
            notification.setContentTitle(title)
                    .setContentText(body)
                    .setAutoCancel(true)
                    .setSmallIcon(R.mipmap.icon)
                    .setContentIntent(pendingIntent);
            // The fixed id 0 makes each new notification replace the one still shown.
            notificationManager.notify(0, notification.build());
        }
        else {
            Notification.Builder notification = new Notification.Builder(this);
            notification.setContentTitle(title)
                    .setContentText(body)
                    .setAutoCancel(true)
                    .setSmallIcon(R.mipmap.icon)
                    .setContentIntent(pendingIntent);
            notificationManager.notify(0, notification.build());
        }
    }
}
