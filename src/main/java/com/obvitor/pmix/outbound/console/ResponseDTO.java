/*
 * Public-field holder for connection and request details: api key, url, port, path, protocol,
 * private key subject, payload, credentials and a new url.
 */
package com.obvitor.pmix.outbound.console;

public class ResponseDTO {
    public String apiKey;
    public String url;
    public int port;
    public String privateKeySubject;
    public String urlPath;
    public String protocol;
    public String payload;
    public String username;
    public String password;
    public String newUrl;

    /**
     * Prints every field in declaration order, including apiKey and password, with null fields
     * shown as null.
     */
    @Override
    public String toString() {
        return "ResponseDTO(" +
                "apiKey=" + apiKey +
                ", url=" + url +
                ", port=" + port +
                ", privateKeySubject=" + privateKeySubject +
                ", urlPath=" + urlPath +
                ", protocol=" + protocol +
                ", payload=" + payload +
                ", username=" + username +
                ", password=" + password +
                ", newUrl=" + newUrl +
                ")";
    }
}
