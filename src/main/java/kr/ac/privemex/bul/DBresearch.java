/*
 * Shows a screen of seven database buttons, each opening a fixed proxy-prefixed address through
 * LC.NewWebConn. onCreate first runs LC.MenuSetting, adds the activity to the shared Main.actList
 * and gives LC that same list. It then sets the title, labels the buttons, makes them visible and
 * attaches one listener per button. The home button only finishes the activity.
 */
package kr.ac.privemex.bul;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;

public class DBresearch extends Activity implements OnClickListener {
    LCCommon LC = new LCCommon();
    SharedPreference share = new SharedPreference();
    Button homeBtn;
    TextView titleTxt;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // No layout is set in this class, so this call has to stay ahead of the findViewById
        // lookups below, which would otherwise find no views.
        LC.MenuSetting(DBresearch.this);
        Main.actList.add(DBresearch.this);
        // LC gets a reference to the same static list rather than its own list, so changes either
        // side makes are seen by both.
        LC.actLists = Main.actList;

        homeBtn = (Button) findViewById(R.id.homeBtn);
        titleTxt = (TextView) findViewById(R.id.title);

        homeBtn.setOnClickListener(this);

        Intent intent = getIntent();
        // When the stored language code is "en", the title comes from a string resource and the
        // extra is ignored. Any other code uses the "title" extra, and a missing extra leaves the
        // title empty.
        if (share.getSharedPreference(DBresearch.this, "lancode").equals("en")) {
            titleTxt.setText(R.string.db);
        } else {
            String title = intent.getStringExtra("title");
            titleTxt.setText(title);
        }

        Button PQ_all = (Button) findViewById(R.id.Btn1);
        Button PQ_central = (Button) findViewById(R.id.Btn2);
        Button PAO_Btn = (Button) findViewById(R.id.Btn3);
        Button VOGUE_Btn = (Button) findViewById(R.id.Btn4);
        Button PQDT_Global = (Button) findViewById(R.id.Btn5);

        Button Ebook_Central = (Button) findViewById(R.id.Btn6);
        Button AVON_Btn = (Button) findViewById(R.id.Btn7);

        // The labels are fixed text and do not follow the stored language code.
        PQ_all.setText("PQ 전DB 통합 검색");
        PQ_central.setText("PQ Central");
        PAO_Btn.setText("PAO");
        VOGUE_Btn.setText("Vogue");
        PQDT_Global.setText("PQDT Global");
        Ebook_Central.setText("Ebook Central");
        AVON_Btn.setText("Academic Video Online(AVON)");

        // Btn1 to Btn7 are forced visible here, whatever visibility the layout gives them.
        PQ_all.setVisibility(View.VISIBLE);
        PQ_central.setVisibility(View.VISIBLE);
        PAO_Btn.setVisibility(View.VISIBLE);
        VOGUE_Btn.setVisibility(View.VISIBLE);
        PQDT_Global.setVisibility(View.VISIBLE);
        Ebook_Central.setVisibility(View.VISIBLE);
        AVON_Btn.setVisibility(View.VISIBLE);

        // The mapping is by position: Btn4 goes to VOGUE and Btn5 to PQDTGlobal, not in the order
        // the listener fields are declared.
        PQ_all.setOnClickListener(PqAllSearch);
        PQ_central.setOnClickListener(PqCentral);
        PAO_Btn.setOnClickListener(PAO);
        VOGUE_Btn.setOnClickListener(VOGUE);
        PQDT_Global.setOnClickListener(PQDTGlobal);
        Ebook_Central.setOnClickListener(EbookCentral);
        AVON_Btn.setOnClickListener(AVON);

    }

    @Override
    public void onClick(View view) {
        // Only the home button is routed through this shared handler. The database buttons have
        // their own listener objects, so their ids never reach this switch.
        switch (view.getId()) {
            case R.id.homeBtn:
                this.finish();
                break;
        }
    }

    /**
     * The listeners below differ only in the path after the shared proxy prefix. Each passes true
     * as the third argument of LC.NewWebConn.
     */
    OnClickListener PqAllSearch = new OnClickListener() {
        public void onClick(View view) {
            LC.NewWebConn(DBresearch.this, "http://libproxy.university.example/_Lib_Proxy_Url/http://search.proquest.com", true);
        }
    };
    OnClickListener PqCentral = new OnClickListener() {
        public void onClick(View view) {
            LC.NewWebConn(DBresearch.this, "http://libproxy.university.example/_Lib_Proxy_Url/http://search.proquest.com/central", true);
        }
    };
    OnClickListener PAO = new OnClickListener() {
        public void onClick(View view) {
            LC.NewWebConn(DBresearch.this, "http://libproxy.university.example/_Lib_Proxy_Url/http://search.proquest.com/pao", true);
        }
    };
    OnClickListener PQDTGlobal = new OnClickListener() {
        public void onClick(View view) {
            LC.NewWebConn(DBresearch.this, "http://libproxy.university.example/_Lib_Proxy_Url/http://search.proquest.com/pqdtglobal", true);
        }
    };
    OnClickListener EbookCentral = new OnClickListener() {
        public void onClick(View view) {
            LC.NewWebConn(DBresearch.this, "http://libproxy.university.example/_Lib_Proxy_Url/http://campus-ebooks.ebookcentral.example", true);
        }
    };

    OnClickListener AVON = new OnClickListener() {
        public void onClick(View view) {
            LC.NewWebConn(DBresearch.this, "http://libproxy.university.example/_Lib_Proxy_Url/http://search.alexanderstreet.com/avon", true);
        }
    };

    OnClickListener VOGUE = new OnClickListener() {
        public void onClick(View view) {
            LC.NewWebConn(DBresearch.this, "http://libproxy.university.example/_Lib_Proxy_Url/http://search.proquest.com/vogue", true);
        }
    };
}
