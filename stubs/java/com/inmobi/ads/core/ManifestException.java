// Stand-in for the InMobi SDK's manifest error: code tells which requirement ManifestChecker
// found missing (-1 to -9).
package com.inmobi.ads.core;

public final class ManifestException extends Exception {
    public final int code;

    ManifestException(int code) {
        super("Manifest requirement missing: " + code);
        this.code = code;
    }
}
