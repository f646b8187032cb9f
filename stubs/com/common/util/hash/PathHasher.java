// Stand-in for the file-naming helper of an outside image/download cache library that no served
// package provides under this name.
package com.common.util.hash;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/** Names a downloaded file after the URL it came from: the MD5 of the URL in hex. */
public final class PathHasher {

    public static String hash(String path) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(String.valueOf(path).getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
