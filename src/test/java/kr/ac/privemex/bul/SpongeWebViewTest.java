/*
 * Checks the web view screen. It shows the title extra, and searchpoint decides which address is
 * loaded. With '1' the jsonUrl is prefixed with the application's GLOBAL_LIBRARY_URL. With '2' the
 * jsonUrl is loaded unchanged. The home button finishes the screen.
 */
package kr.ac.privemex.bul;

import static kr.ac.privemex.bul.AppRun.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SpongeWebViewTest {

    /**
     * The extras searchpoint, jsonUrl and title are the screen's inputs. The title is the same in
     * both cases.
     */
    private static SpongeWebView open(String type, String address) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SpongeWebView.class)
                .putExtra("searchpoint", type).putExtra("jsonUrl", address).putExtra("title", "공지사항");
        return Robolectric.buildActivity(SpongeWebView.class, intent).setup().get();
    }

    private static String loaded(SpongeWebView screen) {
        // The shadow records the last URL passed to the WebView, so no page is actually fetched.
        return shadowOf((WebView) screen.findViewById(R.id.librarywebview)).getLastLoadedUrl();
    }

    @Test
    public void showsItsTitleLoadsTheLibrarysPageOrTheGivenAddressAndHomeClosesIt() {
        SpongeWebView page = open("1", "/Board?n=notice");
        assertEquals("공지사항", text(page.findViewById(R.id.webviewTitle)));
        assertEquals(((LibtechGlobal) page.getApplication()).GLOBAL_LIBRARY_URL + "/Board?n=notice", loaded(page));

        // Under type '2' a full address is loaded exactly as given, with no base in front.
        SpongeWebView card = open("2", "https://card.example/MobileBarcode?id=1");
        assertEquals("https://card.example/MobileBarcode?id=1", loaded(card));
        card.findViewById(R.id.homeBtn).performClick();
        assertTrue(card.isFinishing());
    }
}
