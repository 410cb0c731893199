package kr.ac.privemex.bul;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import java.util.function.BooleanSupplier;

import libraryserver.LibraryServer;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

// Runs the app against the library server's stand-in: starts it and points the app at it, for
// each test of a class that extends this one.
public abstract class AppRun {

    LibraryServer server;

    @Before
    public void startServer() throws Exception {
        server = server();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    // The user has allowed notifications too, so that Main asks nothing at its start.
    static LibraryServer server() throws Exception {
        LibraryServer server = LibraryServer.start();
        ((LibtechGlobal) RuntimeEnvironment.getApplication()).GLOBAL_LIBRARY_URL = server.url();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        return server;
    }

    // Main once it has shown the server's data.
    static Main started() throws InterruptedException {
        Main main = Robolectric.buildActivity(Main.class).setup().get();
        waitForData();
        return main;
    }

    // Lets a screen's download finish while its loading dialog shows, then the main looper show the result.
    static void waitForData() throws InterruptedException {
        waitUntil(() -> !CDialog.isShowingDialog());
    }

    static void waitUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    // A user saved on this device as Login saves one, unencrypted: by default the stand-in's first account.
    static void signedIn() {
        signedIn("20261234", "pass1234", "김도서", "1");
    }

    static void signedIn(String userid, String password, String name, String userInfoAgree) {
        RuntimeEnvironment.getApplication().getSharedPreferences("LibtechUser", 0).edit()
                .putString("userid", userid).putString("userpassword", password)
                .putString("username", name).putString("userInfoAgree", userInfoAgree).commit();
    }

    static String user(String key) {
        return RuntimeEnvironment.getApplication().getSharedPreferences("LibtechUser", 0).getString(key, "");
    }

    static Intent nextScreen() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    static void assertOpens(Class<?> screen, Intent intent) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
    }

    // The title of the SpongeDialog on top.
    static String dialogTitle() {
        return text(ShadowDialog.getLatestDialog().findViewById(R.id.sb_dialog_title_text));
    }

    // Taps a button of the dialog on top and gives that dialog.
    static Dialog tapDialogButton(int button) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(button).performClick();
        return dialog;
    }

    static String text(View view) {
        return ((TextView) view).getText().toString();
    }
}
