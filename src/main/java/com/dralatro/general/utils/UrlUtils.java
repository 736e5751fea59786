package com.dralatro.general.utils;

import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLDecoder;

public class UrlUtils {

    /**
     * True when url has the same scheme and host as domain (e.g. "https://a.example"), case
     * ignored. Unparsable text gives false.
     */
    public static boolean matchesDomain(String url, String domain) {
        try {
            URI target = new URI(url.trim());
            URI expected = new URI(domain.trim());
            return target.getHost() != null
                    && target.getHost().equalsIgnoreCase(expected.getHost())
                    && target.getScheme() != null
                    && target.getScheme().equalsIgnoreCase(expected.getScheme());
        } catch (URISyntaxException e) {
            return false;
        }
    }

    /** The decoded value of the first query parameter called name, or null. */
    public static String getQueryParam(String url, String name) {
        try {
            String query = new URI(url.trim()).getRawQuery();
            if (query == null) {
                return null;
            }
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq >= 0 ? pair.substring(0, eq) : pair;
                if (URLDecoder.decode(key, "UTF-8").equals(name)) {
                    return eq >= 0 ? URLDecoder.decode(pair.substring(eq + 1), "UTF-8") : "";
                }
            }
        } catch (URISyntaxException | UnsupportedEncodingException | IllegalArgumentException e) {
            e.printStackTrace();
        }
        return null;
    }
}
