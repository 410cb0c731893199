/*
 * Shows the signed-in user's identity card. On create it blocks screen capture, raises brightness
 * to full, builds a request URL from the stored id, password and USIM value, and fetches JSON on a
 * background task. A successful response fills in the name, department, status, profile photo and
 * a QR image. Each successful load starts a CountDownTimer that shows the remaining mm:ss and
 * calls ReadIDcardData again when it ends, so the card refreshes every reloadTime milliseconds.
 * QRId is shared between the load and the click handler that opens the zoomed QR view, and
 * onDestroy cancels the timer.
 */
package kr.ac.privemex.bul;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.zxing.BarcodeFormat;
import com.journeyapps.barcodescanner.BarcodeEncoder;

import java.text.DecimalFormat;
import java.text.NumberFormat;

import org.json.JSONObject;

public class NativeIDcard extends Activity implements View.OnClickListener {

    LCCommon LC = new LCCommon();
    SharedPreference prefs =new SharedPreference();

    ImageView qrImg;
    /**
     * Stays empty until a response with success "1" arrives, so tapping the QR image before then
     * passes an empty id to ImageZoom.
     */
    String QRId="";
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LC.MenuSetting(NativeIDcard.this);
        // Adds this activity to the shared Main.actList and gives LC the same list reference.
        Main.actList.add(NativeIDcard.this);
        LC.actLists = Main.actList;

        // FLAG_SECURE keeps the window out of screenshots and recent-apps previews, and the
        // brightness override sets this window to maximum brightness while it is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_FULL;
        getWindow().setAttributes(layoutParams);

        ReadIDcardData();
    }

    private void ReadIDcardData(){
        String intent_title="";
        try {
            // getStringExtra returns null when the extra is absent, so the non-English branch
            // below can set a null title, which a TextView shows as empty.
            intent_title = getIntent().getStringExtra("idcardtitle");
        }catch (Exception e){
            e.printStackTrace();
        }
        TextView Title = (TextView) findViewById(R.id.title);
        TextView Toptitle = (TextView) findViewById(R.id.topTitle);
        // With language code "en" the bundled string resource is used; any other value uses the
        // title passed in the intent.
        if(prefs.getSharedPreference(NativeIDcard.this, "lancode").equals("en")){
            Title.setText(R.string.idcard);
            Toptitle.setText(R.string.idcard);
        }else{
            Title.setText(intent_title);
            Toptitle.setText(intent_title);
        }
        Button homeBtn = (Button)findViewById(R.id.homeBtn);
        homeBtn.setOnClickListener(this);

        qrImg = (ImageView)findViewById(R.id.profileQRImg);
        qrImg.setOnClickListener(this);

        // The loading dialog is hidden in every path of onPostExecute: null response, success flag
        // other than "1", success, or exception.
        CDialog.showLoading(NativeIDcard.this);
        String strURL = ((LibtechGlobal) getApplication()).GLOBAL_LIBRARY_URL + ((LibtechGlobal) getApplication()).GLOBAL_IDCARD_INFORMATION;
        // When g_user_login_parameter_encrypt is true, the stored id and password are trimmed and
        // only passed through TxtEncoder. Otherwise they go through GetSpongeEncryptString first
        // and are not trimmed. The USIM value always goes through both.
        if(((LibtechGlobal) getApplication()).g_user_login_parameter_encrypt) {
            strURL = strURL.replace("%@1", LC.TxtEncoder(LC.GetUserRead(NativeIDcard.this, "userid").trim()));
            strURL = strURL.replace("%@2", LC.TxtEncoder(LC.GetUserRead(NativeIDcard.this, "userpassword").trim()));
        }else {
            strURL = strURL.replace("%@1", LC.TxtEncoder(LC.GetSpongeEncryptString(LC.GetUserRead(NativeIDcard.this, "userid"))));
            strURL = strURL.replace("%@2", LC.TxtEncoder(LC.GetSpongeEncryptString(LC.GetUserRead(NativeIDcard.this, "userpassword"))));
        }
        strURL = strURL.replace("%@3", LC.TxtEncoder(LC.GetSpongeEncryptString(LC.GetUsimRead(NativeIDcard.this))));
        // Removes any newline characters left in the finished URL after the substitutions.
        strURL = strURL.replace("\n","");
        new ReadIDcardData_AsyncTask().execute(strURL);


    }
    private class ReadIDcardData_AsyncTask extends AsyncTask<String, Integer, JSONObject> {
        protected JSONObject doInBackground(String... urls) {
            JSONObject jsonobject = null;
            try {
                JSONmethod method = new JSONmethod();
                // Any exception is logged and null is returned, which onPostExecute handles by
                // only hiding the loading dialog.
                jsonobject = method.downloadUrl(urls[0],NativeIDcard.this);
            } catch (Exception e) {
                Log.d("Background Task", e.toString());
            }
            return jsonobject; // 결과값 도출후 전달
        }


        protected void onPostExecute(JSONObject jsonobj) {

            if(jsonobj != null){

                try {
                    // getString throws JSONException when a key is missing. The catch below only
                    // hides the loading dialog, so the screen stays unfilled and no timer starts.
                    String Success = jsonobj.getString("libtechAccountSuccess");
                    String profile_image = jsonobj.getString("libtechAccountProfileimage");
                    // Only "1" fills the card and starts the reload timer; any other value leaves
                    // the screen unchanged with no automatic retry.
                    if(Success.equals("1")) {
                        // Example: name "A" and id "123" give "A(123)", then department and status
                        // are each appended after a blank line.
                        String strUserInfo = jsonobj.getString("libtechAccountName") +"("+jsonobj.getString("libtechAccountUserid")+")";

                        if(!LC.isNullOrWhiteSpace(jsonobj.getString("libtechAccountDepartName"))) {
                            strUserInfo = strUserInfo + "\n\n" + jsonobj.getString("libtechAccountDepartName");
                        }

                        // The status is skipped when it is blank or the literal text "null", which
                        // getString returns for a JSON null value.
                        if(!LC.isNullOrWhiteSpace(jsonobj.getString("libtechAccountStatusName")) && !jsonobj.getString("libtechAccountStatusName").equals("null")) {
                            strUserInfo = strUserInfo + "\n\n" + jsonobj.getString("libtechAccountStatusName");
                        }

                        TextView textView = (TextView)findViewById(R.id.userInfoText);

                        textView.setText(strUserInfo);

                        // 프로필 이미지가 있으면 불러옴
                        if (!LC.isNullOrWhiteSpace(profile_image)) {
                            String strURL = ((LibtechGlobal) getApplication()).GLOBAL_LIBRARY_URL + "/profileupload/" + profile_image;
                            ImageView imageView = (ImageView) findViewById(R.id.profileImg);
                            Glide.with(NativeIDcard.this).load(strURL).into(imageView);
                        }


                        // get(...).toString() also accepts non-string values, such as a number,
                        // for the QR payload.
                        QRId = jsonobj.get("libtechAccountUseridQr").toString();
                        BarcodeEncoder barcodeEncoder = new BarcodeEncoder();
                        Bitmap bitmap = barcodeEncoder.encodeBitmap(QRId, BarcodeFormat.QR_CODE, 400, 400);
                        qrImg.setImageBitmap(bitmap);

                        TextView qrText = (TextView)findViewById(R.id.qrText);
                        qrText.setText(jsonobj.getString("libtechAccountUserid"));

                        final TextView countdownTxt = (TextView)findViewById(R.id.countdown);

                        // Counts down from reloadTime in one-second ticks, updating the countdown
                        // text on each tick.
                        reloadTimer = new CountDownTimer(reloadTime,1000){

                            public void onTick(long l) {
                                NumberFormat f = new DecimalFormat("00");
                                // Example: l = 299000 gives min = 4 and sec = 59, shown as
                                // "04:59"; the % 60 on minutes only matters for times of an hour
                                // or more.
                                long min = (l/60000) % 60;
                                long sec = (l/1000)% 60;

                                countdownTxt.setText(f.format(min)+":"+f.format(sec));
                            }

                            @Override
                            public void onFinish() {
                                // Starts a fresh request, which refills the fields and starts a
                                // new timer on success.
                                ReadIDcardData();
                            }
                        }.start();



                    }
                    CDialog.hideLoading(NativeIDcard.this);
                } catch (Exception e) {
                    CDialog.hideLoading(NativeIDcard.this);
                }
            } else {
                CDialog.hideLoading(NativeIDcard.this);
            }
        }
    }

    /**
     * 300000 ms is five minutes, so the countdown starts near "05:00".
     */
    int reloadTime = 300000;
    CountDownTimer reloadTimer;

    @Override
    protected void onDestroy() {
        // reloadTimer is still null if no load has succeeded, so nothing is cancelled then.
        if (reloadTimer != null)
            reloadTimer.cancel();
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        int resourceId = view.getId();
        Intent intent;
        switch (resourceId) {

            // Opens Main without finishing this activity.
            case R.id.homeBtn:

                intent = new Intent(NativeIDcard.this, Main.class);
                startActivity(intent);

                break;

            case R.id.profileQRImg:

                intent = new Intent(NativeIDcard.this, ImageZoom.class);
                intent.putExtra("barcodeID", QRId);
                intent.putExtra("idcardTYPE", "qr");
                startActivity(intent);

                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key also starts Main, then passes the key to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent=new Intent(NativeIDcard.this, Main.class);
            startActivity(intent);
        }
        return super.onKeyDown(keyCode, event);
    }
}
