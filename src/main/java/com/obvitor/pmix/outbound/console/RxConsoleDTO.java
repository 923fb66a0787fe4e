/*
 * Public-field holder for a cert key, urn, private key subject and payload; toString quotes each
 * value and prints null ones as 'null'.
 */
package com.obvitor.pmix.outbound.console;

public class RxConsoleDTO {
    public String certKey;
    public String urn;
    public String privateKeySubject;
    public String payload;


    @Override
    public String toString() {
        return "RxConsoleDTO{" +
                "certKey='" + certKey + '\'' +
                ", urn='" + urn + '\'' +
                ", privateKeySubject='" + privateKeySubject + '\'' +
                ", payload='" + payload + '\'' +
                '}';
    }
}
