package com.obvitor.pmix.outbound.security;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.security.auth.callback.Callback;
import javax.security.auth.callback.CallbackHandler;

import org.apache.wss4j.common.ext.WSPasswordCallback;
import org.springframework.stereotype.Component;

/**
 * Gives WS-Security the password of a key by its alias. An alias without a stored password is left
 * unanswered, so the crypto's own private-key password applies.
 */
@Component
public class KeystorePasswordCallback implements CallbackHandler {

    private final Map<String, String> passwords = new ConcurrentHashMap<>();

    public void putPassword(String user, String password) {
        if (password == null) {
            passwords.remove(user);
        } else {
            passwords.put(user, password);
        }
    }

    @Override
    public void handle(Callback[] callbacks) {
        for (Callback callback : callbacks) {
            if (callback instanceof WSPasswordCallback) {
                WSPasswordCallback pc = (WSPasswordCallback) callback;
                String password = pc.getIdentifier() == null ? null : passwords.get(pc.getIdentifier());
                if (password != null) {
                    pc.setPassword(password);
                }
            }
        }
    }
}
