/*
 * Entry point for request conversion. It parses EVNETEC 2017 XML into a MessageType, turns that or
 * a FHIR message into a PMIXMessage, and serializes the NIEM 4 request body. A typical EVNETEC
 * path is toNCPD2017, then toPMIXMessage, then toNIEM4BodyString with the same MessageType. Each
 * method hands the work to static mappers and parsers and keeps no state of its own.
 */
package org.belretia.msg;

import lombok.extern.slf4j.Slf4j;

import org.evnetec.schema.s2017071.MessageType;
import org.evnetec.schema.s2017071.RxHistoryRequest;
import org.norratro.niem._4.PMPRequestType;
import org.belretia.msg.jaxb.EVNETEC2017Parser;
import org.belretia.msg.jaxb.NIEM4Parser;
import org.belretia.msg.mapping.FHIRMessage;
import org.belretia.msg.mapping.FHIRNIEM4;
import org.belretia.msg.mapping.EVNETEC2017Mapper;
import org.belretia.msg.mapping.EVNETEC2017ToNIEM4Mapper;
import org.belretia.msg.mapping.PMIXMessage;

@Slf4j
public class RequestMapper {

    private static final RequestMapper instance = new RequestMapper();;

    public static RequestMapper getInstance() {
        return instance;
    }

    private RequestMapper(){
    }

    public MessageType toNCPD2017(String request) {
        return EVNETEC2017Parser.toJaxb(request);
    }

    public PMIXMessage fromFhir3(FHIRMessage request) {
        final PMIXMessage pmixMessage = FHIRNIEM4.fromFHIRtoNIEM4(request);
        log.debug("[RxMapper] Convert to NIEM : {}", pmixMessage.getBody());
        return pmixMessage;
    }

    public PMIXMessage toPMIXMessage (MessageType messageType){
        final PMIXMessage pmixMessage = EVNETEC2017Mapper.getBasicPMIXMessage(messageType);

        final RxHistoryRequest rxHistoryRequest = messageType.getBody().getRxHistoryRequest();
        if(rxHistoryRequest != null) {
            // Prescriber data takes priority. If a request lists both prescribers and pharmacies,
            // only prescriber info is added. If it lists neither, the basic message is returned as
            // built. The body must not be null, because it is read before the null check.
            if(messageType.getBody().getRxHistoryRequest().getPrescriber().size() > 0){
                EVNETEC2017ToNIEM4Mapper.populatePrescriberInfo(pmixMessage, messageType);
            }else if (messageType.getBody().getRxHistoryRequest().getPharmacy().size() > 0) {
                EVNETEC2017ToNIEM4Mapper.populatePharmacy(pmixMessage, messageType);
            }
        }

        return pmixMessage;
    }

    public String toNIEM4BodyString(PMIXMessage pmixMessage, MessageType messageType) {
        final PMPRequestType pmpRequest = EVNETEC2017ToNIEM4Mapper.getPMPRequest(pmixMessage, messageType);
        //convert PMPRequestType to string
        final String payload = NIEM4Parser.toString(pmpRequest);

        log.debug("EVNETEC2017 toNIEM4BodyString : {}", payload);
        return payload;
    }
}
