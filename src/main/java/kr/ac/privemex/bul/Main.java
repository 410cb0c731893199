/*
 * Main screen of a library app: it applies the stored language and, when the network is up, can
 * log in from the id/pw query of a VIEW intent. It then checks for a newer app version, builds the
 * settings drawer and views, and downloads the library's mobile index JSON on a worker thread.
 * ReturnLibraryInformation fills the shared fields (menu arrays, page URLs, titles, board and
 * new-book lists), and `handler` binds them to tabs, grids and lists on the main thread. Tabs load
 * pages into a WebView placed in addViewLayout, while menu items and links start other activities.
 * The back key first closes the drawer, then walks WebView history, then exits only on a second
 * press within two seconds, with exitHandler clearing exitFlag.
 */
package kr.ac.privemex.bul;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.webkit.CookieManager;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.navdrawer.SimpleSideDrawer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Main extends Activity implements OnClickListener, OnEditorActionListener {

	/**
	 * Fixed 20 slots of center-menu titles and l_note codes, static and so shared by every Main
	 * instance. ReturnLibraryInformation first sets every slot to "false", then writes entries by
	 * index. A menu with more than 20 entries would throw ArrayIndexOutOfBoundsException into that
	 * method's catch, and the board and new-book parsing would then be skipped.
	 */
	static final String[] MENU_NAMES = new String[20];
	static final String[] MENU_OPTIONS = new String[20];

	/**
	 * Every live Main instance: onCreate adds itself and hands the list to LC.actLists, and
	 * onDestroy removes it.
	 */
	public static ArrayList<Activity> actList = new ArrayList<Activity>();

	private WebView otherView_wv;
	private LinearLayout addViewLayout;
	private LinearLayout tab1, tab2, tab3, tab4;
	private View tabView1, tabView2, tabView3, tabView4;
	private String introTitle, bookStatusTitle, myfolderTitle,
			wishBookTitle, homeTitle, bestBookTitle,
			myCollectionTitle, idCardTitle, bestBookURL = "",
			introURL, bookingURL, idCardType, idCardURL,
			myCollectionURL, guideURL, noticeURL, msgURL,
			wishListURL, eLearningURL, audioBookURL, dbURL, eBookURL, eJournalURL, lendBookRequestURL, noticeTitle, eLearningTitle,
			audioBookTitle, dbTitle, eBookTitle, eJournalTitle, lendBestTitle, lendBookRequestTitle = "";
	String lancode;
	private RelativeLayout languageCheck, verCheck;
	private LinearLayout errorCall;
	private TextView useLancode, versionNow;
	private Button setting, loginBtn, logoutBtn;
	private SimpleSideDrawer mSlidingMenu;
	private EditText findItem, id, pw;
	private TextView user;
	private CheckBox pushcheckbox;
	private LinearLayout loginLayout;
	private ListViewAdapter boardAdapter;
	private GridView iconGridview;
	private ArrayList<HashMap<String, Object>> CenterMenuArray, bookArray,
			boardArray;
	/**
	 * Lets the global-layout listener resize the icon grid just once after an adapter is set.
	 * handler sets it back to false each time it binds the grid.
	 */
	boolean gridViewResized;
	/**
	 * Columns assumed by resizeGridView when it turns the entry count into rows.
	 */
	int columnCount = 4;
	/**
	 * Current tab, 1 to 4. Tab click handlers do nothing when their own tab is already current.
	 */
	private int TabFlag = 1;
	/**
	 * True for two seconds after the first back press. A second press inside that window exits.
	 */
	private boolean exitFlag = false;
	private Handler exitHandler;
	/**
	 * Tab label views, filled in handler. The tab-2 click handler inspects the label text of
	 * tvArray[1] to decide what tab 2 shows.
	 */
	TextView[] tvArray = new TextView[4];
	SharedPreference share = new SharedPreference();
	LCCommon LC = new LCCommon();
	Login login = new Login();
	String strLoadUrl = "", clickerMsg = "";
	/**
	 * Written by the login call (on a worker thread or on the main thread) and read by
	 * loginHandler afterwards.
	 */
	Boolean LoginOK = false;
	/**
	 * Number of center-menu entries counted while parsing, passed to resizeGridView as the item
	 * count.
	 */
	int columnNum = 0;

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 메인 스레드에서의 네트워크 접근 허용
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        // Without this, any network request made on the main thread of this activity would throw
        // NetworkOnMainThreadException.
        StrictMode.setThreadPolicy(policy);

		// Only the stored value "en" selects English. Any other value selects Korean.
		lancode = share.getSharedPreference(this, "lancode");
		if (lancode.equals("en"))
			LC.setLocale(this, "en");
		else
			LC.setLocale(this, "ko");
		LC.MenuSetting(this);

		actList.add(this);
		LC.actLists = actList;

		// Message 0 clears exitFlag. onKeyDown posts it with a 2000 ms delay, which limits how
		// long a second back press counts as "exit".
		exitHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				if (msg.what == 0)
					exitFlag = false;

			}
		};

		// With no network, only the toast is shown. UIInit and the data load are skipped, so views
		// such as findItem and otherView_wv stay null, and onResume and onKeyDown check for that.
		if (LC.GetNetworkInfo(this) == false) {
			Toast.makeText(this, "네트워크 연결상태를 확인해주세요.", Toast.LENGTH_LONG).show();
		} else {
			Intent intent = getIntent();
			// Deep-link login: when both id and pw query parameters are present and either differs
			// from the stored credentials, the old session is logged out and the trimmed values
			// are used to log in. On success the activity finishes and starts a fresh Main. This
			// method still continues to the setup calls below.
			if (Intent.ACTION_VIEW.equals(intent.getAction())) {
				Uri uri = intent.getData();
				if(uri != null) {
					String userId = uri.getQueryParameter("id");
					String userPwd = uri.getQueryParameter("pw");

					if (userId != null && userPwd != null) {
						if(!LC.GetUserRead(this, "userid").equals(userId) || !LC.GetUserRead(this, "userpassword").equals(userPwd)) {
							login.LogOut(this);
							boolean success = login.LibtechLogin(this, userId.trim(), userPwd.trim());
							if(success) {
								Intent newIntent = new Intent(this, Main.class);
								finish();
								startActivity(newIntent);
							}
							else {
								Toast.makeText(this, "로그인 후 이용하시기 바랍니다.", Toast.LENGTH_SHORT).show();
							}
						}
					}

				}
			 }
			// UIInit must run before LibraryDataSetting, because `handler` uses the tab views,
			// findItem and the other views it looks up.
			AndroidVersionCheck();
			UIInit();
			LibraryDataSetting();
		}

		// On Android 13 and later, notification permission is requested with code 1000 unless
		// "pushPermissionCheck" is already "ok". This runs whether or not the network is up.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			if(share.getSharedPreference(this, "pushPermissionCheck").equals("ok")) {
				; // skip
			}
			else {
				if(checkSelfPermission(Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
					requestPermissions(new String[] {Manifest.permission.POST_NOTIFICATIONS}, 1000);
				}
			}
		}

	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// Only request code 1000 is handled. Denied permission names are joined with commas; for
		// example, two denials give "A,B", with the separator added only once the string is
		// non-empty.
		switch (requestCode) {
			case 1000:
				boolean deniedPermission = false;
				String deniedPermissionName = "";

				for (int i = 0; i < grantResults.length; i++) {
					if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
						if(!LC.isNullOrWhiteSpace(deniedPermissionName)) deniedPermissionName += ",";
						deniedPermissionName += permissions[i];
						deniedPermission = true;
					}
				}

				// When the first requested permission is a notification permission and anything
				// was denied, a dialog explains how to enable it in settings.
				// "pushPermissionCheck" is set to "ok" so onCreate never asks again. A grant
				// stores nothing, but later checkSelfPermission calls pass, so no new request is
				// made.
				if(permissions.length > 0 && permissions[0].toLowerCase().contains("notification")) {
					if(deniedPermission) {
						String msg = "";
						msg += "알림 권한을 허용하지 않아 푸쉬서비스 기능을 이용하실 수 없습니다.\n";
						msg += "휴대폰 설정 → 애플리케이션 관리 → " + ((LibtechGlobal) getApplication()).GLOBAL_LIBRARY_NAME + " → 권한 → 알림을 허용해주시기 바랍니다.";
						LC.ConfirmDialog(this, msg);

						share.putSharedPreference(this, "pushPermissionCheck", "ok");
					}
				}

				break;
		}
	}

	/**
	 * Looks up the views and attaches listeners. The tab views get `this` as listener here, but
	 * onClick has no case for the tab ids, so tabs do nothing until `handler` replaces their
	 * listeners.
	 */
	private void UIInit() {
		// RightDrawer
		mSlidingMenu = new SimpleSideDrawer(this);
		// The settings layout is the content of the right-hand side drawer.
		mSlidingMenu.setRightBehindContentView(R.layout.setting_menu);

		tab1 = (LinearLayout) this.findViewById(R.id.mainTab1);
		tab2 = (LinearLayout) this.findViewById(R.id.mainTab2);
		tab3 = (LinearLayout) this.findViewById(R.id.mainTab3);
		tab4 = (LinearLayout) this.findViewById(R.id.mainTab4);
		
		//tab4 view gone
		tab4.setVisibility(View.GONE);
		
		tab1.setOnClickListener(this);
		tab2.setOnClickListener(this);
		tab3.setOnClickListener(this);
		tab4.setOnClickListener(this);

		tabView1 = this.findViewById(R.id.mainTabView1);
		tabView2 = this.findViewById(R.id.mainTabView2);
		tabView3 = this.findViewById(R.id.mainTabView3);
		tabView4 = this.findViewById(R.id.mainTabView4);

		CenterMenuArray = new ArrayList<HashMap<String, Object>>();

		languageCheck = (RelativeLayout) this
				.findViewById(R.id.selectLanguageLayout);
		verCheck = (RelativeLayout) this.findViewById(R.id.upgradeLayout);
		errorCall = (LinearLayout) this.findViewById(R.id.callLayout);
		languageCheck.setOnClickListener(this);
		verCheck.setOnClickListener(this);
		errorCall.setOnClickListener(this);

		setting = (Button) this.findViewById(R.id.settihgBtn);
		loginBtn = (Button) this.findViewById(R.id.loginBtn);
		logoutBtn = (Button) this.findViewById(R.id.logoutBtn);
		setting.setOnClickListener(this);
		loginBtn.setOnClickListener(this);
		logoutBtn.setOnClickListener(this);

		RelativeLayout top = (RelativeLayout) this
				.findViewById(R.id.settting_top);
		top.setBackgroundColor(Color.rgb(61, 133, 214));

		loginLayout = (LinearLayout) this.findViewById(R.id.loginLayout);
		id = (EditText) this.findViewById(R.id.edit_id);
		pw = (EditText) this.findViewById(R.id.edit_pw);
		user = (TextView) this.findViewById(R.id.loginText);

		findItem = (EditText) this.findViewById(R.id.findTxt);
		findItem.setOnEditorActionListener(this);

		boardArray = new ArrayList<>();
		bookArray = new ArrayList<>();

		useLancode = (TextView) this.findViewById(R.id.txtLanguageType);
		if (lancode.equals("en"))
			useLancode.setText(R.string.english);
		else
			useLancode.setText(R.string.korean);
		versionNow = (TextView) this.findViewById(R.id.txtVerNow);
		
		String tempVersion = LC.GetMyPhoneVersion(this);
		
		// An 8-character version is split 4.2.2. For example, "12345678" becomes "1234.56.78". Any
		// other length is appended unchanged.
		if(tempVersion.length() == 8)
			tempVersion = tempVersion.substring(0, 4) + "." + tempVersion.substring(4, 6) + "." + tempVersion.substring(6, 8);
			
		
		versionNow.append(" " + tempVersion);

		pushcheckbox = (CheckBox) this.findViewById(R.id.PushCheck);
		// The initial checked state is set before the listener is attached, so restoring it does
		// not call PushCheck. When logged in, the box is checked unless the "push" preference is
		// "false". When logged out, the box is disabled.
		if (!LC.GetUserRead(this, "userid").equals("")) {
			if (share.getSharedPreference(this, "push").equals("false")) {
				pushcheckbox.setChecked(false);
			}
			else {
				pushcheckbox.setChecked(true);
			}
		}
		else {
			//로그아웃시
			pushcheckbox.setEnabled(false);
		}
		pushcheckbox
				.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						// Each user toggle registers ("add") or cancels ("cancle") push on the
						// server side through Login.PushCheck.
						if (buttonView.getId() == R.id.PushCheck) {
							if (pushcheckbox.isChecked())
								login.PushCheck(Main.this, "add");
							else
								login.PushCheck(Main.this, "cancle");
						}
					}
				});

		addViewLayout = (LinearLayout) this.findViewById(R.id.otherLayout);
		LinearLayout pushLayout = (LinearLayout) this.findViewById(R.id.pushLayout);
		// LoginSuccess shows a "please log in" toast when it returns false, so a logged-out start
		// also shows that toast. A logged-in user without privacy consent ("userInfoAgree" not
		// "1") is logged out and a new Main is started; this instance is not finished.
		if(LoginSuccess()) {
			pushLayout.setVisibility(View.VISIBLE);
			loginLayout.setVisibility(View.GONE);
			user.setText(LC.GetUserRead(this, "username") + " 님");
			logoutBtn.setVisibility(View.VISIBLE);

			if(!LC.GetUserRead(this, "userInfoAgree").equals("1")) {
				Toast.makeText(this, "개인정보 동의를 승인하지 않아 ["+LC.GetUserRead(this, "username")+"]님 로그아웃되었습니다", Toast.LENGTH_SHORT).show();

				login.LogOut(this);
				Intent mainIntent = new Intent(this, Main.class);
				startActivity(mainIntent);
			}

		}
		else {
			pushLayout.setVisibility(View.GONE);
		}

		TextView privacyLink = (TextView) this.findViewById(R.id.privacyLink);
		privacyLink.setOnClickListener(this);

	}

	/**
	 * The loading dialog shown here is hidden in the finally block of `handler`. The download runs
	 * off the main thread, and message 0 hands control back to the main thread.
	 */
	private void LibraryDataSetting() {
		CDialog.showLoading(Main.this);

		new Thread(new Runnable() {
			public void run() {
				GetLibraryInformation();
				handler.sendEmptyMessage(0);
			}

		}).start();
	}

	/**
	 * Runs on the main thread after the index download. Everything is inside one try, so any
	 * exception, such as a null URL or a missing view, stops the rest of the binding. The loading
	 * dialog is still hidden in the finally block.
	 */
	Handler handler = new Handler() {
		@SuppressWarnings("deprecation")
		@Override
		public void handleMessage(Message msg) {
			try {
				if( getIntent() != null ) {
					// A launch carrying the extra idcardWidget="true" opens the ID card
					// immediately.
					if (getIntent().getStringExtra("idcardWidget") != null) {
						if (getIntent().getStringExtra("idcardWidget").equals("true")) {

							GoIDCard();
						}
					}
				}

				GridView newBookGrid = (GridView) Main.this
						.findViewById(R.id.newBookGridview);
				// The new-book grid is bound only when items were parsed. Its touch listener
				// consumes ACTION_MOVE so the grid does not scroll on its own inside the page.
				if (bookArray.size() > 0) {
					NewBookImageAdapter newBookAdapter = new NewBookImageAdapter(
							Main.this, bookArray);
					newBookAdapter.notifyDataSetChanged();
					newBookGrid.setAdapter(newBookAdapter);
					newBookGrid.setOnTouchListener(new OnTouchListener() {

						@Override
						public boolean onTouch(View v, MotionEvent event) {
							if (event.getAction() == MotionEvent.ACTION_MOVE)
								return true;
							else
								return false;
						}
					});
				}

				int[] TabTxtID = { R.id.txtMainTab1, R.id.txtMainTab2,
						R.id.txtMainTab3, R.id.txtMainTab4 };
				String[] TabTxt = { homeTitle, bestBookTitle,
						myCollectionTitle, idCardTitle };

				for (int i = 0; i < tvArray.length; i++) {
					tvArray[i] = (TextView) Main.this.findViewById(TabTxtID[i]);
					tvArray[i].setText(TabTxt[i]);
				}

				// Home tab: when another tab is current, the global AppFirstStart flag is cleared
				// and Main restarts itself, rebuilding the whole screen.
				tab1.setVisibility(View.VISIBLE);
				tab1.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						if (TabFlag != 1) {
							Main.this
									.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
							tabView1.setVisibility(View.VISIBLE);
							tabView2.setVisibility(View.INVISIBLE);
							tabView3.setVisibility(View.INVISIBLE);
							tabView4.setVisibility(View.INVISIBLE);

							((LibtechGlobal) getApplication()).AppFirstStart = false;
							Intent intent = new Intent(Main.this, Main.class);
							startActivity(intent);
							finish();

							TabFlag = 1;
						}
					}
				});  // Home Tab

				// Tab 2 appears only when the TopMenu supplied a best-book or recommendation URL.
				// Its click handler loads that page when the label mentions books ("Book", "도서",
				// "베스트"). Otherwise it treats the tab as the my-collection page, which requires
				// login.
				if (bestBookURL != null && bestBookURL.equals("") == false) {
					tab2.setVisibility(View.VISIBLE);
					tab2.setOnClickListener(new OnClickListener() {
						public void onClick(View v) {
							if (TabFlag != 2) {
								Main.this
										.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
								if (tvArray[1].getText().toString()
										.contains("Book")
										|| tvArray[1].getText().toString()
												.contains("도서")
										|| tvArray[1].getText().toString()
												.contains("베스트")) {

									tabView1.setVisibility(View.INVISIBLE);
									tabView2.setVisibility(View.VISIBLE);
									tabView3.setVisibility(View.INVISIBLE);
									tabView4.setVisibility(View.INVISIBLE);

									// When g_user_login_parameter_encrypt is true, the id is sent
									// as stored and the password is only URL-encoded with
									// TxtEncoder. When it is false, both first pass through
									// GetSpongeEncryptString and are then URL-encoded.
									if(((LibtechGlobal) getApplication()).g_user_login_parameter_encrypt) {
										strLoadUrl = ((LibtechGlobal) getApplication()).GLOBAL_LIBRARY_URL
												+ bestBookURL
												+ "?userid="
												+ LC.GetUserRead(Main.this, "userid")
												+ "&userpass="
												+ LCCommon.TxtEncoder(LC.GetUserRead(Main.this, "userpassword"));
									}
									else {
										strLoadUrl = ((LibtechGlobal) getApplication()).GLOBAL_LIBRARY_URL
												+ bestBookURL
												+ "?userid="
												+ LCCommon.TxtEncoder(LC.GetSpongeEncryptString(LC.GetUserRead(Main.this, "userid")))
												+ "&userpass="
												+ LCCommon.TxtEncoder(LC.GetSpongeEncryptString(LC.GetUserRead(Main.this, "userpassword")));
									}

									doWebViewLoadRead(strLoadUrl);
								} else {
									if (LoginSuccess()) {
										tabView1.setVisibility(View.INVISIBLE);
										tabView2.setVisibility(View.INVISIBLE);
										tabView3.setVisibility(View.VISIBLE);
										tabView4.setVisibility(View.INVISIBLE);

										if(((LibtechGlobal) getApplication()).g_user_login_parameter_encrypt) {
											// The field itself is overwritten, so once "@1" and
											// "@2" are replaced, later calls find no placeholders
											// and reuse the same URL.
											myCollectionURL = myCollectionURL.replace("@1", LC.GetUserRead(Main.this, "userid"));
											myCollectionURL = myCollectionURL.replace("@2", LCCommon.TxtEncoder(LC.GetUserRead(Main.this, "userpassword")));
										}
										else {
											myCollectionURL = myCollectionURL.replace("@1", LCCommon.TxtEncoder(LC.GetSpongeEncryptString(LC.GetUserRead(Main.this, "userid"))));
											myCollectionURL = myCollectionURL.replace("@2", LCCommon.TxtEncoder(LC.GetSpongeEncryptString(LC.GetUserRead(Main.this, "userpassword"))));
										}

										strLoadUrl = ((LibtechGlobal) getApplication()).GLOBAL_LIBRARY_URL + myCollectionURL;
										doWebViewLoadRead(strLoadUrl);
									}
								}

								TabFlag = 2;
							}

						}
					});  // BestBook Tab
				}
				else
					tab2.setVisibility(View.GONE);

				// Tab 3 needs a non-blank my-collection URL. Each click requires login and
				// rebuilds strLoadUrl, but the page is loaded only when tab 3 is not already
				// current.
				if (LC.isNullOrWhiteSpace(myCollectionURL) == false) {
					tab3.setVisibility(View.VISIBLE);
					tab3.setOnClickListener(new OnClickListener() {
						public void onClick(View v) {
							if (LoginSuccess()) {

								// 로그인 성공 후 내서재 url 재설정
								if(((LibtechGlobal) getApplication()).g_user_login_parameter_encrypt) {
									myCollectionURL = myCollectionURL.replace("@1", LC.GetUserRead(Main.this, "userid"));
									myCollectionURL = myCollectionURL.replace("@2", LCCommon.TxtEncoder(LC.GetUserRead(Main.this, "userpassword")));
								}
								else {
									myCollectionURL = myCollectionURL.replace("@1", LCCommon.TxtEncoder(LC.GetSpongeEncryptString(LC.GetUserRead(Main.this, "userid"))));
									myCollectionURL = myCollectionURL.replace("@2", LCCommon.TxtEncoder(LC.GetSpongeEncryptString(LC.GetUserRead(Main.this, "userpassword"))));
								}
								strLoadUrl = ((LibtechGlobal) getApplication()).GLOBAL_LIBRARY_URL + myCollectionURL;

								if (TabFlag != 3) {
									Main.this
											.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
									tabView1.setVisibility(View.INVISIBLE);
									tabView2.setVisibility(View.INVISIBLE);
									tabView3.setVisibility(View.VISIBLE);
									tabView4.setVisibility(View.INVISIBLE);

									doWebViewLoadRead(strLoadUrl);
									TabFlag = 3;
								}
							}
						}
					});  // MyLibrary Tab
				} else
					tab3.setVisibility(View.GONE);

				// Tab 4 is shown only for a non-empty id-card URL, and clicks go through GoIDCard.
				if (idCardURL != null && idCardURL.equals("") == false) {
					tab4.setVisibility(View.VISIBLE);
					tab4.setOnClickListener(new OnClickListener() {
						public void onClick(View v) {
							GoIDCard();
						}
					});  // ID Card Tab
				} else
					tab4.setVisibility(View.GONE);

				// Rebinds the search button and the search field's editor listener to this
				// activity's onClick and onEditorAction.
				Button findbutton = (Button) Main.this
						.findViewById(R.id.findBtn);
				findItem = (EditText) Main.this.findViewById(R.id.findTxt);
				findbutton.setOnClickListener(Main.this);
				findItem.setOnEditorActionListener(Main.this);

				TextView newMoreGo = (TextView) Main.this
						.findViewById(R.id.newMoreGoTxt);
				newMoreGo.setOnClickListener(Main.this);

				ListView noticeBoard_lv = (ListView) Main.this
						.findViewById(R.id.boardList);
				// The list gets a fixed height equal to its content so it shows every row, at most
				// four, without scrolling. With no notices, the whole board section is hidden.
				if (boardArray.size() > 0) {
					boardAdapter = new ListViewAdapter(Main.this, boardArray);
					boardAdapter.notifyDataSetChanged();
					noticeBoard_lv.setAdapter(boardAdapter);
					listViewHeightSet(boardAdapter, noticeBoard_lv);
				} else {
					LinearLayout boardLayout = (LinearLayout) Main.this
							.findViewById(R.id.boardLayout);
					boardLayout.setVisibility(View.GONE);
				}

				TextView boardMoreGo = (TextView) Main.this
						.findViewById(R.id.boardMoreGoTxt);
				boardMoreGo.setOnClickListener(Main.this);

				iconGridview = (GridView) Main.this
						.findViewById(R.id.iconGridView);
				// MENU_NAMES[0] is null only when no center menu was ever parsed, since the static
				// slots start null. "enterRow" is reset to "empty" before resizeGridView may store
				// a new value.
				if (MENU_NAMES[0] != null) {

					share.putSharedPreference(Main.this, "enterRow", "empty");
					iconGridview.setAdapter(new ImageAdapter(Main.this,
							MENU_NAMES, MENU_OPTIONS,
							((LibtechGlobal) getApplication()).GLOBAL_LIBRARY_CODE));
					gridViewResized = false;
				}
				iconGridview.setOnTouchListener(new OnTouchListener() {

					@Override
					public boolean onTouch(View v, MotionEvent event) {
						if (event.getAction() == MotionEvent.ACTION_MOVE)
							return true;
						else
							return false;
					}
				});

				// Runs on the first layout pass, once the grid has a measured height. If no
				// adapter was set, gridViewResized is still false, so the resize runs with
				// columnNum 0: ceil(0/4) = 0 rows, which gives height 0.
				iconGridview.getViewTreeObserver().addOnGlobalLayoutListener(
						new ViewTreeObserver.OnGlobalLayoutListener() {
							@Override
							public void onGlobalLayout() {
								if (!gridViewResized) {
									gridViewResized = true;
									resizeGridView(iconGridview, columnNum, columnCount,
											MENU_OPTIONS[4]);
								}
							}
						});

				iconGridview
						.setOnItemClickListener(new AdapterView.OnItemClickListener() {
							@Override
							public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
								// Each item is dispatched by the l_note code held in its hidden
								// title view. Codes that need an account check LoginSuccess first,
								// which shows a toast when logged out.
								TextView gridText = (TextView) view
										.findViewById(R.id.grid_item_title_gone);
								if (gridText.getText().equals("intro_true")) {
									LibraryLinkConn(introURL, introTitle);
								} else if (gridText.getText().equals(
										"bookstatus_true")) {
									if (LoginSuccess())
										LibraryLinkConn("/MyLibrary",
												bookStatusTitle);
								} else if (gridText.getText().equals(
										"myfolder_true")) {
									if (LoginSuccess())
										LibraryLinkConn("/MyFolder",
												myfolderTitle);
								} else if (gridText.getText().equals(
										"wishbook_true")) {
									if (LoginSuccess())
										LibraryLinkConn("/MyRequest",
												wishBookTitle);
								} else if (gridText.getText().equals("msg_true")) {
									if (LoginSuccess()) {
										Intent intent = new Intent(Main.this,
												MyPushList.class);
										intent.putExtra("jsonUrl", msgURL);
										startActivity(intent);
									}
								} else if (gridText.getText()
										.equals("journal_true")) {
									// The electronic-journal item asks for confirmation, then
									// starts the intent returned by LC.CheckPackage for the
									// journal app's package.
									SpongeDialog.Builder Builder = new SpongeDialog.Builder(
											Main.this);
									Builder.setTitle("전자잡지를 이용하려면 도서관 매거진 앱을 실행해야합니다.\n"
													+ "실행하시겠습니까?")
											.setPositiveButton(
													"실행하기",
													new DialogInterface.OnClickListener() {
														public void onClick(
																DialogInterface dialog,
																int which) {
															Intent intent = LC.CheckPackage(Main.this, "com.moazine.b2b.library", "모아진");
															startActivity(intent);
														}
													})
											.setNegativeButton(
													"취소",
													new DialogInterface.OnClickListener() {

														public void onClick(
																DialogInterface dialog,
																int which) {
															dialog.cancel();
														}
													});
									SpongeDialog dialog = Builder.create();
									dialog.show();
								} else if (gridText.getText()
										.equals("lend_true")) {
									LibraryLinkConn(lendBookRequestURL,
											lendBookRequestTitle);
								} else if (gridText.getText().equals(
										"audiobook_true")) {
									// Audiobook, database and e-book items are passed to
									// LC.NewWebConn with their full menu URL, not through
									// LibraryLinkConn.
									LC.NewWebConn(Main.this, audioBookURL, true);
								} else if (gridText.getText()
										.equals("db_true")) {
									LC.NewWebConn(Main.this, dbURL, true);
								} else if (gridText.getText().equals(
										"ebook_true")) {
									LC.NewWebConn(Main.this, eBookURL, true);
								} else if (gridText.getText().equals(
										"elearn_true")) {
									LibraryLinkConn(eLearningURL, eLearningTitle);
								} else if (gridText.getText().equals("clicker_true")) {
									SpongeDialog.Builder Builder = new SpongeDialog.Builder(Main.this);
									Builder.setTitle("열람석/PC현황을 이용하려면 Clicker 앱을 실행해야합니다.\n"
											+ "실행하시겠습니까?")
											.setPositiveButton( "실행하기", new DialogInterface.OnClickListener() {
														public void onClick( DialogInterface dialog, int which) {
															Intent intent = LC.CheckPackage(Main.this, "kr.co.libtech.sponge", "Clicker" );
															startActivity(intent);
														}
										}).setNegativeButton("취소", new DialogInterface.OnClickListener() {
												public void onClick(
														DialogInterface dialog,
														int which) {
													dialog.cancel();
												}
											});
									SpongeDialog dialog = Builder.create();
									dialog.show();
								}
							}

						});

			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				CDialog.hideLoading(Main.this);
			}
		}
	};

	/**
	 * Always hides the loading dialog first, including after the encrypted login path in onClick,
	 * which never showed one. On success, a user without consent is sent to PrivateInfoAgree;
	 * otherwise push registration is made with "new".
	 */
	Handler loginHandler = new Handler() {
		@SuppressWarnings("deprecation")
		@Override
		public void handleMessage(Message msg) {
			CDialog.hideLoading(Main.this);
			if (!LoginOK) {
				Toast.makeText(Main.this, "입력하신 아이디와 비밀번호가 불일치합니다.",
						Toast.LENGTH_SHORT).show();
			} else {
				if(!LC.GetUserRead(Main.this, "userInfoAgree").equals("1")) {
					Intent intent = new Intent(Main.this, PrivateInfoAgree.class);
					startActivity(intent);
				}
				else {
					login.PushCheck(Main.this, "new"); // 새로 로그인시 등록처리
				}
			}
		}
	};

	@Override
	protected void onResume() {
		super.onResume();

		// Clears a leftover search term when the user comes back from a search page. It resets the
		// hint as well. findItem is null when UIInit was skipped for lack of network.
		if (findItem != null) {
			if (!LC.isNullOrWhiteSpace(findItem.getText().toString().trim())) {
				findItem.setText("");
				findItem.setHint("검색어를 입력하세요");
			}
		}
	}

	/**
	 * "00000000" from LC.GetAndroidVersion means no comparison is made. Otherwise both values are
	 * compared as integers after the dots are stripped from the installed version. For example,
	 * store "12345679" against installed "1234.56.78" gives 12345678 < 12345679, so the update
	 * popup appears. A non-numeric value would throw NumberFormatException out of onCreate.
	 */
	private void AndroidVersionCheck() {
		String strVersion = LC.GetAndroidVersion(this);
		if (!strVersion.equals("00000000")) {
			String strMyPhoneVer = LC.GetMyPhoneVersion(this);
			int PlayStoreVer = Integer.parseInt(strVersion);
			int MyPhoneVer = Integer.parseInt(strMyPhoneVer.replace(".", ""));
			if (MyPhoneVer < PlayStoreVer)
				ShowUpdatePopup();
		}
	}

	/**
	 * Called on the worker thread started by LibraryDataSetting.
	 */
	private void GetLibraryInformation() {
		ReturnLibraryInformation(((LibtechGlobal) getApplication()).GLOBAL_LIBRARY_URL + "/M/indexMobile");
	}

	/**
	 * Runs off the main thread and only fills fields that `handler` reads afterwards.
	 * getJSONObject and getJSONArray throw JSONException for a missing key, so the catch ends
	 * parsing there. Anything already assigned is kept.
	 */
	@SuppressLint("NewApi")
	private void ReturnLibraryInformation(String strUrl)
	{
		JSONmethod json = new JSONmethod();
		JSONObject jObj = null;
		try {
			jObj = json.downloadUrl(strUrl, this);
			if(jObj != null)
			{
				if(jObj.isNull("l_android_app_version") != true)
					((LibtechGlobal) getApplication()).PlayStoreVersion  		= jObj.getString("l_android_app_version");

				// Only the exact value "예" turns on g_user_login_parameter_encrypt. A missing,
				// blank or other value turns it off.
				if(jObj.isNull("userLoginParamEncrypt") != true)
				{
					String strTmp = jObj.get("userLoginParamEncrypt").toString();
					if(LC.isNullOrWhiteSpace(strTmp) == false && strTmp.equals("예"))
						((LibtechGlobal) getApplication()).g_user_login_parameter_encrypt = true;
					else
						((LibtechGlobal) getApplication()).g_user_login_parameter_encrypt = false;
				}
				else
				{
					((LibtechGlobal) getApplication()).g_user_login_parameter_encrypt = false;
				}

				if(jObj.isNull("l_clicker_message") != true)
					clickerMsg = jObj.get("l_clicker_message").toString();

				// TopMenu entries are classified by substrings of their lowercased URL, in the
				// order checked here. For example, "/Search/BestBook50" contains
				// "search/bestbook50" and so becomes tab 2. A later entry of the same kind
				// overwrites an earlier one.
				JSONObject jsonMenu = jObj.getJSONObject("_ModelMobileMenu");
				JSONArray jArry = jsonMenu.getJSONArray("TopMenu");
				if(jArry != null)
				{
					for (int i = 0; i < jArry.length(); i++) {
	                   JSONObject jObject = jArry.getJSONObject(i);
					   if (jObject.getString("l_menuurl").toLowerCase().contains("m/indexmobile") == true)
	                	   homeTitle = jObject.getString("l_menutitle");
					   else if (jObject.getString("l_menuurl").toLowerCase().contains("search/bestbook50") == true ||
							   jObject.getString("l_menuurl").toLowerCase().contains("recommendation") == true ) {
						   bestBookURL = jObject.getString("l_menuurl");
						   bestBookTitle = jObject.getString("l_menutitle");
					   }
					   else if (jObject.getString("l_menuurl").toLowerCase().contains("myfolder") == true ||
								jObject.getString("l_menuurl").toLowerCase().contains("mylibrary") == true) {
						   myCollectionURL = jObject.getString("l_menuurl");
						   myCollectionTitle = jObject.getString("l_menutitle");
					   }
					   else if (jObject.getString("l_menuurl").toLowerCase().contains("native") == true ||
							    jObject.getString("l_menuurl").toLowerCase().contains("mobilebarcode") == true)
					   {
						   idCardURL = jObject.getString("l_menuurl");
						   idCardType = jObject.getString("l_note");
						   idCardTitle = jObject.getString("l_menutitle");
					   }
					}
				}

				JSONArray mainCategoryArray = jsonMenu
						.getJSONArray("CenterMenu");
				if (mainCategoryArray != null) {
					// Every slot is reset so entries from an earlier load with more items do not
					// remain after a shorter menu.
					for (int i = 0; i < MENU_NAMES.length; i++) {
						MENU_NAMES[i] = "false";
						MENU_OPTIONS[i] = "false";
					}

					HashMap<String, Object> mainCategoryItem = new HashMap<String, Object>();
					for (int i = 0; i < mainCategoryArray.length(); i++) {

						JSONObject mainCodeObject = mainCategoryArray.getJSONObject(i);

						MENU_NAMES[i] = mainCodeObject.getString("l_menutitle");
						MENU_OPTIONS[i] = mainCodeObject.getString("l_note");
						// columnNum follows i, because slot i has just been written. For example,
						// 6 entries leave columnNum at 6, which gives 2 rows of 4 in
						// resizeGridView.
						if(MENU_NAMES[columnNum] != "false")
							columnNum++;

						mainCategoryItem.put("l_menutitle", mainCodeObject.getString("l_menutitle"));
						mainCategoryItem.put("l_menuurl", mainCodeObject.getString("l_menuurl"));

						// Matching uses the lowercased l_note, while MENU_OPTIONS keeps the
						// original case for the grid adapter.
						String item = mainCodeObject.getString("l_note").toLowerCase();

						CenterMenuArray.add(mainCategoryItem);
						if (item.equals("intro_true")) {
							introURL = mainCodeObject.getString("l_menuurl");
							introTitle = mainCodeObject.getString("l_menutitle");
						} else if (item.equals("guide_true"))
							guideURL = mainCodeObject.getString("l_menuurl");
						else if (item.equals("notice_true") || item.equals("bugs_notice_true")) {
							noticeURL = mainCodeObject.getString("l_menuurl");
							noticeTitle = mainCodeObject.getString("l_menutitle");
						} else if (item.equals("bookstatus_true")) {
							bookingURL = mainCodeObject.getString("l_menuurl");
							bookStatusTitle = mainCodeObject.getString("l_menutitle");
						} else if (item.equals("myfolder_true")) {
							myfolderTitle = mainCodeObject.getString("l_menutitle");
						} else if (item.equals("wishbook_true") || item.equals("bugs_wishbook_true")) {
							wishListURL = mainCodeObject.getString("l_menuurl");
							wishBookTitle = mainCodeObject.getString("l_menutitle");
						}  else if (item.equals("elearn_true")) {
							eLearningURL = mainCodeObject.getString("l_menuurl");
							eLearningTitle = mainCodeObject.getString("l_menutitle");
						}  else if (item.equals("msg_true") || item.equals("bugs_msg_true")) {
							msgURL = mainCodeObject.getString("l_menuurl");
						}else if (item.equals("audiobook_true")
								|| item.equals("bugs_audiobook_true")) {
							audioBookTitle = mainCodeObject.getString("l_menutitle");
							audioBookURL = mainCodeObject.getString("l_menuurl");
						} else if (item.equals("ebook_true")
								|| item.equals("bugs_ebook_true")) {
							eBookTitle = mainCodeObject.getString("l_menutitle");
							eBookURL = mainCodeObject.getString("l_menuurl");
						} else if (item.equals("journal_true")) {
							eJournalTitle = mainCodeObject.getString("l_menutitle");
							eJournalURL = mainCodeObject.getString("l_menuurl");
						} else if (item.equals("db_true")) {
							dbTitle =  mainCodeObject.getString("l_menutitle");
							dbURL  = mainCodeObject.getString("l_menuurl");
						} else if (item.equals("lend_true")) {
							lendBookRequestURL = mainCodeObject.getString("l_menuurl");
							lendBookRequestTitle = mainCodeObject.getString("l_menutitle");
						}
					}
				}

				// Keeps at most the first four notices. The list is cleared first, so a repeat
				// load does not append duplicates.
				JSONArray noticeBoard = jObj.getJSONArray("BoardDatas");
				boardArray.clear();
				if (noticeBoard != null) {
					int countMax = 4;
					if (noticeBoard.length() < countMax)
						countMax = noticeBoard.length();

					for (int i = 0; i < countMax; i++) {
						HashMap<String, Object> boardItem = new HashMap<String, Object>();

						JSONObject noticeObject = noticeBoard.getJSONObject(i);
						boardItem.put("l_id", noticeObject.getString("l_id"));
						boardItem.put("l_title", noticeObject.getString("l_title"));
						boardArray.add(boardItem);
					}
				}

				// A new list replaces the old reference rather than clearing it. handler reads the
				// field afterwards, so it sees the new list. At most four books are kept.
				bookArray = new ArrayList<HashMap<String, Object>>();
				int countMax = 4;
				LinearLayout newBookLayout = (LinearLayout) this
						.findViewById(R.id.newBookLayout);
				JSONArray newbook = jObj.getJSONArray("NewBooks");
				if (newbook != null) {
					if (newbook.length() < countMax)
						countMax = newbook.length();

					for (int i = 0; i < countMax; i++) {
						JSONObject newbookObject = newbook.getJSONObject(i);
						HashMap<String, Object> bookItem = new HashMap<String, Object>();
						bookItem.put("l_id", newbookObject.getString("l_mast_id"));
						bookItem.put("l_title", newbookObject.getString("l_title"));
						bookItem.put("l_url", newbookObject.getString("l_image_url"));
						bookArray.add(bookItem);
					}
				} else
					newBookLayout.setVisibility(View.GONE);
			}
		} catch ( Exception e1) {
			e1.printStackTrace();
		}
	}

	/**
	 * Sets the list height to the sum of the measured row heights plus one divider between each
	 * pair of rows. For example, 3 rows of 40 px with a 1 px divider give 120 + 2 = 122.
	 * measure(0, 0) measures each row with unspecified width and height.
	 */
	public void listViewHeightSet(Adapter listAdapter, ListView view) {
		int totalHeight = 0;
		for (int i = 0; i < listAdapter.getCount(); i++) {
			View listItem = listAdapter.getView(i, null, view);
			listItem.measure(0, 0);
			totalHeight += listItem.getMeasuredHeight();
		}

		ViewGroup.LayoutParams params = view.getLayoutParams();
		params.height = totalHeight + (view.getDividerHeight() * (listAdapter.getCount() - 1));
		view.setLayoutParams(params);
	}

	/**
	 * Treats the grid's laid-out height as one row and multiplies it by ceil(childCount /
	 * numColumns). For example, 6 items in 4 columns give ceil(1.5) = 2, doubling the height. When
	 * there is more than one row, LastRow is saved as "enterRow".
	 */
	@SuppressWarnings("deprecation")
	@SuppressLint("NewApi")
	private void resizeGridView(GridView gridView, int childCount,
			int numColumns, String LastRow) {
		if (childCount > numColumns) {
			share.putSharedPreference(this, "enterRow", LastRow);
		}

		ViewGroup.LayoutParams gridLp = gridView.getLayoutParams();

		gridLp.height = gridView.getHeight()
				* (int) Math.ceil((double) childCount / numColumns);
		gridView.setLayoutParams(gridLp);

	}

	/**
	 * Handles the buttons and rows wired to `this`. The tab views have their own listeners set in
	 * handler.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.findBtn:
			// The trimmed query text is appended to the path as typed, without URL encoding.
			LibraryLinkConn(
					"/search/?q=" + findItem.getText().toString().trim(),
					getString(R.string.search));
			break;
		case R.id.newMoreGoTxt:
			LibraryLinkConn("/Search/New", getString(R.string.nBook));
			break;
		case R.id.boardMoreGoTxt:
			LibraryLinkConn("/Board?n=notice", "공지사항");
			break;
		case R.id.lendMoreGoTxt:
			LibraryLinkConn("/MyLibrary", getString(R.string.lendList));
			break;
		// Opening the drawer clears settingFlag, so the next back press closes the drawer instead
		// of navigating.
		case R.id.settihgBtn:
			mSlidingMenu.toggleRightDrawer();
			settingFlag = false;
			break;
		case R.id.selectLanguageLayout:
			Intent intent = new Intent(Main.this, Language.class);
			startActivity(intent);
			break;
		case R.id.upgradeLayout:
			// Opens the store's web details page for this package.
			intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri.parse("https://market.android.com/details?id="
					+ getPackageName()));
			startActivity(intent);
			break;
		// Feedback mail prefilled with the device model, OS release and app version. The intent is
		// limited to one mail app's package, so startActivity throws ActivityNotFoundException
		// when that app is absent.
		case R.id.callLayout:
			String[] tos = { "appsupport@mail.example" };
			String subject = ((LibtechGlobal) getApplication()).GLOBAL_LIBRARY_NAME + " 앱에 대한 개선사항입니다.";
			String body = "Device Model : " + Build.MODEL + "\n"
					+ "Android OS : " + Build.VERSION.RELEASE + "\n"
					+ "Application Version : " + LC.GetMyPhoneVersion(this) + "\n"
					+ "앱 개선사항을 입력하세요.";

			intent = new Intent(Intent.ACTION_SEND);
			intent.setType("text/plain");
			intent.setPackage("com.google.android.gm");
			intent.putExtra(Intent.EXTRA_EMAIL, tos);
			intent.putExtra(Intent.EXTRA_SUBJECT, subject);
			intent.putExtra(Intent.EXTRA_TEXT, body);
			startActivity(intent);
			break;
		// Empty id or password only shows a toast. When LoginPassword is set, both values are
		// AES-encoded and login runs on the main thread, allowed by the StrictMode policy, before
		// loginHandler is signalled. Otherwise ShowLoginProcess logs in on a worker thread.
		case R.id.loginBtn:
			if (id.getText().toString().trim().equals("")) {
				Toast.makeText(this, "아이디를 입력해주세요.", Toast.LENGTH_SHORT).show();
			} else {
				if (pw.getText().toString().trim().equals("")) {
					Toast.makeText(this, "비밀번호를 입력해주세요.", Toast.LENGTH_SHORT)
							.show();
				} else {
					// 로그인 시 아이디/비밀번호 암호화
					if(((LibtechGlobal) getApplicationContext()).LoginPassword) {
						try {
							String strId 		= AES256Cipher.AES_Encode(id.getText().toString().trim(), "YOUR_AES256_KEY_32_BYTES_HERE___");
							String strPass 	= AES256Cipher.AES_Encode(pw.getText().toString().trim(), "YOUR_AES256_KEY_32_BYTES_HERE___");

							LoginOK = login.LibtechLogin(this, strId, strPass);
						} catch (Exception e) {
							e.printStackTrace();
						}
						// Sent even if encoding threw, in which case LoginOK keeps its previous
						// value.
						loginHandler.sendEmptyMessage(0);
					}
					else
						ShowLoginProcess();

				}
			}

			break;
		case R.id.logoutBtn:
			// Only clears the session through Login.LogOut. This screen's views are not refreshed
			// here.
			login.LogOut(this);
			break;

		case R.id.privacyLink:
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.library.example/privacy")));
			break;
		}
	}

	/**
	 * The loading dialog shown here is hidden by loginHandler. The login result passes through the
	 * LoginOK field, and the message moves the follow-up work back to the main thread.
	 */
	private void ShowLoginProcess() {
		CDialog.showLoading(Main.this);

		new Thread(new Runnable() {
			public void run() {
				LoginOK = login.LibtechLogin(Main.this, id.getText().toString().trim(), pw.getText().toString().trim());
				loginHandler.sendEmptyMessage(0);
			}
		}).start();
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		switch (v.getId()) {
		case R.id.findTxt:
			// The keyboard's search action runs the same search as the find button. It returns
			// true to consume the action; every other action or view returns false.
			if (actionId == EditorInfo.IME_ACTION_SEARCH) {
				LibraryLinkConn(
						"/search/?q=" + findItem.getText().toString().trim(),
						getString(R.string.search));
				return true;
			}
		}
		return false;
	}

	/**
	 * Replaces whatever addViewLayout held with a newly inflated WebView, so otherView_wv, which
	 * onKeyDown uses for history, always refers to the latest page. Session cookies are cleared
	 * before each load, and " spongeapp" is appended to the default user agent. It always returns
	 * true.
	 */
	private Boolean doWebViewLoadRead(String getURL) {

		LayoutInflater factory = this.getLayoutInflater();
		View view = factory.inflate(R.layout.add_other_view, null, false);

		addViewLayout.removeAllViews();
		addViewLayout.addView(view);

		otherView_wv = (WebView) Main.this.findViewById(R.id.webview);
		final ProgressBar otherView_pro = (ProgressBar) Main.this
				.findViewById(R.id.progressbar);

		otherView_wv.getSettings().setJavaScriptEnabled(true);
		otherView_wv.getSettings().setSupportZoom(false);
		otherView_wv.getSettings().setUseWideViewPort(false);
		otherView_wv.getSettings().setLoadsImagesAutomatically(true);
		otherView_wv.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		otherView_wv.getSettings().setDomStorageEnabled(true);

		// Cookie removal is asynchronous, and the callback ignores its result.
		CookieManager.getInstance().removeSessionCookies(new ValueCallback<Boolean>() {
			@Override
			public void onReceiveValue(Boolean value) {

			}
		});

		// On API 21 and later, mixed http content is allowed inside https pages.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			otherView_wv.getSettings().setMixedContentMode(
					WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
		}

		String st = otherView_wv.getSettings().getUserAgentString();
		otherView_wv.getSettings().setUserAgentString(st + " spongeapp");

		otherView_wv.loadUrl(getURL);
		System.gc();

		otherView_wv.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				otherView_pro.setProgress(newProgress);
			}
			@Override
            public boolean onJsAlert(WebView view, String url, String message, final android.webkit.JsResult result) {
	        	new SpongeDialog.Builder(Main.this)
                .setTitle("알림")
                .setMessage(message)
                .setPositiveButton(android.R.string.ok,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            	result.confirm();
                            }
                        })
                .setCancelable(false)
                .create()
                .show();
 				return true;
            }

			@Override
            public boolean onJsConfirm(WebView view, String url, String message, final android.webkit.JsResult result) {
	        	new SpongeDialog.Builder(Main.this)
                .setTitle("알림")
                .setMessage(message)
                .setPositiveButton(android.R.string.ok,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            	result.confirm();
                            }
                        })
                .setNegativeButton(android.R.string.cancel,
                		new DialogInterface.OnClickListener() {
                    				@Override
                    				public void onClick(DialogInterface dialog, int which) {
                    					result.cancel();
                    				}
                })
                .setCancelable(false)
                .create()
                .show();
				return true;
			}
		});

		otherView_wv.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				if ((url.startsWith("http:") || url.startsWith("https:")))
					view.loadUrl(url);
				return true;
			}

			@Override
			public void onPageStarted(WebView view, String url,
									  Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				otherView_pro.setVisibility(ProgressBar.VISIBLE);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				otherView_pro.setVisibility(ProgressBar.GONE);
			}
		});
		return true;
	}

	/**
	 * False while the settings drawer was opened from the settings button. onKeyDown uses it to
	 * close the drawer first.
	 */
	boolean settingFlag = true;

	/**
	 * Back key order: close the drawer, then handle WebView history, then the two-press exit.
	 * Paths that return false skip super.onKeyDown, so the default back action does not run. On
	 * the second press, after moveTaskToBack and LC.Exit, the code falls through to
	 * super.onKeyDown.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (!settingFlag) {
				settingFlag = true;
				mSlidingMenu.toggleRightDrawer();
				return false;
			} else {
				if (otherView_wv != null && otherView_wv.canGoBack()) {
					// Barcode, best-book and my-folder pages act as tab roots: back offers the
					// two-press exit even when history exists, instead of navigating back.
					if (otherView_wv.getUrl().contains("MobileBarcode")) {
						if(!exitFlag) {
							Toast.makeText(this, "'뒤로' 버튼 한번 더 누르면 종료됩니다.",
									Toast.LENGTH_SHORT).show();

							exitFlag = true;
							// The first press arms exitFlag; exitHandler clears it after 2000 ms,
							// so a second press must come within two seconds.
							exitHandler.sendEmptyMessageDelayed(0, 2000);

							return false;
						}
						else {
							moveTaskToBack(true);
							LC.Exit();
						}
					}
					else if (otherView_wv.getUrl().contains("BestBook50") ||
							otherView_wv.getUrl().contains("MyFolder"))
					{
						if(!exitFlag) {
							Toast.makeText(this, "'뒤로' 버튼 한번 더 누르면 종료됩니다.",
									Toast.LENGTH_SHORT).show();

							exitFlag = true;
							exitHandler.sendEmptyMessageDelayed(0, 2000);

							return false;
						}
						else {
							moveTaskToBack(true);
							LC.Exit();
						}
					}
					else {
						otherView_wv.goBack();
						return false;
					}
				} else {
					if(!exitFlag) {
						Toast.makeText(this, "'뒤로' 버튼 한번 더 누르면 종료됩니다.",
								Toast.LENGTH_SHORT).show();

						exitFlag = true;
						exitHandler.sendEmptyMessageDelayed(0, 2000);

						return false;
					}
					else {
						moveTaskToBack(true);
						LC.Exit();
					}
				}
			}
		}
		// A forward key moves the WebView forward when it has forward history, and the event still
		// reaches super.
		if (keyCode == KeyEvent.KEYCODE_FORWARD && otherView_wv != null && otherView_wv.canGoForward()) {
			otherView_wv.goForward();
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * One row per notice, built from the maps in boardArray. Every call inflates a new row and
	 * ignores convertView, and getItem returns the position, not the map.
	 */
	public class ListViewAdapter extends BaseAdapter {
		private List<HashMap<String, Object>> mData;

		public ListViewAdapter(Context c, List<HashMap<String, Object>> data) {
			mData = data;
		}

		@Override
		public int getCount() {
			return mData.size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			LayoutInflater factory = getLayoutInflater();
			View v = factory.inflate(R.layout.listview_item, parent, false);
			TextView id = (TextView) v.findViewById(R.id.listId);
			TextView libName = (TextView) v.findViewById(R.id.listname);
			TextView content = (TextView) v.findViewById(R.id.listItem);

			id.setText((String) mData.get(position).get("l_id"));
			libName.setText((String) mData.get(position).get("l_mast_id"));
			content.setText((String) mData.get(position).get("l_title"));

			v.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Opens the notice detail page for the row's l_id.
					LibraryLinkConn("/Board/Detail/" + mData.get(position).get("l_id").toString() + "?n=notice", getString(R.string.notice));
				}
			});
			return v;
		}
	}

	@Override
	protected void onDestroy() {
		// Clears the cache directory, then takes this instance out of the shared activity list.
		clearApplicationCache(null);
		actList.remove(this);
		super.onDestroy();
	}

	/**
	 * Deletes every file under the cache directory, recursing into subdirectories, but leaves the
	 * directories themselves. A null listFiles result throws inside the try, and the empty catch
	 * ends the cleanup.
	 */
	private void clearApplicationCache(java.io.File dir) {
		if (dir == null)
			dir = getCacheDir();
		if (dir == null)
			return;
		java.io.File[] children = dir.listFiles();
		try {
			for (int i = 0; i < children.length; i++) {
				if (children[i].isDirectory())
					clearApplicationCache(children[i]);
				else
					children[i].delete();
			}
		} catch (Exception e) {
		}
	}

	private void ShowUpdatePopup() {

		SpongeDialog.Builder Builder = new SpongeDialog.Builder(this);
		Builder.setTitle("최신버전이 있습니다.\n업데이트하시겠습니까?").setPositiveButton(
				"업데이트", new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int which) {
						Intent intent = new Intent(Intent.ACTION_VIEW,
								Uri.parse("market://details?id="
										+ getPackageName()));
						startActivity(intent);
					}
				}).setNegativeButton("취소",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
					}
				});
		SpongeDialog dialog = Builder.create();
		dialog.show();
	}

	/**
	 * True only when both a stored id and a stored password are non-empty. Every false result also
	 * shows the "please log in" toast, so callers need not show their own.
	 */
	private boolean LoginSuccess() {
		boolean result = true;

		if (LC.GetUserRead(this, "userid").equals("")
				|| LC.GetUserRead(this, "userpassword").equals("")) {
			result = false;
			Toast.makeText(this, "로그인 후 이용하시기 바랍니다.", Toast.LENGTH_SHORT).show();
		}
		return result;
	}

	/**
	 * Opens SpongeWebView with a library path, a screen title and LC.LibraryLinkType as the
	 * "searchpoint" extra.
	 */
	private void LibraryLinkConn(String jsonUrl, String title) {
		Intent intent = new Intent(this, SpongeWebView.class);
		intent.putExtra("searchpoint", LC.LibraryLinkType);
		intent.putExtra("jsonUrl", jsonUrl);
		intent.putExtra("title", title);
		startActivity(intent);
	}

	private void GoIDCard() {
		if (LoginSuccess()) {
			if(idCardURL.contains("native")) {
				Intent intent = new Intent(Main.this,
						NativeIDcard.class);
				intent.putExtra("idcardview", idCardType);
				intent.putExtra("idcardtitle", idCardTitle);
				startActivity(intent);
			}
			else {
				if(((LibtechGlobal) getApplication()).g_user_login_parameter_encrypt)
					idCardURL = idCardURL.replace("@1", LCCommon.TxtEncoder(LC.GetUserRead(Main.this, "userid")));
				else
					idCardURL = idCardURL.replace("@1", LCCommon.TxtEncoder(LC.GetSpongeEncryptString(LC.GetUserRead(Main.this, "userid"))));

				strLoadUrl = ((LibtechGlobal) getApplication()).GLOBAL_LIBRARY_URL + idCardURL;
				Intent intent = new Intent(Main.this, SpongeWebView.class);
				intent.putExtra("searchpoint", LC.IDcardType);
				intent.putExtra("title", idCardTitle);
				intent.putExtra("jsonUrl", strLoadUrl);
				startActivity(intent);
			}
			TabFlag = 4;
		}
	}

	/**
	 * One cover per item in bookArray. Glide loads the image from l_url at a fixed 160×220 size,
	 * and a click opens the search detail page for the book's l_id.
	 */
	public class NewBookImageAdapter extends BaseAdapter {
		private List<HashMap<String, Object>> mData;

		public NewBookImageAdapter(Context c,
				List<HashMap<String, Object>> data) {

			mData = data;
		}

		@Override
		public int getCount() {
			return mData.size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			LayoutInflater factory = getLayoutInflater();
			View v = factory.inflate(R.layout.newbookitem, parent, false);
			TextView id = (TextView) v.findViewById(R.id.newbookMastid);
			ImageView img = (ImageView) v.findViewById(R.id.newbookImg);

			id.setText(mData.get(position).get("l_id").toString());
			Glide.with(v).load(mData.get(position).get("l_url").toString())
					.override(160, 220).into(img);

			v.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					LibraryLinkConn(
							"/Search/Detail/"
									+ mData.get(position).get("l_id")
											.toString(), "신착도서");
				}
			});
			return v;
		}
	}

}
