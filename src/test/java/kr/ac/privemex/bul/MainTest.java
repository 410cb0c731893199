package kr.ac.privemex.bul;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import libraryserver.LibraryServer;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainTest {

    private LibraryServer server;

    @Before
    public void startServer() throws Exception {
        server = AppRun.server();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    @Test
    public void mainShowsTheServersMenuTabsAndUpToFourNoticesAndNewBooks() throws Exception {
        Main main = Robolectric.buildActivity(Main.class).setup().get();
        AppRun.waitForData();

        assertEquals("홈", text(main.findViewById(R.id.txtMainTab1)));
        assertEquals("베스트도서", text(main.findViewById(R.id.txtMainTab2)));
        assertEquals("내서재", text(main.findViewById(R.id.txtMainTab3)));
        assertEquals("모바일 이용증", text(main.findViewById(R.id.txtMainTab4)));

        // The grid shows each menu item of the server's but those marked "false".
        JSONArray centerMenu = server.data.getJSONArray("CenterMenu");
        List<String> expected = new ArrayList<>();
        for (int i = 0; i < centerMenu.length(); i++)
            if (!centerMenu.getJSONObject(i).getString("l_note").equals("false"))
                expected.add(centerMenu.getJSONObject(i).getString("l_menutitle"));
        GridView grid = main.findViewById(R.id.iconGridView);
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            View label = grid.getChildAt(i).findViewById(R.id.grid_item_label);
            if (label.isShown())
                shown.add(text(label));
        }
        assertEquals(expected, shown);

        JSONArray notices = server.data.getJSONArray("Notices");
        ListView board = main.findViewById(R.id.boardList);
        assertEquals(4, board.getAdapter().getCount());
        for (int i = 0; i < 4; i++)
            assertEquals(notices.getJSONObject(i).getString("l_title"),
                    text(board.getAdapter().getView(i, null, board).findViewById(R.id.listItem)));

        JSONArray books = server.data.getJSONArray("NewBooks");
        GridView newBooks = main.findViewById(R.id.newBookGridview);
        assertEquals(4, newBooks.getAdapter().getCount());
        for (int i = 0; i < 4; i++)
            assertEquals(books.getJSONObject(i).getString("l_mast_id"),
                    text(newBooks.getAdapter().getView(i, null, newBooks).findViewById(R.id.newbookMastid)));
    }

    @Test
    public void withoutNetworkMainSaysSoAndLoadsNothing() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);

        Main main = Robolectric.buildActivity(Main.class).setup().get();
        AppRun.waitForData();

        assertEquals("네트워크 연결상태를 확인해주세요.", ShadowToast.getTextOfLatestToast());
        assertEquals("", text(main.findViewById(R.id.txtMainTab1)));
        assertNull(((GridView) main.findViewById(R.id.iconGridView)).getAdapter());
        assertNull(((ListView) main.findViewById(R.id.boardList)).getAdapter());
    }
}
