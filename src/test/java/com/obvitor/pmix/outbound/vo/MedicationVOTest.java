/*
 * Checks that MedicationVO orders newest fill date first, with undated entries last, and that fill
 * date parsing gives the right date when many threads parse at once. The medication helper sets a
 * "MM/dd/yyyy" string and uses what parseFillDate returns as the value under test.
 */
package com.obvitor.pmix.outbound.vo;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.junit.jupiter.api.Test;

class MedicationVOTest {

    @Test
    void sortsNewestFirstWithEqualDatesEqualAndUndatedLast() {
        List<MedicationVO> medications = new ArrayList<>();
        for (int i = 0; i < 100; i++) {
            // Every index divisible by 3 has no date; the others cycle through months, so i=11
            // gives "12/01/2026".
            medications.add(medication(i % 3 == 0 ? null : String.format("%02d/01/2026", i % 12 + 1)));
        }
        MedicationVO first = medication("05/01/2026");
        MedicationVO second = medication("05/01/2026");
        assertEquals(0, first.compareTo(second));
        assertEquals(0, medication(null).compareTo(medication(null)));

        Collections.sort(medications);
        // December, the newest month, must come first, and an undated entry must come last.
        assertEquals(medication("12/01/2026").getFill_date(), medications.get(0).getFill_date());
        assertEquals(null, medications.get(medications.size() - 1).getFill_date());
    }

    @Test
    void parsesFillDatesOnSeveralThreadsAtOnce() throws Exception {
        ExecutorService pool = Executors.newFixedThreadPool(8);
        try {
            List<Future<Boolean>> results = new ArrayList<>();
            for (int i = 0; i < 4000; i++) {
                String fillDate = String.format("01/%02d/2026", i % 28 + 1);
                // Each task builds its own SimpleDateFormat, because one instance shared between
                // threads is not safe. The 4000 tasks on 8 threads use days 01 to 28.
                results.add(pool.submit(() -> new SimpleDateFormat("MM/dd/yyyy").parse(fillDate).equals(medication(fillDate).getFill_date())));
            }
            for (Future<Boolean> result : results) {
                assertEquals(true, result.get());
            }
        } finally {
            pool.shutdown();
        }
    }

    private static MedicationVO medication(String fillDate) {
        MedicationVO medication = new MedicationVO();
        medication.setFillDate(fillDate);
        return medication.parseFillDate();
    }
}
