/*
 * Provides a server-mode SSLEngine for the host in hostInfo. It is created on the first successful
 * call and the same engine is returned afterwards.
 */
package com.avast.android.antitrack.core;

import java.util.concurrent.ExecutionException;

import javax.net.ssl.SSLEngine;

public class SslServerEngineHandler extends SslEngineHandler {

    public SSLEngine engine;

    public HostInfo hostInfo;

    public SslServerEngineHandler(SslContextProvider engineFactory) {
        super(engineFactory);
    }

    @Override
    public SSLEngine getEngine(SslContextProvider engineFactory) {
        if (engine == null) {
            // setHostInfo must run before the first call, because hostInfo is dereferenced here.
            String hostName = hostInfo.getHost();
            if(hostName == null) {
                ProxyLog.error("Failed to get SSL host.");
                // Nothing is cached on this path, so a later call tries again.
                return null;
            }

            try {
                engine = engineFactory.createEngine(hostName);

                // The engine acts as the TLS server and does not ask the peer for a certificate.
                engine.setUseClientMode(false);
                engine.setNeedClientAuth(false);
            } catch (ExecutionException e) {
                // On failure engine stays null and null is returned, so the next call retries
                // creation.
                ProxyLog.error("Failed to create server SSLEngine: " + e.getMessage());
            }
        }

        return engine;
    }

    public void setHostInfo(HostInfo pHostInfo) {
        hostInfo = pHostInfo;
    }
}
