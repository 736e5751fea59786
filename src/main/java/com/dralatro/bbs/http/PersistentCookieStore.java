/*
 * Keeps OkHttp cookies in a memory map and mirrors every change into shared preferences. The
 * constructor loads all stored entries once. saveFromResponse adds or deletes cookies in both
 * places, and loadForRequest returns the unexpired cookies that match the URL while purging
 * expired ones from both. Because keys ignore the path, a later cookie with the same name and
 * domain replaces an earlier one. Preference writes use apply, so they reach disk in the
 * background.
 */
package com.dralatro.bbs.http;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

/**
 * Cookie jar kept in the "CookiePrefsFile" shared preferences, so a session survives a restart.
 * Each cookie is stored under name@domain as its Set-Cookie text; expired cookies are dropped.
 */
public class PersistentCookieStore implements CookieJar {
    private static final String COOKIE_PREFS = "CookiePrefsFile";

    private final SharedPreferences prefs;
    private final Map<String, Cookie> cookies = new ConcurrentHashMap<>();

    public PersistentCookieStore(Context context) {
        prefs = context.getSharedPreferences(COOKIE_PREFS, Context.MODE_PRIVATE);
        for (Map.Entry<String, ?> entry : prefs.getAll().entrySet()) {
            String key = entry.getKey();
            Object value = entry.getValue();
            // The domain is the text after the first '@'.
            int at = key.indexOf('@');
            if (!(value instanceof String) || at < 0) {
                continue;
            }
            // Cookie.parse needs the URL a cookie came from; a plain URL on the stored domain
            // serves, and parse returns null when the cookie's domain does not fit it.
            HttpUrl url = HttpUrl.parse("http://" + key.substring(at + 1) + "/");
            Cookie cookie = url == null ? null : Cookie.parse(url, (String) value);
            if (cookie != null) {
                cookies.put(key, cookie);
            }
        }
    }

    @Override
    public synchronized void saveFromResponse(HttpUrl url, List<Cookie> list) {
        SharedPreferences.Editor editor = prefs.edit();
        for (Cookie cookie : list) {
            String key = cookie.name() + "@" + cookie.domain();
            // A past expiry deletes any stored copy, which is how servers remove cookies; OkHttp
            // gives session cookies a far-future expiry, so those are kept too.
            if (cookie.expiresAt() < System.currentTimeMillis()) {
                cookies.remove(key);
                editor.remove(key);
            } else {
                cookies.put(key, cookie);
                editor.putString(key, cookie.toString());
            }
        }
        editor.apply();
    }

    @Override
    public synchronized List<Cookie> loadForRequest(HttpUrl url) {
        List<Cookie> result = new ArrayList<>();
        long now = System.currentTimeMillis();
        SharedPreferences.Editor editor = prefs.edit();
        // ConcurrentHashMap iterators allow remove during the loop.
        for (Iterator<Map.Entry<String, Cookie>> it = cookies.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry<String, Cookie> entry = it.next();
            Cookie cookie = entry.getValue();
            if (cookie.expiresAt() < now) {
                it.remove();
                editor.remove(entry.getKey());
            } else if (cookie.matches(url)) {
                result.add(cookie);
            }
        }
        editor.apply();
        return result;
    }

    public synchronized void clear() {
        cookies.clear();
        // Deletes every key in the preferences file, not just the cookies loaded here.
        prefs.edit().clear().apply();
    }
}
