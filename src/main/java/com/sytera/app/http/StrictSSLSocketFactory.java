/*
 * SSL socket factory whose layered createSocket opens a new TLS connection to the host instead of
 * wrapping the socket it is given. It enables the socket's non-SSL protocols and sets SNI. It then
 * completes the handshake and checks the certificate's host name with Apache's strict verifier
 * before returning the socket. Host name checking happens here, after the handshake, so a mismatch
 * surfaces as an exception from createSocket.
 */
package com.sytera.app.http;

import android.net.SSLCertificateSocketFactory;
import android.os.Build;

import java.io.IOException;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

import org.apache.http.conn.ssl.StrictHostnameVerifier;

/**
 * 用来校验SSL证书
 */
public class StrictSSLSocketFactory extends SSLSocketFactory {

    /**
     * Strict matching lets a wildcard cover only one label, so *.a.com matches x.a.com but not
     * y.x.a.com.
     */
    static final HostnameVerifier HOSTNAME_VERIFIER = new StrictHostnameVerifier();

    @Override
    public Socket createSocket(Socket socket, String host, int port,
                               boolean autoClose) throws IOException {
        // The given socket is not reused, because a new connection is opened below by host name,
        // so when autoClose is set the given socket is closed first.
        if (autoClose) {
            socket.close();
        }
        // A timeout of 0 means the handshake has no timeout.
        SSLCertificateSocketFactory r = (SSLCertificateSocketFactory) SSLCertificateSocketFactory.getDefault(0);
        // InetAddress.getByName resolves the host here, so a DNS failure comes out of this call as
        // an IOException.
        SSLSocket sslSocket = (SSLSocket) r.createSocket(InetAddress.getByName(host), port);
        // Enables every TLS protocol the socket supports, not just the defaults; legacy SSL
        // versions stay off.
        List<String> protocols = new ArrayList<String>();
        for (String protocol : sslSocket.getSupportedProtocols()) {
            if (!protocol.startsWith("SSL")) {
                protocols.add(protocol);
            }
        }
        sslSocket.setEnabledProtocols(protocols.toArray(new String[0]));
        // enable SNI: public API from 17 on, reflection before
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            r.setHostname(sslSocket, host);
        } else {
            // On older releases the socket may have no setHostname; any failure is ignored and the
            // connection continues without SNI.
            try {
                Method setHostnameMethod = sslSocket.getClass().getMethod("setHostname", String.class);
                setHostnameMethod.invoke(sslSocket, host);
            } catch (Exception ignored) {
            }
        }

        // getSession completes the handshake, so the host name check below sees the server's
        // certificate.
        SSLSession session = sslSocket.getSession();
        // On a mismatch the method throws instead of returning the socket, so callers never
        // receive a connection to a host whose certificate names another host.
        if (!HOSTNAME_VERIFIER.verify(host, session)) {
            throw new SSLPeerUnverifiedException("Cannot verify hostname: "
                    + host);
        }
        return sslSocket;
    }

    @Override
    public String[] getDefaultCipherSuites() {
        return new String[0];
    }

    @Override
    public String[] getSupportedCipherSuites() {
        return new String[0];
    }

    @Override
    public Socket createSocket(String host, int port) throws IOException {
        return null;
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localAddress, int localPort)
            throws IOException {
        return null;
    }

    @Override
    public Socket createSocket(InetAddress host, int port) throws IOException {
        return null;
    }

    @Override
    public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort)
            throws IOException {
        return null;
    }
}
