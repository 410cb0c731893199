/*
 * Tests the ID card screen and its zoomed QR screen against the library server shared through
 * AppRun. The card fetches the user's details, draws a QR code from its QRId, loads a photo,
 * counts down and fetches again after five minutes, and hands off to Main or ImageZoom on taps.
 * Several tests lock the server object so that a request stays pending and the loading dialog can
 * be checked; waitForData then lets the fetch finish. Main-looper time is moved forward with
 * idleFor, which drives the countdown without real waiting.
 */
package kr.ac.privemex.bul;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.ImageView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

// The ID card (NativeIDcard) and its zoomed QR code (ImageZoom).
@RunWith(RobolectricTestRunner.class)
public class NativeIDcardTest extends AppRun {

    /**
     * Builds the card with the extra 'idcardview' set to 'qr' and a title that the first test
     * reads back from topTitle.
     */
    private static NativeIDcard open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NativeIDcard.class)
                .putExtra("idcardview", "qr").putExtra("idcardtitle", "모바일 이용증");
        return Robolectric.buildActivity(NativeIDcard.class, intent).setup().get();
    }

    /**
     * Reads the QR code back out of an ImageView. The drawable must be a BitmapDrawable. Its ARGB
     * pixels are copied row by row with a stride equal to the width, and QRCodeReader decodes the
     * binarized luminance. decode throws if it finds no code, which fails the test.
     */
    private static String qrCode(ImageView view) throws Exception {
        Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
        int width = bitmap.getWidth(), height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(width, height, pixels)))).getText();
    }

    @Test
    public void theCardShowsTheServersDetailsPhotoAndQrCodeAndReloadsAfterFiveMinutes() throws Exception {
        AppRun.signedIn();
        NativeIDcard card;
        synchronized (server) { // the stand-in answers nobody while this holds it
            card = open();
            assertTrue(CDialog.isShowingDialog());
        }
        // Leaving the synchronized block lets the request through, and the dialog must close once
        // the answer is applied.
        AppRun.waitForData();
        assertFalse(CDialog.isShowingDialog());
        assertEquals("모바일 이용증", text(card.findViewById(R.id.topTitle)));
        // The details are joined with blank lines: name with id, then department, then status.
        assertEquals("김도서(20261234)\n\n컴퓨터공학과\n\n재학", text(card.findViewById(R.id.userInfoText)));
        assertEquals("20261234", text(card.findViewById(R.id.qrText)));
        // QRId starts with the student number. It is also compared with the decoded image, so the
        // drawn code and the field must agree.
        assertTrue(card.QRId.startsWith("20261234"));
        assertEquals(card.QRId, qrCode(card.findViewById(R.id.profileQRImg)));
        ImageView photo = card.findViewById(R.id.profileImg);
        // The photo downloads on a background thread and is posted to the main thread, so the test
        // polls for it.
        AppRun.waitUntil(() -> photo.getDrawable() != null);
        assertTrue(photo.getDrawable() instanceof BitmapDrawable);

        // After one simulated minute the five-minute countdown should read 04:00 or up to two
        // seconds less. The string comparison works because both sides are zero-padded mm:ss.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        String left = text(card.findViewById(R.id.countdown));
        assertTrue(left, left.compareTo("04:00") <= 0 && left.compareTo("03:58") >= 0);
        // The remaining four minutes reach the reload, whose dialog stays up because the locked
        // server holds the request.
        synchronized (server) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(4));
            assertTrue(CDialog.isShowingDialog());
        }
        AppRun.waitForData();
        assertFalse(CDialog.isShowingDialog());
    }

    @Test
    public void aCardTheServerRefusesShowsNoDetailsAndOneItCannotSendLeavesNoSpinner() throws Exception {
        // The server refuses these credentials, so the card stays empty: no details text and no QR
        // drawable.
        AppRun.signedIn("20261234", "wrong", "김도서", "1");
        NativeIDcard card = open();
        AppRun.waitForData();
        assertEquals("", text(card.findViewById(R.id.userInfoText)));
        assertNull(((ImageView) card.findViewById(R.id.profileQRImg)).getDrawable());

        // With the server stopped the request cannot be sent, and the dialog must still be
        // dismissed.
        server.stop();
        open();
        AppRun.waitForData();
        assertFalse(CDialog.isShowingDialog());
    }

    @Test
    public void aCardLeftIsNotReloadedAndMainsCancelledSpinnerIsNotShownForTheNextCard() throws Exception {
        AppRun.signedIn();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NativeIDcard.class);
        // Unlike open(), this intent carries no extras.
        ActivityController<NativeIDcard> card = Robolectric.buildActivity(NativeIDcard.class, intent).setup();
        AppRun.waitForData();
        // A destroyed card must not reload: five minutes later no dialog appears, even though the
        // server is locked.
        card.pause().stop().destroy();
        synchronized (server) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5));
            assertFalse(CDialog.isShowingDialog());
        }

        Dialog mains;
        synchronized (server) {
            // Main shows its own loading dialog while the server is locked. After that dialog is
            // cancelled, opening a card must show a new dialog that is showing, not the cancelled
            // one.
            Robolectric.buildActivity(Main.class).setup();
            mains = ShadowDialog.getLatestDialog();
            mains.cancel();
            open();
            assertNotSame(mains, ShadowDialog.getLatestDialog());
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
        }
        AppRun.waitForData();
    }

    @Test
    public void homeOrBackOpensMainAndTheTappedQrCodeIsZoomedAtFullBrightnessInASecureWindow() throws Exception {
        AppRun.signedIn();
        NativeIDcard card = open();
        AppRun.waitForData();
        card.findViewById(R.id.homeBtn).performClick();
        // The home button and the back key must each start Main, and each start is checked as the
        // next started screen.
        AppRun.assertOpens(Main.class, AppRun.nextScreen());
        card.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AppRun.assertOpens(Main.class, AppRun.nextScreen());

        card.findViewById(R.id.profileQRImg).performClick();
        // ImageZoom is built from the intent that the QR tap started, so it receives whatever the
        // card passed along.
        ImageZoom zoom = Robolectric.buildActivity(ImageZoom.class, AppRun.nextScreen()).setup().get();
        assertEquals(card.QRId, qrCode(zoom.findViewById(R.id.zoomImg)));
        WindowManager.LayoutParams window = zoom.getWindow().getAttributes();
        // Brightness must be exactly 1f. FLAG_SECURE must be set in the window flags, which keeps
        // the zoomed code out of screenshots.
        assertEquals(1f, window.screenBrightness, 0f);
        assertNotEquals(0, window.flags & WindowManager.LayoutParams.FLAG_SECURE);
    }

    @Test
    public void theIdCardTabNeedsLoginAndAnAddressWithoutNativeOpensInTheWebView() throws Exception {
        // The fourth tab's menu entry (index 3) gets an address without 'Native', so the tab
        // should open SpongeWebView instead of the card. The '@1' in it ends up replaced by a
        // value that begins with LCCommon.SpongeEncryptIdStart.
        server.data.getJSONArray("TopMenu").getJSONObject(3).put("l_menuurl", "/MobileBarcode?userid=@1");
        Main main = started();
        main.findViewById(R.id.mainTab4).performClick();
        assertEquals("로그인 후 이용하시기 바랍니다.", ShadowToast.getTextOfLatestToast());
        // While signed out, the tab only shows a toast and starts nothing.
        assertNull(AppRun.nextScreen());

        AppRun.signedIn();
        main.findViewById(R.id.mainTab4).performClick();
        Intent page = AppRun.nextScreen();
        AppRun.assertOpens(SpongeWebView.class, page);
        // searchpoint '2' makes SpongeWebView load jsonUrl as given; '1' would prefix it with the
        // library URL.
        assertEquals("2", page.getStringExtra("searchpoint"));
        assertTrue(page.getStringExtra("jsonUrl").startsWith(server.url() + "/MobileBarcode?userid=" + LCCommon.SpongeEncryptIdStart));
    }
}
