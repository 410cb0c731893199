/*
 * Opens DBresearch and ELearning directly with a title extra and checks their labels. With no
 * saved user, a button asks for login; with a user, it opens the browser on the library's
 * DirectLogon address, carrying the Base64 id and password and the target as returnUrl.
 */
package kr.ac.privemex.bul;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.util.Base64;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

// The screens of buttons that log on to outside services: DBresearch and ELearning.
@RunWith(RobolectricTestRunner.class)
public class ContentScreensTest extends AppRun {

    private static <T extends android.app.Activity> T open(Class<T> screen) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("title", "학술DB");
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /**
     * Query parameters come back URL-decoded, so the Base64 text is decoded into bytes and read
     * with the platform charset.
     */
    private static String decoded(Uri logon, String parameter) {
        return new String(Base64.decode(logon.getQueryParameter(parameter), Base64.DEFAULT));
    }

    @Test
    public void databaseButtonsAskForLoginThenLogOnToTheirDatabaseInTheBrowser() {
        DBresearch db = open(DBresearch.class);
        assertEquals("학술DB", text(db.findViewById(R.id.title)));
        assertEquals("PQ 전DB 통합 검색", text(db.findViewById(R.id.Btn1)));
        assertEquals("Vogue", text(db.findViewById(R.id.Btn4)));

        db.findViewById(R.id.Btn4).performClick();
        assertEquals("로그인 후 사용 가능합니다.", dialogTitle());
        assertNull(AppRun.nextScreen());

        // The user is written straight to preferences and the same screen instance is tapped
        // again, which shows the login check happens at tap time, not when the screen opens.
        AppRun.signedIn();
        db.findViewById(R.id.Btn4).performClick();
        Intent browser = AppRun.nextScreen();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        Uri logon = browser.getData();
        // Only the part before '?' is compared, since the parameters are checked one by one below.
        assertEquals(server.url() + "/Account/DirectLogon",
                logon.toString().substring(0, logon.toString().indexOf('?')));
        assertEquals("20261234", decoded(logon, "UserId"));
        assertEquals("pass1234", decoded(logon, "UserPass"));
        assertEquals("http://libproxy.university.example/_Lib_Proxy_Url/http://search.proquest.com/vogue",
                logon.getQueryParameter("returnUrl"));

        db.findViewById(R.id.homeBtn).performClick();
        assertTrue(db.isFinishing());
    }

    @Test
    public void inEnglishTheELearningTitleComesFromTheStringsAndItsButtonsLogOnToTheirCourses() {
        new SharedPreference().putSharedPreference(RuntimeEnvironment.getApplication(), "lancode", "en");
        RuntimeEnvironment.setQualifiers("en");
        AppRun.signedIn();
        ELearning courses = open(ELearning.class);
        // In English the title comes from the string resources, not from the title extra that
        // open() sets.
        assertEquals("E-Journal", text(courses.findViewById(R.id.title)));
        // The button label stays Korean even in English.
        assertEquals("런앤패스", text(courses.findViewById(R.id.Btn4)));

        courses.findViewById(R.id.Btn4).performClick();
        assertEquals("/Users/certification.ashx?l_type=1&l_vender=cyber",
                AppRun.nextScreen().getData().getQueryParameter("returnUrl"));
    }
}
