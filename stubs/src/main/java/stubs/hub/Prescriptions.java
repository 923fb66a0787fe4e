/*
 * A small stand-in for the exchange hub: the prescriptions data file it answers from
 * (stubs/hub/prescriptions.json), one block per disclosing state, and the patient lookup.
 */
package stubs.hub;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.datatype.jsr310.JavaTimeModule;

import java.io.IOException;
import java.nio.file.Path;
import java.time.LocalDate;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class Prescriptions {

    record Address(String street, String city, String state, String postalCode) {
    }

    record Prescriber(String givenName, String surname, String dea, String npi, String stateLicense, String phone,
            Address address) {
    }

    record Pharmacy(String name, String npi, String dea, String ncpdp, String phone, Address address) {
    }

    record Prescription(String number, String drug, String ndc, String strength, String unit, int quantity,
            int daysSupply, int refillNumber, int refillsAuthorized, String paymentCode, LocalDate written,
            LocalDate filled, String prescriber, String pharmacy) {
    }

    record Patient(String givenName, String middleName, String surname, LocalDate birthDate, String sex,
            String accountNumber, String phone, Address address, List<Prescription> prescriptions) {
    }

    record State(Map<String, Prescriber> prescribers, Map<String, Pharmacy> pharmacies, List<Patient> patients) {
    }

    /** What a NIEM 4 PMP request asks for; null members are not part of the query. */
    record Query(String givenName, String surname, LocalDate birthDate, LocalDate from, LocalDate to) {
    }

    private final Map<String, State> states;

    private Prescriptions(Map<String, State> states) {
        this.states = states;
    }

    static Prescriptions load(Path file) throws IOException {
        ObjectMapper mapper = new ObjectMapper().registerModule(new JavaTimeModule());
        return new Prescriptions(mapper.readValue(file.toFile(), new TypeReference<Map<String, State>>() {
        }));
    }

    State state(String code) {
        return code == null ? null : states.get(code.trim().toUpperCase(Locale.ROOT));
    }

    /**
     * Patients of the state whose surname, given name and birth date match the query. A name ending
     * in "*" matches by prefix; names compare without case. A query without surname matches nobody.
     */
    List<Patient> patients(String stateCode, Query query) {
        State state = state(stateCode);
        if (state == null || blank(query.surname())) {
            return List.of();
        }
        return state.patients().stream()
                .filter(p -> nameMatches(query.surname(), p.surname()))
                .filter(p -> blank(query.givenName()) || nameMatches(query.givenName(), p.givenName()))
                .filter(p -> query.birthDate() == null || query.birthDate().equals(p.birthDate()))
                .toList();
    }

    /** Prescriptions of the patient filled within the query's date range (bounds included). */
    static List<Prescription> filled(Patient patient, Query query) {
        return patient.prescriptions().stream()
                .filter(rx -> query.from() == null || !rx.filled().isBefore(query.from()))
                .filter(rx -> query.to() == null || !rx.filled().isAfter(query.to()))
                .toList();
    }

    private static boolean nameMatches(String asked, String name) {
        String a = asked.trim().toUpperCase(Locale.ROOT);
        String n = name.toUpperCase(Locale.ROOT);
        return a.endsWith("*") ? n.startsWith(a.substring(0, a.length() - 1)) : n.equals(a);
    }

    private static boolean blank(String s) {
        return s == null || s.isBlank();
    }
}
