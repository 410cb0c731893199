/*
 * Shows a screen of seven e-learning buttons, each sending a vendor-specific certification request
 * through LC.NewWebConn. onCreate runs LC.MenuSetting, adds the activity to the shared
 * Main.actList and gives LC the same list. It then picks the title from the language code or the
 * "title" extra. Finally it labels, shows and wires the buttons with ids Btn1 to Btn5, Btn10 and
 * Btn13, and the home button only finishes the activity.
 */
package kr.ac.privemex.bul;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;

public class ELearning extends Activity implements OnClickListener {
    LCCommon LC = new LCCommon();
    SharedPreference share = new SharedPreference();
    Button homeBtn;
    TextView titleTxt;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // This class sets no layout itself, so this call must come before the findViewById lookups
        // below.
        LC.MenuSetting(ELearning.this);
        Main.actList.add(ELearning.this);
        LC.actLists = Main.actList;

        homeBtn = (Button) findViewById(R.id.homeBtn);
        titleTxt = (TextView) findViewById(R.id.title);

        homeBtn.setOnClickListener(this);

        Intent intent = getIntent();
        // An "en" code uses the eJeornal string resource. Any other code takes the "title" extra,
        // and a missing extra leaves the title empty.
        if (share.getSharedPreference(ELearning.this, "lancode").equals("en")) {
            titleTxt.setText(R.string.eJeornal);
        } else {
            String title = intent.getStringExtra("title");
            titleTxt.setText(title);
        }

        // Only these seven ids are looked up, so other buttons in the layout keep whatever label
        // and visibility the layout gives them.
        Button EduwillBtn = (Button) findViewById(R.id.Btn1);
        Button HACKERS = (Button) findViewById(R.id.Btn2);
        Button ItgoBtn = (Button) findViewById(R.id.Btn3);
        Button Eduwill2 = (Button) findViewById(R.id.Btn4);
        Button CBTtoeicBtn = (Button) findViewById(R.id.Btn5);

        Button AudioRakBtn = (Button) findViewById(R.id.Btn10);
        Button InMunPortal = (Button) findViewById(R.id.Btn13);

        EduwillBtn.setText("에듀윌");
        HACKERS.setText("해커스 인강");
        ItgoBtn.setText("아이티고 IT강좌");
        Eduwill2.setText("런앤패스");
        CBTtoeicBtn.setText("CBT TOEIC");
        AudioRakBtn.setText("오디오락");
        InMunPortal.setText("인문지식취업포털");

        EduwillBtn.setVisibility(View.VISIBLE);
        HACKERS.setVisibility(View.VISIBLE);
        ItgoBtn.setVisibility(View.VISIBLE);
        Eduwill2.setVisibility(View.VISIBLE);
        CBTtoeicBtn.setVisibility(View.VISIBLE);
        AudioRakBtn.setVisibility(View.VISIBLE);
        InMunPortal.setVisibility(View.VISIBLE);

        EduwillBtn.setOnClickListener(Eduwill);
        HACKERS.setOnClickListener(Hackers);
        ItgoBtn.setOnClickListener(Itgo);
        // The fourth button, held in Eduwill2, is wired to RunAndPass, which sends the vendor key
        // "cyber" and not the one used by the first button.
        Eduwill2.setOnClickListener(RunAndPass);
        CBTtoeicBtn.setOnClickListener(CBTtoeic);
        AudioRakBtn.setOnClickListener(AudioRak);
        InMunPortal.setOnClickListener(InmunPortal);

    }

    @Override
    public void onClick(View view) {
        // Only the home button reaches this switch, because every vendor button has its own
        // listener object.
        switch (view.getId()) {
            case R.id.homeBtn:
                this.finish();
                break;
        }
    }

    /**
     * Every listener sends the same certification.ashx path with l_type=1, and only the l_vender
     * value changes. Unlike the full addresses in DBresearch, this path starts with "/" and has no
     * host, so how it is turned into a full address is left to LC.NewWebConn.
     */
    OnClickListener Eduwill = new OnClickListener() {
        public void onClick(View view) {

            LC.NewWebConn(ELearning.this, "/Users/certification.ashx?l_type=1&l_vender=eduwill", true);
        }
    };
    OnClickListener Hackers = new OnClickListener() {
        public void onClick(View view) {
            LC.NewWebConn(ELearning.this, "/Users/certification.ashx?l_type=1&l_vender=hackers", true);
        }
    };
    OnClickListener Itgo = new OnClickListener() {
        public void onClick(View view) {
            LC.NewWebConn(ELearning.this, "/Users/certification.ashx?l_type=1&l_vender=itgo", true);
        }
    };
    OnClickListener GongmuwonEdu = new OnClickListener() {
        public void onClick(View view) {
            LC.NewWebConn(ELearning.this, "/Users/certification.ashx?l_type=1&l_vender=amorexam", true);
        }
    };
    OnClickListener CBTtoeic = new OnClickListener() {
        public void onClick(View view) {
            LC.NewWebConn(ELearning.this, "/Users/certification.ashx?l_type=1&l_vender=cbt", true);
        }
    };
    OnClickListener RunAndPass = new OnClickListener() {
        public void onClick(View view) {
            LC.NewWebConn(ELearning.this, "/Users/certification.ashx?l_type=1&l_vender=cyber", true);
        }
    };
    OnClickListener AudioRak = new OnClickListener() {
        public void onClick(View view) {
            LC.NewWebConn(ELearning.this, "/Users/certification.ashx?l_type=1&l_vender=audiolak", true);
        }
    };
    OnClickListener InmunPortal = new OnClickListener() {
        public void onClick(View view) {
            LC.NewWebConn(ELearning.this, "/Users/certification.ashx?l_type=1&l_vender=whatjob", true);
        }
    };
}
