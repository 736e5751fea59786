/*
 * Offers two static helpers: a connectivity check through ConnectivityManager, and decodeHtml,
 * which rewrites the character references matched by the ENTITY pattern in one regex pass.
 */
package com.dralatro.bbs.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.UnsupportedEncodingException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Helpers of the forum API: network state, and decoding of HTML-escaped text from the server. */
public class Utility {
    /**
     * Matches decimal and hex numeric references plus six named ones; any other name, such as
     * &copy;, is not matched and stays in the text.
     */
    private static final Pattern ENTITY = Pattern.compile("&(#[0-9]+|#[xX][0-9a-fA-F]+|amp|lt|gt|quot|apos|nbsp);");

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        // No active network, or one not yet connected, counts as unavailable.
        return info != null && info.isConnected();
    }

    /**
     * Replaces HTML character references (&amp;amp; &amp;lt; &amp;#39; ...) with the characters
     * they stand for; other text is kept as it is. Null gives null.
     */
    public static String decodeHtml(String text) throws UnsupportedEncodingException {
        // Text without '&' cannot hold a reference, so it is returned without running the regex.
        if (text == null || text.indexOf('&') < 0) {
            return text;
        }
        Matcher m = ENTITY.matcher(text);
        StringBuffer sb = new StringBuffer();
        while (m.find()) {
            String name = m.group(1);
            String replacement;
            if (name.startsWith("#x") || name.startsWith("#X")) {
                // Character.toChars turns code points above 0xFFFF into a surrogate pair; e.g.
                // &#x41; parses to 65, which gives 'A'.
                replacement = new String(Character.toChars(Integer.parseInt(name.substring(2), 16)));
            } else if (name.startsWith("#")) {
                replacement = new String(Character.toChars(Integer.parseInt(name.substring(1))));
            } else if (name.equals("amp")) {
                replacement = "&";
            } else if (name.equals("lt")) {
                replacement = "<";
            } else if (name.equals("gt")) {
                replacement = ">";
            } else if (name.equals("quot")) {
                replacement = "\"";
            } else if (name.equals("apos")) {
                replacement = "'";
            } else {
                replacement = "\u00a0";
            }
            // quoteReplacement is needed because a decoded '$' or backslash (as from &#36;) would
            // otherwise be read by appendReplacement as a group reference or an escape.
            m.appendReplacement(sb, Matcher.quoteReplacement(replacement));
        }
        m.appendTail(sb);
        return sb.toString();
    }
}
