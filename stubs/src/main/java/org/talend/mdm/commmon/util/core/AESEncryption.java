// Stand-in for the MDM common AES encryption: real AES (JDK) under a key derived from a pass phrase.
package org.talend.mdm.commmon.util.core;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES/CBC with a random IV; the 128-bit key is the start of the SHA-256 of the pass phrase. The result is the
 * Base64 of IV and cipher text.
 */
public final class AESEncryption {

    private static final AESEncryption INSTANCE = new AESEncryption();

    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding"; //$NON-NLS-1$

    private final SecureRandom random = new SecureRandom();

    private AESEncryption() {
    }

    public static AESEncryption getInstance() {
        return INSTANCE;
    }

    public String encrypt(String text, String passPhrase) throws IOException {
        try {
            byte[] iv = new byte[16];
            random.nextBytes(iv);
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, key(passPhrase), new IvParameterSpec(iv));
            byte[] encrypted = cipher.doFinal(text.getBytes(StandardCharsets.UTF_8));
            byte[] out = Arrays.copyOf(iv, iv.length + encrypted.length);
            System.arraycopy(encrypted, 0, out, iv.length, encrypted.length);
            return Base64.getEncoder().encodeToString(out);
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
    }

    public String decrypt(String encrypted, String passPhrase) throws IOException {
        try {
            byte[] in = Base64.getDecoder().decode(encrypted);
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, key(passPhrase), new IvParameterSpec(in, 0, 16));
            return new String(cipher.doFinal(in, 16, in.length - 16), StandardCharsets.UTF_8);
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            throw new IOException(e);
        }
    }

    private static SecretKeySpec key(String passPhrase) throws GeneralSecurityException {
        byte[] digest = MessageDigest.getInstance("SHA-256").digest(String.valueOf(passPhrase).getBytes(StandardCharsets.UTF_8)); //$NON-NLS-1$
        return new SecretKeySpec(Arrays.copyOf(digest, 16), "AES"); //$NON-NLS-1$
    }
}
