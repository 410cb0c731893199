package kr.ac.privemex.bul;

public final class R {
    private R() {
    }

    public static final class anim {
        private anim() {
        }

        public static final int zoom_in = 0x7f010019;
    }

    public static final class array {
        private array() {
        }

        public static final int array_notice = 0x7f030000;
    }

    public static final class color {
        private color() {
        }

        public static final int colorAccent = 0x7f060029;
        public static final int colorPrimary = 0x7f06002a;
        public static final int colorPrimaryDark = 0x7f06002b;
    }

    public static final class dimen {
        private dimen() {
        }

        public static final int activity_horizontal_margin = 0x7f070051;
        public static final int activity_vertical_margin = 0x7f070052;
    }

    public static final class drawable {
        private drawable() {
        }

        public static final int admin = 0x7f080050;
        public static final int appbook = 0x7f080051;
        public static final int arrow = 0x7f080052;
        public static final int audio_book = 0x7f080053;
        public static final int book_status = 0x7f080054;
        public static final int bookdefault = 0x7f080055;
        public static final int booklearnning_dwcl = 0x7f080056;
        public static final int bottom = 0x7f080057;
        public static final int camera = 0x7f080060;
        public static final int camera_icon = 0x7f080061;
        public static final int check = 0x7f080062;
        public static final int clicker = 0x7f080063;
        public static final int contact = 0x7f080077;
        public static final int content_empty = 0x7f080078;
        public static final int cyber_edu = 0x7f080079;
        public static final int cycl_dbpia = 0x7f08007a;
        public static final int cycl_ioneis = 0x7f08007b;
        public static final int cycl_kiss = 0x7f08007c;
        public static final int cycl_krpia = 0x7f08007d;
        public static final int dbpia = 0x7f08007e;
        public static final int deep_shape_border = 0x7f08007f;
        public static final int document = 0x7f080080;
        public static final int document_true = 0x7f080081;
        public static final int domestic_db = 0x7f080082;
        public static final int domestic_info = 0x7f080083;
        public static final int down_img6 = 0x7f080084;
        public static final int ebook = 0x7f080085;
        public static final int erun = 0x7f080086;
        public static final int event_board = 0x7f080087;
        public static final int faq = 0x7f080088;
        public static final int find = 0x7f080089;
        public static final int find_btn_background = 0x7f08008a;
        public static final int foreign_db = 0x7f08008b;
        public static final int foreign_info = 0x7f08008c;
        public static final int go = 0x7f08008d;
        public static final int gridview_selector = 0x7f080090;
        public static final int guide = 0x7f080091;
        public static final int home = 0x7f080092;
        public static final int ic_action_refresh = 0x7f080093;
        public static final int ic_launcher_background = 0x7f080094;
        public static final int ic_launcher_foreground = 0x7f080095;
        public static final int information = 0x7f080096;
        public static final int jisik = 0x7f080097;
        public static final int journal = 0x7f080098;
        public static final int kiss = 0x7f080099;
        public static final int kocw = 0x7f08009a;
        public static final int kr = 0x7f08009b;
        public static final int lend_book = 0x7f08009c;
        public static final int library = 0x7f08009d;
        public static final int location = 0x7f08009e;
        public static final int location_icon = 0x7f08009f;
        public static final int login_id = 0x7f0800a0;
        public static final int login_pw = 0x7f0800a1;
        public static final int logout = 0x7f0800a2;
        public static final int magazine_blue = 0x7f0800a3;
        public static final int map = 0x7f0800a4;
        public static final int movie_dvd = 0x7f0800a5;
        public static final int msg2 = 0x7f0800a6;
        public static final int myfolder = 0x7f0800a7;
        public static final int nanet = 0x7f0800a8;
        public static final int newbook = 0x7f0800a9;
        public static final int next = 0x7f0800aa;
        public static final int nfc_idcard = 0x7f0800ab;
        public static final int noprofile = 0x7f0800ac;
        public static final int notice = 0x7f0800ad;
        public static final int paper = 0x7f0800ba;
        public static final int phone = 0x7f0800bb;
        public static final int phone_icon = 0x7f0800bc;
        public static final int plus = 0x7f0800bd;
        public static final int poll = 0x7f0800be;
        public static final int qna = 0x7f0800bf;
        public static final int qr_idcard = 0x7f0800c0;
        public static final int readingskill_default = 0x7f0800c1;
        public static final int recommend = 0x7f0800c2;
        public static final int rect_iconlist_bgcolor = 0x7f0800c3;
        public static final int rect_white_bgcolor = 0x7f0800c4;
        public static final int review = 0x7f0800c5;
        public static final int riss = 0x7f0800c6;
        public static final int round_background_loginbtn = 0x7f0800c7;
        public static final int round_background_status = 0x7f0800c8;
        public static final int round_background_white = 0x7f0800c9;
        public static final int round_background_white_gradient = 0x7f0800ca;
        public static final int round_border = 0x7f0800cb;
        public static final int round_qr = 0x7f0800cc;
        public static final int scholar = 0x7f0800cd;
        public static final int search = 0x7f0800ce;
        public static final int search1 = 0x7f0800cf;
        public static final int seat_blue = 0x7f0800d0;
        public static final int selector_listview_click = 0x7f0800d1;
        public static final int setting = 0x7f0800d2;
        public static final int shape_border = 0x7f0800d3;
        public static final int startbgbul = 0x7f0800d4;
        public static final int storage_icon = 0x7f0800d5;
        public static final int studyroom = 0x7f0800d6;
        public static final int summary = 0x7f0800d7;
        public static final int time = 0x7f0800d9;
        public static final int top = 0x7f0800dc;
        public static final int top_img6 = 0x7f0800dd;
        public static final int university_icon = 0x7f0800de;
        public static final int us = 0x7f0800df;
        public static final int video = 0x7f0800e0;
        public static final int widget_idcard = 0x7f0800e1;
        public static final int wishbook = 0x7f0800e2;
        public static final int yesinung_img = 0x7f0800e3;
    }

    public static final class id {
        private id() {
        }

        public static final int Btn1 = 0x7f090001;
        public static final int Btn10 = 0x7f090002;
        public static final int Btn11 = 0x7f090003;
        public static final int Btn12 = 0x7f090004;
        public static final int Btn13 = 0x7f090005;
        public static final int Btn2 = 0x7f090006;
        public static final int Btn3 = 0x7f090007;
        public static final int Btn4 = 0x7f090008;
        public static final int Btn5 = 0x7f090009;
        public static final int Btn6 = 0x7f09000a;
        public static final int Btn7 = 0x7f09000b;
        public static final int Btn8 = 0x7f09000c;
        public static final int Btn9 = 0x7f09000d;
        public static final int LinearLayout_Main = 0x7f090010;
        public static final int PushCheck = 0x7f090012;
        public static final int agreeRadio = 0x7f09004d;
        public static final int allLayout = 0x7f090050;
        public static final int bgLayout = 0x7f090055;
        public static final int boardLayout = 0x7f090057;
        public static final int boardList = 0x7f090058;
        public static final int boardMoreBtn = 0x7f090059;
        public static final int boardMoreGoTxt = 0x7f09005a;
        public static final int btnresearch = 0x7f09005c;
        public static final int callLayout = 0x7f09005e;
        public static final int cameraBtn = 0x7f09005f;
        public static final int check_en = 0x7f090065;
        public static final int check_kr = 0x7f090066;
        public static final int clickerGuideTxt = 0x7f09006a;
        public static final int closeHistory = 0x7f09006d;
        public static final int content_logo_img = 0x7f090071;
        public static final int countdown = 0x7f090072;
        public static final int daclAudiobookGuideTxt = 0x7f090075;
        public static final int daclEbookGuideTxt = 0x7f090076;
        public static final int deleteHistory = 0x7f09007a;
        public static final int departLabel = 0x7f09007b;
        public static final int departLayout = 0x7f09007c;
        public static final int digitalClock = 0x7f09007e;
        public static final int edit_id = 0x7f090080;
        public static final int edit_pw = 0x7f090081;
        public static final int englishLayout = 0x7f090085;
        public static final int findBtn = 0x7f09008b;
        public static final int findTxt = 0x7f09008c;
        public static final int grid_item_image = 0x7f090092;
        public static final int grid_item_label = 0x7f090093;
        public static final int grid_item_title_gone = 0x7f090094;
        public static final int guidHpInfo = 0x7f090096;
        public static final int guide1 = 0x7f090097;
        public static final int historyList = 0x7f090098;
        public static final int homeBtn = 0x7f09009b;
        public static final int iconGridView = 0x7f09009d;
        public static final int idLabel = 0x7f0900a0;
        public static final int idcardBottomImg = 0x7f0900a1;
        public static final int idcardLogoImg = 0x7f0900a2;
        public static final int idcard_ID = 0x7f0900a3;
        public static final int idcard_department = 0x7f0900a4;
        public static final int idcard_name = 0x7f0900a5;
        public static final int koreanLayout = 0x7f0900aa;
        public static final int label = 0x7f0900ab;
        public static final int languageBtn = 0x7f0900ac;
        public static final int leftslidemenu = 0x7f0900ae;
        public static final int lendMoreBtn = 0x7f0900af;
        public static final int lendMoreGoTxt = 0x7f0900b0;
        public static final int lendbookLayout = 0x7f0900b1;
        public static final int lendbookList = 0x7f0900b2;
        public static final int librarylogo = 0x7f0900b3;
        public static final int librarywebview = 0x7f0900b4;
        public static final int line = 0x7f0900b6;
        public static final int line1 = 0x7f0900b7;
        public static final int line2 = 0x7f0900b8;
        public static final int line3 = 0x7f0900b9;
        public static final int listId = 0x7f0900ba;
        public static final int listItem = 0x7f0900bb;
        public static final int listname = 0x7f0900be;
        public static final int loginBtn = 0x7f0900bf;
        public static final int loginLayout = 0x7f0900c0;
        public static final int loginText = 0x7f0900c1;
        public static final int logoutBtn = 0x7f0900c2;
        public static final int mainContent = 0x7f0900c3;
        public static final int mainLogoLayout = 0x7f0900c4;
        public static final int mainScroll = 0x7f0900c5;
        public static final int mainTab1 = 0x7f0900c6;
        public static final int mainTab2 = 0x7f0900c7;
        public static final int mainTab3 = 0x7f0900c8;
        public static final int mainTab4 = 0x7f0900c9;
        public static final int mainTabView = 0x7f0900ca;
        public static final int mainTabView1 = 0x7f0900cb;
        public static final int mainTabView2 = 0x7f0900cc;
        public static final int mainTabView3 = 0x7f0900cd;
        public static final int mainTabView4 = 0x7f0900ce;
        public static final int menuLayout = 0x7f0900d0;
        public static final int nameLabel = 0x7f0900d4;
        public static final int newBookGridview = 0x7f0900d6;
        public static final int newBookLayout = 0x7f0900d7;
        public static final int newMoreBtn = 0x7f0900d8;
        public static final int newMoreGoTxt = 0x7f0900d9;
        public static final int newbookImg = 0x7f0900da;
        public static final int newbookMastid = 0x7f0900db;
        public static final int noAgreeRadio = 0x7f0900dc;
        public static final int noLendBookTxt = 0x7f0900dd;
        public static final int okTextview = 0x7f0900e4;
        public static final int otherLayout = 0x7f0900e6;
        public static final int plusBtn = 0x7f0900e8;
        public static final int privacyLink = 0x7f0900e9;
        public static final int pro = 0x7f0900ea;
        public static final int profileImg = 0x7f0900eb;
        public static final int profileQRImg = 0x7f0900ec;
        public static final int progressbar = 0x7f0900ef;
        public static final int pushLayout = 0x7f0900f0;
        public static final int pushTopView = 0x7f0900f1;
        public static final int qrText = 0x7f0900f2;
        public static final int radioGroup = 0x7f0900f4;
        public static final int radioGubun = 0x7f0900f5;
        public static final int radio_gubun1 = 0x7f0900f6;
        public static final int radio_gubun2 = 0x7f0900f7;
        public static final int saveBtn = 0x7f0900fb;
        public static final int sb_dialog_button1 = 0x7f0900fc;
        public static final int sb_dialog_button2 = 0x7f0900fd;
        public static final int sb_dialog_button3 = 0x7f0900fe;
        public static final int sb_dialog_button_layout = 0x7f0900ff;
        public static final int sb_dialog_title_layout = 0x7f090100;
        public static final int sb_dialog_title_text = 0x7f090101;
        public static final int sb_dialog_view_layout = 0x7f090102;
        public static final int sb_dialog_view_text = 0x7f090103;
        public static final int scrollList = 0x7f090107;
        public static final int scrollViewList = 0x7f090109;
        public static final int searchHistoryLayout = 0x7f09010a;
        public static final int searchLayout = 0x7f09010b;
        public static final int selectLanguageLayout = 0x7f090116;
        public static final int settihgBtn = 0x7f090118;
        public static final int settingLayout = 0x7f090119;
        public static final int settting_top = 0x7f09011a;
        public static final int subText = 0x7f090128;
        public static final int text_pushDate = 0x7f09013d;
        public static final int text_pushid = 0x7f09013e;
        public static final int text_pushmessage = 0x7f09013f;
        public static final int text_pushtitle = 0x7f090140;
        public static final int title = 0x7f090142;
        public static final int titleLayout = 0x7f090144;
        public static final int topTitle = 0x7f090148;
        public static final int txtLanguageType = 0x7f090149;
        public static final int txtMainTab1 = 0x7f09014a;
        public static final int txtMainTab2 = 0x7f09014b;
        public static final int txtMainTab3 = 0x7f09014c;
        public static final int txtMainTab4 = 0x7f09014d;
        public static final int txtPushDate = 0x7f09014e;
        public static final int txtPushMessage = 0x7f09014f;
        public static final int txtPushMsg = 0x7f090150;
        public static final int txtRandom = 0x7f090151;
        public static final int txtVerNow = 0x7f090152;
        public static final int upgradeBtn = 0x7f090156;
        public static final int upgradeLayout = 0x7f090157;
        public static final int userInfoText = 0x7f090159;
        public static final int viewTopLayout = 0x7f09015a;
        public static final int warningTxt = 0x7f090160;
        public static final int webview = 0x7f090161;
        public static final int webviewTitle = 0x7f090162;
        public static final int webviewToplayout = 0x7f090163;
        public static final int widgetLayout = 0x7f090165;
        public static final int zoomImg = 0x7f090168;
        public static final int zoomLayout = 0x7f090169;
    }

    public static final class layout {
        private layout() {
        }

        public static final int add_other_view = 0x7f0c001c;
        public static final int app_widget = 0x7f0c001d;
        public static final int contents = 0x7f0c001e;
        public static final int iconview = 0x7f0c0020;
        public static final int idcard = 0x7f0c0021;
        public static final int image_zoom = 0x7f0c0022;
        public static final int infoagree = 0x7f0c0023;
        public static final int language = 0x7f0c0024;
        public static final int listview_item = 0x7f0c0025;
        public static final int main = 0x7f0c0026;
        public static final int maintab = 0x7f0c0027;
        public static final int mypushlist = 0x7f0c0028;
        public static final int native_idcard_1 = 0x7f0c0029;
        public static final int newbookitem = 0x7f0c002a;
        public static final int permission_guide = 0x7f0c003a;
        public static final int pushdelete = 0x7f0c003b;
        public static final int pushmsglistview = 0x7f0c003c;
        public static final int setting_menu = 0x7f0c0040;
        public static final int spongedialog = 0x7f0c0041;
        public static final int startbg = 0x7f0c0042;
        public static final int webviews = 0x7f0c0044;
    }

    public static final class mipmap {
        private mipmap() {
        }

        public static final int ic_launcher = 0x7f0d0000;
        public static final int ic_launcher_round = 0x7f0d0001;
        public static final int icon = 0x7f0d0002;
    }

    public static final class string {
        private string() {
        }

        public static final int app_name = 0x7f0f001c;
        public static final int appbook = 0x7f0f001d;
        public static final int audioBook = 0x7f0f001e;
        public static final int board = 0x7f0f001f;
        public static final int callInfo = 0x7f0f0020;
        public static final int check = 0x7f0f0021;
        public static final int checkVersion = 0x7f0f0022;
        public static final int clicker = 0x7f0f0023;
        public static final int contact = 0x7f0f0036;
        public static final int cyberedu = 0x7f0f0037;
        public static final int db = 0x7f0f0038;
        public static final int default_web_client_id = 0x7f0f0039;
        public static final int detail = 0x7f0f003a;
        public static final int eBook = 0x7f0f003b;
        public static final int eJeornal = 0x7f0f003c;
        public static final int eRun = 0x7f0f003d;
        public static final int email = 0x7f0f003e;
        public static final int english = 0x7f0f003f;
        public static final int event = 0x7f0f0040;
        public static final int faq = 0x7f0f0041;
        public static final int find = 0x7f0f0043;
        public static final int firebase_database_url = 0x7f0f0044;
        public static final int free = 0x7f0f0045;
        public static final int gcm_defaultSenderId = 0x7f0f0046;
        public static final int google_api_key = 0x7f0f0047;
        public static final int google_app_id = 0x7f0f0048;
        public static final int google_crash_reporting_api_key = 0x7f0f0049;
        public static final int google_storage_bucket = 0x7f0f004a;
        public static final int guide = 0x7f0f004b;
        public static final int hcclEBook = 0x7f0f004c;
        public static final int home = 0x7f0f004d;
        public static final int id_hint = 0x7f0f004e;
        public static final int idcard = 0x7f0f004f;
        public static final int infomation = 0x7f0f0050;
        public static final int intro = 0x7f0f0051;
        public static final int ioneis = 0x7f0f0052;
        public static final int jisik = 0x7f0f0053;
        public static final int kiss = 0x7f0f0054;
        public static final int korean = 0x7f0f0055;
        public static final int krpia = 0x7f0f0056;
        public static final int languageHeadLine = 0x7f0f0057;
        public static final int lend = 0x7f0f0058;
        public static final int lendList = 0x7f0f0059;
        public static final int loanservice = 0x7f0f005a;
        public static final int loginNotice = 0x7f0f005b;
        public static final int lost = 0x7f0f005c;
        public static final int menuTxt = 0x7f0f005d;
        public static final int message = 0x7f0f005e;
        public static final int more = 0x7f0f005f;
        public static final int movieDvd = 0x7f0f0060;
        public static final int msgList = 0x7f0f0061;
        public static final int myFolder = 0x7f0f0062;
        public static final int nBook = 0x7f0f0063;
        public static final int nationallibrary = 0x7f0f0064;
        public static final int newBook = 0x7f0f0065;
        public static final int noLend = 0x7f0f0066;
        public static final int notice = 0x7f0f0067;
        public static final int nowVersion = 0x7f0f0068;
        public static final int paper = 0x7f0f0069;
        public static final int popular = 0x7f0f006a;
        public static final int project_id = 0x7f0f006b;
        public static final int pushMsg = 0x7f0f006c;
        public static final int pw_hint = 0x7f0f006d;
        public static final int qna = 0x7f0f006e;
        public static final int random = 0x7f0f006f;
        public static final int reconmmend = 0x7f0f0070;
        public static final int search = 0x7f0f0071;
        public static final int searchKey = 0x7f0f0072;
        public static final int selectLanguage = 0x7f0f0074;
        public static final int serverVersion = 0x7f0f0075;
        public static final int setting = 0x7f0f0076;
        public static final int status = 0x7f0f0077;
        public static final int studyroom = 0x7f0f0079;
        public static final int upgrade = 0x7f0f007a;
        public static final int verInfo = 0x7f0f007b;
        public static final int verNow = 0x7f0f007c;
        public static final int video = 0x7f0f007d;
        public static final int webzine = 0x7f0f007e;
        public static final int wishBook = 0x7f0f007f;
    }

    public static final class style {
        private style() {
        }

        public static final int AppBaseTheme = 0x7f100005;
        public static final int AppTheme = 0x7f100006;
        public static final int BigGreyTextBoldStyle = 0x7f1000a3;
        public static final int CustomTitleTheme = 0x7f1000a4;
        public static final int Dialog = 0x7f1000a5;
        public static final int Dialog_Animation = 0x7f1000a6;
        public static final int GreyTextBigBigBoldStyle = 0x7f1000a7;
        public static final int GreyTextBigBoldStyle = 0x7f1000a8;
        public static final int GreyTextBoldStyle = 0x7f1000a9;
        public static final int GreyTextMediumBoldStyle = 0x7f1000aa;
        public static final int GreyTextMediumStyle = 0x7f1000ab;
        public static final int GreyTextSmallBoldStyle = 0x7f1000ac;
        public static final int GreyTextSmallStyle = 0x7f1000ad;
        public static final int GreyTextStyle = 0x7f1000ae;
        public static final int LightGreyTextStyle = 0x7f1000af;
        public static final int MainiconNumberText = 0x7f1000b0;
        public static final int Popup_Dialog = 0x7f1000bb;
        public static final int PurpleTextStyle = 0x7f1000bc;
        public static final int SmallGreyTextStyle = 0x7f1000ce;
        public static final int TransDialog = 0x7f10012b;
        public static final int WhiteTextBigBoldStyle = 0x7f10012c;
        public static final int WhiteTextBigStyle = 0x7f10012d;
        public static final int WhiteTextBoldStyle = 0x7f10012e;
        public static final int WhiteTextMediumBoldStyle = 0x7f10012f;
        public static final int WhiteTextMediumStyle = 0x7f100130;
        public static final int WhiteTextSmallBoldStyle = 0x7f100131;
        public static final int WhiteTextSmallStyle = 0x7f100132;
        public static final int WhiteTextStyle = 0x7f100133;
        public static final int WindowTitleBackground = 0x7f100180;
        public static final int YellowTextBigStyle = 0x7f100181;
        public static final int YellowTextStyle = 0x7f100182;
        public static final int blackTextBoldStyle = 0x7f100183;
        public static final int dialogTextBigStyle = 0x7f100184;
        public static final int hintTextStyle = 0x7f100185;
        public static final int idcardNavyTextBoldStyle = 0x7f100186;
        public static final int qrTextStyle = 0x7f100187;
    }

    public static final class xml {
        private xml() {
        }

        public static final int app_widget_info = 0x7f120000;
        public static final int paths = 0x7f120001;
    }
}
