/*
 * Computes an MD5 digest as a lowercase hex string, and builds a byte array by appending salt
 * bytes to password bytes. The result of salt is a byte array of the kind encryptionMD5 takes.
 */
package com.example.raccoon.dialogwidget.app.utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5Utils {
    /**
     * Returns 32 lowercase hex characters, two for each of the 16 digest bytes. If the MD5
     * algorithm is unavailable, the stack trace is printed and an empty string is returned.
     */
    public static String encryptionMD5(byte [] bytes) {
        StringBuilder securityCode = new StringBuilder();
        try {
            MessageDigest mDigest = MessageDigest.getInstance("MD5");
            mDigest.reset();//清除缓存
            mDigest.update(bytes);
            //加密操作
            byte [] tmpBytes = mDigest.digest();
            //输出16进制
            for (int i = 0; i < tmpBytes.length; i++) {
                // toHexString drops leading zeros, so the byte 0x0A gives "a" and is padded to
                // "0a". Masking with 0xFF stops a negative byte from sign-extending to eight hex
                // digits.
                if (Integer.toHexString(0xFF & tmpBytes[i]).length() == 1) {
                    securityCode.append("0").append(Integer.toHexString(0xFF & tmpBytes[i]));
                }
                else {
                    securityCode.append(Integer.toHexString(0xFF & tmpBytes[i]));
                }
            }

        }catch(NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return securityCode.toString();

    }

    /**
     * Both strings are encoded with the platform default charset. A 3-byte password and a 2-byte
     * salt give a 5-byte array, with the salt at indexes 3 and 4.
     */
    public static byte[] salt(String password, String salt) {
        byte[] pass = password.getBytes();
        byte[] sal = salt.getBytes();
        byte[] sUbyte = new byte[pass.length + sal.length];
        int i = 0,len = 0;
        for (i = 0; i < pass.length;i++) {
            sUbyte[len++] = pass[i];
        }
        for (i = 0; i < sal.length; i++) {
            sUbyte[len++] = sal[i];
        }

        return sUbyte;

    }
}
