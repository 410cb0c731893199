/*
 * Checks that a received push message is posted as a notification with the message's title and
 * body, and that tapping it opens MyPushList. The service is created through Robolectric's service
 * setup and given a RemoteMessage directly. The posted notification is then read back from the
 * shadowed NotificationManager.
 */
package kr.ac.privemex.bul;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyFirebaseMessagingServiceTest {

    @Test
    public void aMessageReceivedPostsANotificationThatOpensTheMessageList() {
        // setupService runs the service's creation lifecycle, so onMessageReceived runs with a
        // working context as it would on a device.
        MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);
        service.onMessageReceived(new RemoteMessage("대출 도서 반납 안내", "반납일이 3일 남았습니다."));

        NotificationManager notifications = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        // Index 0 is the first notification the shadow recorded, and this message's notification
        // is expected to be it.
        Notification posted = shadowOf(notifications).getNotification(0);
        assertEquals("대출 도서 반납 안내", posted.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("반납일이 3일 남았습니다.", posted.extras.getString(Notification.EXTRA_TEXT));
        // The notification's content intent is unwrapped to the Intent it saved, which must target
        // MyPushList.
        AppRun.assertOpens(MyPushList.class, shadowOf(posted.contentIntent).getSavedIntent());
    }
}
