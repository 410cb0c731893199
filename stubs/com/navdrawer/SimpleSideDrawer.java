// Stand-in for SimpleSideDrawer, a side-menu library that no registry serves: only the calls the
// app makes. The right-hand menu is inflated into the activity's own window, hidden, so that the
// activity's findViewById finds its views; toggleRightDrawer shows or hides it over the right side.
package com.navdrawer;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SimpleSideDrawer {
    private Activity activity;
    private View rightBehindView;

    public SimpleSideDrawer(Activity activity) {
        this.activity = activity;
    }

    public void setRightBehindContentView(int layout) {
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        rightBehindView = activity.getLayoutInflater().inflate(layout, content, false);
        ((FrameLayout.LayoutParams) rightBehindView.getLayoutParams()).gravity = Gravity.RIGHT;
        rightBehindView.setVisibility(View.GONE);
        content.addView(rightBehindView);
    }

    public void toggleRightDrawer() {
        rightBehindView.setVisibility(rightBehindView.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }
}
