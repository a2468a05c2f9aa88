/*
 * Static helpers that let tests drive the test API server over plain HTTP and put the app into a
 * signed-in state. post sends a form, unwraps the JSON envelope, and fails the test on any status
 * other than "0". signIn and workId are built on post. put writes raw bytes under a storage key.
 * await pumps Robolectric's main looper so that results posted from request threads get handled.
 */
package com.sl.whale.comment.ui;

import android.os.Looper;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sl.whale.user.model.User;
import com.sl.whale.user.util.TokenManager;
import com.sl.whale.user.util.UserManager;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import apiserver.ApiServer;

import static org.robolectric.Shadows.shadowOf;

/** Test support: talks to the API server stand-in directly and signs the app in as a seeded user. */
public final class ServerSession {

    /**
     * Every member is static, so the class is never instantiated.
     */
    private ServerSession() {
    }

    /** POSTs a form (key, value, ...) and returns the envelope's result. */
    public static JsonElement post(ApiServer server, String path, String... form) throws Exception {
        // Keys sit at even indexes and their values follow them. An odd-length form therefore
        // throws ArrayIndexOutOfBoundsException, and an empty form sends an empty body.
        StringBuilder body = new StringBuilder();
        for (int i = 0; i < form.length; i += 2) {
            // Only values are URL-encoded as UTF-8; keys are sent as given. For example, ("phone",
            // "1 2") becomes "phone=1+2".
            body.append(i == 0 ? "" : "&").append(form[i]).append('=').append(URLEncoder.encode(form[i + 1], "UTF-8"));
        }
        // The path is appended to server.url() without a separator, so every caller passes it with
        // no leading slash.
        HttpURLConnection c = (HttpURLConnection) new URL(server.url() + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        // Closing the stream at the end of the try block finishes the request body before the
        // response is read.
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // HttpURLConnection throws an IOException here for HTTP error statuses, so those fail the
        // test as exceptions and never reach the envelope check.
        try (InputStream in = c.getInputStream()) {
            in.transferTo(bytes);
        }
        JsonObject envelope = JsonParser.parseString(bytes.toString("UTF-8")).getAsJsonObject();
        // Comparing strings accepts the status whether the server sends it as the number 0 or the
        // text "0". A missing status field throws NullPointerException.
        if (!"0".equals(envelope.get("status").getAsString())) {
            throw new AssertionError(path + ": " + envelope);
        }
        // An envelope without "result" returns null. Callers immediately call getAsJsonObject or
        // getAsJsonArray on the value.
        return envelope.get("result");
    }

    /** PUTs the bytes to the storage stand-in under the key, as the upload SDK does. */
    public static void put(ApiServer server, String key, byte[] bytes) throws Exception {
        // This uses the same "oss/whale/" prefix under which WorkFeedListViewModelTest uploads and
        // RecordingFragmentTest reads back stored files.
        HttpURLConnection c = (HttpURLConnection) new URL(server.url() + "oss/whale/" + key).openConnection();
        c.setRequestMethod("PUT");
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(bytes);
        }
        // Reading the response code also completes the exchange. Only 200 counts as success.
        if (c.getResponseCode() != 200) {
            throw new AssertionError(key);
        }
    }

    /** Signs in by SMS code as the user of the phone, in the server and in the app (its token: TokenManager). */
    public static User signIn(ApiServer server, String phone) throws Exception {
        // The code request goes out before the login, and the login then sends whatever code
        // server.smsCode reports for the phone.
        post(server, "v2/UserSms/Sms", "phone", phone);
        JsonObject result = post(server, "v2/UserLogin/MessageLogin", "phone", phone, "messagecode", server.smsCode(phone))
                .getAsJsonObject();
        // Only the id and name are copied from the login result into the User; every other field
        // keeps its default.
        User user = new User();
        user.setUserid(result.get("userid").getAsString());
        user.setName(result.get("name").getAsString());
        // as the login screen does: the token first, as setUser clears the user's own copy
        TokenManager.Companion.getInstance().setToken(result.get("token").getAsString());
        UserManager.Companion.getInstance().setUser(user);
        return user;
    }

    /** The id of the public work of that name (from the recommended list). */
    public static long workId(ApiServer server, String name) throws Exception {
        // Only the first page of 50 is searched, and without a token. A work listed further down
        // is reported as missing.
        for (JsonElement w : post(server, "api/v1/recommend/solo", "page_num", "1", "page_size", "50").getAsJsonArray()) {
            // The first entry whose name matches wins, so when names repeat, the one earlier in
            // the list is returned.
            if (name.equals(w.getAsJsonObject().get("user_video_name").getAsString())) {
                return w.getAsJsonObject().get("id").getAsLong();
            }
        }
        throw new AssertionError("no work " + name);
    }

    /** Runs the main looper until the condition holds (requests finish on other threads). */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        // The loop runs at most 1000 rounds of idling plus a 10 ms sleep, which is roughly 10 s of
        // waiting. The sleep gives request threads time to post their results to the main looper.
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // One last idle handles a result posted during the final sleep before the condition is
        // checked for the last time.
        shadowOf(Looper.getMainLooper()).idle();
        if (!condition.getAsBoolean()) {
            throw new AssertionError("timed out");
        }
    }
}
