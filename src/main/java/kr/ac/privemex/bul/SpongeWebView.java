/*
 * Opens a page in an in-app WebView. onCreate reads the title and jsonUrl extras, puts the library
 * base URL from the application object in front of jsonUrl when searchpoint matches the library
 * link type, turns on JavaScript and DOM storage, and loads the result. The home button closes the
 * screen.
 */
package kr.ac.privemex.bul;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

//도서관 홈페이지(searchpoint 1: GLOBAL_LIBRARY_URL + jsonUrl) 또는
//전체 주소(searchpoint 2: jsonUrl)를 앱 안의 WebView 로 보여주는 화면
public class SpongeWebView extends Activity implements View.OnClickListener {
    LCCommon LC = new LCCommon();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LC.MenuSetting(this);

        Main.actList.add(this);
        LC.actLists = Main.actList;

        Button homeBtn = (Button) findViewById(R.id.homeBtn);
        homeBtn.setOnClickListener(this);

        Intent intent = getIntent();
        TextView title = (TextView) findViewById(R.id.webviewTitle);
        title.setText(intent.getStringExtra("title"));

        String url = intent.getStringExtra("jsonUrl");
        // The constant is the receiver of equals, so a missing searchpoint extra comes in as null
        // and the URL is loaded as given.
        if (LC.LibraryLinkType.equals(intent.getStringExtra("searchpoint")))
            url = ((LibtechGlobal) getApplication()).GLOBAL_LIBRARY_URL + url;

        WebView webView = (WebView) findViewById(R.id.librarywebview);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // A plain WebViewClient keeps followed links inside this WebView instead of handing them
        // to another app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(url);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.homeBtn)
            finish();
    }
}
