/*
 * Checks the consent screen for a newly signed-in user whose agreement value is empty. Saving with
 * the default choice writes '1' both to the server account and to the stored user, then opens
 * Main. Choosing the no-agree radio before saving clears the stored user id and still opens Main.
 */
package kr.ac.privemex.bul;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PrivateInfoAgreeTest extends AppRun {

    @Before
    public void signIn() {
        // The empty last argument is the unset agreement the consent screen starts from.
        AppRun.signedIn("20265678", "newpass", "이신입", "");
    }

    private String agreementAtTheServer() throws Exception {
        // Account entry 1 in the server's data is the entry this user's consent is written to.
        return server.data.getJSONArray("Accounts").getJSONObject(1).getString("infoAgree");
    }

    @Test
    public void agreeingKeepsTheAnswerHereAndAtTheServerAndOpensMain() throws Exception {
        PrivateInfoAgree agree = Robolectric.buildActivity(PrivateInfoAgree.class).setup().get();
        agree.findViewById(R.id.saveBtn).performClick();

        assertEquals("1", agreementAtTheServer());
        assertEquals("1", AppRun.user("userInfoAgree"));
        assertEquals("개인정보 제공 동의를 하셨습니다.", ShadowToast.getTextOfLatestToast());
        AppRun.assertOpens(Main.class, AppRun.nextScreen());
    }

    @Test
    public void disagreeingClearsTheSavedUser() throws Exception {
        PrivateInfoAgree agree = Robolectric.buildActivity(PrivateInfoAgree.class).setup().get();
        agree.findViewById(R.id.noAgreeRadio).performClick();
        agree.findViewById(R.id.saveBtn).performClick();

        assertEquals("", AppRun.user("userid"));
        // The check uses startsWith because the toast goes on past this sentence.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("개인정보 제공 동의를 하지 않으셨습니다."));
        AppRun.assertOpens(Main.class, AppRun.nextScreen());
    }
}
