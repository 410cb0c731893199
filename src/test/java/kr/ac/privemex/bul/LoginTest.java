/*
 * Drives login, logout and the push checkbox in Main's settings drawer against the local library
 * server. It checks what ends up in the user preferences and, through pushToken(), what the server
 * recorded for its first account. logIn fills the form, taps the button and waits for the loading
 * dialog to close. answer reads the title of the dialog on top before tapping, because the tap
 * dismisses it. Several flows end with Main starting a new Main, which the tests pick up with
 * nextScreen().
 */
package kr.ac.privemex.bul;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

// Login, logout and the push setting in Main's settings drawer.
@RunWith(RobolectricTestRunner.class)
public class LoginTest extends AppRun {

    private static void logIn(Main main, String id, String password) throws InterruptedException {
        ((EditText) main.findViewById(R.id.edit_id)).setText(id);
        ((EditText) main.findViewById(R.id.edit_pw)).setText(password);
        main.findViewById(R.id.loginBtn).performClick();
        AppRun.waitForData();
    }

    // Taps a button of the dialog on top and gives that dialog's title.
    private static String answer(int button) {
        String title = dialogTitle();
        tapDialogButton(button);
        return title;
    }

    private String pushToken() throws Exception {
        // Reads the server's in-memory data for the first account, 20261234, which push
        // registration fills and unregistration clears.
        JSONObject account = server.data.getJSONArray("Accounts").getJSONObject(0);
        return account.getString("pushToken");
    }

    @Test
    public void aKnownAccountIsSavedAndAfterThePushQuestionMainGreetsTheUser() throws Exception {
        Main main = started();
        main.findViewById(R.id.settihgBtn).performClick();
        assertTrue(main.findViewById(R.id.loginBtn).isShown());

        logIn(main, "20261234", "pass1234");
        assertEquals("20261234", AppRun.user("userid"));
        assertEquals("컴퓨터공학과", AppRun.user("userdepartname"));
        // Button1 is the positive button, so this accepts push registration; the success toast and
        // the server token follow from that answer.
        assertEquals("PUSH 서비스를 등록하시겠습니까?", answer(R.id.sb_dialog_button1));
        assertEquals("[김도서]님 로그인에 성공했습니다", ShadowToast.getTextOfLatestToast());
        assertNotEquals("", pushToken());

        // After login Main starts a new Main. Building it from that intent shows the greeting and
        // swaps the login form for the logout button.
        Main again = Robolectric.buildActivity(Main.class, AppRun.nextScreen()).setup().get();
        AppRun.waitForData();
        assertEquals("김도서 님", text(again.findViewById(R.id.loginText)));
        assertEquals(View.GONE, again.findViewById(R.id.loginLayout).getVisibility());
        assertEquals(View.VISIBLE, again.findViewById(R.id.logoutBtn).getVisibility());
    }

    @Test
    public void emptyOrWrongCredentialsAreRefusedAndAUserWhoHasNotAgreedIsAskedTo() throws Exception {
        Main main = started();
        // An id made of a single space counts as empty.
        logIn(main, " ", "pass1234");
        assertEquals("아이디를 입력해주세요.", ShadowToast.getTextOfLatestToast());
        logIn(main, "20261234", "");
        assertEquals("비밀번호를 입력해주세요.", ShadowToast.getTextOfLatestToast());
        logIn(main, "20261234", "wrong");
        assertEquals("입력하신 아이디와 비밀번호가 불일치합니다.", ShadowToast.getTextOfLatestToast());
        assertEquals("", AppRun.user("userid"));

        // This account has not agreed to the personal data terms, so login goes on to
        // PrivateInfoAgree.
        logIn(main, "20265678", "newpass");
        AppRun.assertOpens(PrivateInfoAgree.class, AppRun.nextScreen());

        // With the app's own password encryption on, a refused login is told too.
        ((LibtechGlobal) main.getApplication()).LoginPassword = true;
        // The reset stops the mismatch toast seen above from satisfying the final check. The extra
        // idle lets work still queued on the main looper post the new toast.
        ShadowToast.reset();
        logIn(main, "20261234", "wrong");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("입력하신 아이디와 비밀번호가 불일치합니다.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theServersEncryptionFlagSwitchesLoginToAes() throws Exception {
        server.data.put("userLoginParamEncrypt", "예");
        Main main = started();
        logIn(main, "20261234", "pass1234");
        // AES encoding gives the same output for the same text and key, so the expected saved id
        // can be computed here and compared exactly.
        assertEquals(AES256Cipher.AES_Encode("20261234", "AES256_KEY_PLACEHOLDER_32_CHARS_"), AppRun.user("userid"));
        // The server knows the user by the AES id the app saved.
        assertEquals("PUSH 서비스를 등록하시겠습니까?", answer(R.id.sb_dialog_button1));
        assertNotEquals("", pushToken());
    }

    @Test
    public void logoutClearsTheUserAndAUserWhoHasNotAgreedIsLoggedOutAtStart() throws Exception {
        AppRun.signedIn();
        Main main = started();
        main.findViewById(R.id.logoutBtn).performClick();
        assertEquals("[김도서]님 로그아웃되었습니다", ShadowToast.getTextOfLatestToast());
        assertEquals("", AppRun.user("userid"));
        // Logout also starts a new Main.
        AppRun.assertOpens(Main.class, AppRun.nextScreen());

        // An empty userInfoAgree marks a user who has not agreed, and starting Main logs them out
        // at once.
        AppRun.signedIn("20265678", "newpass", "이신입", "");
        started();
        // showedToast is used because a later toast may replace the latest one.
        assertTrue(ShadowToast.showedToast("개인정보 동의를 승인하지 않아 [이신입]님 로그아웃되었습니다"));
        assertEquals("", AppRun.user("userid"));
    }

    @Test
    public void pushSettingAsksThenRegistersOrClearsTheTokenAndKeepsTheSetting() throws Exception {
        Main main = started();
        // Without a user the push row is hidden and its checkbox disabled.
        assertEquals(View.GONE, main.findViewById(R.id.pushLayout).getVisibility());
        assertFalse(main.findViewById(R.id.PushCheck).isEnabled());

        AppRun.signedIn();
        // With push saved as off, the checkbox starts unchecked once a user is signed in.
        new SharedPreference().putSharedPreference(RuntimeEnvironment.getApplication(), "push", "false");
        main = started();
        assertEquals(View.VISIBLE, main.findViewById(R.id.pushLayout).getVisibility());
        CheckBox push = main.findViewById(R.id.PushCheck);
        assertFalse(push.isChecked());

        push.performClick();
        assertEquals("PUSH 서비스가 설정되었습니다.", answer(R.id.sb_dialog_button1));
        assertNotEquals("", pushToken());
        assertEquals("true", new SharedPreference().getSharedPreference(main, "push"));
        AppRun.assertOpens(Main.class, AppRun.nextScreen());

        // Tapping the same checkbox again turns push off, clears the server's token and saves
        // false.
        push.performClick();
        assertEquals("PUSH 서비스가 해제되었습니다.", answer(R.id.sb_dialog_button1));
        assertEquals("", pushToken());
        assertEquals("false", new SharedPreference().getSharedPreference(main, "push"));
    }
}
