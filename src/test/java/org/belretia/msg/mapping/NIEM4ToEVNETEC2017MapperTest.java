package org.belretia.msg.mapping;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;

class NIEM4ToEVNETEC2017MapperTest {

    /** A sex code outside the NIEM list unmarshals to no value; the patient is reported as U. */
    @Test
    void unknownSexCodeGivesGenderU() throws Exception {
        PMIXMessage request = new PMIXMessage();
        request.setDisclosingState("KY");
        request.setRequestingState("OH");
        request.setRequestID("1001");
        String evnetec = NIEM4ToEVNETEC2017Mapper.fromNIEM4toEVNETEC2017(
                Files.readString(Path.of("src/test/resources/niem/report-unknown-sex.xml"), StandardCharsets.UTF_8), request);
        assertTrue(evnetec.contains("Gender>U</"), evnetec);
    }
}
