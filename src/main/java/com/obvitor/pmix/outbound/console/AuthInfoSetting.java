/*
 * Mutable holder for a username, password and urn, filled either by the three-argument constructor
 * or field by field through the setters after the no-argument constructor.
 */
package com.obvitor.pmix.outbound.console;

public class AuthInfoSetting {

    private String username;
    private String password;
    private String urn;


    /**
     * All three fields stay null until the setters are called.
     */
    public AuthInfoSetting() {
    }

    public AuthInfoSetting(String username, String password, String urn) {
        this.username = username;
        this.password = password;
        this.urn = urn;
    }


    public String getUsername() {
        return username;
    }

    public String getPassword() {
        return password;
    }

    public String getUrn() {
        return urn;
    }


    public void setUsername(String username) {
        this.username = username;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setUrn(String urn) {
        this.urn = urn;
    }
}
