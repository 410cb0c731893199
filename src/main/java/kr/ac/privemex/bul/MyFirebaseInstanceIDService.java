/*
 * Sends the device's Firebase instance-ID token, or an empty one, to the library server's
 * PushService address along with the stored user id. Both send methods build a GET request and run
 * it with mResHandler. mResHandler reduces the reply body to "success" or "fail" and posts it to
 * mHandler, which only logs it. httpClient and httpGet are replaced on every send.
 */
package kr.ac.privemex.bul;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;

import java.io.IOException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class MyFirebaseInstanceIDService {
    LCCommon LC = new LCCommon();

    HttpClient httpClient;
    HttpGet httpGet;

    /**
     * Uses the no-argument Handler constructor, so it binds to the Looper of the thread that
     * creates this object; that thread must have a Looper.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            Bundle b = msg.getData();
            String jsonData = b.getString("result");
            // result is always "success" or "fail", since mResHandler puts only those two values.
            if(jsonData.equals("success")){
                Log.e("tag", "메시지 서비스 등록 성공");
            }else{
                Log.e("tag", "메시지 서비스 등록 실패");
            }
        }
    };

    private ResponseHandler<String> mResHandler = new ResponseHandler<String>() {
        @Override
        public String handleResponse(HttpResponse response)
                throws ClientProtocolException, IOException {

            HttpEntity entity = response.getEntity(); // Response 메시지 읽기
            Message msg = mHandler.obtainMessage();
            Bundle b = new Bundle();
            // The body is trimmed before the comparison, so "success" followed by a newline still
            // counts as success. Any other text, including an empty body, becomes "fail".
            String temp = EntityUtils.toString(entity).trim();
            if(temp.equals("success")){
                b.putString("result", "success");
            }else{
                b.putString("result", "fail");
            }
            msg.setData(b);
            mHandler.sendMessage(msg);
            // Returning null makes httpClient.execute return null; the outcome reaches the rest of
            // the code only through mHandler.
            return null;
        }
    };

    /**
     * Runs asynchronously: the token arrives in onComplete, and a failed token task returns
     * without sending anything.
     */
    public void sendRegistrationToServer(final Activity LoginApp) {
        FirebaseInstanceId.getInstance().getInstanceId()
                .addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
                    @Override
                    public void onComplete(Task<InstanceIdResult> task) {
                        if (!task.isSuccessful())
                            return;
                        // 새 Instance ID 토큰을 가져옵니다.
                        String newToken = task.getResult().getToken();
                        try {
                            // 데이터를 전달할 URL 주소 설정한다
                            String Param = ((LibtechGlobal)LoginApp.getApplication()).GLOBAL_LIBRARY_URL+"/PushService";
                            // The token and user id are appended as they are, with no URL
                            // encoding.
                            Param = Param + "?pushid="+newToken;
                            Param = Param + "&userid="+LC.GetUserRead(LoginApp, "userid");
                            Param = Param + "&phonename=android";
                            httpClient = new DefaultHttpClient();
                            httpGet = new HttpGet(Param);
                            httpClient.execute(httpGet, mResHandler);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
    /**
     * Sends the same request as registration, but with an empty pushid.
     */
    public void sendUnRegistrationToServer(Activity LoginApp,String token) {
        try {
            // 데이터를 전달할 URL 주소 설정한다
            String Param = ((LibtechGlobal)LoginApp.getApplication()).GLOBAL_LIBRARY_URL+"/PushService";
            Param = Param + "?pushid=";
            Param = Param + "&userid="+LC.GetUserRead(LoginApp, "userid");
            Param = Param + "&phonename=android";
            httpClient = new DefaultHttpClient();
            httpGet = new HttpGet(Param);
            httpClient.execute(httpGet, mResHandler);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
