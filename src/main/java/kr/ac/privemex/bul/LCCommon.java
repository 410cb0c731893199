/*
 * Keeps the signed-in user's profile in the private "LibtechUser" preferences file and bundles the
 * screen, dialog, version, network and launch helpers that activities call. LocalFileSave writes
 * all nine profile keys at once, SaveUserInfoAgree rewrites one of them, and GetUserRead returns a
 * single key or an empty string. CheckPackage and NewWebConn read the stored id and password back
 * through GetUserRead to build outgoing links. MenuSetting chooses a layout from the calling
 * activity's lowercased class name and then styles the inflated views, so an activity must call it
 * before looking up its own views. SetUserAgent passes a timestamp through GetSpongeEncryptString,
 * which wraps the scrambled text in the two static markers.
 */
package kr.ac.privemex.bul;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.telephony.TelephonyManager;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.bumptech.glide.Glide;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.select.Elements;
import org.threeten.bp.LocalDate;
import org.threeten.bp.format.DateTimeFormatter;

//앱 전역에서 사용하는 공통 기능
//사용자 정보 저장/조회(SharedPreferences "LibtechUser"), 다이얼로그, 화면 구성 등
public class LCCommon {
    /**
     * Fixed prefix and suffix that GetSpongeEncryptString puts around its scrambled output; being
     * static, they are shared by every instance.
     */
    public static String SpongeEncryptIdStart = "AiZdoAGnNMyVmibRH";
    public static String SpongeEncryptIdStop = "HvEDbxxKwrtyHTJLbxzu";

    public String LibraryLinkType = "1";
    public String IDcardType      = "2";
    public String ScheduleEduType = "3";
    /**
     * Set by MenuSetting to the activity it last styled, and read there only to reach the
     * application object.
     */
    public Activity act = null;
    //Exit() 에서 종료할 액티비티 목록
    public ArrayList<Activity> actLists = new ArrayList<Activity>();

    //SharedPreferences 의 값을 Editor 하는 부분
    //Editor 의 putString 을 사용하여 사용자 정보를 저장
    public void LocalFileSave(Activity act, String userid, String userpassword, String username, String userdepart, String userdepartname, String usersystemlevel, String usersystemstatuscode, String strLoginUserLevel, String userInfoAgree) {
        // Each call writes all nine keys, so an argument passed as null removes that key rather
        // than keeping its old value.
        SharedPreferences pref = act.getSharedPreferences("LibtechUser", Context.MODE_PRIVATE);
        SharedPreferences.Editor ed = pref.edit();
        ed.putString("userid", userid); //putString(값을 저장하고 싶은 대상, 저장할 값);
        ed.putString("userpassword", userpassword);
        ed.putString("username", username);
        ed.putString("userdepart", userdepart);
        ed.putString("userdepartname", userdepartname);
        ed.putString("usersystemlevel", usersystemlevel);
        ed.putString("usersystemstatuscode", usersystemstatuscode);
        ed.putString("strLoginUserLevel", strLoginUserLevel);
        ed.putString("userInfoAgree", userInfoAgree);
        // commit writes synchronously, so a GetUserRead right after this call already sees the new
        // values; its boolean result is not checked.
        ed.commit();
    }



    //userInfoAgree 값만 따로 저장하는 메소드
    //동일한 파일(LibtechUser)을 사용하므로 다른 사용자 정보는 그대로 유지된다.
    public void SaveUserInfoAgree(Activity act, String userInfoAgree) {
        SharedPreferences pref = act.getSharedPreferences("LibtechUser", Context.MODE_PRIVATE);
        SharedPreferences.Editor ed = pref.edit();
        // Only this key changes; the other profile keys in the same file keep their stored values.
        ed.putString("userInfoAgree", userInfoAgree);
        ed.commit();
    }

    //getSharedPreferences 에 지정한 파일
    //getString 으로 키를 기반으로하여 보관되어 있는 데이터를 다시 불러올 수 있다.
    //알 수 없는 키이거나 저장된 값이 없다면 빈 문자열을 반환한다.
    public String GetUserRead(Activity act, String key) {
        String strReturn = "";
        SharedPreferences prefs = act.getSharedPreferences("LibtechUser", Context.MODE_PRIVATE);
        // All nine values are read on every call, but only the one named by key is returned, e.g.
        // "userid" gives the stored id and "email" gives "". A null key throws at key.equals.
        String username = prefs.getString("username", "");
        String userid = prefs.getString("userid", "");
        String userpassword = prefs.getString("userpassword", "");
        String usersystemstatuscode = prefs.getString("usersystemstatuscode", "");
        String userdepart = prefs.getString("userdepart", "");
        String strLoginUserLevel = prefs.getString("strLoginUserLevel", "");
        String usersystemlevel = prefs.getString("usersystemlevel", "");
        String userdepartname = prefs.getString("userdepartname", "");
        String userInfoAgree = prefs.getString("userInfoAgree", "");

        if (key.equals("username")) {
            strReturn = username;
        }
        else if (key.equals("userid")) {
            strReturn = userid;
        }
        else if (key.equals("userpassword")) {
            strReturn = userpassword;
        }
        else if (key.equals("usersystemstatuscode")) {
            strReturn = usersystemstatuscode;
        }
        else if (key.equals("userdepart")) {
            strReturn = userdepart;
        }
        else if (key.equals("strLoginUserLevel")) {
            strReturn = strLoginUserLevel;
        }
        else if (key.equals("usersystemlevel")) {
            strReturn = usersystemlevel;
        }
        else if (key.equals("userdepartname")) {
            strReturn = userdepartname;
        }
        else if (key.equals("userInfoAgree")) {
            strReturn = userInfoAgree;
        }
        return strReturn;
    }

    //UTF-8 로 URL 인코딩, 실패하면 빈 문자열을 반환한다.
    public static  String TxtEncoder(String Txt) {
        String Txtresult= "";
        try {
            // Spaces become "+" and reserved characters are percent-escaped, e.g. "a b&c" becomes
            // "a+b%26c"; a null input throws inside encode and is caught, giving "".
            Txtresult  = URLEncoder.encode(Txt,"utf-8");
        } catch (Exception e){
            Txtresult = "";

        }
        return Txtresult;
    }


    //SpongeDialog 를 이용해서 Dialog 창을 띄워줌
    //현재 액티비티가 종료된 상태라면 창을 띄우지 않는다.
    public void ConfirmDialog (Activity act, String dialogtext){
        // Showing a dialog on an activity that is finishing can fail because its window is going
        // away, so in that case nothing is shown.
        if (!act.isFinishing()){
            SpongeDialog.Builder builder = new SpongeDialog.Builder(act);
            // The message is set as the dialog title, and the single button only closes the
            // dialog.
            SpongeDialog ad = builder.setTitle(dialogtext)
                    .setPositiveButton("확인", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog,int which){
                            //SpongeDialog의 창을 닫아주는 이벤트
                            dialog.cancel();
                        }
                    }).create();
            ad.show();
        }
    }

    //구글 플레이에 등록된 앱 버전(yyyyMMdd 형식)을 가져오는 메소드
    public  String GetAndroidVersion(Activity act) {
        // Every failure path returns this eight-zero value, so the result always has the same
        // eight-character shape as a yyyyMMdd date.
        String playstoreappversion = "00000000";
        try {
            //https 통신을 사용하기위한 Jsoup 라이브러리
            //구글 플레이에 맞는 패키지명을 가져온다.
            Document doc= Jsoup.connect("https://play.google.com/store/apps/details?id="+ act.getPackageName()).get();

            //구글 플레이 페이지를 가져왔다면 설명 또는 업데이트 날짜에서 버전을 읽는다.
            if (doc!=null) {
                // Joins the text of every element whose itemprop is "description", trims it and
                // drops the dots, e.g. "a.b.c" becomes "abc".
                playstoreappversion= doc.getElementsByAttributeValue("itemprop", "description").text().trim().replace(".", "");
                // Despite its name, isNullOrWhiteSpace only tests for null or empty; the trim
                // above is what turns whitespace-only text into empty.
                if (isNullOrWhiteSpace(playstoreappversion)) {
                    //설명이 비어 있으면 업데이트 날짜를 버전으로 사용
                    Elements element2 = doc.getElementsByClass("xg1aie");
                    if (element2!=null) {
                        // The joined element text must parse as English "MMM d, yyyy"; text from
                        // several matching elements, or any other format, throws and falls back to
                        // the default.
                        LocalDate localdate = LocalDate.parse(element2.text(), DateTimeFormatter.ofPattern("MMM d, yyyy", Locale.ENGLISH));
                        playstoreappversion = localdate.format(DateTimeFormatter.ofPattern("yyyyMMdd"));
                    }
                } else {
                    // Takes the eight characters that start at the first "20"; if there is no
                    // "20", indexOf gives -1 and substring throws, and fewer than eight characters
                    // after it also throws, both giving the default.
                    playstoreappversion = playstoreappversion.substring(playstoreappversion.indexOf("20"), playstoreappversion.indexOf("20") + 8);
                }
            }
        }  catch (Exception e) {
            playstoreappversion =  "00000000";
        }

        return playstoreappversion;
    }

    //현재 기기에 설치된 앱의 버전명을 가져오는 부분
    public String GetMyPhoneVersion(Activity act) {
        String phoneVersion = "00000000";
        try {
            //패키지 명을 기반으로 하여 현재 설치되어 있는 패키지 정보를 가져오게 된다.
            PackageInfo i = act.getPackageManager().getPackageInfo(act.getPackageName(), PackageManager.GET_META_DATA);
            // Returns the installed versionName exactly as the package declares it, which need not
            // be in the eight-digit form that GetAndroidVersion returns.
            phoneVersion = i.versionName;
        }  catch (PackageManager.NameNotFoundException e) {
            phoneVersion =  "00000000";
        }
        return phoneVersion;
    }

    //기기 전화번호를 읽어 "0" + 마지막 10자리 형태로 반환
    public  String GetUsimRead(Activity act) {
        String phoneno = "";
        TelephonyManager tMgr =(TelephonyManager)act.getSystemService(Context.TELEPHONY_SERVICE);
        try {
            //getLine1Number 현재 기기의 전화번호를 가져오는 메소드
            String line1Number = tMgr.getLine1Number();
            if (line1Number != null && line1Number.length() != 0) {
                int i = line1Number.length();
                // Keeps at most the last ten characters and adds a leading "0": a 13-character
                // "+82" number keeps characters 3 to 12, giving an 11-character result, while a
                // 7-character number keeps all seven because Math.max holds the start at 0.
                phoneno = "0" + line1Number.substring(Math.max(i - 10, 0), i);
            }
        }
        //권한이 없으면 빈 문자열을 반환
        catch (SecurityException e){
        }
        return phoneno;
    }

    //등록된 액티비티를 모두 종료하는 메소드
    public void Exit() {
        // Finishes every activity currently in the list; the list itself is left as it is, so
        // finished activities stay in it.
        for (int i = 0 ; i < actLists.size () ; i ++) {
            actLists.get(i).finish();
        }
    }

    //Activity 의 이름에 따라 레이아웃과 배경/색상을 설정
    public void MenuSetting (Activity act) {
        this.act      = act;
        // getLocalClassName gives the class name relative to the app package, e.g. Language
        // becomes "language"; an activity in a subpackage yields a dotted name that matches no
        // branch below.
        String actName      = getDataConvertLower(act.getLocalClassName()); //액티비티 이름(소문자)
        // Casting the application context assumes the manifest uses LibtechGlobal as the
        // Application class; any other class throws ClassCastException here.
        String LIBRARYCODE = ((LibtechGlobal) this.act.getApplicationContext()).GLOBAL_LIBRARY_CODE;


        // The first chain only picks a layout; the second chain below styles views that exist only
        // in that layout, so both chains must keep the same names paired.
        if(actName.equals("main")){
            //main.xml의 layout을 화면에 그리는 setContentView
            act.setContentView(R.layout.main);
        }

        else if(actName.equals("startbg")){
            //startbg.xml의 layout을 화면에 그리는 setContentView
            act.setContentView(R.layout.startbg);
        }

        else if(actName.equals("language")){
            act.setContentView(R.layout.language);
        }

        else if(actName.equals("mypushlist")){
            act.setContentView(R.layout.mypushlist);
        }

        else if(actName.equals("spongewebview") || actName.equals("mydocumentwebview")){
            act.setContentView(R.layout.webviews);
        }

        else if(actName.equals("imagezoom")){
            act.setContentView(R.layout.image_zoom);
        }

        else if(actName.equals("ebookmain")
                || actName.equals("video")
                || actName.equals("ejournal")
                || actName.equals("dbresearch")
                || actName.equals("boardmain")
                || actName.equals("audiobookmain")
                || actName.equals("workhelper")
                || actName.equals("elearning")
                || actName.equals("cyberedumain")
                ){
            act.setContentView(R.layout.contents);
        }

        else if(actName.equals("privateinfoagree")){
            act.setContentView(R.layout.infoagree);
        }

        else if(actName.equals("nativeidcard")) {
            act.setContentView(R.layout.idcard);
        }


        //배경화면 그려줌
        //파라미터값은 drawable 배경화면 값 , 실제 화면의 LinearLayout 의 배경화면 값
        if(actName.equals("startbg")){
            // The drawable name is built from the library code, e.g. "startbg" + "bul" gives
            // "startbgbul"; if it is missing, getIdentifier returns 0 and getDrawable throws,
            // since this branch has no fallback.
            int drawableResourceId = act.getResources().getIdentifier("startbg" + LIBRARYCODE, "drawable", act.getPackageName());
            LinearLayout LinearLayout_Main = (LinearLayout)act.findViewById(R.id.LinearLayout_Main);
            LinearLayout_Main.setBackgroundDrawable(act.getResources().getDrawable(drawableResourceId));
        }

        else if(actName.equals("main")){
            int drawableResourceId = act.getResources().getIdentifier("find", "drawable", act.getPackageName());
            Button searchBtn = (Button)act.findViewById(R.id.findBtn);
            searchBtn.setBackgroundDrawable(act.getResources().getDrawable(drawableResourceId));

            drawableResourceId = act.getResources().getIdentifier("setting", "drawable", act.getPackageName());
            Button settihgBtn = (Button)act.findViewById(R.id.settihgBtn);
            settihgBtn.setBackgroundDrawable(act.getResources().getDrawable(drawableResourceId));

            ImageView libraryLogo = (ImageView)act.findViewById(R.id.librarylogo);

            // The logo path is the base URL followed by "/users/", the library code and
            // "/images/main/sponge-logo.png"; Glide loads it in the background and sets it into
            // the ImageView when it arrives.
            String url = ((LibtechGlobal) act.getApplication()).GLOBAL_LIBRARY_URL + "/users/" + ((LibtechGlobal) act.getApplication()).GLOBAL_LIBRARY_CODE +"/images/main/sponge-logo.png";

            Glide.with(act).load(url).into(libraryLogo);

            LinearLayout topLayout = (LinearLayout) act.findViewById(R.id.mainTabView);
            View mainTabView1 = act.findViewById(R.id.mainTabView1);
            View mainTabView2 = act.findViewById(R.id.mainTabView2);
            View mainTabView3 = act.findViewById(R.id.mainTabView3);
            View mainTabView4 = act.findViewById(R.id.mainTabView4);

            topLayout.setBackgroundColor(Color.rgb(133, 133, 133));
            mainTabView1.setBackgroundColor(Color.rgb(143, 194, 252));
            mainTabView2.setBackgroundColor(Color.rgb(143, 194, 252));
            mainTabView3.setBackgroundColor(Color.rgb(143, 194, 252));
            mainTabView4.setBackgroundColor(Color.rgb(143, 194, 252));
        }

        else if(actName.equals("nativeidcard")) {
            ImageView libraryLogo = (ImageView)act.findViewById(R.id.idcardLogoImg);
            String url = ((LibtechGlobal) act.getApplication()).GLOBAL_LIBRARY_URL + "/users/" + ((LibtechGlobal) act.getApplication()).GLOBAL_LIBRARY_CODE +"/images/main/sponge-logo.png";
            Glide.with(act).load(url).into(libraryLogo);

            RelativeLayout titleLayout = (RelativeLayout) act.findViewById(R.id.titleLayout);
            titleLayout.setBackgroundColor(Color.rgb(61, 133, 214));
        }

        else if(actName.equals("ebookmain") || actName.equals("video") || actName.equals("ejournal") || actName.equals("dbresearch")
                || actName.equals("boardmain") || actName.equals("audiobookmain") || actName.equals("workhelper") || actName.equals("elearning") || actName.equals("cyberedumain")
                ) {
            // Looks for a per-library background such as "content_bul_bg"; getIdentifier returns 0
            // when that drawable does not exist.
            int drawableResourceId = act.getResources().getIdentifier("content_" + LIBRARYCODE + "_bg", "drawable", act.getPackageName());
            ScrollView bgLayout = (ScrollView)act.findViewById(R.id.bgLayout);
            try {
                // A 0 id falls back to "content_empty"; if even that cannot be loaded, the catch
                // logs it and the background stays unchanged.
                if(drawableResourceId == 0)
                    drawableResourceId = act.getResources().getIdentifier("content_empty", "drawable", act.getPackageName());

                bgLayout.setBackgroundDrawable(act.getResources().getDrawable(drawableResourceId));

            } catch (Exception ex) {
                ex.printStackTrace();
            }

            ImageView libraryLogo = (ImageView)act.findViewById(R.id.content_logo_img);

            String url = ((LibtechGlobal) act.getApplication()).GLOBAL_LIBRARY_URL + "/users/" + ((LibtechGlobal) act.getApplication()).GLOBAL_LIBRARY_CODE +"/images/main/sponge-logo.png";

            Glide.with(act).load(url).into(libraryLogo);

            RelativeLayout titleLayout = (RelativeLayout) act.findViewById(R.id.viewTopLayout);
            titleLayout.setBackgroundColor(Color.rgb(61, 133, 214));

            Button btn1 = (Button) act.findViewById(R.id.Btn1);
            Button btn2 = (Button) act.findViewById(R.id.Btn2);
            Button btn3 = (Button) act.findViewById(R.id.Btn3);
            Button btn4 = (Button) act.findViewById(R.id.Btn4);
            Button btn5 = (Button) act.findViewById(R.id.Btn5);
            Button btn6 = (Button) act.findViewById(R.id.Btn6);
            Button btn7 = (Button) act.findViewById(R.id.Btn7);
            Button btn8 = (Button) act.findViewById(R.id.Btn8);
            Button btn9 = (Button) act.findViewById(R.id.Btn9);
            Button btn10 = (Button) act.findViewById(R.id.Btn10);
            Button btn11 = (Button) act.findViewById(R.id.Btn11);
            Button btn12 = (Button) act.findViewById(R.id.Btn12);
            Button btn13 = (Button) act.findViewById(R.id.Btn13);
            // The guide1 button gets the same border as Btn1 to Btn13; all fourteen ids must exist
            // in the contents layout, or the calls below throw NullPointerException.
            Button btn14 = (Button) act.findViewById(R.id.guide1);

            btn1.setBackgroundResource(R.drawable.round_border);
            btn2.setBackgroundResource(R.drawable.round_border);
            btn3.setBackgroundResource(R.drawable.round_border);
            btn4.setBackgroundResource(R.drawable.round_border);
            btn5.setBackgroundResource(R.drawable.round_border);
            btn6.setBackgroundResource(R.drawable.round_border);
            btn7.setBackgroundResource(R.drawable.round_border);
            btn8.setBackgroundResource(R.drawable.round_border);
            btn9.setBackgroundResource(R.drawable.round_border);
            btn10.setBackgroundResource(R.drawable.round_border);
            btn11.setBackgroundResource(R.drawable.round_border);
            btn12.setBackgroundResource(R.drawable.round_border);
            btn13.setBackgroundResource(R.drawable.round_border);
            btn14.setBackgroundResource(R.drawable.round_border);
        }

        else if(actName.equals("spongewebview") || actName.equals("mydocumentwebview")) {
            RelativeLayout titleLayout = (RelativeLayout) act.findViewById(R.id.webviewToplayout);
            titleLayout.setBackgroundColor(Color.rgb(61, 133, 214));
        }
        else if(actName.equals("mypushlist")) {
            RelativeLayout titleLayout = (RelativeLayout)act.findViewById(R.id.pushTopView);
            titleLayout.setBackgroundColor(Color.rgb(61, 133, 214));
        }
    }


    //문자열을 뒤집은 뒤 각 글자 뒤에 임의의 문자(짝수 위치 3개, 홀수 위치 2개)를 끼워 넣고
    //앞뒤에 고정 문자열을 붙여 반환
    public String GetSpongeEncryptString(String str) {
        // Pool of filler characters; the random start is at most 50, so taking three characters
        // ends at index 53 at most and stays inside the string.
        final String BASE64_ENCRYPT_STRING = "HvEDbxxKwrtyHTJLbxzuAiZdoAGnNMyVmibRHKwrtyHTJLbxzuAiZdoAGnAGnNMyVmibRHKwrtyHiZdoAGnNMyVmibRHKwrtyHTJLbxzuAiZdoAGnAGnNMyGnNMyVmibRHKwrtyHTJLbxzuAiZdoAGnAGn";

        //str에 대한 문자열 null 체크 후 빈값이라면 빈 값을 반환한다.
        if (!(str != null && str.length() > 0)) {
            return "";
        }
        // The input is reversed first, so its last character comes out first.
        String ReverseString = reverseString(str);
        String result = "";

        // Each character is followed by three filler characters at even positions and two at odd
        // ones; a 14-digit timestamp gives 14 + 7×3 + 7×2 = 49 characters between the prefix and
        // the suffix.
        for (int i = 0; i < ReverseString.length(); i++) {
            //뒤집은 문자열의 i 번째 글자를 추가
            result += ReverseString.substring(i, i + 1);

            //0~50 까지의 값을 랜덤으로 rnd에 넣어주는 부분
            int rnd = new Random().nextInt(51);
            //i가 짝수인 경우에는 3글자를 덧붙인다.
            if (i % 2 == 0) {
                result += BASE64_ENCRYPT_STRING.substring(rnd, rnd + 3);
            }
            //i가 홀수인 경우에는 2글자를 덧붙인다.
            else result += BASE64_ENCRYPT_STRING.substring(rnd, rnd + 2);
        }

        return SpongeEncryptIdStart + result + SpongeEncryptIdStop;
    }

    //입력 문자열을 뒤집어서 반환
    public static String reverseString(String str) {
        // StringBuffer.reverse keeps surrogate pairs in order, so characters outside the Basic
        // Multilingual Plane survive reversal; a null str throws.
        return new StringBuffer(str).reverse().toString();
    }

    //데이터 String을 받는데 소문자로만 반환하여 출력하도록 도와줌
    private String getDataConvertLower(String data) {
        // Lowercases each char with Character.toLowerCase, which does not apply the default
        // locale's rules the way String.toLowerCase() does.
        char[] Smallwords = data.toCharArray();
        for(int i = 0; i < data.length(); i++) {
            Smallwords[i] = Character.toLowerCase(data.charAt(i));
        }
        return String.valueOf(Smallwords);

    }


    //사용자가 설치하고 있는 패키지 목록에서 대상 패키지를 찾아
    //설치되어 있으면 해당 패키지를 실행하는 Intent 를 반환하고
    //없으면 마켓 설치 화면 Intent 를 반환한다.
    Intent CheckPackage(Activity act, String packageName, String LibraryName) {
        PackageManager pack = act.getPackageManager();
        //설치된 패키지 리스트를 가져오기 위한 기능
        List<ApplicationInfo> apps = pack.getInstalledApplications(PackageManager.GET_META_DATA);
        // Built before the scan and returned whenever no installed match produces an intent.
        Uri uri = Uri.parse("market://details?id=" + packageName);
        Intent go = new Intent(Intent.ACTION_VIEW, uri);
        for(ApplicationInfo info : apps) {
            //패키지 리스트 내에 대상 앱이 포함되어 있는지 확인
            if(packageName.equals(info.packageName)) {

                // 오디언도서관이고 로그인 정보가 있으면 로그인 정보를 넘겨 실행
                if(LibraryName.equals("오디언도서관") && !GetUserRead(act, "userid").equals("") && !GetUserRead(act, "userpassword").equals("")) {
                    String url = "";
                    // When the flag is set, the stored id and password are decoded with
                    // AES256Cipher before being put into the link; any of the listed cipher
                    // failures falls back to the stored values as they are.
                    if (((LibtechGlobal) act.getApplication()).g_user_login_parameter_encrypt) {
                        try {
                            url = "iaudienb2b://?user_id=" + AES256Cipher.AES_Decode(GetUserRead(act, "userid"), "YOUR_AES256_KEY_PLACEHOLDER_0000") + "&user_pwd=" + AES256Cipher.AES_Decode(GetUserRead(act, "userpassword"), "YOUR_AES256_KEY_PLACEHOLDER_0000") + "&paid=YOUR_PARTNER_ID";
                        } catch (InvalidKeyException | UnsupportedEncodingException | NoSuchAlgorithmException |
                                 NoSuchPaddingException | InvalidAlgorithmParameterException |
                                 IllegalBlockSizeException | BadPaddingException e) {
                            url = "iaudienb2b://?user_id=" + GetUserRead(act, "userid") + "&user_pwd=" + GetUserRead(act, "userpassword") + "&paid=YOUR_PARTNER_ID";
                        }
                    } else {
                        url = "iaudienb2b://?user_id=" + GetUserRead(act, "userid") + "&user_pwd=" + GetUserRead(act, "userpassword") + "&paid=YOUR_PARTNER_ID";
                    }

                    return new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                }
                else if (pack.getLaunchIntentForPackage(info.packageName) != null) {
                    // Wraps a copy of the package's launch intent.
                    return new Intent(pack.getLaunchIntentForPackage(info.packageName));
                }
            }
        }
        //대상 앱이 설치되어 있지 않거나 실행 화면이 없는 경우 마켓 설치 화면으로 이동
        return go;
    }

    //userAgent 에 덧붙일 문자열을 만드는 부분
    //응용 프로그램의 버전 명과 함께 현재 시간정보를 불러와서 반환
    public String SetUserAgent(Activity act) {
        PackageInfo packageInfo = null;
        try {
            packageInfo = act.getPackageManager().getPackageInfo(act.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // If the app's own package info cannot be read, no suffix is added at all.
            return "";
        }

        String strVersion = packageInfo.versionName;
        long nowTime = System.currentTimeMillis();
        // java.sql.Date keeps the full millisecond value, so the formatter below still prints
        // hours, minutes and seconds in the default time zone.
        java.util.Date dateLocal = new java.sql.Date(nowTime);

        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
        String outTime = sdf.format(dateLocal);

        // The 14-digit yyyyMMddHHmmss stamp is scrambled, so two calls in the same second still
        // give different strings because of the random filler.
        String encryptvalue = GetSpongeEncryptString(outTime);

        // Starts with a space so it can be appended straight to an existing user-agent, e.g.
        // versionName "1.0" gives " spongeapp1.0 spongeandroid " followed by the wrapped string.
        return " spongeapp" + strVersion + " spongeandroid " + encryptvalue;
    }

    //네트워크 ( 혹은 wi-fi ) 연결상태 확인
    public boolean GetNetworkInfo(Activity act) {
        boolean isConnected = false;

        //wi-fi, 3G, LTE 등 연결된 인터넷 정보를 확인한다.
        ConnectivityManager cm = (ConnectivityManager) act.getSystemService(Context.CONNECTIVITY_SERVICE);
        //null 값이 아니고 그 내용중에 CONNECTED 상태라면 연결됨 의미 return true
        //연결이 되지 않아있다면 false
        if (cm != null && cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().getState() == NetworkInfo.State.CONNECTED) {
            isConnected = true;
        }

        return isConnected;
    }
    //액티비티와 애플리케이션 리소스의 로케일을 변경
    @SuppressWarnings("deprecation")
    public void setLocale(Activity act, String lang) {
        // 기존 로케일정보 가져오기
        Resources resources = act.getResources();
        Configuration configuration = resources.getConfiguration();

        Locale myLocale = new Locale(lang);
        configuration.setLocale(myLocale);

        // Updates the activity's resources first; views already inflated keep their old text until
        // they are created again.
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());

        Context context = act.getApplicationContext();

        // The application context's resources get the same locale, so strings loaded through
        // either context afterwards use the new language.
        resources = context.getResources();
        Configuration newConfig = resources.getConfiguration();
        newConfig.setLocale(myLocale);
        resources.updateConfiguration(newConfig, resources.getDisplayMetrics());
    }
    public Boolean isNullOrWhiteSpace(String str){
        Boolean b = false;
        // Only null and "" count as blank; a string of spaces returns false.
        if (str == null || str.equals("")) b = true;
        return b;
    }


    //로그인이 필요하다는 안내 다이얼로그 (가운데 정렬)
    public void ShowLoginAlert(Activity act) {
            // Unlike ConfirmDialog, this does not check whether the activity is finishing before
            // showing the dialog.
            SpongeDialog.Builder builder = new SpongeDialog.Builder(act);
            builder.SetCenterText(true);
        //CLick 이벤트 위한 메소드
            builder.setTitle("로그인 후 사용 가능합니다.").setPositiveButton("확인",
                    new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                }
            });
        //builder로 만든 다이얼로그를 화면에 표시
        SpongeDialog alertbox = builder.create();
        alertbox.show();
    }

    //URL 로 웹 페이지를 연결하기 위한 메소드
    //로그인 정보를 함께 넘겨 자동 로그인 후 url 로 이동
    public void NewWebConn(Activity act, String url, boolean isLoginneeded) {

        boolean isReadyWebConn = true;

        if(isLoginneeded) {
            // When a login is required and no user id is stored, the alert is shown and no page
            // opens.
            if(isNullOrWhiteSpace(GetUserRead(act, "userid"))) {
                ShowLoginAlert(act);
                isReadyWebConn = false;
            }
        }

        // Also reached when no login is required and nothing is stored; the link then carries
        // empty id and password values.
        if(isReadyWebConn) {
            //아이디와 비밀번호를 Base64 로 인코딩
            String libraryLoginUserId = Base64.encodeToString(GetUserRead(act, "userid").getBytes(), Base64.DEFAULT);
            String libraryLoginPassword = Base64.encodeToString(GetUserRead(act, "userpassword").getBytes(), Base64.DEFAULT);
            //도서관 Base URL + /Account/DirectLogon 주소를 만든다.
            Uri directLink = Uri.parse(
                    ((LibtechGlobal) act.getApplication()).GLOBAL_LIBRARY_URL
                            + "/Account/DirectLogon?UserId="
                            + Uri.encode(libraryLoginUserId)
                            + "&UserPass="
                            + Uri.encode(libraryLoginPassword)
                            + "&returnUrl="
                            + Uri.encode(url)
            );
            //외부 브라우저 등으로 연결
            Intent intent = new Intent(Intent.ACTION_VIEW, directLink);
            // ACTION_VIEW hands the link to whichever installed app handles it, usually a browser,
            // and not to a WebView inside this app.
            act.startActivity(intent);
        }

    }

}
