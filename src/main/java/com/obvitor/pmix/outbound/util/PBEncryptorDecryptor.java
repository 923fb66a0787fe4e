/*
 * Spring component wrapping one Jasypt StandardPBEStringEncryptor, so callers can encrypt and
 * decrypt strings with a password-based key set in the constructor.
 */
package com.obvitor.pmix.outbound.util;

import org.jasypt.encryption.pbe.StandardPBEStringEncryptor;
import org.springframework.stereotype.Component;

@Component
public class PBEncryptorDecryptor {
    final StandardPBEStringEncryptor standardPBEStringEncryptor = new StandardPBEStringEncryptor();

    /**
     * The password is a char array fixed in code, so every instance encrypts and decrypts with the
     * same key.
     */
    PBEncryptorDecryptor() {
        standardPBEStringEncryptor.setPasswordCharArray(new char[]{'P', 'L', 'A', 'C', 'E', 'H', 'O', 'L', 'D', 'E', 'R'});
    }

    public String encrypt(String msg) {
        return standardPBEStringEncryptor.encrypt(msg);
    }

    public String decrypt(String msg) {
        return standardPBEStringEncryptor.decrypt(msg);
    }

}
