/*
 * Builds Apache HttpClient connection managers for the CAS login requests. Both public methods
 * delegate to one private builder, so they return equivalent managers.
 */
package com.sf.caslogin.network;

import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.HttpParams;

/**
 * Connection managers for the CAS login requests: http on port 80 and https on port 443, with the
 * platform's trusted certificates and host name check.
 */
public class HttpsUtil {

    private HttpsUtil() {
    }

    public static ClientConnectionManager getSfHttpsClientConnectionManager(HttpParams httpParams) {
        return createConnectionManager(httpParams);
    }

    public static ClientConnectionManager getSfHttpsClientConnectionManagerForNewCasLogin(HttpParams httpParams) {
        return createConnectionManager(httpParams);
    }

    /**
     * Each call makes a new scheme registry and a new thread-safe manager, and hands httpParams to
     * it unchanged. The returned manager belongs to the caller.
     */
    private static ClientConnectionManager createConnectionManager(HttpParams httpParams) {
        SchemeRegistry registry = new SchemeRegistry();
        // Only the http and https schemes are registered, so a request using any other scheme
        // finds no scheme in this registry.
        registry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
        registry.register(new Scheme("https", SSLSocketFactory.getSocketFactory(), 443));
        return new ThreadSafeClientConnManager(httpParams, registry);
    }
}
