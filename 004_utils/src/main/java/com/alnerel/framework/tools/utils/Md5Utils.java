/*
 * Computes an MD5 digest and returns it as lowercase hex.
 */
package com.alnerel.framework.tools.utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Utils {

    /**
     * 32位小写十六进制的MD5摘要
     */
    public static String md5(byte[] bytes) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(bytes);
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // The mask makes each byte unsigned so it always gives two hex digits, for example
                // -1 gives "ff". The 16 digest bytes give 32 characters.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must support MD5, so the checked exception is only rethrown as
            // unchecked.
            throw new IllegalStateException(e);
        }
    }
}
