/*
 * Every add goes to the in-memory store first and then, as one JSON string per cookie, into
 * SharedPreferences under a name@domain+path key. The constructor rebuilds memory from those
 * strings, turning each saved absolute expiry back into a max-age. remove and removeAll change the
 * preferences and the memory store together. Reads never touch the preferences.
 */
package com.yc.mob.hlhx.common.http.core;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONObject;

import java.net.CookieManager;
import java.net.CookieStore;
import java.net.HttpCookie;
import java.net.URI;
import java.util.List;
import java.util.Map;

/**
 * A java.net.CookieStore that keeps every cookie in SharedPreferences as well, so the session
 * survives a restart. Lookups go to the in-memory store, which the saved cookies refill on
 * creation; expired ones are dropped then.
 */
public class PersistentCookieStore implements CookieStore {

    private static final String COOKIE_PREFS = "CookiePrefsFile";

    private final SharedPreferences prefs;
    /**
     * Delegate store taken from a fresh CookieManager; it holds the cookies that lookups see.
     */
    private final CookieStore store = new CookieManager().getCookieStore();

    public PersistentCookieStore(Context context) {
        prefs = context.getSharedPreferences(COOKIE_PREFS, Context.MODE_PRIVATE);
        long now = System.currentTimeMillis();
        for (Map.Entry<String, ?> entry : prefs.getAll().entrySet()) {
            try {
                JSONObject json = new JSONObject((String) entry.getValue());
                HttpCookie cookie = new HttpCookie(json.getString("name"), json.getString("value"));
                cookie.setDomain(json.optString("domain", null));
                cookie.setPath(json.optString("path", null));
                cookie.setSecure(json.optBoolean("secure"));
                cookie.setHttpOnly(json.optBoolean("httpOnly"));
                cookie.setVersion(json.optInt("version"));
                // -1 marks a cookie that had no max-age, so it is restored with no expiry set.
                long expiry = json.optLong("expiry", -1);
                if (expiry >= 0) {
                    if (expiry <= now) {
                        prefs.edit().remove(entry.getKey()).apply();
                        continue;
                    }
                    // Remaining lifetime from the saved absolute time: an expiry 60 000 ms after
                    // now gives a max-age of 60 s.
                    cookie.setMaxAge((expiry - now) / 1000);
                }
                store.add(new URI(json.getString("uri")), cookie);
            } catch (Exception e) {
                prefs.edit().remove(entry.getKey()).apply();
            }
        }
    }

    @Override
    public void add(URI uri, HttpCookie cookie) {
        // Memory is updated before the JSON write, so the cookie applies even when saving fails.
        store.add(uri, cookie);
        String key = keyOf(uri, cookie);
        // An already expired cookie, such as one the server sent with max-age 0, deletes the saved
        // copy under the same key, so it does not come back after a restart.
        if (cookie.hasExpired()) {
            prefs.edit().remove(key).apply();
            return;
        }
        try {
            JSONObject json = new JSONObject();
            json.put("uri", uri == null ? "" : uri.toString());
            json.put("name", cookie.getName());
            json.put("value", cookie.getValue());
            json.put("domain", cookie.getDomain());
            json.put("path", cookie.getPath());
            json.put("secure", cookie.getSecure());
            json.put("httpOnly", cookie.isHttpOnly());
            json.put("version", cookie.getVersion());
            // Relative max-age becomes absolute millis so the constructor can work out what is
            // left: a max-age of 3600 at time T is stored as T + 3 600 000.
            json.put("expiry", cookie.getMaxAge() < 0 ? -1 : System.currentTimeMillis() + cookie.getMaxAge() * 1000);
            prefs.edit().putString(key, json.toString()).apply();
        } catch (Exception e) {
            // kept in memory only
        }
    }

    @Override
    public List<HttpCookie> get(URI uri) {
        return store.get(uri);
    }

    @Override
    public List<HttpCookie> getCookies() {
        return store.getCookies();
    }

    @Override
    public List<URI> getURIs() {
        return store.getURIs();
    }

    @Override
    public boolean remove(URI uri, HttpCookie cookie) {
        // The saved entry is removed whether or not the memory store held the cookie.
        prefs.edit().remove(keyOf(uri, cookie)).apply();
        return store.remove(uri, cookie);
    }

    @Override
    public boolean removeAll() {
        // clear() wipes the whole CookiePrefsFile.
        prefs.edit().clear().apply();
        return store.removeAll();
    }

    private static String keyOf(URI uri, HttpCookie cookie) {
        // Uses the cookie's domain, or else the URI host. Name "sid", no domain, host h and path
        // "/" give "sid@h/", so a cookie with the same name, domain and path overwrites the
        // earlier entry.
        String domain = cookie.getDomain() != null ? cookie.getDomain() : (uri == null ? "" : uri.getHost());
        return cookie.getName() + "@" + domain + (cookie.getPath() == null ? "" : cookie.getPath());
    }
}
