/*
 * A small stand-in for the exchange hub: reads the NIEM 4 PMP request carried in RequestData and
 * writes the NIEM 4 PMP prescription report (or patient picklist) with the program's model classes.
 */
package stubs.hub;

import gov.niem.release.niem.codes.fbi_ncic._4.SEXCodeSimpleType;
import gov.niem.release.niem.codes.fbi_ncic._4.SEXCodeType;
import gov.niem.release.niem.codes.usps_states._4.USStateCodeSimpleType;
import gov.niem.release.niem.codes.usps_states._4.USStateCodeType;
import gov.niem.release.niem.niem_core._4.AddressType;
import gov.niem.release.niem.niem_core._4.ContactInformationType;
import gov.niem.release.niem.niem_core._4.DateType;
import gov.niem.release.niem.niem_core._4.FullTelephoneNumberType;
import gov.niem.release.niem.niem_core._4.IdentificationType;
import gov.niem.release.niem.niem_core._4.LocationType;
import gov.niem.release.niem.niem_core._4.PersonNameTextType;
import gov.niem.release.niem.niem_core._4.PersonNameType;
import gov.niem.release.niem.niem_core._4.ProperNameTextType;
import gov.niem.release.niem.niem_core._4.StateType;
import gov.niem.release.niem.niem_core._4.StreetType;
import gov.niem.release.niem.niem_core._4.TelephoneNumberType;
import gov.niem.release.niem.niem_core._4.TextType;
import gov.niem.release.niem.proxy.xsd._4.Date;
import gov.niem.release.niem.proxy.xsd._4.Decimal;
import gov.niem.release.niem.proxy.xsd._4.NonNegativeInteger;
import gov.niem.release.niem.proxy.xsd._4.Time;

import jakarta.xml.bind.JAXBElement;
import jakarta.xml.bind.JAXBException;

import java.io.StringReader;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.time.LocalDate;
import java.time.OffsetTime;
import java.time.format.DateTimeFormatter;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import javax.xml.datatype.DatatypeConfigurationException;
import javax.xml.datatype.DatatypeFactory;
import javax.xml.datatype.XMLGregorianCalendar;
import javax.xml.transform.stream.StreamSource;

import org.belretia.msg.jaxb.JAXBFactory;
import org.belretia.msg.jaxb.NIEM4Parser;
import org.norratro.niem._4.PMPPrescriptionReportType;
import org.norratro.niem._4.PMPRequestType;
import org.norratro.niem._4_0.extension.DEANumberIdentifierType;
import org.norratro.niem._4_0.extension.DispenserType;
import org.norratro.niem._4_0.extension.ObjectFactory;
import org.norratro.niem._4_0.extension.PatientType;
import org.norratro.niem._4_0.extension.PrescriberType;
import org.norratro.niem._4_0.extension.PrescriptionDrugType;
import org.norratro.niem._4_0.extension.PrescriptionType;
import org.norratro.niem._4_0.extension.ReportDateRangeType;
import org.norratro.niem._4_0.extension.RequestPrescriptionDateRangeType;
import org.norratro.niem._4_0.extension.RequestResponsePrescriptionReportType;

import stubs.hub.Prescriptions.Address;
import stubs.hub.Prescriptions.Patient;
import stubs.hub.Prescriptions.Prescription;
import stubs.hub.Prescriptions.Query;

/**
 * Turns the NIEM 4 PMP request XML into a Query and writes the answer XML. readRequest keeps only
 * the first requested patient's given name, surname and birth date, and the first prescription
 * date range. report and picklist both wrap their entries in one RequestResponsePrescriptionReport
 * stamped with the current date and time. Its range begins at the query's start date, or else at
 * the earliest fill date, or else today. It ends at the query's end date or today. The private
 * helpers build the NIEM name, contact, address, identifier and date elements that those entries
 * hold.
 */
final class NiemReports {

    private static final ObjectFactory EXT = new ObjectFactory();
    private static final gov.niem.release.niem.niem_core._4.ObjectFactory NC = new gov.niem.release.niem.niem_core._4.ObjectFactory();
    private static final gov.niem.release.niem.domains.jxdm._6.ObjectFactory JXDM = new gov.niem.release.niem.domains.jxdm._6.ObjectFactory();
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("HH:mm:ssXXX");

    private NiemReports() {
    }

    /** The first requested patient's names and birth date, and the first prescription date range. */
    static Query readRequest(String xml) throws JAXBException {
        PMPRequestType request = JAXBFactory.getNIEM4RequestContext().createUnmarshaller()
                .unmarshal(new StreamSource(new StringReader(xml)), PMPRequestType.class).getValue();
        String given = null;
        String surname = null;
        LocalDate birthDate = null;
        if (!request.getRequestPatient().isEmpty()) {
            PatientType patient = request.getRequestPatient().get(0);
            if (!patient.getPersonName().isEmpty()) {
                PersonNameType name = patient.getPersonName().get(0);
                given = name.getPersonGivenName().isEmpty() ? null : name.getPersonGivenName().get(0).getValue();
                surname = name.getPersonSurName().isEmpty() ? null : name.getPersonSurName().get(0).getValue();
            }
            if (!patient.getPersonBirthDate().isEmpty()) {
                birthDate = firstDate(patient.getPersonBirthDate().get(0));
            }
        }
        LocalDate from = null;
        LocalDate to = null;
        if (!request.getRequestPrescriptionDateRange().isEmpty()) {
            RequestPrescriptionDateRangeType range = request.getRequestPrescriptionDateRange().get(0);
            from = localDate(range.getRequestPrescriptionDateRangeBegin());
            to = localDate(range.getRequestPrescriptionDateRangeEnd());
        }
        return new Query(given, surname, birthDate, from, to);
    }

    /** A report holding one Prescription per matching prescription, each with its patient. */
    static String report(Prescriptions.State state, Map<Patient, List<Prescription>> found, Query query) {
        RequestResponsePrescriptionReportType report = newReport(query, found.values().stream().flatMap(List::stream)
                .map(Prescription::filled).min(Comparator.naturalOrder()).orElse(null));
        found.forEach((patient, prescriptions) -> {
            for (Prescription rx : prescriptions) {
                report.getPrescription().add(prescription(state, patient, rx));
            }
        });
        return toXml(report);
    }

    /** A report holding the matching patients as PicklistPatient entries. */
    static String picklist(List<Patient> patients, Query query) {
        RequestResponsePrescriptionReportType report = newReport(query, patients.stream()
                .flatMap(p -> p.prescriptions().stream()).map(Prescription::filled).min(Comparator.naturalOrder()).orElse(null));
        patients.forEach(p -> report.getPicklistPatient().add(patient(p)));
        return toXml(report);
    }

    private static RequestResponsePrescriptionReportType newReport(Query query, LocalDate earliestFill) {
        RequestResponsePrescriptionReportType report = new RequestResponsePrescriptionReportType();
        LocalDate today = LocalDate.now();
        report.getReportExecutionDate().add(date(today));
        Time time = new Time();
        time.setValue(xml(OffsetTime.now().format(TIME)));
        report.getReportExecutionTime().add(time);
        ReportDateRangeType range = new ReportDateRangeType();
        LocalDate from = query.from() != null ? query.from() : earliestFill != null ? earliestFill : today;
        range.setReportDateRangeBegin(date(from));
        range.setReportDateRangeEnd(date(query.to() != null ? query.to() : today));
        report.getReportDateRange().add(range);
        return report;
    }

    private static String toXml(RequestResponsePrescriptionReportType report) {
        PMPPrescriptionReportType root = new PMPPrescriptionReportType();
        root.getPrescriptionReport().add(EXT.createRequestResponsePrescriptionReport(report));
        return NIEM4Parser.toString(root);
    }

    private static PrescriptionType prescription(Prescriptions.State state, Patient patient, Prescription rx) {
        PrescriptionType prescription = new PrescriptionType();
        prescription.getPrescriptionNumberText().add(text(new TextType(), rx.number()));
        prescription.getPrescriptionWrittenDate().add(dateType(rx.written()));
        prescription.getPrescriptionFilledDate().add(dateType(rx.filled()));
        prescription.getRefillsAuthorizedCount().add(count(rx.refillsAuthorized()));
        prescription.getDrugRefillNumberCount().add(count(rx.refillNumber()));
        Decimal quantity = new Decimal();
        quantity.setValue(BigDecimal.valueOf(rx.quantity()));
        prescription.getDispensedQuantity().add(quantity);
        prescription.getDaysSupplyCount().add(count(rx.daysSupply()));
        prescription.getMethodOfPaymentCode().add(rx.paymentCode());

        PrescriptionDrugType drug = new PrescriptionDrugType();
        drug.setDrugProductIdentifier(EXT.createDrugNDCProductIdentifier(identification(new IdentificationType(), rx.ndc())));
        drug.getDrugProductNameText().add(text(new TextType(), rx.drug()));
        drug.getDrugStrengthText().add(text(new TextType(), rx.strength()));
        drug.getDrugUnitOfMeasureText().add(text(new TextType(), rx.unit()));
        prescription.getPrescriptionDrug().add(drug);

        prescription.getPatient().add(patient(patient));

        Prescriptions.Prescriber p = state.prescribers().get(rx.prescriber());
        if (p != null) {
            PrescriberType prescriber = new PrescriberType();
            prescriber.getPersonName().add(name(p.givenName(), null, p.surname()));
            prescriber.getPersonPrimaryContactInformation().add(contact(p.address(), p.phone()));
            prescriber.getDEANumberIdentifier().add(identification(new DEANumberIdentifierType(), p.dea()));
            prescriber.getNPIIdentifier().add(identification(new IdentificationType(), p.npi()));
            prescriber.getStateLicenseIdentifier().add(identification(new IdentificationType(), p.stateLicense()));
            prescription.getPrescriber().add(prescriber);
        }

        Prescriptions.Pharmacy h = state.pharmacies().get(rx.pharmacy());
        if (h != null) {
            DispenserType dispenser = new DispenserType();
            dispenser.getOrganizationName().add(text(new TextType(), h.name()));
            LocationType location = new LocationType();
            location.getLocationAddressAbstract().add(NC.createAddress(address(h.address())));
            dispenser.getOrganizationLocation().add(location);
            dispenser.getOrganizationPrimaryContactInformation().add(contact(null, h.phone()));
            dispenser.getDEANumberIdentifier().add(identification(new DEANumberIdentifierType(), h.dea()));
            dispenser.getEVNETECIdentifier().add(identification(new IdentificationType(), h.ncpdp()));
            dispenser.getNPIIdentifier().add(identification(new IdentificationType(), h.npi()));
            prescription.getDispenser().add(dispenser);
        }
        return prescription;
    }

    private static PatientType patient(Patient p) {
        PatientType patient = new PatientType();
        patient.getPersonBirthDate().add(dateType(p.birthDate()));
        patient.getPersonName().add(name(p.givenName(), p.middleName(), p.surname()));
        if (p.sex() != null) {
            SEXCodeType sex = new SEXCodeType();
            sex.setValue(SEXCodeSimpleType.valueOf(p.sex()));
            patient.getPersonSexAbstract().add(JXDM.createPersonSexCode(sex));
        }
        if (p.accountNumber() != null) {
            patient.setPersonIdentifier(EXT.createPersonUniqueSystemIdentifier(identification(new IdentificationType(), p.accountNumber())));
        }
        patient.getPersonPrimaryContactInformation().add(contact(p.address(), p.phone()));
        return patient;
    }

    private static PersonNameType name(String given, String middle, String surname) {
        PersonNameType name = new PersonNameType();
        name.getPersonGivenName().add(text(new PersonNameTextType(), given));
        if (middle != null) {
            name.getPersonMiddleName().add(text(new PersonNameTextType(), middle));
        }
        name.getPersonSurName().add(text(new PersonNameTextType(), surname));
        return name;
    }

    private static ContactInformationType contact(Address address, String phone) {
        ContactInformationType contact = new ContactInformationType();
        if (address != null) {
            contact.getContactMeansAbstract().add(NC.createContactMailingAddress(address(address)));
        }
        if (phone != null) {
            FullTelephoneNumberType full = new FullTelephoneNumberType();
            full.getTelephoneNumberFullID().add(string(phone));
            TelephoneNumberType telephone = new TelephoneNumberType();
            telephone.getTelephoneNumberAbstract().add(NC.createFullTelephoneNumber(full));
            contact.getContactMeansAbstract().add(NC.createContactTelephoneNumber(telephone));
        }
        return contact;
    }

    private static AddressType address(Address a) {
        AddressType address = new AddressType();
        StreetType street = new StreetType();
        street.getStreetFullText().add(text(new TextType(), a.street()));
        address.getAddressDeliveryPointAbstract().add(NC.createLocationStreet(street));
        address.getLocationCityName().add(text(new ProperNameTextType(), a.city()));
        USStateCodeType code = new USStateCodeType();
        code.setValue(USStateCodeSimpleType.fromValue(a.state()));
        StateType state = new StateType();
        state.getStateRepresentation().add(NC.createLocationStateUSPostalServiceCode(code));
        address.getLocationState().add(state);
        address.getLocationPostalCode().add(string(a.postalCode()));
        return address;
    }

    private static <T extends IdentificationType> T identification(T identification, String id) {
        identification.getIdentificationID().add(string(id));
        return identification;
    }

    private static <T extends TextType> T text(T text, String value) {
        text.setValue(value);
        return text;
    }

    private static gov.niem.release.niem.proxy.xsd._4.String string(String value) {
        gov.niem.release.niem.proxy.xsd._4.String s = new gov.niem.release.niem.proxy.xsd._4.String();
        s.setValue(value);
        return s;
    }

    private static NonNegativeInteger count(int value) {
        NonNegativeInteger count = new NonNegativeInteger();
        count.setValue(BigInteger.valueOf(value));
        return count;
    }

    private static DateType dateType(LocalDate value) {
        DateType date = new DateType();
        date.getDateRepresentation().add(NC.createDate(date(value)));
        return date;
    }

    private static Date date(LocalDate value) {
        Date date = new Date();
        date.setValue(xml(value.toString()));
        return date;
    }

    private static LocalDate firstDate(DateType date) {
        for (JAXBElement<?> representation : date.getDateRepresentation()) {
            if (representation.getValue() instanceof Date d) {
                return localDate(d);
            }
        }
        return null;
    }

    private static LocalDate localDate(Date date) {
        XMLGregorianCalendar c = date == null ? null : date.getValue();
        return c == null ? null : LocalDate.of(c.getYear(), c.getMonth(), c.getDay());
    }

    private static XMLGregorianCalendar xml(String lexical) {
        try {
            return DatatypeFactory.newInstance().newXMLGregorianCalendar(lexical);
        } catch (DatatypeConfigurationException e) {
            throw new IllegalStateException(e);
        }
    }
}
