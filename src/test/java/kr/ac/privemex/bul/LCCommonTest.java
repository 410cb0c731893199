/*
 * Tests LCCommon helpers and AES256Cipher without the library server, using a Language screen only
 * as a host activity. ConfirmDialog gives a SpongeDialog with just an OK button that closes it.
 * GetUsimRead normalises the SIM's line number. AES values decode only with the key that made
 * them.
 */
package kr.ac.privemex.bul;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LCCommonTest {

    @Test
    public void confirmDialogShowsItsTitleAndOnlyTheOkButtonWhichClosesIt() {
        Language screen = Robolectric.buildActivity(Language.class).setup().get();

        new LCCommon().ConfirmDialog(screen, "안내 문구");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof SpongeDialog);
        assertEquals("안내 문구", ((TextView) dialog.findViewById(R.id.sb_dialog_title_text)).getText().toString());
        assertEquals(View.GONE, dialog.findViewById(R.id.sb_dialog_button2).getVisibility());

        TextView ok = (TextView) dialog.findViewById(R.id.sb_dialog_button1);
        assertEquals("확인", ok.getText().toString());
        ok.performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void thePhoneNumberIsReadAsZeroAndItsLastTenDigitsOrAllOfAShorterOneAndNoNumberAsNothing() {
        Language screen = Robolectric.buildActivity(Language.class).setup().get();
        TelephonyManager phone = (TelephonyManager) screen.getSystemService(Context.TELEPHONY_SERVICE);
        // +821012345678 keeps its last ten digits, 1012345678, and gains a leading zero, giving
        // 01012345678.
        shadowOf(phone).setLine1Number("+821012345678");
        assertEquals("01012345678", new LCCommon().GetUsimRead(screen));
        shadowOf(phone).setLine1Number("1234567");
        // A seven-digit number is shorter than ten digits, so all of it is kept, with the zero in
        // front.
        assertEquals("01234567", new LCCommon().GetUsimRead(screen));

        shadowOf(phone).setLine1Number(null);
        assertEquals("", new LCCommon().GetUsimRead(screen));
    }

    @Test
    public void aesEncodedLoginValuesDecodeBackWithTheSameKeyOnly() throws Exception {
        // Thirty-two ASCII characters give a 32-byte key, the AES-256 size, and also supply the 16
        // bytes of the IV.
        String key = "YOUR_AES256_KEY_PLACEHOLDER_0000";
        String encoded = AES256Cipher.AES_Encode("student01", key);

        assertNotEquals("student01", encoded);
        assertEquals("student01", AES256Cipher.AES_Decode(encoded, key));
        // The other 32-character key is the one LoginTest expects the app to use. decodeOrNull
        // turns a decoding failure into null, so this check passes whether the wrong key throws or
        // yields other text.
        assertNotEquals("student01", decodeOrNull(encoded, "AES256_KEY_PLACEHOLDER_32_CHARS_"));
    }

    private static String decodeOrNull(String text, String key) {
        try {
            return AES256Cipher.AES_Decode(text, key);
        } catch (Exception e) {
            return null;
        }
    }
}
