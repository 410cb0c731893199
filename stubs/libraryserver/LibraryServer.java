// Stand-in for the university library's server, the one at LibtechGlobal.GLOBAL_LIBRARY_URL.
// A small HTTP server on 127.0.0.1 that answers what the app asks from its own data file,
// stubs/libraryserver/library.json (menus, notices, new books, accounts, ID card details, push
// messages), and keeps what the app sends (push tokens, the privacy agreement) for its run.
package libraryserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.GeneralSecurityException;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LibraryServer {
    // The app's encoding of user ids and passwords (LCCommon.GetSpongeEncryptString) and the key
    // it encodes them with when the index asks for AES (Login).
    static final String SPONGE_START = "AiZdoAGnNMyVmibRH";
    static final String SPONGE_STOP = "HvEDbxxKwrtyHTJLbxzu";
    static final byte[] AES_KEY = "AES256_KEY_PLACEHOLDER_32_CHARS_".getBytes(StandardCharsets.UTF_8);

    public final JSONObject data;
    private final byte[] placeholder;
    private final HttpServer http;

    public LibraryServer(File dataFile) throws IOException, JSONException {
        data = new JSONObject(new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8));
        placeholder = Files.readAllBytes(new File(dataFile.getParentFile(), "placeholder.png").toPath());
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    public static LibraryServer start() throws IOException, JSONException {
        return new LibraryServer(new File("stubs/libraryserver/library.json"));
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(1);
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().toLowerCase().replaceAll("/+$", "");
        Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
        int status = 200;
        String type = "application/json; charset=utf-8";
        Object answer;
        try {
            if (path.endsWith(".png") || path.endsWith(".jpg")) {
                type = "image/png";
                answer = null;
            } else if (path.equals("/m/indexmobile")) {
                answer = index("http://" + exchange.getRequestHeaders().getFirst("Host"));
            } else if (path.equals("/account/mobileapilogon")) {
                answer = logon(query.get("userid"), query.get("userpass"));
            } else if (path.equals("/account/requestclickersmartcardinformation")) {
                answer = idCard(query.get("l_user_id"), query.get("l_user_pass"));
            } else if (path.equals("/pushservice/getmypushmessage")) {
                answer = pushMessages(query.get("userid"));
            } else if (path.equals("/pushservice")) {
                type = "text/plain; charset=utf-8";
                answer = pushToken(query.get("userid"), query.get("pushid"));
            } else if (path.equals("/account/mobileinfoagree")) {
                answer = agree(query.get("struserid"), query.get("strcheck"));
            } else {
                status = 404;
                answer = "not found";
            }
        } catch (JSONException e) {
            status = 500;
            answer = e;
        }
        byte[] body = answer == null ? placeholder : answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    // GET /M/indexMobile: the menus, the app's settings, the notices and the new books with their covers.
    JSONObject index(String base) throws JSONException {
        JSONArray books = new JSONArray();
        JSONArray newBooks = data.getJSONArray("NewBooks");
        for (int i = 0; i < newBooks.length(); i++) {
            JSONObject book = newBooks.getJSONObject(i);
            books.put(new JSONObject().put("l_mast_id", book.getString("l_mast_id"))
                    .put("l_title", book.getString("l_title"))
                    .put("l_image_url", base + "/images/book/" + book.getString("l_mast_id") + ".png"));
        }
        JSONObject menu = new JSONObject().put("TopMenu", data.getJSONArray("TopMenu"))
                .put("CenterMenu", data.getJSONArray("CenterMenu"));
        return new JSONObject().put("l_android_app_version", data.getString("l_android_app_version"))
                .put("userLoginParamEncrypt", data.getString("userLoginParamEncrypt"))
                .put("l_clicker_message", data.getString("l_clicker_message"))
                .put("_ModelMobileMenu", menu)
                .put("BoardDatas", data.getJSONArray("Notices"))
                .put("NewBooks", books);
    }

    // GET /Account/MobileApiLogon/?userid=…&userpass=…
    JSONObject logon(String userid, String userpass) throws JSONException {
        JSONObject account = account(userid, userpass);
        if (account == null)
            return new JSONObject().put("libtechAccountLogon", "아이디 또는 비밀번호가 올바르지 않습니다.");
        return new JSONObject().put("libtechAccountLogon", "ok")
                .put("libtechAccountUserid", account.getString("userid"))
                .put("libtechAccountName", account.getString("name"))
                .put("libtechAccountDepart", account.getString("depart"))
                .put("libtechAccountDepartName", account.getString("departName"))
                .put("libtechAccountSystemlevel", account.getString("systemlevel"))
                .put("libtechAccountStatuscode", account.getString("statuscode"))
                .put("libtechAccountUserlevel", account.getString("userlevel"))
                .put("libtechUserInfoAgree", account.getString("infoAgree"));
    }

    // GET /account/RequestClickerSmartCardInformation: the ID card; its QR code carries the id and the time.
    JSONObject idCard(String userid, String userpass) throws JSONException {
        JSONObject account = account(userid, userpass);
        if (account == null)
            return new JSONObject().put("libtechAccountSuccess", "0");
        String time = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
        return new JSONObject().put("libtechAccountSuccess", "1")
                .put("libtechAccountName", account.getString("name"))
                .put("libtechAccountUserid", account.getString("userid"))
                .put("libtechAccountDepartName", account.getString("departName"))
                .put("libtechAccountStatusName", account.getString("statusName"))
                .put("libtechAccountProfileimage", account.getString("profileImage"))
                .put("libtechAccountUseridQr", account.getString("userid") + time);
    }

    // GET /PushService/GetMyPushMessage?Userid=…: the user's messages, their id the time they were sent.
    JSONObject pushMessages(String userid) throws JSONException {
        JSONArray list = new JSONArray();
        JSONObject account = account(userid, null);
        JSONArray messages = account == null ? new JSONArray() : account.getJSONArray("messages");
        for (int i = 0; i < messages.length(); i++) {
            JSONObject message = messages.getJSONObject(i);
            String sent = message.getString("sent");
            list.put(new JSONObject()
                    .put("PushStringId", sent.substring(0, 13) + "시" + sent.substring(14, 16) + "분" + sent.substring(17) + "초")
                    .put("PushStringTitle", message.getString("title"))
                    .put("PushStringMessage", message.getString("message")));
        }
        return new JSONObject().put("_MyPushData", list);
    }

    // GET /PushService?pushid=…&userid=…: keeps the device's token, or clears it when pushid is empty.
    String pushToken(String userid, String pushid) throws JSONException {
        JSONObject account = account(userid, null);
        if (account == null)
            return "fail";
        account.put("pushToken", pushid == null ? "" : pushid);
        return "success";
    }

    // GET /Account/MobileInfoAgree?struserid=…&strcheck=…: keeps the answer; success only for an agreement.
    JSONObject agree(String userid, String check) throws JSONException {
        JSONObject account = account(userid, null);
        if (account != null)
            account.put("infoAgree", check == null ? "" : check);
        boolean agreed = account != null && check != null && !check.isEmpty();
        return new JSONObject().put("success", agreed ? "true" : "false");
    }

    // The account with this id (and this password, unless null), the values as the app encodes them.
    private JSONObject account(String userid, String userpass) throws JSONException {
        JSONArray accounts = data.getJSONArray("Accounts");
        String id = plain(userid);
        for (int i = 0; i < accounts.length(); i++) {
            JSONObject account = accounts.getJSONObject(i);
            if (account.getString("userid").equals(id)
                    && (userpass == null || account.getString("password").equals(plain(userpass))))
                return account;
        }
        return null;
    }

    // Undoes GetSpongeEncryptString (the value reversed, three then two filler letters after each
    // character, between two fixed strings), then the AES encoding when the index asks for it.
    String plain(String value) {
        if (value == null)
            return "";
        if (value.startsWith(SPONGE_START) && value.endsWith(SPONGE_STOP)) {
            String body = value.substring(SPONGE_START.length(), value.length() - SPONGE_STOP.length());
            StringBuilder reversed = new StringBuilder();
            for (int i = 0, n = 0; i < body.length(); i += (n++ % 2 == 0) ? 4 : 3)
                reversed.append(body.charAt(i));
            value = reversed.reverse().toString();
        }
        if (!"예".equals(data.optString("userLoginParamEncrypt")))
            return value;
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(AES_KEY, "AES"), new IvParameterSpec(AES_KEY, 0, 16));
            // A value the app sends without URL encoding comes with its '+' read as a space.
            byte[] encoded = Base64.getDecoder().decode(value.replace(' ', '+'));
            return new String(cipher.doFinal(encoded), StandardCharsets.UTF_8);
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            return "";
        }
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> query = new HashMap<>();
        if (raw == null)
            return query;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            query.put(URLDecoder.decode(name, StandardCharsets.UTF_8).toLowerCase(), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return query;
    }
}
