package org.norratro.pmpcode;

import jakarta.xml.bind.annotation.XmlRegistry;

/**
 * Marked as a JAXB registry, so a context built from this class also knows the code types it
 * creates. Each method returns a new instance, never a shared one.
 */
@XmlRegistry
public class ObjectFactory {

    /**
     * Create a new ObjectFactory that can be used to create new instances of schema derived classes for package: org.norratro.pmpcode
     * 
     */
    public ObjectFactory() {
    }

    /**
     * Create an instance of {@link PatientAlertCategoryCodeType }
     * 
     */
    public PatientAlertCategoryCodeType createPatientAlertCategoryCodeType() {
        return new PatientAlertCategoryCodeType();
    }

    /**
     * Create an instance of {@link OpioidTreatmentCategoryCodeType }
     * 
     */
    public OpioidTreatmentCategoryCodeType createOpioidTreatmentCategoryCodeType() {
        return new OpioidTreatmentCategoryCodeType();
    }

    /**
     * Create an instance of {@link PrescriptionNormProductQualifierCodeType }
     * 
     */
    public PrescriptionNormProductQualifierCodeType createPrescriptionNormProductQualifierCodeType() {
        return new PrescriptionNormProductQualifierCodeType();
    }

    /**
     * Create an instance of {@link ReportStatusCodeType }
     * 
     */
    public ReportStatusCodeType createReportStatusCodeType() {
        return new ReportStatusCodeType();
    }

    /**
     * Create an instance of {@link ExchangeActivityGroupingCodeType }
     * 
     */
    public ExchangeActivityGroupingCodeType createExchangeActivityGroupingCodeType() {
        // Only the complex code types are created here; the simple enum types need no factory
        // method.
        return new ExchangeActivityGroupingCodeType();
    }

    /**
     * Create an instance of {@link ParticipantRoleCodeType }
     * 
     */
    public ParticipantRoleCodeType createParticipantRoleCodeType() {
        return new ParticipantRoleCodeType();
    }

}
