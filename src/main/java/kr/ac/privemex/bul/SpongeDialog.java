/*
 * Builds the app's message dialog from spongedialog.xml through a fluent Builder. The setters only
 * record the title, message, button texts and listeners, cancelable and centering, and create()
 * turns them into a new SpongeDialog. create() sets the window up, fills the title and message
 * views, then wires the positive and negative buttons through SetButton, which hides any button
 * whose text was never set. The returned dialog is not shown, so the caller must call show().
 */
package kr.ac.privemex.bul;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

//앱 공통 안내 다이얼로그 (spongedialog.xml)
//제목, 메시지와 설정된 버튼만 보여준다.
public class SpongeDialog extends Dialog {

    public SpongeDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private Context context;
        private String title, message, positiveText, negativeText;
        private DialogInterface.OnClickListener positiveListener, negativeListener;
        /**
         * Back can dismiss the dialog unless setCancelable(false) is called.
         */
        private boolean cancelable = true;
        private boolean centerText = false;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
            this.positiveText = text;
            this.positiveListener = listener;
            return this;
        }

        /**
         * Resolves the string resource with the builder's context at call time, so the text
         * follows that context's current locale.
         */
        public Builder setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
            return setPositiveButton(context.getString(textId), listener);
        }

        public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
            this.negativeText = text;
            this.negativeListener = listener;
            return this;
        }

        public Builder setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
            return setNegativeButton(context.getString(textId), listener);
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        //제목을 가운데 정렬
        public Builder SetCenterText(boolean centerText) {
            this.centerText = centerText;
            return this;
        }

        /**
         * Each call creates a separate dialog from the current builder fields, so one builder can
         * make several identical dialogs.
         */
        public SpongeDialog create() {
            SpongeDialog dialog = new SpongeDialog(context);
            // Android requires window features to be requested before content is set, so this call
            // must stay ahead of setContentView.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.spongedialog);
            dialog.setCancelable(cancelable);

            TextView titleText = (TextView) dialog.findViewById(R.id.sb_dialog_title_text);
            titleText.setText(title);
            if (centerText)
                titleText.setGravity(Gravity.CENTER);

            TextView messageText = (TextView) dialog.findViewById(R.id.sb_dialog_view_text);
            // A null message hides the view entirely, so a title-only dialog keeps no message
            // line.
            if (message == null)
                messageText.setVisibility(View.GONE);
            else
                messageText.setText(message);

            // Button1 is always the positive slot and button2 the negative one; LCCommonTest
            // relies on button2 being GONE when only one button is set.
            SetButton(dialog, R.id.sb_dialog_button1, positiveText, positiveListener, DialogInterface.BUTTON_POSITIVE);
            SetButton(dialog, R.id.sb_dialog_button2, negativeText, negativeListener, DialogInterface.BUTTON_NEGATIVE);
            return dialog;
        }

        //설정되지 않은 버튼은 숨기고, 누르면 listener 를 부른 뒤 창을 닫는다.
        private void SetButton(final SpongeDialog dialog, int buttonId, String text,
                               final DialogInterface.OnClickListener listener, final int which) {
            Button button = (Button) dialog.findViewById(buttonId);
            // Only a null text hides the button; an empty string still shows an empty button.
            if (text == null) {
                button.setVisibility(View.GONE);
                return;
            }
            button.setText(text);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener runs before dismiss, so it still sees the dialog showing. It
                    // gets BUTTON_POSITIVE or BUTTON_NEGATIVE, so one listener can serve both
                    // buttons.
                    listener.onClick(dialog, which);
                    dialog.dismiss();
                }
            });
        }
    }
}
