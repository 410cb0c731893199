/*
 * Shows a custom dialog explaining the required phone permission, including where in the phone's
 * settings to change it, using the library name. Tapping OK checks READ_PHONE_NUMBERS on versions
 * above Q, or READ_PHONE_STATE otherwise. If the permission is already granted it goes straight to
 * Main; if not, it requests it with code 1000. onRequestPermissionsResult then starts Main on a
 * grant, or shows a toast and finishes on refusal.
 */
package kr.ac.privemex.bul;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

public class PermissionGuidePopup extends Activity {

    LCCommon LC = new LCCommon();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);

        Main.actList.add(PermissionGuidePopup.this);
        LC.actLists = Main.actList;

        View view = View.inflate(this, R.layout.permission_guide, null);

        TextView descText = (TextView)view.findViewById(R.id.subText);
        descText.append("- 휴대폰 설정 → 애플리케이션 관리 → "+((LibtechGlobal) getApplication()).GLOBAL_LIBRARY_NAME+" → 권한에서 설정 변경하실 수 있습니다.");

        // The dialog is shown first and its content is then replaced with the inflated view. The
        // fully transparent background lets the layout's own background show.
        AlertDialog dialog = new AlertDialog.Builder(this).show();
        ColorDrawable colorDrawable = new ColorDrawable(0x0000FF00);
        dialog.getWindow().setBackgroundDrawable(colorDrawable);

        dialog.setContentView(view);

        TextView okTextview = (TextView)view.findViewById(R.id.okTextview);
        okTextview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Greater than Q means API 30 and later.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                    if (checkSelfPermission(Manifest.permission.READ_PHONE_NUMBERS) != PackageManager.PERMISSION_GRANTED) {
                        requestPermissions(new String[]{Manifest.permission.READ_PHONE_NUMBERS}, 1000);
                    }else{
                        StartMain();
                    }
                }else{
                    if (checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                        requestPermissions(new String[]{Manifest.permission.READ_PHONE_STATE}, 1000);
                    }else{
                        StartMain();
                    }

                }
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 1000: {
                // An empty grantResults array, as from an interrupted request, is treated as a
                // refusal.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    StartMain();
                } else {
                    Toast.makeText(this, "필수 권한을 허용하지 않아 앱을 실행할 수 없습니다.", Toast.LENGTH_LONG).show();
                    finish();
                }
            }
        }
    }

    private void StartMain(){

        Intent intent = new Intent(PermissionGuidePopup.this, Main.class);
        startActivity(intent);
        // Finishing here keeps back navigation from Main from returning to this popup.
        finish();

    }

}
