/*
 * Exercises Main against the local library server that AppRun starts, from the first data load to
 * each way of leaving the screen. It covers the server's tabs, menu grid, notices and new books,
 * the offline case, adapter cell reuse, menu and tab navigation with their login gates, outside
 * logon links and app-launch dialogs, search, more links, drawer links, the login deep link, the
 * back key, the notification permission and the loading dialog. tapMenu finds a grid cell by its
 * hidden marker text and clicks it as the grid would. assertPage expects SpongeWebView with
 * searchpoint 1, so the path is relative to the library's base URL.
 */
package kr.ac.privemex.bul;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainTest extends AppRun {

    /**
     * Only cells laid out as grid children are searched. The marker is the text of the hidden
     * title view, such as intro_true, and a missing marker fails the test.
     */
    private static void tapMenu(Main main, String marker) {
        GridView grid = main.findViewById(R.id.iconGridView);
        for (int i = 0; i < grid.getChildCount(); i++)
            if (text(grid.getChildAt(i).findViewById(R.id.grid_item_title_gone)).equals(marker)) {
                // performItemClick runs the grid's item listener with the same view and position a
                // real tap would pass.
                grid.performItemClick(grid.getChildAt(i), i, 0);
                return;
            }
        fail("no menu item " + marker);
    }

    // The next screen is SpongeWebView on this page of the library's, under this title.
    private static void assertPage(String path, String title) {
        Intent intent = AppRun.nextScreen();
        AppRun.assertOpens(SpongeWebView.class, intent);
        // Searchpoint 1 tells SpongeWebView to put the library's base URL in front, so jsonUrl
        // holds only the path.
        assertEquals("1", intent.getStringExtra("searchpoint"));
        assertEquals(path, intent.getStringExtra("jsonUrl"));
        assertEquals(title, intent.getStringExtra("title"));
    }

    @Test
    public void mainShowsTheServersMenuTabsAndUpToFourNoticesAndNewBooks() throws Exception {
        Main main = started();

        // The tab labels come from the server's data; offline they stay empty, as a later test
        // shows.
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
            // Only shown labels count, so cells of items marked false are skipped, and the
            // remaining order must match the server's.
            if (label.isShown())
                shown.add(text(label));
        }
        assertEquals(expected, shown);

        JSONArray notices = server.data.getJSONArray("Notices");
        ListView board = main.findViewById(R.id.boardList);
        // Four rows are shown, each matched by position to the server's notice title.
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
        // Clearing the active network makes the device look offline to Main.
        shadowOf(connectivity).setActiveNetworkInfo(null);

        Main main = Robolectric.buildActivity(Main.class).setup().get();
        AppRun.waitForData();

        assertEquals("네트워크 연결상태를 확인해주세요.", ShadowToast.getTextOfLatestToast());
        // Nothing was loaded: the first tab label stays empty and neither list gets an adapter.
        assertEquals("", text(main.findViewById(R.id.txtMainTab1)));
        assertNull(((GridView) main.findViewById(R.id.iconGridView)).getAdapter());
        assertNull(((ListView) main.findViewById(R.id.boardList)).getAdapter());
    }

    @Test
    public void aMenuCellThatTheGridRecyclesShowsItsNewItem() throws Exception {
        Main main = started();
        GridView grid = main.findViewById(R.id.iconGridView);
        View hidden = null;
        // Stops at the first child whose label is hidden and builds a new view for that position,
        // so the cell starts in the hidden state.
        for (int i = 0; hidden == null; i++)
            if (!grid.getChildAt(i).findViewById(R.id.grid_item_label).isShown())
                hidden = grid.getAdapter().getView(i, null, grid);
        // Passing the hidden cell as convertView makes the adapter reuse it for position 1, which
        // must show its label again and take the new item's texts.
        View cell = grid.getAdapter().getView(1, hidden, grid);
        assertEquals("이용안내", text(cell.findViewById(R.id.grid_item_label)));
        assertEquals("guide_true", text(cell.findViewById(R.id.grid_item_title_gone)));
        assertEquals(View.VISIBLE, cell.findViewById(R.id.grid_item_label).getVisibility());
    }

    @Test
    public void menuItemsOpenTheirPagesAndTheUsersOwnOnlyAfterLogin() throws Exception {
        Main main = started();
        // These three pages open without a login.
        tapMenu(main, "intro_true");
        assertPage("/Intro", "도서관 소개");
        tapMenu(main, "lend_true");
        assertPage("/Lend/Request", "상호대차");
        tapMenu(main, "elearn_true");
        assertPage("/ELearning", "이러닝");

        // The user's own menus refuse without a saved user: a toast, and no new screen.
        for (String marker : new String[] {"bookstatus_true", "myfolder_true", "wishbook_true", "msg_true"}) {
            tapMenu(main, marker);
            assertEquals("로그인 후 이용하시기 바랍니다.", ShadowToast.getTextOfLatestToast());
            assertNull(AppRun.nextScreen());
        }

        // Signing in only writes preferences; the same Main reads them when a menu is tapped.
        AppRun.signedIn();
        tapMenu(main, "bookstatus_true");
        assertPage("/MyLibrary", "대출현황");
        tapMenu(main, "myfolder_true");
        assertPage("/MyFolder", "내 폴더");
        tapMenu(main, "wishbook_true");
        assertPage("/MyRequest", "희망도서");
        tapMenu(main, "msg_true");
        Intent messages = AppRun.nextScreen();
        // Messages open MyPushList instead of a web page, with the message feed path as jsonUrl.
        AppRun.assertOpens(MyPushList.class, messages);
        assertEquals("/PushService/GetMyPushMessage", messages.getStringExtra("jsonUrl"));
    }

    @Test
    public void webServiceMenusLogOnToTheirAddressAndAppMenusAskThenOpenTheAppOrItsStorePage() throws Exception {
        Main main = started();
        tapMenu(main, "db_true");
        // The database service asks for login in a dialog rather than a toast.
        assertEquals("로그인 후 사용 가능합니다.", dialogTitle());
        assertNull(AppRun.nextScreen());

        AppRun.signedIn();
        String[][] services = {{"audiobook_true", "https://audiobook.example"}, {"db_true", "https://db.example"},
                {"ebook_true", "https://ebook.example"}};
        for (String[] service : services) {
            tapMenu(main, service[0]);
            Uri logon = AppRun.nextScreen().getData();
            // Every service goes through the same DirectLogon address and differs only in
            // returnUrl.
            assertEquals(server.url() + "/Account/DirectLogon", logon.toString().substring(0, logon.toString().indexOf('?')));
            assertEquals(service[1], logon.getQueryParameter("returnUrl"));
        }
        AppRun.signedIn("20261234", "~~~?", "김도서", "1"); // in Base64 "fn5+Pw==\n"
        // The password's Base64 form holds '+', '=' and a line break, so this checks that those
        // survive the query string and decode back unchanged.
        tapMenu(main, "db_true");
        Uri logon = AppRun.nextScreen().getData();
        assertEquals("20261234", new String(Base64.decode(logon.getQueryParameter("UserId"), Base64.DEFAULT)));
        assertEquals("~~~?", new String(Base64.decode(logon.getQueryParameter("UserPass"), Base64.DEFAULT)));

        tapMenu(main, "journal_true");
        assertTrue(dialogTitle().contains("매거진 앱"));
        // Button2, the negative one, closes the dialog and starts nothing.
        assertFalse(tapDialogButton(R.id.sb_dialog_button2).isShowing());
        assertNull(AppRun.nextScreen());
        tapMenu(main, "journal_true");
        // With the magazine app not installed, the positive button opens its store page instead.
        tapDialogButton(R.id.sb_dialog_button1);
        assertEquals("market://details?id=com.moazine.b2b.library", AppRun.nextScreen().getData().toString());

        // Registering an activity with a main launcher filter makes the package manager report
        // that app as installed, so the positive button launches it directly.
        ComponentName clicker = new ComponentName("kr.co.libtech.sponge", "kr.co.libtech.sponge.Start");
        ShadowPackageManager packages = shadowOf(main.getPackageManager());
        packages.addActivityIfNotPresent(clicker);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        packages.addIntentFilterForActivity(clicker, launcher);
        tapMenu(main, "clicker_true");
        assertTrue(dialogTitle().contains("Clicker 앱"));
        tapDialogButton(R.id.sb_dialog_button1);
        assertEquals(clicker, AppRun.nextScreen().getComponent());
    }

    @Test
    public void searchByButtonOrKeyboardOpensTheSearchPage() throws Exception {
        Main main = started();
        EditText find = main.findViewById(R.id.findTxt);
        // Surrounding spaces are trimmed before the query goes into the path.
        find.setText(" 자료구조 ");
        main.findViewById(R.id.findBtn).performClick();
        assertPage("/search/?q=자료구조", "검색");
        // The keyboard's search action opens the same page as the button.
        find.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertPage("/search/?q=자료구조", "검색");
    }

    @Test
    public void moreLinksNoticesAndNewBooksOpenTheirPages() throws Exception {
        Main main = started();
        main.findViewById(R.id.newMoreGoTxt).performClick();
        assertPage("/Search/New", "신착도서");
        main.findViewById(R.id.boardMoreGoTxt).performClick();
        assertPage("/Board?n=notice", "공지사항");
        ListView board = main.findViewById(R.id.boardList);
        // Rows carry their own click listeners, so clicking the view from getView opens the second
        // notice's detail page.
        board.getAdapter().getView(1, null, board).performClick();
        assertPage("/Board/Detail/104?n=notice", "공지사항");
        GridView books = main.findViewById(R.id.newBookGridview);
        books.getAdapter().getView(1, null, books).performClick();
        assertPage("/Search/Detail/B0004", "신착도서");
    }

    @Test
    public void tabsLoadBestBooksAndTheUsersLibraryInMainAndOpenTheIdCardAndHomeStartsMainAgain() throws Exception {
        Main main = started();
        // Without a login the library tab only shows a toast, and no WebView has been added to
        // Main yet.
        main.findViewById(R.id.mainTab3).performClick();
        assertEquals("로그인 후 이용하시기 바랍니다.", ShadowToast.getTextOfLatestToast());
        assertNull(main.findViewById(R.id.webview));

        main.findViewById(R.id.mainTab2).performClick();
        // Best books load inside Main's own WebView, and the userid parameter is sent even without
        // a saved user.
        String best = shadowOf((WebView) main.findViewById(R.id.webview)).getLastLoadedUrl();
        assertTrue(best.startsWith(server.url() + "/Search/BestBook50?userid="));

        AppRun.signedIn();
        main.findViewById(R.id.mainTab3).performClick();
        Uri library = Uri.parse(shadowOf((WebView) main.findViewById(R.id.webview)).getLastLoadedUrl());
        assertEquals(server.url() + "/MyLibrary", library.toString().substring(0, library.toString().indexOf('?')));
        // The id and password are wrapped in LCCommon's start and stop markers, so the plain
        // password never appears in the URL.
        assertTrue(library.getQueryParameter("userid").startsWith(LCCommon.SpongeEncryptIdStart));
        assertTrue(library.getQueryParameter("userpass").endsWith(LCCommon.SpongeEncryptIdStop));
        assertFalse(library.toString().contains("pass1234"));

        main.findViewById(R.id.mainTab4).performClick();
        Intent idCard = AppRun.nextScreen();
        AppRun.assertOpens(NativeIDcard.class, idCard);
        // The id card screen gets the fourth tab's label as its title.
        assertEquals("모바일 이용증", idCard.getStringExtra("idcardtitle"));

        main.findViewById(R.id.mainTab1).performClick();
        // The home tab starts a new Main and finishes this one.
        AppRun.assertOpens(Main.class, AppRun.nextScreen());
        assertTrue(main.isFinishing());
    }

    @Test
    public void drawerLinksOpenTheStoreTheSupportMailAndThePrivacyPage() throws Exception {
        Main main = started();
        main.findViewById(R.id.settihgBtn).performClick();
        // The settings button opens the drawer that holds the upgrade, mail and privacy links.
        assertTrue(main.findViewById(R.id.upgradeLayout).isShown());

        main.findViewById(R.id.upgradeLayout).performClick();
        assertEquals("https://market.android.com/details?id=kr.ac.privemex.bul", AppRun.nextScreen().getDataString());
        main.findViewById(R.id.callLayout).performClick();
        Intent mail = AppRun.nextScreen();
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("appsupport@mail.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertTrue(mail.getStringExtra(Intent.EXTRA_SUBJECT).startsWith("예시대학교 도서관"));
        // The mail body carries the app's version.
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains("Application Version : 20261217"));
        main.findViewById(R.id.privacyLink).performClick();
        assertEquals("https://www.library.example/privacy", AppRun.nextScreen().getDataString());
    }

    @Test
    public void loginLinkLogsTheOldUserOutAndTheLinkedOneInOrSaysToLogIn() throws Exception {
        AppRun.signedIn("20265678", "newpass", "이신입", "1");
        // A login deep link with id and pw logs the saved user out and the linked one in, then
        // finishes this Main.
        Main main = Robolectric.buildActivity(Main.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("bul://login?id=20261234&pw=pass1234"))).setup().get();
        AppRun.waitForData();
        assertTrue(ShadowToast.showedToast("[이신입]님 로그아웃되었습니다"));
        assertEquals("김도서", AppRun.user("username"));
        assertTrue(main.isFinishing());

        Robolectric.buildActivity(Main.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("bul://login?id=20261234&pw=wrong"))).setup();
        AppRun.waitForData();
        // With a wrong password the link leaves no user saved and asks the user to log in.
        assertTrue(ShadowToast.showedToast("로그인 후 이용하시기 바랍니다."));
        assertEquals("", AppRun.user("userid"));
    }

    @Test
    public void backClosesTheDrawerThenGoesBackInTheWebViewThenExitsOnASecondPressWithinTwoSeconds() throws Exception {
        AppRun.signedIn();
        Main main = started();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        main.findViewById(R.id.settihgBtn).performClick();
        // The first back press only closes the open drawer.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertFalse(main.findViewById(R.id.upgradeLayout).isShown());

        main.findViewById(R.id.mainTab3).performClick();
        WebView web = main.findViewById(R.id.webview);
        String library = shadowOf(web).getLastLoadedUrl();
        // The page loads, and the user follows a link on it.
        shadowOf(web).pushEntryToHistory(library);
        shadowOf(web).pushEntryToHistory(server.url() + "/MyLibrary/Loans");
        // With two history entries, back goes back in the WebView instead of leaving Main.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals(library, web.getUrl());

        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals("'뒤로' 버튼 한번 더 누르면 종료됩니다.", ShadowToast.getTextOfLatestToast());
        // After two seconds the exit window has passed, so the next press only opens a new window,
        // and a second press inside that window finishes Main.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertFalse(main.isFinishing());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(main.isFinishing());
    }

    @Test
    public void deniedNotificationsAreExplainedWithTheLibrarysNameAndNotAskedForAgain() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.POST_NOTIFICATIONS);
        Main main = started();
        String[] asked = shadowOf(main).getLastRequestedPermission().requestedPermissions;
        assertEquals(Manifest.permission.POST_NOTIFICATIONS, asked[0]);
        // Answering the request as denied brings up a dialog that tells the user where to allow
        // notifications in settings.
        main.onRequestPermissionsResult(1000, asked, new int[] {PackageManager.PERMISSION_DENIED});
        String explained = dialogTitle();
        assertTrue(explained.startsWith("알림 권한을 허용하지 않아"));
        assertTrue(explained.contains("예시대학교 도서관 → 권한 → 알림"));

        // Once the permission was denied and explained, a later start of Main requests nothing.
        assertNull(shadowOf(started()).getLastRequestedPermission());
    }

    @Test
    public void loadingDialogShowsWhileMainLoadsAndHidesWhenItHasLoaded() throws Exception {
        Main main;
        synchronized (server) { // the stand-in answers nobody while this holds it
            main = Robolectric.buildActivity(Main.class).setup().get();
            // While the test holds the server's lock the load cannot finish, so the loading dialog
            // must still be showing.
            assertTrue(CDialog.isShowingDialog());
        }
        AppRun.waitForData();
        assertFalse(CDialog.isShowingDialog());
        // Once the lock is released, the data arrives and the notice list fills.
        assertEquals(4, ((ListView) main.findViewById(R.id.boardList)).getAdapter().getCount());
    }
}
