/*
 * Holds default values in two identically shaped nested sets, reached through getEvnetec2017() and
 * getEvnetec106(), plus three standalone name strings; Lombok generates the getters, setters and
 * toString for the outer class.
 */
package org.belretia.msg.properties;

import javax.xml.datatype.XMLGregorianCalendar;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString
public class DefaultMappingProps {
    /**
     * Created eagerly so a fresh instance hands back a usable default set instead of null, though
     * a setter can still replace it or set it to null.
     */
    private EVNETEC2017Defaults evnetec2017 = new EVNETEC2017Defaults();
    private EVNETEC106Defaults evnetec106 = new EVNETEC106Defaults();
    private String firstNameAsterisk;
    private String lastNameAsterisk;
    private String middleNameAsterisk;

    @Data
    public static class EVNETECDefaults {
        private XMLGregorianCalendar patientDob  = null;
        private String addressLine1 = null;
        private String city;
        private String postalCode;
        private String firstName;
        private String lastName;
        private String middleName;
        private String drugDescription;
        private String businessName;
        private String deaNumber;
        private String evnetec;
        private String npi;
        private String sln;
        private String telePhone;
        private String senderSoftwareVersion;
        private String codeListQualifier;
        /**
         * Lombok keeps the capitalized field name, so the accessors are getNCICode and setNCICode.
         */
        private String NCICode;
        private String errCode;
        private String errDescriptionCode;
        private String relatesToMesageId;
        private String pdmpstaterespondedeferred;
        private String pdmpstaterespondednotfound;
        private String pdmpstaterespondeddisallowed;
        private String pdmpstaterespondederror;
        private String httpstatuserror;
        private String medicationDispensedQuantity;
        private String medicationDispensedPaymentCode;
        private XMLGregorianCalendar medicationDispensedlastFillDate  = null;
    }

    @EqualsAndHashCode(callSuper = false)
    @Data
    public static class EVNETEC2017Defaults extends EVNETECDefaults {
    }

    @EqualsAndHashCode(callSuper = false)
    @Data
    public static class EVNETEC106Defaults extends EVNETECDefaults {
    }

}
