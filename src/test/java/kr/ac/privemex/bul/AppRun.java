package kr.ac.privemex.bul;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import libraryserver.LibraryServer;

import org.robolectric.RuntimeEnvironment;

// Runs the app against the library server's stand-in: starts it and points the app at it.
class AppRun {

    static LibraryServer server() throws Exception {
        LibraryServer server = LibraryServer.start();
        ((LibtechGlobal) RuntimeEnvironment.getApplication()).GLOBAL_LIBRARY_URL = server.url();
        return server;
    }

    // Lets a screen's download finish while its loading dialog shows, then the main looper show the result.
    static void waitForData() throws InterruptedException {
        for (int i = 0; i < 200 && CDialog.isShowingDialog(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
