package kr.ac.privemex.bul;

import android.app.ActionBar;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.widget.ProgressBar;

/**
 * One loading dialog is shared by the whole app through a static field.
 */
public class CDialog {
	private static Dialog m_loadingDialog;

	public static void showLoading(Context context) {
		// An existing dialog is reused only for the screen it was made for: one left by a finished
		// or cancelled screen would show on that screen's window.
		if (m_loadingDialog == null || ((ContextWrapper) m_loadingDialog.getContext()).getBaseContext() != context) {
			m_loadingDialog = new Dialog(context, R.style.TransDialog);
			ProgressBar myProgressBar = new ProgressBar(context);
			ActionBar.LayoutParams layoutParams = new ActionBar.LayoutParams(
					ActionBar.LayoutParams.WRAP_CONTENT,
					ActionBar.LayoutParams.WRAP_CONTENT);
			m_loadingDialog.addContentView(myProgressBar, layoutParams);

			m_loadingDialog.setCancelable(true);

		}
		m_loadingDialog.show();
	}

	public static void hideLoading(Activity activity) {
		if (m_loadingDialog != null) {
			if (!activity.isFinishing()) {
				// The field is cleared only after a real dismiss. Otherwise the same instance
				// stays, and showLoading shows it again for the same screen.
				if (isShowingDialog()) {
					m_loadingDialog.dismiss();
					m_loadingDialog = null;
				}
			}
		}
	}

	public static boolean isShowingDialog() {
		return (m_loadingDialog != null && m_loadingDialog.isShowing());
	}
}
