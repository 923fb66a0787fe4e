package com.obvitor.pmix.outbound.vo;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import lombok.Data;

@Data
public class MedicationVO implements Comparable<MedicationVO>{

    private static final DateFormat DATE_FORMAT = new SimpleDateFormat("MM/dd/yyyy");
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
    private Date   fill_date;
    private String strength;

    private Integer patUid;
    private boolean active;

    // Orders by fill date, newest first
    @Override
    public int compareTo(MedicationVO o) {
        // This never returns 0. Equal dates give -1, and so does a null argument or a null date on
        // either side.
        if(o!=null&&o.getFill_date()!=null&&fill_date!=null){
            return o.getFill_date().getTime()>fill_date.getTime()?1:-1;
        }
        return -1;
    }

    /**
     * Sets fill_date from fillDate in MM/dd/yyyy form. Null, empty or unparseable text leaves
     * fill_date unchanged. Returns this for chaining.
     */
    public MedicationVO parseFillDate(){
        if(getFillDate()!=null && !getFillDate().isEmpty()) {
            try {
                Date date = DATE_FORMAT.parse(getFillDate());
                fill_date = date;
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return this;
    }
}
