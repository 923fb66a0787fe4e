package org.belretia.msg.mapping;

/**
 * Turns a NIEM 4 report that came back from the hub into the EVNETEC 2017 response of the request.
 */
public class PMIXTranslator {

    private PMIXTranslator() {
    }

    public static String fromNIEMtoEVNETEC(String niemReport, PMIXMessage request) {
        return NIEM4ToEVNETEC2017Mapper.fromNIEM4toEVNETEC2017(niemReport, request);
    }
}
