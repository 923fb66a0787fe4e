package org.belretia.msg;

/**
 * Entry point of the message library: request, response and error mappers.
 */
public final class Mapper {

    private Mapper() {
    }

    public static RequestMapper request() {
        return RequestMapper.getInstance();
    }

    public static ResponseMapper response() {
        return ResponseMapper.getInstance();
    }

    public static ErrorMapper error() {
        return ErrorMapper.getInstance();
    }
}
