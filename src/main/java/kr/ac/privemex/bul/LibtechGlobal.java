package kr.ac.privemex.bul;

import android.app.Application;

//앱 전역에서 사용하는 설정값을 보관하는 Application
public class LibtechGlobal extends Application {
    //현재 Application instance
    private static Application _instance;
    //도서관 코드
    //리소스 이름 조회와 api 호출시 사용
    public String GLOBAL_LIBRARY_CODE = "bul";
    //현재 적용되고 있는 도서관 명칭
    public String GLOBAL_LIBRARY_NAME = "예시대학교 도서관";
    //API Base URL 설정
    public String GLOBAL_LIBRARY_URL = "https://lib.example";

    public Boolean AppFirstStart = true;
//  도서관 시스템의 API 경로
    public String GLOBAL_LOGIN_API = "/Account/MobileApiLogon/?userid=@1&userpass=@2";
    public String GLOBAL_LOGIN_FAIL_MSG = "";
    public String GLOBAL_IDCARD_INFORMATION = "/account/RequestClickerSmartCardInformation?l_user_id=%@1&l_user_pass=%@2&l_user_phone_uid=%@3&l_user_phone_type=android";

//  구글 플레이에 등록된 앱 버전
    public String PlayStoreVersion = "00000000";

//  저장된 로그인 정보가 AES256 으로 암호화되어 있는지 여부
    public Boolean g_user_login_parameter_encrypt = false;

    public Boolean LoginPassword = false;

//    instance 를 받아서 application instance를 반환하는 부분
    public static Application getAppContext() {
        return _instance;
    }
    @Override
    public void onCreate() {
        super.onCreate();
        _instance = this;
    }

}
