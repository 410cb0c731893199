package kr.ac.privemex.bul;

import android.content.Context;
import android.content.SharedPreferences;

//앱 설정값(언어, push 등)을 문자열로 저장/조회하는 부분
public class SharedPreference {
    static final String PREF_NAME = "LibtechSetting";

    //저장된 값이 없으면 빈 문자열을 반환한다.
    public String getSharedPreference(Context context, String key) {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).getString(key, "");
    }

    public void putSharedPreference(Context context, String key, String value) {
        SharedPreferences.Editor ed = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit();
        ed.putString(key, value);
        ed.commit();
    }
}
