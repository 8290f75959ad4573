package com.garralia;

import android.net.VpnService;
import android.os.ParcelFileDescriptor;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import java.io.IOException;

/**
 * The host's part of VpnService.Builder: its String overloads need Android's
 * InetAddress.parseNumericAddress, which the JVM lacks, and establish() gets a pipe for a tunnel.
 */
@Implements(VpnService.Builder.class)
public class ShadowVpnServiceBuilder {

    /** The tunnel that establish() handed out last. */
    static ParcelFileDescriptor lastEstablished;

    @RealObject
    private VpnService.Builder real;

    @Implementation
    protected VpnService.Builder addAddress(String address, int prefixLength) {
        return real;
    }

    @Implementation
    protected VpnService.Builder addRoute(String address, int prefixLength) {
        return real;
    }

    @Implementation
    protected ParcelFileDescriptor establish() throws IOException {
        lastEstablished = ParcelFileDescriptor.createPipe()[0];
        return lastEstablished;
    }
}
