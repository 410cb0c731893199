/*
 * Tests the message list screen. With a signed-in user it fills android.R.id.list from the server
 * with dated messages and closes on the home button. Without a network it shows a toast and leaves
 * the list with no adapter. Each test signs in first through the @Before method. The list is
 * filled asynchronously, so the first test waits for an adapter before it reads any rows.
 */
package kr.ac.privemex.bul;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MyPushListTest extends AppRun {

    @Before
    public void signIn() {
        AppRun.signedIn();
    }

    @Test
    public void listsTheUsersMessagesWithDateTitleAndTextAndHomeClosesIt() throws Exception {
        MyPushList messages = Robolectric.buildActivity(MyPushList.class).setup().get();
        ListView list = messages.findViewById(android.R.id.list);
        // The adapter is set only after the fetch finishes, which is after setup() returns, so
        // reading it at once could see null.
        AppRun.waitUntil(() -> list.getAdapter() != null);

        // The server's data holds two messages for this user. Row 0 is built with a null
        // convertView, so a fresh row view is inflated and its three text fields can be read.
        assertEquals(2, list.getAdapter().getCount());
        View first = list.getAdapter().getView(0, null, list);
        assertEquals("2026-12-15 10:30", text(first.findViewById(R.id.text_pushDate)));
        assertEquals("대출 도서 반납 안내", text(first.findViewById(R.id.text_pushtitle)));
        assertEquals("대출하신 도서의 반납일이 3일 남았습니다.", text(first.findViewById(R.id.text_pushmessage)));

        messages.findViewById(R.id.homeBtn).performClick();
        assertTrue(messages.isFinishing());
    }

    @Test
    public void withoutNetworkItSaysSoAndAsksNothing() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the screen's connectivity check fail before any request is
        // made.
        shadowOf(connectivity).setActiveNetworkInfo(null);

        MyPushList messages = Robolectric.buildActivity(MyPushList.class).setup().get();
        assertEquals("네트워크 연결상태를 확인해주세요", ShadowToast.getTextOfLatestToast());
        // A missing adapter shows that no request result was ever applied to the list.
        assertNull(((ListView) messages.findViewById(android.R.id.list)).getAdapter());
    }
}
