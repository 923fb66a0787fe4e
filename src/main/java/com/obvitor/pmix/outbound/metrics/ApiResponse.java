/*
 * Generic envelope for a console reply, with HTTP status, a payload of type T, error text and
 * status code as public fields, plus a toString for logging.
 */
package com.obvitor.pmix.outbound.metrics;

import org.springframework.http.HttpStatus;

public class ApiResponse<T> {
    public HttpStatus status;
    public T data;
    public String error;
    public String statusCode;

    @Override
    public String toString() {
        return "ApiResponse{" +
                "status=" + status +
                ", data=" + data +
                ", error='" + error + '\'' +
                ", statusCode='" + statusCode + '\'' +
                '}';
    }
}
