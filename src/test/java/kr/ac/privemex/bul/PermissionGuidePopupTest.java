/*
 * Drives the permission guide. Its dialog names the library, and tapping OK requests the
 * phone-number permission. Depending on the result, the guide either starts Main or shows a toast,
 * and it finishes in both cases. The result is delivered by calling onRequestPermissionsResult
 * directly with request code 1000, because the shadow only records the request.
 */
package kr.ac.privemex.bul;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageManager;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PermissionGuidePopupTest {

    /**
     * Clicks OK in the latest dialog and returns the permissions that the click made the activity
     * request. It relies on the guide's dialog being the latest one shown.
     */
    private String[] tapOk(PermissionGuidePopup guide) {
        ShadowDialog.getLatestDialog().findViewById(R.id.okTextview).performClick();
        return shadowOf(guide).getLastRequestedPermission().requestedPermissions;
    }

    @Test
    public void guideNamesTheLibraryAndOkWithThePhonePermissionGrantedOpensMain() {
        PermissionGuidePopup guide = Robolectric.buildActivity(PermissionGuidePopup.class).setup().get();
        String guideText = ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.subText)).getText().toString();
        assertTrue(guideText.contains("예시대학교 도서관"));

        String[] asked = tapOk(guide);
        assertEquals("android.permission.READ_PHONE_NUMBERS", asked[0]);
        // The permission is also granted on the application shadow, so any later permission check
        // inside the activity agrees with the result passed in.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked);
        guide.onRequestPermissionsResult(1000, asked, new int[] {PackageManager.PERMISSION_GRANTED});

        // Main must be the next activity started after the permission request, and the guide must
        // finish itself.
        assertEquals(Main.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
        assertTrue(guide.isFinishing());
    }

    @Test
    public void deniedPhonePermissionSaysSoAndCloses() {
        PermissionGuidePopup guide = Robolectric.buildActivity(PermissionGuidePopup.class).setup().get();
        String[] asked = tapOk(guide);
        guide.onRequestPermissionsResult(1000, asked, new int[] {PackageManager.PERMISSION_DENIED});

        assertEquals("필수 권한을 허용하지 않아 앱을 실행할 수 없습니다.", ShadowToast.getTextOfLatestToast());
        // The only screen started is the system's permission request: no Main.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(guide).getNextStartedActivity().getAction());
        // Once the request intent has been taken off the queue, the queue is empty.
        assertNull(shadowOf(guide).getNextStartedActivity());
        assertTrue(guide.isFinishing());
    }
}
