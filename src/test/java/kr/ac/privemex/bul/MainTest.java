package kr.ac.privemex.bul;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainTest {

    @Test
    public void mainStartsWithItsViewsAndTheSettingsMenu() {
        Main main = Robolectric.buildActivity(Main.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(main.getApplication() instanceof LibtechGlobal);
        assertEquals("검색", ((Button) main.findViewById(R.id.findBtn)).getText().toString());
        assertTrue(main.findViewById(R.id.findTxt) instanceof EditText);
        assertTrue(main.findViewById(R.id.iconGridView) instanceof GridView);
        // 설정 메뉴(setting_menu)는 Main 의 창 안에 들어 있다: 로그아웃 상태에서 push 설정은 꺼져 있다.
        assertTrue(main.findViewById(R.id.loginBtn) instanceof Button);
        assertTrue(!((CheckBox) main.findViewById(R.id.PushCheck)).isEnabled());
    }
}
