/*
 * Lets the user pick Korean or English. onCreate lays out the screen through LCCommon.MenuSetting,
 * adds itself to Main's shared activity list, and shows a check mark next to the stored choice.
 * Tapping a row saves the code under "lancode", applies the locale and opens Main.
 */
package kr.ac.privemex.bul;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class Language extends Activity implements View.OnClickListener {
	SharedPreference share = new SharedPreference();
	LCCommon LC = new LCCommon();
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LC.MenuSetting(this);

		// Joining Main's static list and pointing LC at it lets LCCommon.Exit finish this screen
		// together with the others.
		Main.actList.add(this);
		LC.actLists = Main.actList;


		LinearLayout kolayout = (LinearLayout) findViewById(R.id.koreanLayout);
		LinearLayout engLayout = (LinearLayout) findViewById(R.id.englishLayout);

		kolayout.setOnClickListener(this);
		engLayout.setOnClickListener(this);

		ImageView kcheck = (ImageView) findViewById(R.id.check_kr);
		ImageView engcheck = (ImageView) findViewById(R.id.check_en);
		
		String langcode = share.getSharedPreference(this, "lancode");
		// Any stored value other than "en", including no saved choice, shows the Korean check
		// mark.
		if(langcode.equals("en")){
			engcheck.setVisibility(View.VISIBLE);
		}else{
			kcheck.setVisibility(View.VISIBLE);
		}
	}

	//선택한 언어로 설정을 변경
	@Override
	public void onClick(View v) {
		switch(v.getId()){
			case R.id.koreanLayout:
				LanguageSetup("ko");
				break;

			case R.id.englishLayout:
				LanguageSetup("en");
				break;
		}

	}

	public void LanguageSetup(String code){
		share.putSharedPreference(this, "lancode", code);
		// The code is saved before the locale is applied, so the choice stays stored even if
		// starting Main fails; this screen is not finished here.
		LC.setLocale(this, code);
		//언어 코드를 저장하고 로케일을 적용한 뒤 main 화면을 연다.
		Intent i = new Intent(Language.this , Main.class);
		startActivity(i);
	}

}
