/*
 * Downloads a URL and parses the whole response body as one JSON object. downloadUrl sets a
 * User-Agent made from the system http.agent property followed by LC.SetUserAgent's text, then
 * connects. It reads the body through convertStreamToString and hands the text to JSONObject. Any
 * URL, I/O or parse error is logged and gives null, so callers must check the result.
 */
package kr.ac.privemex.bul;

import android.app.Activity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

public class JSONmethod {
    LCCommon LC = new LCCommon();

    // JSONParser Method
    public JSONObject downloadUrl(String strUrl, Activity activity) {
        JSONObject jObj = null;
        try {
            URL url = new URL(strUrl);
            // This is a blocking request, and Android does not allow network access on the main
            // thread, so callers have to run it in the background.
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            String defaultUserAgent = System.getProperty("http.agent");
            String userAgent = defaultUserAgent + LC.SetUserAgent(activity);
            conn.setRequestProperty("User-Agent", userAgent);
            conn.connect();
            InputStream inputStream = conn.getInputStream();

            // The body has to be a single JSON object. A top-level array or a partly read body
            // throws JSONException, and the method then returns null.
            jObj = new JSONObject(convertStreamToString(inputStream));

            // convertStreamToString has already closed this stream in its finally block, so this
            // is a second close of the same stream.
            inputStream.close();

        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jObj;
    }

    // Convert InputStream to String
    private static String convertStreamToString(InputStream is) {
        // The reader uses the platform's default charset, which on Android is UTF-8.
        BufferedReader reader = new BufferedReader(new InputStreamReader(is));
        StringBuilder sb = new StringBuilder();
        String line = null;
        try {
            while ((line = reader.readLine()) != null) {
                // readLine drops the line breaks, so one "\n" is added back after each line. The
                // result always ends with a newline, which the JSON parser treats as whitespace.
                sb.append(line + "\n");
            }
        } catch (IOException e) {
            // A read error stops the loop, and the text read so far is still returned.
            e.printStackTrace();
        } finally {
            try {
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return sb.toString();
    }
}
