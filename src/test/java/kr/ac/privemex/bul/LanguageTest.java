/*
 * Checks the language choice round trip. Choosing on the Language screen saves lancode and starts
 * Main in that language, and the next Language screen marks the saved choice as checked.
 */
package kr.ac.privemex.bul;

import static org.junit.Assert.assertEquals;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LanguageTest extends AppRun {

    // Chooses a language on a new Language screen and opens the Main it starts.
    private static Main choose(int language, int checkedNow) throws InterruptedException {
        Language screen = Robolectric.buildActivity(Language.class).setup().get();
        // Before tapping, the check mark of the language currently in force must be visible.
        assertEquals(View.VISIBLE, screen.findViewById(checkedNow).getVisibility());
        screen.findViewById(language).performClick();
        Main main = Robolectric.buildActivity(Main.class, AppRun.nextScreen()).setup().get();
        AppRun.waitForData();
        return main;
    }

    @Test
    public void theChosenLanguageIsKeptCheckedAndMainComesInIt() throws Exception {
        // On a fresh run Korean is checked; after English is chosen, the second round finds
        // English checked, so the choice persisted.
        Main main = choose(R.id.englishLayout, R.id.check_kr);
        assertEquals("en", new SharedPreference().getSharedPreference(main, "lancode"));
        assertEquals("English", text(main.findViewById(R.id.txtLanguageType)));
        assertEquals("New Books", main.getString(R.string.nBook));

        main = choose(R.id.koreanLayout, R.id.check_en);
        assertEquals("한국어", text(main.findViewById(R.id.txtLanguageType)));
        assertEquals("신착도서", main.getString(R.string.nBook));
    }
}
