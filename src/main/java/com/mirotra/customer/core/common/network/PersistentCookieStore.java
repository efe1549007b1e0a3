/*
 * Implements java.net.CookieStore with an in-memory map from URI to cookie set, mirrored into the
 * "cookieStore" SharedPreferences file so cookies survive restarts. Each preference key is the
 * storage URI, a "|" and the cookie name, with the value encoded by CookieSerializer; loadCookies
 * rebuilds the map from these keys when the store is created. Lookups match stored URIs by host
 * suffix and path prefix, and every public method is synchronized on the instance because the map
 * is shared.
 */
package com.mirotra.customer.core.common.network;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.net.CookieStore;
import java.net.HttpCookie;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class PersistentCookieStore implements CookieStore {

    private static final String PREFS_NAME = "cookieStore";
    private static final String TAG = "k";

    private static final String SEPARATOR = "|";
    /**
     * split() takes a regular expression, where a bare "|" is alternation of empty patterns, so
     * the separator is escaped.
     */
    private static final String SEPARATOR_REGEX = "\\" + SEPARATOR;

    private Map<URI, Set<HttpCookie>> cookieMap;
    private SharedPreferences prefs;

    public PersistentCookieStore(Context context) {
        this.prefs = context.getSharedPreferences(PREFS_NAME, 0);
        this.loadCookies();
    }

    private boolean domainMatches(String domain, String host) {
        // A host matches its own domain or any subdomain of it: for domain d, both "d" and "a.d"
        // match, but "ad" does not because of the leading dot.
        return host.equals(domain) || host.endsWith("." + domain);
    }

    private boolean pathMatches(String cookiePath, String requestPath) {
        // Matches an equal path, a cookie path ending in "/" that prefixes the request path, or a
        // prefix followed by "/": cookie path "/app" matches "/app" and "/app/x" but not "/apple".
        return requestPath.equals(cookiePath) || requestPath.startsWith(cookiePath) && (cookiePath.isEmpty() || cookiePath.charAt(cookiePath.length() - 1) == '/') || requestPath.startsWith(cookiePath) && requestPath.substring(cookiePath.length()).charAt(0) == '/';
    }

    // Builds the URI under which the cookie is stored, based on its own domain and path
    private static URI withCookieDomain(URI uri, HttpCookie cookie) {
        // Without a domain the cookie is stored under the request URI unchanged. With one, a
        // leading dot is dropped and scheme and path default to http and "/": a cookie with domain
        // ".d" and no path, set from an https request, is keyed as https, host d, path "/".
        if (cookie.getDomain() != null) {
            String cookieDomain = cookie.getDomain();
            if (cookieDomain.charAt(0) == '.') {
                cookieDomain = cookieDomain.substring(1);
            }

            try {
                String scheme = uri.getScheme();
                if (uri.getScheme() == null) {
                    scheme = "http";
                }
                String path = cookie.getPath();
                if (cookie.getPath() == null) {
                    path = "/";
                }
                uri = new URI(scheme, cookieDomain, path, null);
            } catch (URISyntaxException e) {
                Log.w(TAG, e);
            }

        }

        return uri;
    }

    private List<HttpCookie> getCookiesFor(URI uri) {
        // A HashSet merges equal cookies found under several matching keys into one result entry.
        HashSet<HttpCookie> matching = new HashSet();
        Iterator keys = this.cookieMap.keySet().iterator();

        while (keys.hasNext()) {
            URI key = (URI) keys.next();
            if (this.domainMatches(key.getHost(), uri.getHost()) && this.pathMatches(key.getPath(), uri.getPath())) {
                Set<HttpCookie> cookies = (Set) this.cookieMap.get(key);
                cookies.remove(null);
                matching.addAll(cookies);
            }
        }

        ArrayList<HttpCookie> expiredCookies = new ArrayList();
        Iterator it = matching.iterator();

        while (it.hasNext()) {
            HttpCookie cookie = (HttpCookie) it.next();
            if (cookie.hasExpired()) {
                expiredCookies.add(cookie);
                it.remove();
            }
        }

        if (!expiredCookies.isEmpty()) {
            this.removePrefs(uri, expiredCookies);
        }

        return new ArrayList<>(matching);
    }

    private void loadCookies() {
        this.cookieMap = new HashMap<>();
        Map<String, String> cookies = (Map<String, String>) this.prefs.getAll();
        Iterator it = cookies.entrySet().iterator();

        while (it.hasNext()) {
            Map.Entry<String, String> cookie = (Map.Entry) it.next();
            // The limit of 2 splits only at the first "|", so the URI part is everything before
            // it; a key with no separator yields the whole key.
            String[] splittedKey = ((String) cookie.getKey()).split(SEPARATOR_REGEX, 2);

            try {
                URI uri = new URI(splittedKey[0]);
                String value = (String) cookie.getValue();
                // The decoded cookie goes under the URI from its key, which for cookies saved by
                // add is the domain-based URI from withCookieDomain.
                HttpCookie httpCookie = (new CookieSerializer()).decode(value);
                Object set = this.cookieMap.get(uri);
                if (set == null) {
                    set = new HashSet<HttpCookie>();
                    this.cookieMap.put(uri, (Set) set);
                }

                ((Set) set).add(httpCookie);
            } catch (URISyntaxException e) {
                Log.w(TAG, e);
            }
        }

    }

    private void clearPrefs() {
        this.prefs.edit().clear().apply();
    }

    private void removePref(URI uri, HttpCookie cookie) {
        SharedPreferences.Editor edit = this.prefs.edit();
        edit.remove(uri.toString() + SEPARATOR + cookie.getName());
        edit.apply();
    }

    private void removePrefs(URI uri, List<HttpCookie> cookies) {
        SharedPreferences.Editor edit = this.prefs.edit();
        Iterator it = cookies.iterator();

        while (it.hasNext()) {
            HttpCookie cookie = (HttpCookie) it.next();
            edit.remove(uri.toString() + SEPARATOR + cookie.getName());
        }

        edit.apply();
    }

    private void savePref(URI uri, HttpCookie cookie) {
        SharedPreferences.Editor edit = this.prefs.edit();
        edit.putString(uri.toString() + SEPARATOR + cookie.getName(), (new CookieSerializer()).encode(cookie));
        edit.apply();
    }

    @Override
    public synchronized void add(URI uri, HttpCookie cookie) {
        URI cookieUri = withCookieDomain(uri, cookie);
        Set<HttpCookie> cookies = (Set) this.cookieMap.get(cookieUri);
        if (cookies == null) {
            cookies = new HashSet<HttpCookie>();
            this.cookieMap.put(cookieUri, cookies);
        }

        // HttpCookie equality is by name, domain and path, and Set.add keeps an existing equal
        // element, so the old cookie is removed first to let the new value and expiry replace it.
        cookies.remove(cookie);
        cookies.add(cookie);
        this.savePref(cookieUri, cookie);
    }

    @Override
    public synchronized List<HttpCookie> get(URI uri) {
        return this.getCookiesFor(uri);
    }

    @Override
    public synchronized List<HttpCookie> getCookies() {
        ArrayList<HttpCookie> cookies = new ArrayList<>();
        Iterator it = this.cookieMap.keySet().iterator();

        while (it.hasNext()) {
            URI key = (URI) it.next();
            cookies.addAll(this.getCookiesFor(key));
        }

        return cookies;
    }

    @Override
    public synchronized List<URI> getURIs() {
        return new ArrayList<>(this.cookieMap.keySet());
    }

    @Override
    public synchronized boolean remove(URI uri, HttpCookie cookie) {
        // The set is found by the exact key, such as a URI from getURIs, not by domain matching.
        Set<HttpCookie> cookies = (Set) this.cookieMap.get(uri);
        boolean remove = false;
        if (cookies != null) {
            remove = cookies.remove(cookie);
        }

        if (remove) {
            this.removePref(uri, cookie);
        }

        return remove;
    }

    @Override
    public synchronized boolean removeAll() {
        this.cookieMap.clear();
        this.clearPrefs();
        return true;
    }
}
