/*
 * Builds the home-screen widget so that a tap opens Main with the string extra "idcardWidget" set
 * to "true". When the system asks for an update, onUpdate passes each widget id to
 * updateAppWidget. That method inflates the widget layout, attaches the tap intent to the
 * widgetLayout view and pushes the views to the manager. The enable and disable hooks do nothing.
 */
package kr.ac.privemex.bul;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

public class AppWidget extends AppWidgetProvider {
    static SharedPreference shareInfo = new SharedPreference();

    static void updateAppWidget(Context context, AppWidgetManager appWidgetManager,
                                int appWidgetId) {
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.app_widget);
        Intent widgetIntent = new Intent(context, Main.class);
        // The value is the string "true", not a boolean, so the receiving screen has to read it
        // with getStringExtra.
        widgetIntent.putExtra("idcardWidget", "true");
        // With the fixed request code 1 and FLAG_UPDATE_CURRENT, all instances share one PendingIntent.
        PendingIntent pen = PendingIntent.getActivity(context, 1, widgetIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        views.setOnClickPendingIntent(R.id.widgetLayout, pen);
        // This replaces the whole remote view set for this widget id, so the click target has to
        // be set on views before this call.
        appWidgetManager.updateAppWidget(appWidgetId, views);
    }

    // AppWidgetProvider 내장함수
    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager,
                         int[] appWidgetIds) {
        // The array can hold several ids, and every widget gets the same layout and the same tap
        // intent.
        for (int appWidgetId : appWidgetIds)
            updateAppWidget(context, appWidgetManager, appWidgetId);
    }

    @Override
    public void onEnabled(Context context) {
        // 최초 widget 등록시 호출
    }

    @Override
    public void onDisabled(Context context) {
        // 모든 widget 삭제시 호출
    }
}
