/*
 * Logs a user in against the library server and handles the push-notification choice that follows.
 * LibtechLogin takes the login API template from the application object and fills its @1 and @2
 * placeholders with the encoded id and password. It then fetches the JSON reply; on "ok" it saves
 * the account fields with LocalFileSave, and any other reply is kept as the application's
 * login-fail message. PushCheck shows a dialog whose buttons call PushService, store the "push"
 * preference and restart the activity. LogOut saves blank account fields and then opens Main.
 */
package kr.ac.privemex.bul;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Toast;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import org.json.JSONException;
import org.json.JSONObject;

public class Login {
	LCCommon LC = new LCCommon();	
	SharedPreference share=new SharedPreference();
	AES256Cipher aes256=new AES256Cipher();
	/**
	 * Key string passed to every AES_Encode call in LibtechLogin, both for the request parameters
	 * and for the stored id and password.
	 */
	String aeskey="AES256_KEY_PLACEHOLDER_32_CHARS_";
	/**
	 * Set by PushCheck so that the dialog listeners, which run later, can reach the activity that
	 * opened the dialog.
	 */
	public Activity LoginActivity;

    /**
     * Returns true only when the reply's libtechAccountLogon is "ok". A null reply returns false
     * without setting a fail message, and a reply missing any key read here ends in a
     * RuntimeException wrapping the JSONException.
     */
    public Boolean LibtechLogin(final Activity LoginApp, String userid, String userpassword) {
    	// Starts as the typed password and is replaced by its AES_Encode form only on the success
    	// path with encryption on; otherwise it is saved as typed.
    	String libtechAccountPass=userpassword;
        Boolean returncode=false;
        
    	LibtechGlobal LibtechApp = ((LibtechGlobal)LoginApp.getApplicationContext());
        String libraryUrl=LibtechApp.GLOBAL_LIBRARY_URL;
        String loginApi=LibtechApp.GLOBAL_LOGIN_API;
        
        // With the encryption flag set, each value goes through AES_Encode and then TxtEncoder. If
        // a step throws, the handler redoes both replacements with plain values. Because replace
        // finds nothing for a placeholder that is already filled, a failure on the password leaves
        // @1 holding the encoded id, and only @2 gets the plain password.
        if(((LibtechGlobal)LoginApp.getApplication()).g_user_login_parameter_encrypt){
	        try {
	        	loginApi=loginApi.replace("@1",LC.TxtEncoder(aes256.AES_Encode(userid,aeskey)));
	        	loginApi=loginApi.replace("@2",LC.TxtEncoder(aes256.AES_Encode(userpassword,aeskey)));
			} catch (InvalidKeyException e) {
				loginApi=loginApi.replace("@1",LC.TxtEncoder(userid))
						.replace("@2",LC.TxtEncoder(userpassword));
			} catch (UnsupportedEncodingException e) {
				loginApi=loginApi.replace("@1",LC.TxtEncoder(userid))
						.replace("@2",LC.TxtEncoder(userpassword));
			} catch (NoSuchAlgorithmException e) {
				loginApi=loginApi.replace("@1",LC.TxtEncoder(userid))
						.replace("@2",LC.TxtEncoder(userpassword));
			} catch (NoSuchPaddingException e) {
				loginApi=loginApi.replace("@1",LC.TxtEncoder(userid))
						.replace("@2",LC.TxtEncoder(userpassword));
			} catch (InvalidAlgorithmParameterException e) {
				loginApi=loginApi.replace("@1",LC.TxtEncoder(userid))
						.replace("@2",LC.TxtEncoder(userpassword));
			} catch (IllegalBlockSizeException e) {
				loginApi=loginApi.replace("@1",LC.TxtEncoder(userid))
						.replace("@2",LC.TxtEncoder(userpassword));
			} catch (BadPaddingException e) {
				loginApi=loginApi.replace("@1",LC.TxtEncoder(userid))
						.replace("@2",LC.TxtEncoder(userpassword));
			}	         
        }else{
        	// Without the flag, both values go through GetSpongeEncryptString before TxtEncoder.
        	loginApi=loginApi.replace("@1", LC.TxtEncoder(LC.GetSpongeEncryptString(userid))).replace("@2",LC.TxtEncoder(LC.GetSpongeEncryptString(userpassword)));
        }
        
        
        String URL = libraryUrl+loginApi;
        // Every newline is stripped from the joined URL before the request is made.
        URL=URL.replace("\n","");
        try {
    		JSONObject loginjson = new JSONmethod().downloadUrl(URL, LoginApp);

    		if(loginjson!=null){
    			String temp=loginjson.getString("libtechAccountLogon");	
    			if (temp.equals("ok")) {
    				String libtechAccountName = loginjson.getString("libtechAccountName");
    				String libtechAccountDepart = loginjson.getString("libtechAccountDepart");
    				String libtechAccountDepartName = loginjson.getString("libtechAccountDepartName");
    				String libtechAccountSystemlevel = loginjson.getString("libtechAccountSystemlevel");
    				String libtechAccountStatuscode = loginjson.getString("libtechAccountStatuscode");
    				String libtechAccountUserlevel = loginjson.getString("libtechAccountUserlevel");   				
					String libtechAccountUserid = loginjson.getString("libtechAccountUserid");

					// The stored id is the server's libtechAccountUserid, not the typed one. If
					// AES_Encode throws, the empty handler keeps whichever value had not yet been
					// replaced in its plain form.
					if(((LibtechGlobal)LoginApp.getApplication()).g_user_login_parameter_encrypt){
						try{
							libtechAccountUserid=aes256.AES_Encode(libtechAccountUserid,aeskey);
							libtechAccountPass=aes256.AES_Encode(userpassword,aeskey);
						}catch (Exception ex){ }
					}

					String libtechUserInfoAgree="";
					// isNull is true both for a missing key and for a JSON null, so in either case
					// an empty string is saved.
					if(!loginjson.isNull("libtechUserInfoAgree")) {
						libtechUserInfoAgree=loginjson.get("libtechUserInfoAgree").toString();
					}
    				// Only the id and the password are trimmed; the other seven fields are saved
    				// as received.
    				LC.LocalFileSave(LoginApp,libtechAccountUserid.trim(), libtechAccountPass.trim()
    						,libtechAccountName,libtechAccountDepart,libtechAccountDepartName,libtechAccountSystemlevel,libtechAccountStatuscode,libtechAccountUserlevel,libtechUserInfoAgree);
    				returncode=true;
    			} else {
    				// Any other logon value becomes the fail message unless it is blank; a blank
    				// value leaves the previous message in place.
    				if (!LC.isNullOrWhiteSpace(loginjson.getString("libtechAccountLogon")))
    					((LibtechGlobal)LoginApp.getApplication()).GLOBAL_LOGIN_FAIL_MSG=loginjson.getString("libtechAccountLogon");
    			}	    				  			     			
    		}	 			
        } catch (JSONException e1) {
		   throw new RuntimeException(e1);
		}
        return returncode;
    }
    
    public void LogOut(Activity LogoutApp){
    	// The username is read for the toast before LocalFileSave blanks the stored fields, so
    	// this order must stay.
    	Toast.makeText(LogoutApp, "["+ LC.GetUserRead(LogoutApp, "username") +"]님 로그아웃되었습니다", Toast.LENGTH_SHORT).show();
		LC.LocalFileSave(LogoutApp,"","","","","","","","","");
		Intent i = new Intent(LogoutApp, Main.class);
		LogoutApp.startActivity(i);
    }

	/**
	 * status selects the dialog: "new" asks whether to register, while "add" and "cancle" confirm
	 * a change. For "new", library code "chimsin" gets only a confirm button, and other libraries
	 * also get a cancel button that unregisters.
	 */
	public void PushCheck(Activity act, String status) {
		LoginActivity=act;
		final SpongeDialog.Builder pushbuilder = new SpongeDialog.Builder(act);

		if (status.equals("new")) {
			if (((LibtechGlobal)LoginActivity.getApplication()).GLOBAL_LIBRARY_CODE.equals("chimsin")) {
				pushbuilder.SetCenterText(true).setTitle("PUSH 서비스를 등록하시겠습니까?")
						.setPositiveButton("확인", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {

								PushService(LoginActivity,true);

								share.putSharedPreference(LoginActivity,"push","true");
								Toast.makeText(LoginActivity, "[" + LC.GetUserRead(LoginActivity, "username") + "]님 로그인에 성공했습니다", Toast.LENGTH_SHORT).show();
								// Restarts the same activity class that opened the dialog, after
								// push is registered and the preference is stored.
								Intent i = new Intent(LoginActivity, LoginActivity.getClass());
								LoginActivity.startActivity(i);
							}
						});
			} else {
				pushbuilder.SetCenterText(true).setTitle("PUSH 서비스를 등록하시겠습니까?")
						.setNegativeButton("취소", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {

								PushService(LoginActivity,false);

								share.putSharedPreference(LoginActivity,"push","false");
								Toast.makeText(LoginActivity, "[" + LC.GetUserRead(LoginActivity, "username") + "]님 로그인에 성공했습니다", Toast.LENGTH_SHORT).show();
								Intent i = new Intent(LoginActivity, LoginActivity.getClass());
								LoginActivity.startActivity(i);
							}
						}).setPositiveButton("확인", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {

						PushService(LoginActivity,true);

						share.putSharedPreference(LoginActivity,"push","true");
						Toast.makeText(LoginActivity, "[" + LC.GetUserRead(LoginActivity, "username") + "]님 로그인에 성공했습니다", Toast.LENGTH_SHORT).show();
						Intent i = new Intent(LoginActivity, LoginActivity.getClass());
						LoginActivity.startActivity(i);
					}
				});
			}
		} else if (status.equals("add")) {
			pushbuilder.SetCenterText(true).setTitle("PUSH 서비스가 설정되었습니다.")
					.setPositiveButton("확인", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {

							PushService(LoginActivity,true);

							share.putSharedPreference(LoginActivity,"push","true");
							Intent i = new Intent(LoginActivity, LoginActivity.getClass());
							// Unlike the "new" listeners, the "add" and "cancle" listeners show no
							// toast and start the activity with FLAG_ACTIVITY_NEW_TASK.
							i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							LoginActivity.startActivity(i);
						}
					});
		} else if (status.equals("cancle")) {
			pushbuilder.SetCenterText(true).setTitle("PUSH 서비스가 해제되었습니다.")
					.setPositiveButton("확인", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {

							PushService(LoginActivity,false);

							share.putSharedPreference(LoginActivity,"push","false");
							Intent i = new Intent(LoginActivity, LoginActivity.getClass());
							i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							LoginActivity.startActivity(i);
						}
					});
		}

		pushbuilder.create().show();
	}
	/**
	 * Each call makes a new MyFirebaseInstanceIDService. true registers the current Firebase
	 * token, and false sends the unregister request with an empty pushid.
	 */
	public void PushService(Activity act, Boolean push){
		MyFirebaseInstanceIDService appFirebaseInstanceIDService =new MyFirebaseInstanceIDService();
		if (push) {
			appFirebaseInstanceIDService.sendRegistrationToServer(act);
		}else{
			appFirebaseInstanceIDService.sendUnRegistrationToServer(act,"");
		}
	}
}
