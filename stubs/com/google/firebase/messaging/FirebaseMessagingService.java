// Stand-in for Firebase Cloud Messaging's service, which only Google's servers feed: a plain
// Service whose onMessageReceived the app overrides. Nothing here receives pushes by itself.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
