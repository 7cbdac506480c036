/*
 * Rewrites request URLs for Volley's HurlStack by swapping the scheme and host for a base URL read
 * from a system property, keeping the path, query and fragment. rewriteUrl only delegates to the
 * public static rewrite.
 */
package com.sytera.app.http;

import com.android.volley.toolbox.HurlStack;

/**
 * Points the app's requests at another server when the system property "sytera.server" holds its
 * base URL, e.g. the servers' stand-in (see README). Only the scheme and host are replaced:
 * "https://android.invest-app.example/api/globalconf?version=1" becomes
 * "BASE/api/globalconf?version=1". Without the property every URL is left as it is.
 */
public class HostRewriter implements HurlStack.UrlRewriter {

    public static final String PROPERTY = "sytera.server";

    @Override
    public String rewriteUrl(String originalUrl) {
        return rewrite(originalUrl);
    }

    /**
     * Returns url unchanged when the property is unset or empty, when url is null, or when url has
     * no "://". The property is read on every call, so a change applies to the next request.
     */
    public static String rewrite(String url) {
        String base = System.getProperty(PROPERTY);
        int hostStart = url == null ? -1 : url.indexOf("://");
        if (base == null || base.length() == 0 || hostStart < 0) {
            return url;
        }
        // One trailing slash is dropped so that joining with a path that starts with "/" gives no
        // double slash. A base ending in two slashes keeps one.
        if (base.endsWith("/")) {
            base = base.substring(0, base.length() - 1);
        }
        int pathStart = hostStart + 3;
        // Scans past the authority (host, port, user info) to the first '/', '?' or '#', or to the
        // end. For a URL that is only scheme and host, rest comes out empty.
        while (pathStart < url.length() && "/?#".indexOf(url.charAt(pathStart)) < 0) {
            pathStart++;
        }
        String rest = url.substring(pathStart);
        // A rest without a leading slash gets one. A host-only URL becomes base plus "/", and
        // "?q=1" directly after the host becomes base plus "/?q=1".
        return base + (rest.startsWith("/") ? rest : "/" + rest);
    }
}
