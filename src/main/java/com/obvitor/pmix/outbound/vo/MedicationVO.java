/*
 * Holds one medication row as text fields, plus a Date parsed from the fillDate text so that rows
 * can be sorted newest first.
 */
package com.obvitor.pmix.outbound.vo;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.Date;

import lombok.Data;

@Data
public class MedicationVO implements Comparable<MedicationVO>{

    /**
     * SimpleDateFormat is not thread-safe, so each thread keeps its own instance.
     */
    private static final ThreadLocal<DateFormat> DATE_FORMAT = ThreadLocal.withInitial(() -> new SimpleDateFormat("MM/dd/yyyy"));
    private String fillDate;
    private String drug;
    private String qty;
    private String days;
    private String refill;
    private String mgeq;
    private String mgeqDay;
    private String pymtMode;
    private String pmp;
    private String prescriber;
    private String pharmacy;
    /**
     * Only parseFillDate sets this; it stays null until then, which sorts the row last.
     */
    private Date   fill_date;
    private String strength;

    private Integer patUid;
    private boolean active;

    // Orders by fill date, newest first; medications without a fill date come last
    @Override
    public int compareTo(MedicationVO o) {
        if(o!=null){
            return Comparator.nullsLast(Comparator.<Date>reverseOrder()).compare(fill_date, o.getFill_date());
        }
        // A null argument sorts after this row.
        return -1;
    }

    /**
     * Returns this so calls can be chained; text that is empty or does not match MM/dd/yyyy leaves
     * fill_date unchanged.
     */
    public MedicationVO parseFillDate(){
        if(getFillDate()!=null && !getFillDate().isEmpty()) {
            try {
                Date date = DATE_FORMAT.get().parse(getFillDate());
                fill_date = date;
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return this;
    }
}
