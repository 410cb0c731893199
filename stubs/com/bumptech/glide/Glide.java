// Stand-in for the Glide image loader, which this build can't have: only the calls the app makes.
// It really loads: downloads the image off the main thread and sets it into the ImageView on the
// main thread, scaled to the override size when one is given. An image that fails to load leaves
// the view as it was. A run can wait for the downloads under way before it stops their server.
package com.bumptech.glide;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.atomic.AtomicInteger;

public class Glide {
    private static final AtomicInteger loading = new AtomicInteger();
    private String url;
    private int width, height;

    public static Glide with(Activity activity) {
        return new Glide();
    }

    public static Glide with(View view) {
        return new Glide();
    }

    public static boolean isLoading() {
        return loading.get() > 0;
    }

    public Glide load(String url) {
        this.url = url;
        return this;
    }

    public Glide override(int width, int height) {
        this.width = width;
        this.height = height;
        return this;
    }

    public void into(final ImageView view) {
        loading.incrementAndGet();
        new Thread(new Runnable() {
            public void run() {
                try (InputStream in = new URL(url).openStream()) {
                    Bitmap bitmap = BitmapFactory.decodeStream(in);
                    if (bitmap == null)
                        return;
                    if (width > 0 && height > 0)
                        bitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
                    final Bitmap shown = bitmap;
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        public void run() {
                            view.setImageBitmap(shown);
                        }
                    });
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    loading.decrementAndGet();
                }
            }
        }).start();
    }
}
