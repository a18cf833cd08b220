/*
 * Wraps the JDK cipher and digest classes for the protocol: DES text encryption in ECB or CBC mode
 * with hex cipher text, an MD5 hex digest, an RSA-style signature over that digest, and random
 * values for the Init exchange. Every cipher call goes through run, which turns the hex key string
 * into eight key bytes, so encrypt and decrypt agree only when given the same key string. Checked
 * failures inside run come back as IllegalStateException.
 */
package com.fentenix.pay.mobile.iapppaysecservice.utils;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * DES of the protocol (key: the 8 bytes that the key's hex digits give, cipher text as hex), the
 * result signature and the random numbers of the Init exchange.
 */
public final class DesProxy
{
    /**
     * Shared by randomSeed and getKeyPair for the life of the class.
     */
    private static SecureRandom random = new SecureRandom();

    public static String encrypt(String text, String key)
    {
        // UTF-8 text is padded to whole 8-byte blocks and returned as lowercase hex; 5 bytes of
        // text give 8 bytes, 16 hex digits.
        return toHex(run(Cipher.ENCRYPT_MODE, "DES/ECB/PKCS5Padding", key, null, bytes(text)));
    }

    public static String decrypt(String hex, String key)
    {
        // The hex is parsed outside run's try, so a non-hex digit throws NumberFormatException
        // directly, while a padding failure comes back as IllegalStateException.
        return text(run(Cipher.DECRYPT_MODE, "DES/ECB/PKCS5Padding", key, null, fromHex(hex)));
    }

    public static String encryptWithIv(String text, String key, String iv)
    {
        // Unlike the key, the IV is taken from its string's UTF-8 bytes, not from hex.
        return toHex(run(Cipher.ENCRYPT_MODE, "DES/CBC/PKCS5Padding", key, iv, bytes(text)));
    }

    // MD5 of the text, as hex
    public static String a(String text)
    {
        try {
            return toHex(MessageDigest.getInstance("MD5").digest(bytes(text)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // RSA signature of the text's MD5 with the private exponent and modulus (decimal)
    public static String a(String text, String privateKey, String modulus)
    {
        // The MD5 hex is turned back into its 16 bytes and read with signum 1, so a digest with a
        // high first bit stays positive.
        BigInteger digest = new BigInteger(1, fromHex(a(text)));
        // Exponent and modulus are decimal strings; the hex result has no leading zeros, so its
        // length can vary.
        return digest.modPow(new BigInteger(privateKey), new BigInteger(modulus)).toString(16);
    }

    public static int randomSeed()
    {
        // The bound gives 0 to 2147483646, never negative.
        return random.nextInt(Integer.MAX_VALUE);
    }

    public static KeyPair getKeyPair()
    {
        return new KeyPair(random.nextInt(Integer.MAX_VALUE), random.nextInt(Integer.MAX_VALUE));
    }

    public static KeySet getKeySet()
    {
        return new KeySet(KeyGenerator.generate(), KeyGenerator.generate());
    }

    private static byte[] run(int mode, String transformation, String key, String iv, byte[] input)
    {
        try {
            // Sixteen hex digits fill all eight key bytes; extra digits are ignored, a shorter key
            // leaves the last bytes zero, and an odd trailing digit is dropped by fromHex.
            byte[] keyBytes = new byte[8];
            byte[] given = fromHex(key);
            System.arraycopy(given, 0, keyBytes, 0, Math.min(8, given.length));
            Cipher cipher = Cipher.getInstance(transformation);
            if (iv == null) {
                cipher.init(mode, new SecretKeySpec(keyBytes, "DES"));
            } else {
                byte[] ivBytes = new byte[8];
                // The first eight UTF-8 bytes of the IV string, zero-padded if shorter.
                byte[] givenIv = bytes(iv);
                System.arraycopy(givenIv, 0, ivBytes, 0, Math.min(8, givenIv.length));
                cipher.init(mode, new SecretKeySpec(keyBytes, "DES"), new IvParameterSpec(ivBytes));
            }
            return cipher.doFinal(input);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] bytes(String text)
    {
        return text.getBytes(java.nio.charset.StandardCharsets.UTF_8);
    }

    private static String text(byte[] data)
    {
        return new String(data, java.nio.charset.StandardCharsets.UTF_8);
    }

    static String toHex(byte[] data)
    {
        StringBuilder hex = new StringBuilder();
        for (byte b : data)
            hex.append(String.format("%02x", b & 0xff));
        return hex.toString();
    }

    private static byte[] fromHex(String hex)
    {
        // Two digits per byte, so 0aff gives {10, -1}.
        byte[] data = new byte[hex.length() / 2];
        for (int i = 0; i < data.length; i++)
            data[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        return data;
    }

    // Two random numbers sent in the Init request
    public static final class KeyPair
    {
        private final int first;
        private final int second;

        KeyPair(int first, int second)
        {
            this.first = first;
            this.second = second;
        }

        public final int first()
        {
            return first;
        }

        public final int second()
        {
            return second;
        }
    }

    // The key and IV the client offers in the Init request
    public static final class KeySet
    {
        private final String keyA;
        private final String keyB;

        KeySet(String keyA, String keyB)
        {
            this.keyA = keyA;
            this.keyB = keyB;
        }

        public final String keyA()
        {
            return keyA;
        }

        public final String keyB()
        {
            return keyB;
        }
    }
}
