/*
 * Accepting the permission guide makes it start Main. The run grants the requested permission and
 * then delivers the result with code 1000. Main is built from the exact intent the guide started,
 * and the run waits for its data. It then prints the tab labels, the visible menu labels, each
 * notice and each new book's id, each with a bracketed tag. The server is taken at the start and
 * stopped only after the image downloads end.
 */
package kr.ac.privemex.bul;

import static kr.ac.privemex.bul.AppRun.text;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;

import com.bumptech.glide.Glide;

import libraryserver.LibraryServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

// The app's start (README): Android here is Robolectric, the library's server its stand-in.
// Starts the launcher activity, goes on as a user would to Main and prints what Main shows.
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        // The same server instance is taken before any screen is built and is stopped at the end
        // of the run.
        LibraryServer server = AppRun.server();
        LibtechGlobal app = (LibtechGlobal) RuntimeEnvironment.getApplication();

        PermissionGuidePopup guide = Robolectric.buildActivity(PermissionGuidePopup.class).setup().get();
        System.out.println("[guide] " + text(ShadowDialog.getLatestDialog().findViewById(R.id.subText)));
        ShadowDialog.getLatestDialog().findViewById(R.id.okTextview).performClick();
        String[] asked = shadowOf(guide).getLastRequestedPermission().requestedPermissions;
        shadowOf(app).grantPermissions(asked);
        guide.onRequestPermissionsResult(1000, asked, new int[] {PackageManager.PERMISSION_GRANTED});

        // Building Main from the guide's started intent carries over any extras the guide put in
        // it.
        Main main = Robolectric.buildActivity(Main.class, shadowOf(guide).getNextStartedActivity()).setup().get();
        AppRun.waitForData();

        System.out.println("[main] " + app.GLOBAL_LIBRARY_NAME + " (" + server.url() + ")");
        System.out.println("[tabs] " + shown(main.findViewById(R.id.mainTabView), R.id.txtMainTab1,
                R.id.txtMainTab2, R.id.txtMainTab3, R.id.txtMainTab4));
        System.out.println("[menu] " + shown(main.findViewById(R.id.iconGridView), R.id.grid_item_label));
        ListView notices = main.findViewById(R.id.boardList);
        // getView with a null convertView inflates a fresh row for each position, so every notice
        // is printed whether or not it is on screen.
        for (int i = 0; i < notices.getAdapter().getCount(); i++)
            System.out.println("[notice] " + text(notices.getAdapter().getView(i, null, notices).findViewById(R.id.listItem)));
        GridView books = main.findViewById(R.id.newBookGridview);
        for (int i = 0; i < books.getAdapter().getCount(); i++)
            System.out.println("[new book] " + text(books.getAdapter().getView(i, null, books).findViewById(R.id.newbookMastid)));
        // The images asked for above download until they are in, so that none is refused by a stopped server.
        AppRun.waitUntil(() -> !Glide.isLoading());
        server.stop();
    }

    /**
     * Joins the text of each shown descendant whose id is in ids, separated by ' | ', in
     * depth-first layout order. For example, four visible tab labels A to D give 'A | B | C | D'.
     * The parent must be a ViewGroup, or the cast throws.
     */
    private static String shown(View parent, int... ids) {
        StringBuilder sb = new StringBuilder();
        collect((ViewGroup) parent, ids, sb);
        return sb.toString();
    }

    /**
     * Each child is checked before the method recurses into it, so a matching group's text comes
     * before its descendants' text. isShown also needs every ancestor to be visible. The separator
     * is added only when sb already holds text, so a first match with empty text drops the
     * separator before the second match.
     */
    private static void collect(ViewGroup group, int[] ids, StringBuilder sb) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            for (int id : ids)
                if (child.getId() == id && child.isShown())
                    sb.append(sb.length() == 0 ? "" : " | ").append(text(child));
            if (child instanceof ViewGroup)
                collect((ViewGroup) child, ids, sb);
        }
    }
}
