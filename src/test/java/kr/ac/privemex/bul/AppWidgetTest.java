/*
 * Checks that a tap on the home-screen widget starts Main flagged with idcardWidget, and that such
 * a Main, with a saved user, goes on to the NativeIDcard screen once its data has loaded.
 */
package kr.ac.privemex.bul;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppWidgetTest extends AppRun {

    @Test
    public void theWidgetsTapOpensMainWhichGoesOnToTheIdCard() throws Exception {
        AppRun.signedIn();
        AppWidgetManager widgets = AppWidgetManager.getInstance(RuntimeEnvironment.getApplication());
        // Robolectric builds the widget view from the app's provider and layout, so the click
        // handling set up by AppWidget is on that view.
        int id = shadowOf(widgets).createWidget(AppWidget.class, R.layout.app_widget);
        View widget = shadowOf(widgets).getViewFor(id);

        widget.findViewById(R.id.widgetLayout).performClick();
        Intent tap = AppRun.nextScreen();
        AppRun.assertOpens(Main.class, tap);
        assertEquals("true", tap.getStringExtra("idcardWidget"));

        // Feeds the tap's intent to a new Main, as the system would when delivering it.
        Robolectric.buildActivity(Main.class, tap).setup();
        AppRun.waitForData();
        AppRun.assertOpens(NativeIDcard.class, AppRun.nextScreen());
    }
}
