/*
 * Maps a patient location element with optional FacilityUnit, Bed and Room text children,
 * marshalled in that order because propOrder fixes it. None of them is marked required, so any
 * getter may return null when that element was absent on unmarshal.
 */
package org.evnetec.schema.s2017071;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PatientLocation", propOrder = {
    "facilityUnit",
    "bed",
    "room"
})
public class PatientLocation {

    // When a field is null, JAXB leaves that element out of the marshalled XML rather than writing
    // an empty one.
    @XmlElement(name = "FacilityUnit")
    protected String facilityUnit;
    @XmlElement(name = "Bed")
    protected String bed;
    @XmlElement(name = "Room")
    protected String room;

    public String getFacilityUnit() {
        return facilityUnit;
    }

    public void setFacilityUnit(String value) {
        this.facilityUnit = value;
    }

    public String getBed() {
        return bed;
    }

    public void setBed(String value) {
        this.bed = value;
    }

    public String getRoom() {
        return room;
    }

    public void setRoom(String value) {
        this.room = value;
    }

}
