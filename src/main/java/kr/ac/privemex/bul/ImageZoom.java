/*
 * Shows a value passed as the "barcodeID" extra as a QR code at full screen brightness. After
 * registering with Main.actList and LC, it raises the window brightness and sets FLAG_SECURE. It
 * then encodes the value with the ZXing BarcodeEncoder into a 400 by 400 bitmap and places it in
 * zoomImg.
 */
package kr.ac.privemex.bul;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.ImageView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.journeyapps.barcodescanner.BarcodeEncoder;

public class ImageZoom extends Activity {
    LCCommon LC = new LCCommon();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The activity sets no layout itself, so this call has to come before the zoomImg lookup
        // below.
        LC.MenuSetting(this);
        Main.actList.add(this);
        LC.actLists = Main.actList;
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Sets full brightness for this window only.
        params.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_FULL;
        getWindow().setAttributes(params);
        // FLAG_SECURE stops screenshots of this window and keeps it off non-secure displays while
        // the code is on screen.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);

        Intent getObtain = getIntent();
        String BarCodeValue = getObtain.getStringExtra("barcodeID");

        ImageView imageView = (ImageView) findViewById(R.id.zoomImg);
        BarcodeEncoder barcodeEncoder = new BarcodeEncoder();
        try {
            // The size is in pixels, and the ImageView scales the bitmap as its layout allows.
            Bitmap bitmap = barcodeEncoder.encodeBitmap(BarCodeValue, BarcodeFormat.QR_CODE, 400, 400);
            imageView.setImageBitmap(bitmap);
        } catch (WriterException e) {
            // If encoding fails, the error is only logged and the image view stays empty.
            e.printStackTrace();
        }
    }
}
