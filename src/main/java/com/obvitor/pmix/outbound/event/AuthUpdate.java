/*
 * Immutable event that carries either a new username and password or a reset flag.
 */
package com.obvitor.pmix.outbound.event;

public class AuthUpdate {
    private String username;
    private String password;
    private boolean reset;

    /**
     * Credential updates always carry reset set to false.
     */
    public AuthUpdate(String username, String password) {
        this.username = username;
        this.password = password;
        this.reset = false;
    }

    /**
     * Leaves username and password null, so isReset needs checking before reading them.
     */
    public AuthUpdate(boolean reset) {
      this.reset = reset;
    }

    public String getUsername() {
        return username;
    }

    public String getPassword() {
        return password;
    }

    public boolean isReset() {
        return reset;
    }

    @Override
    public String toString() {
        return "AuthUpdate{" +
                "username='" + username + '\'' +
                ", password='" + password + '\'' +
                ", reset='" + reset + '\'' +
                '}';
    }
}
