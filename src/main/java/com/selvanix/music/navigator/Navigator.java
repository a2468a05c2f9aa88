/*
 * A Navigator is a one-shot builder. Factories only keep the raw url, and parameter methods fill a
 * private bundle and path buffer. navigate builds the Uri through getUri, merges its query with
 * the bundle, picks a Context, and tries a shell command before handing over to ActivityNavigator.
 * The public fields are shared with ActivityNavigator, which sets the intent's component and may
 * set blocked; navigate reads both back for its result. sCommandRoutes is the only state shared
 * between instances.
 */
package com.selvanix.music.navigator;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.selvanix.amshell.AMShellClient;
import com.selvanix.amshell.AliasUri;
import com.selvanix.amshell.command.CommandRegistry;
import com.selvanix.music.navigator.err.NavErrHandler;
import com.selvanix.music.navigator.resolve.ActivityNavigator;
import com.selvanix.music.uibase.manager.ActivityFinisher;
import com.selvanix.music.uibase.manager.AppManager;

import java.io.Serializable;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Builds one route (a full url, or a bare host under the app scheme {@link #SCHEME}), collects its
 * parameters and hands it on to {@link ActivityNavigator}, which resolves it through the manifest's
 * intent-filters and starts the Activity with the parameters as extras (query parameters as
 * strings); a route that no Activity answers goes to the shell command registered for it, through
 * {@link AMShellClient}. The factories (from, to, open, ...) and the parameter and start methods are the names
 * the callers use for the same steps.
 */
public class Navigator {

    /**
     * getUri prepends it to any url that lacks a valid scheme, and runCommand handles only this
     * scheme.
     */
    public static final String SCHEME = "expectopatronum";
    /**
     * navigate puts the final Uri's text here after the caller's parameters, so a caller value
     * under this key is overwritten.
     */
    public static final String KEY_ORIGIN_URL = "nav_key_origin_url";
    public static final String KEY_NEED_LOGIN = "nav_key_need_login";
    public static final String KEY_CANCEL_ACTION = "nav_key_cancel_action";

    /**
     * Receives the route errors to upload; none while null.
     */
    public static NavErrHandler errHandler;

    /**
     * The routes whose shell command is running: a command that opens its own route is not handed
     * to itself again.
     */
    private static final Set<String> sCommandRoutes = new HashSet<>();

    // read by ActivityNavigator
    public final Intent intent = new Intent(Intent.ACTION_VIEW);
    public Integer requestCode;
    public Fragment fragment;
    public boolean noAnim;
    public int[] animRes;
    public boolean checkWhitelist;
    /**
     * Read back after ActivityNavigator runs; true makes navigate return false even when a
     * component was found.
     */
    public boolean blocked;
    /**
     * If still null when navigate runs, it is filled with the current Activity, or else with the
     * app context.
     */
    public Context context;

    private final String mUrl;
    /**
     * Segments from appendPath, each already encoded and led by '/', which getUri joins onto the
     * url's path.
     */
    private final StringBuilder mPath = new StringBuilder();
    /**
     * Caller parameters; in navigate they override query parameters of the same name.
     */
    private final Bundle mExtras = new Bundle();

    private Navigator(String url) {
        mUrl = url;
    }

    // ---- factories: a full url or a bare host ----

    public static Navigator from(String url) {
        return new Navigator(url);
    }

    public static Navigator to(String url) {
        return from(url);
    }

    public static Navigator open(String url) {
        return from(url);
    }

    public static Navigator jump(String url) {
        return from(url);
    }

    public static Navigator url(String url) {
        return from(url);
    }

    public static Navigator fromUrl(String url) {
        return from(url);
    }

    public static Navigator toUrl(String url) {
        return from(url);
    }

    public static Navigator of(String url) {
        return from(url);
    }

    public static Navigator build(String url) {
        return from(url);
    }

    public static Navigator create(String url) {
        return from(url);
    }

    public static Navigator navigate(String url) {
        return from(url);
    }

    public static Navigator withHost(String host) {
        return from(host);
    }

    public static Navigator fromHost(String host) {
        return from(host);
    }

    public static Navigator page(String host) {
        return from(host);
    }

    /**
     * Hands a url the app does not route (mailto:, tel:, web pages) to the system.
     */
    public static boolean openExternal(Context context, String url) {
        // Null or empty gives false at once; otherwise the result is whatever
        // ActivityFinisher.startActivity reports.
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        return ActivityFinisher.startActivity(context, new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    // ---- parameters ----

    public Navigator put(String key, Object value) {
        // A null key or value is dropped without notice, so that parameter is simply missing at
        // the target.
        if (key == null || value == null) {
            return this;
        }
        // Order matters: String and the boxed numbers are also Serializable, and Bundle is
        // Parcelable, so the specific checks come first. A value of any other, non-Serializable
        // type is stored as its toString text.
        if (value instanceof String) {
            mExtras.putString(key, (String) value);
        } else if (value instanceof Integer) {
            mExtras.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            mExtras.putLong(key, (Long) value);
        } else if (value instanceof Boolean) {
            mExtras.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            mExtras.putFloat(key, (Float) value);
        } else if (value instanceof Double) {
            mExtras.putDouble(key, (Double) value);
        } else if (value instanceof Bundle) {
            mExtras.putBundle(key, (Bundle) value);
        } else if (value instanceof Parcelable) {
            mExtras.putParcelable(key, (Parcelable) value);
        } else if (value instanceof Serializable) {
            mExtras.putSerializable(key, (Serializable) value);
        } else {
            mExtras.putString(key, value.toString());
        }
        return this;
    }

    public Navigator param(String key, Object value) {
        return put(key, value);
    }

    /**
     * The single parameter of a page is its id.
     */
    public Navigator param(Object id) {
        return put("id", id);
    }

    public Navigator withParam(String key, Object value) {
        return put(key, value);
    }

    public Navigator putParam(String key, Object value) {
        return put(key, value);
    }

    public Navigator addParam(String key, Object value) {
        return put(key, value);
    }

    public Navigator with(String key, Object value) {
        return put(key, value);
    }

    public Navigator putExtra(String key, Object value) {
        return put(key, value);
    }

    public Navigator withString(String key, String value) {
        return put(key, value);
    }

    public Navigator putString(String key, String value) {
        return put(key, value);
    }

    public Navigator withInt(String key, Number value) {
        // Converts through intValue, so 3.9 becomes 3 and a Long beyond int range keeps only its
        // low 32 bits; null is ignored.
        return value == null ? this : put(key, value.intValue());
    }

    public Navigator withLong(String key, Number value) {
        return value == null ? this : put(key, value.longValue());
    }

    public Navigator withNumber(String key, Number value) {
        // Kept in the Number's own type, so a Short or BigDecimal is stored as Serializable,
        // unlike with withInt and withLong.
        return put(key, value);
    }

    public Navigator putNumber(String key, Number value) {
        return put(key, value);
    }

    public Navigator putParcelable(String key, Parcelable value) {
        return put(key, value);
    }

    public Navigator appendPath(String segment) {
        if (!TextUtils.isEmpty(segment)) {
            // Each segment is percent-encoded, so a '/' inside it stays within one segment: "a/b"
            // becomes /a%2Fb.
            mPath.append('/').append(Uri.encode(segment));
        }
        return this;
    }

    /**
     * Starts for a result delivered to the given Activity.
     */
    public Navigator forResult(int requestCode, Activity activity) {
        this.requestCode = requestCode;
        this.context = activity;
        return this;
    }

    /**
     * Marks the route as one that needs a signed-in user; the target reads {@link #KEY_NEED_LOGIN}.
     */
    public Navigator needLogin() {
        // Stored in mExtras like any parameter, so a shell command also receives it, as the text
        // "true".
        mExtras.putBoolean(KEY_NEED_LOGIN, true);
        return this;
    }

    /**
     * Asks the target to show its cancel action; the target reads {@link #KEY_CANCEL_ACTION}.
     */
    public Navigator withCannelAction() {
        mExtras.putBoolean(KEY_CANCEL_ACTION, true);
        return this;
    }

    public Navigator withDefaults() {
        return this;
    }

    public Navigator prepare() {
        return this;
    }

    public Navigator build() {
        return this;
    }

    // ---- start ----

    /**
     * The route as a Uri: a url without scheme is a host under {@link #SCHEME}; appended path
     * segments go before the query.
     */
    public Uri getUri() {
        String url = mUrl == null ? "" : mUrl.trim();
        int colon = url.indexOf(':');
        if (url.length() > 0 && (colon < 0 || !url.substring(0, colon).matches("[A-Za-z][A-Za-z0-9+.-]*"))) {
            url = SCHEME + "://" + url;
        }
        Uri uri = Uri.parse(url);
        // Opaque uris such as mailto:x have no path, so appended segments are left out for them.
        if (mPath.length() > 0 && uri.isHierarchical()) {
            uri = uri.buildUpon().encodedPath((uri.getEncodedPath() == null ? "" : uri.getEncodedPath()) + mPath).build();
        }
        return uri;
    }

    /**
     * @return true when the route resolved to an Activity and it was started, or its shell command ran
     */
    public boolean navigate() {
        Uri uri = getUri();
        Bundle extras = new Bundle();
        // Query values are copied as strings; for a repeated name, getQueryParameter keeps only
        // the first value.
        if (uri.isHierarchical()) {
            for (String key : uri.getQueryParameterNames()) {
                extras.putString(key, uri.getQueryParameter(key));
            }
        }
        // Copied after the query, so caller values win: ?id=1 with put("id", 2) delivers the
        // Integer 2.
        extras.putAll(mExtras);
        extras.putString(KEY_ORIGIN_URL, uri.toString());
        if (context == null) {
            context = AppManager.getInstance().getCurrentActivityIfExist();
        }
        if (context == null) {
            context = AppManager.getInstance().getContext();
        }
        // Cleared first so that a component left by an earlier navigate on this instance cannot
        // count as success.
        intent.setComponent(null);
        // A command that ran ends navigation with true, and intent and blocked are left untouched.
        if (runCommand(uri)) {
            return true;
        }
        ActivityNavigator.navigate(this, uri, extras);
        return !blocked && intent.getComponent() != null;
    }

    /**
     * Hands a route of the app that no Activity answers to its shell command, with the parameters
     * as text (the route's query comes with the alias).
     */
    private boolean runCommand(Uri uri) {
        String alias = uri.toString();
        // This path of the full uri text is both the CommandRegistry key and the entry held in
        // sCommandRoutes.
        String route = new AliasUri(alias).getPath();
        // Falls through to Activity resolution when any of these holds: the scheme is not the
        // app's, no command is registered, an Activity of this package answers the uri, or the
        // route's command is already running (add returns false).
        if (!SCHEME.equals(uri.getScheme()) || CommandRegistry.getInstance().getCommand(route) == null
                || !context.getPackageManager().queryIntentActivities(new Intent(Intent.ACTION_VIEW, uri)
                .setPackage(context.getPackageName()), PackageManager.MATCH_DEFAULT_ONLY).isEmpty()
                || !sCommandRoutes.add(route)) {
            return false;
        }
        Map<String, String> params = new HashMap<>();
        for (String key : mExtras.keySet()) {
            // Every value becomes text through String.valueOf: put("id", 2) plus needLogin() give
            // id "2" and nav_key_need_login "true".
            params.put(key, String.valueOf(mExtras.get(key)));
        }
        try {
            AMShellClient.getInstance().executeWithParams(alias, params);
        } finally {
            // Removed in finally so that a command which throws does not keep its route marked as
            // running; the exception still reaches the caller.
            sCommandRoutes.remove(route);
        }
        return true;
    }

    public boolean open() {
        return navigate();
    }

    public boolean start() {
        return navigate();
    }

    public boolean go() {
        return navigate();
    }

    public boolean call() {
        return navigate();
    }

    public boolean toast() {
        return navigate();
    }

    @Override
    public String toString() {
        return "Navigator[" + getUri() + ", " + mExtras + "]";
    }
}
