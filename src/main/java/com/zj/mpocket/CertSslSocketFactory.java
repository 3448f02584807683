/*
 * Builds an httpclient SSLSocketFactory for mutual TLS. It loads a PKCS12 client key store and a
 * BKS trust store from raw resources, then routes every hostname check to the library's
 * browser-compatible verifier. Only the static create method produces a usable factory. A load
 * failure is printed and construction continues with that store. The exceptions caught around
 * construction make create return null instead of throwing.
 */
package com.zj.mpocket;

import android.content.Context;

import cz.msebera.android.httpclient.conn.ssl.SSLSocketFactory;
import cz.msebera.android.httpclient.conn.ssl.X509HostnameVerifier;

import java.io.IOException;
import java.io.InputStream;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.X509Certificate;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLException;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocket;

public class CertSslSocketFactory extends SSLSocketFactory {

    /**
     * Passes a null SSLContext to the parent constructor. create does not use this constructor.
     */
    protected CertSslSocketFactory() {
        super((SSLContext) null);
    }

    public static SSLSocketFactory create(Context context) {
        SSLSocketFactory ssFactory = null;

        try {
            // PKCS12 holds the client key and certificate, and BKS is the Bouncy Castle store
            // format that Android supports.
            KeyStore client = KeyStore.getInstance("PKCS12");
            KeyStore trust = KeyStore.getInstance("bks");

            InputStream ins = context.getResources().openRawResource(R.raw.client_new);
            InputStream ins2 = context.getResources().openRawResource(R.raw.service_new);

            try {
                // The client store's password literal must match the one passed at construction,
                // because the key entries are recovered with it.
                client.load(ins, "CLIENT_KEYSTORE_PASSWORD".toCharArray());
                trust.load(ins2, "TRUST_KEYSTORE_PASSWORD".toCharArray());

            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Each stream is closed in its own try, so a failure closing the first stream
                // still lets the second one close.
                try {
                    ins.close();
                } catch (Exception e) {

                }
                try {
                    ins2.close();
                } catch (Exception e) {

                }
            }

            // The client store supplies the key for client authentication, and the trust store
            // decides which server certificates are accepted.
            ssFactory = new SSLSocketFactory(client, "CLIENT_KEYSTORE_PASSWORD", trust);
            // All four verify overloads delegate unchanged, so the result matches setting
            // BROWSER_COMPATIBLE_HOSTNAME_VERIFIER directly.
            ssFactory.setHostnameVerifier(new X509HostnameVerifier() {
                @Override
                public boolean verify(String hostname, SSLSession session) {
                    // host name is checked against the server certificate
                    return SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER.verify(hostname, session);
                }

                @Override
                public void verify(String host, SSLSocket ssl)
                        throws IOException {
                    SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER.verify(host, ssl);
                }

                @Override
                public void verify(String host, X509Certificate cert)
                        throws SSLException {
                    SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER.verify(host, cert);
                }

                @Override
                public void verify(String host, String[] cns,
                                   String[] subjectAlts) throws SSLException {
                    SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER.verify(host, cns, subjectAlts);
                }
            });

        } catch (KeyManagementException e) {
            e.printStackTrace();
        } catch (UnrecoverableKeyException e) {
            e.printStackTrace();
        } catch (KeyStoreException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return ssFactory;
    }
}
