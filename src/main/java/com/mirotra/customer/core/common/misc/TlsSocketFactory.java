/*
 * SSL socket factory whose sockets trust both the platform certificate store and a supplied key
 * store. Their enabled protocols exclude every protocol whose name contains SSL. The class
 * initializer works out that protocol list once from the platform default factory. Each
 * createSocket overload delegates to an SSLContext built around a CompositeTrustManager and then
 * restricts the new socket to that list. CompositeTrustManager asks its trust managers in turn and
 * accepts a server chain as soon as one of them does.
 */
package com.mirotra.customer.core.common.misc;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.mirotra.customer.core.common.helpers.Logger;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

import javax.net.SocketFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class TlsSocketFactory extends SSLSocketFactory {
    /**
     * Stays null if probing fails; sockets then keep whatever protocols the delegate enables.
     */
    static String[] ENABLED_PROTOCOLS;

    static {
        try {
            final SocketFactory factory = SSLSocketFactory.getDefault();
            // An unconnected socket is created only to read its supported protocol names.
            final SSLSocket socket = (SSLSocket) factory.createSocket();
            if (socket != null) {
                // Keep every supported protocol except the SSL ones
                final List<String> preferredProtocols = new LinkedList<>();
                for (String p : socket.getSupportedProtocols()) {
                    // Case-insensitive match: for example "SSLv3" is dropped and "TLSv1.2" is
                    // kept.
                    if (!p.toUpperCase().contains("SSL")) {
                        preferredProtocols.add(p);
                    }
                }
                Logger.info("Setting allowed TLS protocols: " + TextUtils.join(", ", preferredProtocols));
                ENABLED_PROTOCOLS = preferredProtocols.toArray(new String[preferredProtocols.size()]);
            }
        } catch (IOException e) {
            Logger.error("Couldn't determine default TLS settings");
        }
    }

    static String[] CIPHER_SUITES;

    private final CompositeTrustManager trustManager;
    private final SSLSocketFactory delegateFactory;
    /**
     * Initialized before the constructor body runs, which is why the constructor declares
     * NoSuchAlgorithmException.
     */
    protected SSLContext sslContext = SSLContext.getInstance("TLS");

    public TlsSocketFactory(KeyStore additionalCertificates) throws NoSuchAlgorithmException {
        try {
            trustManager = new CompositeTrustManager(additionalCertificates);
            // Null key managers mean no client certificate is offered, and a null random uses the
            // default source.
            sslContext.init(null, new TrustManager[]{trustManager}, null);
        } catch (GeneralSecurityException e) {
            // A GeneralSecurityException from init surfaces as an AssertionError instead of a
            // checked exception.
            throw new AssertionError();
        }

        // Taken after init, so every socket from this delegate shares the composite trust manager.
        delegateFactory = sslContext.getSocketFactory();
    }

    private void applyProtocols(SSLSocket socket) {
        if (ENABLED_PROTOCOLS != null) {
            Logger.info("Setting allowed TLS protocols: " + TextUtils.join(", ", ENABLED_PROTOCOLS));
            socket.setEnabledProtocols(ENABLED_PROTOCOLS);
        }
    }

    public CompositeTrustManager getTrustManager() {
        return trustManager;
    }

    @Override
    public Socket createSocket(Socket s, String host, int port, boolean autoClose) throws IOException {
        // Layers TLS over an already connected socket. The instanceof check leaves any non-SSL
        // result untouched.
        final Socket sslSocket = delegateFactory.createSocket(s, host, port, autoClose);
        if (sslSocket instanceof SSLSocket) {
            applyProtocols((SSLSocket) sslSocket);
        }
        return sslSocket;
    }

    @Override
    public String[] getDefaultCipherSuites() {
        return CIPHER_SUITES;
    }

    @Override
    public String[] getSupportedCipherSuites() {
        return CIPHER_SUITES;
    }

    @Override
    public Socket createSocket(String host, int port) throws IOException {
        final Socket sslSocket = delegateFactory.createSocket(host, port);
        if (sslSocket instanceof SSLSocket) {
            applyProtocols((SSLSocket) sslSocket);
        }
        return sslSocket;
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException {
        final Socket sslSocket = delegateFactory.createSocket(host, port, localHost, localPort);
        if (sslSocket instanceof SSLSocket) {
            applyProtocols((SSLSocket) sslSocket);
        }
        return sslSocket;
    }

    @Override
    public Socket createSocket(InetAddress host, int port) throws IOException {
        final Socket sslSocket = delegateFactory.createSocket(host, port);
        if (sslSocket instanceof SSLSocket) {
            applyProtocols((SSLSocket) sslSocket);
        }
        return sslSocket;
    }

    @Override
    public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
        final Socket sslSocket = delegateFactory.createSocket(address, port, localAddress, localPort);
        if (sslSocket instanceof SSLSocket) {
            applyProtocols((SSLSocket) sslSocket);
        }
        return sslSocket;
    }

    /**
     * X509TrustManager that combines the platform trust managers with those of the given key stores
     */
    @SuppressLint("CustomX509TrustManager")
    public static class CompositeTrustManager implements X509TrustManager {
        /**
         * Order matters here. Index 0 is the platform manager from the default trust store,
         * followed by the managers from the supplied key stores.
         */
        protected ArrayList<X509TrustManager> trustManagers = new ArrayList<>();

        protected CompositeTrustManager(KeyStore... additionalCertificates) {
            List<TrustManagerFactory> factories = new ArrayList<>();
            try {
                final TrustManagerFactory original = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                // A null key store makes the factory use the platform's default trust store.
                original.init((KeyStore) null);
                factories.add(original);

                for (KeyStore keyStore : additionalCertificates) {
                    final TrustManagerFactory additional = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                    additional.init(keyStore);
                    factories.add(additional);
                }
            } catch (Exception e) {
                // Any lookup or init failure escapes as an unchecked RuntimeException wrapping the
                // cause.
                throw new RuntimeException(e);
            }

            for (TrustManagerFactory tmf : factories) {
                for (TrustManager tm : tmf.getTrustManagers()) {
                    if (tm instanceof X509TrustManager) {
                        trustManagers.add((X509TrustManager) tm);
                    }
                }
            }

            // Guarantees that trustManagers.get(0) exists for checkClientTrusted.
            if (trustManagers.size() == 0) {
                throw new RuntimeException("Couldn't find any X509TrustManagers");
            }
        }

        @Override
        public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
            // The first trustManager is the platform default one
            final X509TrustManager tm = trustManagers.get(0);
            tm.checkClientTrusted(chain, authType);
        }

        @Override
        public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
            // The first manager to accept wins, and each rejection is logged before the next one
            // is tried. Example: a chain signed only by a certificate in the supplied key store
            // fails at index 0, is logged, then passes at index 1.
            for (X509TrustManager trustManager : trustManagers) {
                try {
                    trustManager.checkServerTrusted(chain, authType);
                    return;
                } catch (CertificateException e) {
                    Logger.logException(e);
                }
            }
            // Reached only when every manager rejected the chain. The thrown exception carries no
            // message or cause.
            throw new CertificateException();
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            ArrayList<X509Certificate> list = new ArrayList<>();
            for (X509TrustManager tm : trustManagers) {
                // Plain concatenation, so an issuer trusted by several managers appears more than
                // once.
                list.addAll(Arrays.asList(tm.getAcceptedIssuers()));
            }

            return list.toArray(new X509Certificate[list.size()]);
        }
    }
}
