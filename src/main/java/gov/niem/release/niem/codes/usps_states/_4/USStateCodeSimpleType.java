/*
 * Lists two-letter codes as XML enum values whose text equals the constant name; value() gives the
 * name back.
 */
package gov.niem.release.niem.codes.usps_states._4;

import jakarta.xml.bind.annotation.XmlEnum;
import jakarta.xml.bind.annotation.XmlType;

@XmlType(name = "USStateCodeSimpleType")
@XmlEnum
public enum USStateCodeSimpleType {

    AA,
    AE,
    AK,
    AL,
    AP,
    AR,
    AS,
    AZ,
    CA,
    CO,
    CT,
    DC,
    DE,
    FL,
    FM,
    GA,
    GU,
    HI,
    IA,
    ID,
    IL,
    IN,
    KS,
    KY,
    LA,
    MA,
    MD,
    ME,
    MH,
    MI,
    MN,
    MO,
    MP,
    MS,
    MT,
    NC,
    ND,
    NE,
    NH,
    NJ,
    NM,
    NV,
    NY,
    OH,
    OK,
    OR,
    PA,
    PR,
    PW,
    RI,
    SC,
    SD,
    TN,
    TX,
    UM,
    UT,
    VA,
    VI,
    VT,
    WA,
    WI,
    WV,
    WY;

    public String value() {
        return name();
    }

    /**
     * Uses valueOf, so matching is exact and case-sensitive: "ca" or an unknown code throws
     * IllegalArgumentException, and null throws NullPointerException.
     */
    public static USStateCodeSimpleType fromValue(String v) {
        return valueOf(v);
    }

}
