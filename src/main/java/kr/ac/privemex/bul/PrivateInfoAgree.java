/*
 * Records whether the user agrees to share personal information. A radio group updates agreeFlag
 * from the label of the selected button. The save button turns the flag into a check code: "00"
 * for library code "siul", "1" for other libraries, or "" for refusal. UserInfoAgreeCheck sends
 * that code and the user id to MobileInfoAgree with a GET request. If the reply has success
 * "false" or no body, it saves "0" and calls LocalFileSave with nine empty strings; otherwise it
 * saves the check code. In both cases it then starts Main.
 */
package kr.ac.privemex.bul;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONException;
import org.json.JSONObject;

public class PrivateInfoAgree extends Activity {

    /**
     * Starts true, so saving without touching the radio group counts as agreement.
     */
    Boolean agreeFlag = true;
    LCCommon LC = new LCCommon();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LC.MenuSetting(PrivateInfoAgree.this);
        Main.actList.add(PrivateInfoAgree.this);
        LC.actLists = Main.actList;

        RadioGroup radioGroup = (RadioGroup)findViewById(R.id.radioGroup);

        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                RadioButton rb = (RadioButton) radioGroup.findViewById(i);
                if (rb.isChecked()) {
                    // The choice is decided by comparing the button label text, so changing the
                    // label in the layout changes the result.
                    if(rb.getText().toString().equals("동의함")){
                        agreeFlag = true;
                    }else{
                        agreeFlag = false;
                    }
                }
            }
        });



        Button saveBtn = (Button)findViewById(R.id.saveBtn);
        saveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(agreeFlag){
                    if(((LibtechGlobal) getApplication()).GLOBAL_LIBRARY_CODE.equals("siul")){
                        UserInfoAgreeCheck("00");
                    }else{
                        UserInfoAgreeCheck("1");
                    }

                }else{
                    UserInfoAgreeCheck("");
                }
            }
        });

    }

    private void UserInfoAgreeCheck(String strcheck){

        // strcheck is appended as is, so a refusal sends "&strcheck=" with an empty value.
        String url = ((LibtechGlobal) getApplication()).GLOBAL_LIBRARY_URL + "/Account/MobileInfoAgree?struserid="  + LC.GetUserRead(PrivateInfoAgree.this, "userid")+"&strcheck="+strcheck;

        // JSON 객체를 요청
        HttpClient client = new DefaultHttpClient();
        HttpGet get = new HttpGet(url);
        HttpResponse response;
        try {
            // Stays "false" when the response has no entity, so a missing body takes the refusal
            // path.
            String success = "false";
            response = client.execute(get);

            // 서버로 부터 응답
            HttpEntity resEntity = response.getEntity();


            if (resEntity != null) {
                InputStream inputStream=resEntity.getContent();

                String strReturn = convertStreamToString(inputStream);
                // A body that isn't JSON or lacks "success" throws JSONException. The catch only
                // prints it, so nothing is saved and Main isn't started.
                JSONObject json = new JSONObject(strReturn);
                inputStream.close();
                success = json.getString("success");
            }
            // A "false" reply saves "0" whatever strcheck was sent, and shows the non-agreement
            // toast.
            if (success.equals("false")){

                LC.SaveUserInfoAgree(PrivateInfoAgree.this, "0");
                LC.LocalFileSave(PrivateInfoAgree.this, "", "", "", "", "", "", "", "","");
                Toast.makeText(PrivateInfoAgree.this, "개인정보 제공 동의를 하지 않으셨습니다.\n이용에 제약이 발생할 수 있으니 참고하시기 바랍니다.\n다시 로그인하여 이용하시기 바랍니다.", Toast.LENGTH_SHORT).show();
            }else{
                LC.SaveUserInfoAgree(PrivateInfoAgree.this, strcheck);
                Toast.makeText(PrivateInfoAgree.this, "개인정보 제공 동의를 하셨습니다.", Toast.LENGTH_SHORT).show();
            }

            // Main is started after either branch, and this activity stays on the back stack.
            Intent intent = new Intent(PrivateInfoAgree.this, Main.class);
            startActivity(intent);

        } catch (ClientProtocolException e) {
            e.printStackTrace();

        } catch (IOException e) {
            e.printStackTrace();
            // Only an IOException shows the user a network message; the protocol and JSON failures
            // are only printed.
            Toast.makeText(PrivateInfoAgree.this, "네트워크 연결상태를 확인해주세요.", Toast.LENGTH_SHORT).show();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the stream line by line and appends "\n" after each line, so the result ends with a
     * newline. The stream is closed in finally, and a read error returns whatever text was read
     * before it.
     */
    private static String convertStreamToString(InputStream is) {
        BufferedReader reader = new BufferedReader(new InputStreamReader(is));
        StringBuilder sb = new StringBuilder();
        String line = null;
        try {
            while ((line = reader.readLine()) != null) {
                sb.append(line + "\n");
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return sb.toString();
    }
}
