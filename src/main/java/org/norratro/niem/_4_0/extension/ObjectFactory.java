package org.norratro.niem._4_0.extension;

import gov.niem.release.niem.niem_core._4.ContactInformationType;
import gov.niem.release.niem.niem_core._4.DateType;
import gov.niem.release.niem.niem_core._4.IdentificationType;
import gov.niem.release.niem.niem_core._4.OrganizationType;
import gov.niem.release.niem.niem_core._4.PersonType;
import gov.niem.release.niem.niem_core._4.TextType;
import gov.niem.release.niem.proxy.xsd._4.Date;
import gov.niem.release.niem.proxy.xsd._4.Decimal;
import gov.niem.release.niem.proxy.xsd._4.NonNegativeInteger;
import gov.niem.release.niem.proxy.xsd._4.Time;

import jakarta.xml.bind.JAXBElement;
import jakarta.xml.bind.annotation.XmlElementDecl;
import jakarta.xml.bind.annotation.XmlRegistry;
import jakarta.xml.bind.annotation.adapters.CollapsedStringAdapter;
import jakarta.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

import javax.xml.namespace.QName;

import org.norratro.pmpcode.FileTypeCodeType;
import org.norratro.pmpcode.OpioidTreatmentCategoryCodeType;
import org.norratro.pmpcode.PatientAlertCategoryCodeType;
import org.norratro.pmpcode.PrescriptionNormProductQualifierCodeType;

/**
 * This object contains factory methods for each Java content interface and Java content class
 * represented by a global element in the <em>http://norratro.org/niem/4.0/extension</em> namespace.
 *
 * <p>A client application that needs to instantiate programmatic representations of schema derived content
 * rooted by a global element, in this schema, can use this factory class as a starting point for
 * construction. The global elements specified by this schema are as follows:</p>
 *
 * <ul>
 *   <li>{@link #createReportExecutionTime(Time)}</li>
 *   <li>{@link #createInformationSourceEntityNameText(TextType)}</li>
 *   <li>{@link #createCompoundDrugIngredientHRIProductIdentifier(IdentificationType)}</li>
 *   <li>{@link #createRoutingNumber(NonNegativeInteger)}</li>
 *   <li>{@link #createPatientAlertCategoryCode(PatientAlertCategoryCodeType)}</li>
 *   <li>{@link #createDispensedQuantity(Decimal)}</li>
 *   <li>{@link #createPatientAlert(PatientAlertType)}</li>
 *   <li>{@link #createPMPPresentationDocument(DocumentType)}</li>
 *   <li>{@link #createContactNameText(TextType)}</li>
 *   <li>{@link #createICD10DiagnosticCodeText(TextType)}</li>
 *   <li>{@link #createPharmacist(PharmacistType)}</li>
 *   <li>{@link #createRequestResponsePrescriptionReport(RequestResponsePrescriptionReportType)}</li>
 *   <li>{@link #createReportDateRangeEnd(Date)}</li>
 *   <li>{@link #createDrugStrengthText(TextType)}</li>
 *   <li>{@link #createOrganization(OrganizationType)}</li>
 *   <li>{@link #createDispenser(DispenserType)}</li>
 *   <li>{@link #createPicklistPatient(PatientType)}</li>
 *   <li>{@link #createStateIssuedRxSerialNumberIdentification(IdentificationType)}</li>
 *   <li>{@link #createCompoundDrugIngredientNDCProductIdentifier(IdentificationType)}</li>
 *   <li>{@link #createDrugDosageUnitsCode(String)}</li>
 *   <li>{@link #createStateLicenseIdentifier(IdentificationType)}</li>
 *   <li>{@link #createCompoundDrugIngredientProductIdentifier(Object)}</li>
 *   <li>{@link #createDEAClassScheduleText(TextType)}</li>
 *   <li>{@link #createTransmissionFormOfRxOriginCode(String)}</li>
 *   <li>{@link #createDrugUPCProductIdentifier(IdentificationType)}</li>
 *   <li>{@link #createReportingStatusCode(String)}</li>
 *   <li>{@link #createReportDateRange(ReportDateRangeType)}</li>
 *   <li>{@link #createPartialFillIndicator(gov.niem.release.niem.proxy.xsd._4.Boolean)}</li>
 *   <li>{@link #createTransactionControlNumberText(TextType)}</li>
 *   <li>{@link #createCompoundDrugIngredient(CompoundDrugIngredientType)}</li>
 *   <li>{@link #createPerson(PersonType)}</li>
 *   <li>{@link #createPersonNationalHealthIdentifier(IdentificationType)}</li>
 *   <li>{@link #createPrescription(PrescriptionType)}</li>
 *   <li>{@link #createPersonUniqueSystemIdentifier(IdentificationType)}</li>
 *   <li>{@link #createRequestDispenser(DispenserType)}</li>
 *   <li>{@link #createPMPDocumentAugmentation(PMPDocumentAugmentationType)}</li>
 *   <li>{@link #createIngredientQuantity(Decimal)}</li>
 *   <li>{@link #createPrescriberDEANumberSuffixText(TextType)}</li>
 *   <li>{@link #createDrugUnitOfMeasureText(TextType)}</li>
 *   <li>{@link #createDocument(DocumentType)}</li>
 *   <li>{@link #createRequestPrescriber(PrescriberType)}</li>
 *   <li>{@link #createDrugUPNProductIdentifier(IdentificationType)}</li>
 *   <li>{@link #createDrugProductNameText(TextType)}</li>
 *   <li>{@link #createRefillsAuthorizedCount(NonNegativeInteger)}</li>
 *   <li>{@link #createTransactionTypeCode(String)}</li>
 *   <li>{@link #createReportDateRangeBegin(Date)}</li>
 *   <li>{@link #createPersonDriverLicenseIdentifier(IdentificationType)}</li>
 *   <li>{@link #createPersonPassportIdentifier(IdentificationType)}</li>
 *   <li>{@link #createPatientLocationCode(String)}</li>
 *   <li>{@link #createDrugCPDProductIdentifier(IdentificationType)}</li>
 *   <li>{@link #createXDEAIndicator(gov.niem.release.niem.proxy.xsd._4.Boolean)}</li>
 *   <li>{@link #createCompoundDrugIngredientSequenceNumber(NonNegativeInteger)}</li>
 *   <li>{@link #createOpioidTreatmentCategoryCode(OpioidTreatmentCategoryCodeType)}</li>
 *   <li>{@link #createDocumentPublicationTime(Time)}</li>
 *   <li>{@link #createPatient(PatientType)}</li>
 *   <li>{@link #createMessageText(TextType)}</li>
 *   <li>{@link #createRequestPatient(PatientType)}</li>
 *   <li>{@link #createPrescriptionReport(Object)}</li>
 *   <li>{@link #createPharmacyReportingPrescriptionReport(PharmacyReportingPrescriptionReportType)}</li>
 *   <li>{@link #createChainSiteIDText(TextType)}</li>
 *   <li>{@link #createPatientAlertDescriptionText(TextType)}</li>
 *   <li>{@link #createCompoundDrugIngredientProductNameText(TextType)}</li>
 *   <li>{@link #createPersonPrimaryContactInformation(ContactInformationType)}</li>
 *   <li>{@link #createPrescriptionSoldDate(DateType)}</li>
 *   <li>{@link #createDrugRefillNumberCount(NonNegativeInteger)}</li>
 *   <li>{@link #createPrescriptionFilledDate(DateType)}</li>
 *   <li>{@link #createCompoundDrugIngredientDrugDosageUnitsCode(String)}</li>
 *   <li>{@link #createPrescriptionNormProductQualifierCode(PrescriptionNormProductQualifierCodeType)}</li>
 *   <li>{@link #createDrugDINProductIdentifier(IdentificationType)}</li>
 *   <li>{@link #createDrugHRIProductIdentifier(IdentificationType)}</li>
 *   <li>{@link #createPersonSocialSecurityNumberIdentifier(IdentificationType)}</li>
 *   <li>{@link #createPatientNameOfAnimalText(TextType)}</li>
 *   <li>{@link #createResponseIDText(TextType)}</li>
 *   <li>{@link #createRequestPrescriptionDateRangeEnd(Date)}</li>
 *   <li>{@link #createEVNETECIdentifier(IdentificationType)}</li>
 *   <li>{@link #createNPIIdentifier(IdentificationType)}</li>
 *   <li>{@link #createPrescriber(PrescriberType)}</li>
 *   <li>{@link #createVersionReleaseNumberText(TextType)}</li>
 *   <li>{@link #createPrescriptionNumberText(TextType)}</li>
 *   <li>{@link #createUniqueInformationSourceIDText(TextType)}</li>
 *   <li>{@link #createFileTypeCode(FileTypeCodeType)}</li>
 *   <li>{@link #createRequestPrescriptionDateRangeBegin(Date)}</li>
 *   <li>{@link #createDaysSupplyCount(NonNegativeInteger)}</li>
 *   <li>{@link #createRelationshipToPatientCode(String)}</li>
 *   <li>{@link #createDrugNDCProductIdentifier(IdentificationType)}</li>
 *   <li>{@link #createCompoundDrugIngredientDINProductIdentifier(IdentificationType)}</li>
 *   <li>{@link #createPrescriptionDrug(PrescriptionDrugType)}</li>
 *   <li>{@link #createMethodOfPaymentCode(String)}</li>
 *   <li>{@link #createPersonVendorSystemIdentifier(IdentificationType)}</li>
 *   <li>{@link #createSpeciesCode(String)}</li>
 *   <li>{@link #createPrescribedQuantity(Decimal)}</li>
 *   <li>{@link #createPrescriptionForReporting(PrescriptionForReportingType)}</li>
 *   <li>{@link #createPersonTribalIdentifier(IdentificationType)}</li>
 *   <li>{@link #createCompoundDrugIngredientUPNProductIdentifier(IdentificationType)}</li>
 *   <li>{@link #createDrugProductIdentifier(Object)}</li>
 *   <li>{@link #createPersonOtherIdentifier(IdentificationType)}</li>
 *   <li>{@link #createPersonStateIssuedIdentifier(IdentificationType)}</li>
 *   <li>{@link #createReportExecutionDate(Date)}</li>
 *   <li>{@link #createPrescriptionNormCodeText(TextType)}</li>
 *   <li>{@link #createRequestPrescriptionDateRange(RequestPrescriptionDateRangeType)}</li>
 *   <li>{@link #createPrescriptionWrittenDate(DateType)}</li>
 *   <li>{@link #createPersonIdentifier(Object)}</li>
 *   <li>{@link #createCompoundDrugIngredientStrengthText(TextType)}</li>
 *   <li>{@link #createCompoundDrugIngredientDEAClassScheduleText(TextType)}</li>
 *   <li>{@link #createPersonMilitaryIdentifier(IdentificationType)}</li>
 *   <li>{@link #createCompoundDrugIngredientUPCProductIdentifier(IdentificationType)}</li>
 *   <li>{@link #createDEANumberIdentifier(DEANumberIdentifierType)}</li>
 * </ul>
 *
 */
@XmlRegistry
public class ObjectFactory {

    /** The Constant _ReportExecutionTime_QNAME. */
    private static final QName _ReportExecutionTime_QNAME = new QName("http://norratro.org/niem/4.0/extension", "ReportExecutionTime");

    /** The Constant _InformationSourceEntityNameText_QNAME. */
    private static final QName _InformationSourceEntityNameText_QNAME = new QName("http://norratro.org/niem/4.0/extension", "InformationSourceEntityNameText");

    /** The Constant _CompoundDrugIngredientHRIProductIdentifier_QNAME. */
    private static final QName _CompoundDrugIngredientHRIProductIdentifier_QNAME = new QName("http://norratro.org/niem/4.0/extension", "CompoundDrugIngredientHRIProductIdentifier");

    /** The Constant _RoutingNumber_QNAME. */
    private static final QName _RoutingNumber_QNAME = new QName("http://norratro.org/niem/4.0/extension", "RoutingNumber");

    /** The Constant _PatientAlertCategoryCode_QNAME. */
    private static final QName _PatientAlertCategoryCode_QNAME = new QName("http://norratro.org/niem/4.0/extension", "PatientAlertCategoryCode");

    /** The Constant _DispensedQuantity_QNAME. */
    private static final QName _DispensedQuantity_QNAME = new QName("http://norratro.org/niem/4.0/extension", "DispensedQuantity");

    /** The Constant _PatientAlert_QNAME. */
    private static final QName _PatientAlert_QNAME = new QName("http://norratro.org/niem/4.0/extension", "PatientAlert");

    /** The Constant _PMPPresentationDocument_QNAME. */
    private static final QName _PMPPresentationDocument_QNAME = new QName("http://norratro.org/niem/4.0/extension", "PMPPresentationDocument");

    /** The Constant _ContactNameText_QNAME. */
    private static final QName _ContactNameText_QNAME = new QName("http://norratro.org/niem/4.0/extension", "ContactNameText");

    /** The Constant _ICD10DiagnosticCodeText_QNAME. */
    private static final QName _ICD10DiagnosticCodeText_QNAME = new QName("http://norratro.org/niem/4.0/extension", "ICD-10DiagnosticCodeText");

    /** The Constant _Pharmacist_QNAME. */
    private static final QName _Pharmacist_QNAME = new QName("http://norratro.org/niem/4.0/extension", "Pharmacist");

    /** The Constant _RequestResponsePrescriptionReport_QNAME. */
    private static final QName _RequestResponsePrescriptionReport_QNAME = new QName("http://norratro.org/niem/4.0/extension", "RequestResponsePrescriptionReport");

    /** The Constant _ReportDateRangeEnd_QNAME. */
    private static final QName _ReportDateRangeEnd_QNAME = new QName("http://norratro.org/niem/4.0/extension", "ReportDateRangeEnd");

    /** The Constant _DrugStrengthText_QNAME. */
    private static final QName _DrugStrengthText_QNAME = new QName("http://norratro.org/niem/4.0/extension", "DrugStrengthText");

    /** The Constant _Organization_QNAME. */
    private static final QName _Organization_QNAME = new QName("http://norratro.org/niem/4.0/extension", "Organization");

    /** The Constant _Dispenser_QNAME. */
    private static final QName _Dispenser_QNAME = new QName("http://norratro.org/niem/4.0/extension", "Dispenser");

    /** The Constant _PicklistPatient_QNAME. */
    private static final QName _PicklistPatient_QNAME = new QName("http://norratro.org/niem/4.0/extension", "PicklistPatient");

    /** The Constant _StateIssuedRxSerialNumberIdentification_QNAME. */
    private static final QName _StateIssuedRxSerialNumberIdentification_QNAME = new QName("http://norratro.org/niem/4.0/extension", "StateIssuedRxSerialNumberIdentification");

    /** The Constant _CompoundDrugIngredientNDCProductIdentifier_QNAME. */
    private static final QName _CompoundDrugIngredientNDCProductIdentifier_QNAME = new QName("http://norratro.org/niem/4.0/extension", "CompoundDrugIngredientNDCProductIdentifier");

    /** The Constant _DrugDosageUnitsCode_QNAME. */
    private static final QName _DrugDosageUnitsCode_QNAME = new QName("http://norratro.org/niem/4.0/extension", "DrugDosageUnitsCode");

    /** The Constant _StateLicenseIdentifier_QNAME. */
    private static final QName _StateLicenseIdentifier_QNAME = new QName("http://norratro.org/niem/4.0/extension", "StateLicenseIdentifier");

    /** The Constant _CompoundDrugIngredientProductIdentifier_QNAME. */
    private static final QName _CompoundDrugIngredientProductIdentifier_QNAME = new QName("http://norratro.org/niem/4.0/extension", "CompoundDrugIngredientProductIdentifier");

    /** The Constant _DEAClassScheduleText_QNAME. */
    private static final QName _DEAClassScheduleText_QNAME = new QName("http://norratro.org/niem/4.0/extension", "DEAClassScheduleText");

    /** The Constant _TransmissionFormOfRxOriginCode_QNAME. */
    private static final QName _TransmissionFormOfRxOriginCode_QNAME = new QName("http://norratro.org/niem/4.0/extension", "TransmissionFormOfRxOriginCode");

    /** The Constant _DrugUPCProductIdentifier_QNAME. */
    private static final QName _DrugUPCProductIdentifier_QNAME = new QName("http://norratro.org/niem/4.0/extension", "DrugUPCProductIdentifier");

    /** The Constant _ReportingStatusCode_QNAME. */
    private static final QName _ReportingStatusCode_QNAME = new QName("http://norratro.org/niem/4.0/extension", "ReportingStatusCode");

    /** The Constant _ReportDateRange_QNAME. */
    private static final QName _ReportDateRange_QNAME = new QName("http://norratro.org/niem/4.0/extension", "ReportDateRange");

    /** The Constant _PartialFillIndicator_QNAME. */
    private static final QName _PartialFillIndicator_QNAME = new QName("http://norratro.org/niem/4.0/extension", "PartialFillIndicator");

    /** The Constant _TransactionControlNumberText_QNAME. */
    private static final QName _TransactionControlNumberText_QNAME = new QName("http://norratro.org/niem/4.0/extension", "TransactionControlNumberText");

    /** The Constant _CompoundDrugIngredient_QNAME. */
    private static final QName _CompoundDrugIngredient_QNAME = new QName("http://norratro.org/niem/4.0/extension", "CompoundDrugIngredient");

    /** The Constant _Person_QNAME. */
    private static final QName _Person_QNAME = new QName("http://norratro.org/niem/4.0/extension", "Person");

    /** The Constant _PersonNationalHealthIdentifier_QNAME. */
    private static final QName _PersonNationalHealthIdentifier_QNAME = new QName("http://norratro.org/niem/4.0/extension", "PersonNationalHealthIdentifier");

    /** The Constant _Prescription_QNAME. */
    private static final QName _Prescription_QNAME = new QName("http://norratro.org/niem/4.0/extension", "Prescription");

    /** The Constant _PersonUniqueSystemIdentifier_QNAME. */
    private static final QName _PersonUniqueSystemIdentifier_QNAME = new QName("http://norratro.org/niem/4.0/extension", "PersonUniqueSystemIdentifier");

    /** The Constant _RequestDispenser_QNAME. */
    private static final QName _RequestDispenser_QNAME = new QName("http://norratro.org/niem/4.0/extension", "RequestDispenser");

    /** The Constant _PMPDocumentAugmentation_QNAME. */
    private static final QName _PMPDocumentAugmentation_QNAME = new QName("http://norratro.org/niem/4.0/extension", "PMPDocumentAugmentation");

    /** The Constant _IngredientQuantity_QNAME. */
    private static final QName _IngredientQuantity_QNAME = new QName("http://norratro.org/niem/4.0/extension", "IngredientQuantity");

    /** The Constant _PrescriberDEANumberSuffixText_QNAME. */
    private static final QName _PrescriberDEANumberSuffixText_QNAME = new QName("http://norratro.org/niem/4.0/extension", "PrescriberDEANumberSuffixText");

    /** The Constant _DrugUnitOfMeasureText_QNAME. */
    private static final QName _DrugUnitOfMeasureText_QNAME = new QName("http://norratro.org/niem/4.0/extension", "DrugUnitOfMeasureText");

    /** The Constant _Document_QNAME. */
    private static final QName _Document_QNAME = new QName("http://norratro.org/niem/4.0/extension", "Document");

    /** The Constant _RequestPrescriber_QNAME. */
    private static final QName _RequestPrescriber_QNAME = new QName("http://norratro.org/niem/4.0/extension", "RequestPrescriber");

    /** The Constant _DrugUPNProductIdentifier_QNAME. */
    private static final QName _DrugUPNProductIdentifier_QNAME = new QName("http://norratro.org/niem/4.0/extension", "DrugUPNProductIdentifier");

    /** The Constant _DrugProductNameText_QNAME. */
    private static final QName _DrugProductNameText_QNAME = new QName("http://norratro.org/niem/4.0/extension", "DrugProductNameText");

    /** The Constant _RefillsAuthorizedCount_QNAME. */
    private static final QName _RefillsAuthorizedCount_QNAME = new QName("http://norratro.org/niem/4.0/extension", "RefillsAuthorizedCount");

    /** The Constant _TransactionTypeCode_QNAME. */
    private static final QName _TransactionTypeCode_QNAME = new QName("http://norratro.org/niem/4.0/extension", "TransactionTypeCode");

    /** The Constant _ReportDateRangeBegin_QNAME. */
    private static final QName _ReportDateRangeBegin_QNAME = new QName("http://norratro.org/niem/4.0/extension", "ReportDateRangeBegin");

    /** The Constant _PersonDriverLicenseIdentifier_QNAME. */
    private static final QName _PersonDriverLicenseIdentifier_QNAME = new QName("http://norratro.org/niem/4.0/extension", "PersonDriverLicenseIdentifier");

    /** The Constant _PersonPassportIdentifier_QNAME. */
    private static final QName _PersonPassportIdentifier_QNAME = new QName("http://norratro.org/niem/4.0/extension", "PersonPassportIdentifier");

    /** The Constant _PatientLocationCode_QNAME. */
    private static final QName _PatientLocationCode_QNAME = new QName("http://norratro.org/niem/4.0/extension", "PatientLocationCode");

    /** The Constant _DrugCPDProductIdentifier_QNAME. */
    private static final QName _DrugCPDProductIdentifier_QNAME = new QName("http://norratro.org/niem/4.0/extension", "DrugCPDProductIdentifier");

    /** The Constant _XDEAIndicator_QNAME. */
    private static final QName _XDEAIndicator_QNAME = new QName("http://norratro.org/niem/4.0/extension", "XDEAIndicator");

    /** The Constant _CompoundDrugIngredientSequenceNumber_QNAME. */
    private static final QName _CompoundDrugIngredientSequenceNumber_QNAME = new QName("http://norratro.org/niem/4.0/extension", "CompoundDrugIngredientSequenceNumber");

    /** The Constant _OpioidTreatmentCategoryCode_QNAME. */
    private static final QName _OpioidTreatmentCategoryCode_QNAME = new QName("http://norratro.org/niem/4.0/extension", "OpioidTreatmentCategoryCode");

    /** The Constant _DocumentPublicationTime_QNAME. */
    private static final QName _DocumentPublicationTime_QNAME = new QName("http://norratro.org/niem/4.0/extension", "DocumentPublicationTime");

    /** The Constant _Patient_QNAME. */
    private static final QName _Patient_QNAME = new QName("http://norratro.org/niem/4.0/extension", "Patient");

    /** The Constant _MessageText_QNAME. */
    private static final QName _MessageText_QNAME = new QName("http://norratro.org/niem/4.0/extension", "MessageText");

    /** The Constant _RequestPatient_QNAME. */
    private static final QName _RequestPatient_QNAME = new QName("http://norratro.org/niem/4.0/extension", "RequestPatient");

    /** The Constant _PrescriptionReport_QNAME. */
    private static final QName _PrescriptionReport_QNAME = new QName("http://norratro.org/niem/4.0/extension", "PrescriptionReport");

    /** The Constant _PharmacyReportingPrescriptionReport_QNAME. */
    private static final QName _PharmacyReportingPrescriptionReport_QNAME = new QName("http://norratro.org/niem/4.0/extension", "PharmacyReportingPrescriptionReport");

    /** The Constant _ChainSiteIDText_QNAME. */
    private static final QName _ChainSiteIDText_QNAME = new QName("http://norratro.org/niem/4.0/extension", "ChainSiteIDText");

    /** The Constant _PatientAlertDescriptionText_QNAME. */
    private static final QName _PatientAlertDescriptionText_QNAME = new QName("http://norratro.org/niem/4.0/extension", "PatientAlertDescriptionText");

    /** The Constant _CompoundDrugIngredientProductNameText_QNAME. */
    private static final QName _CompoundDrugIngredientProductNameText_QNAME = new QName("http://norratro.org/niem/4.0/extension", "CompoundDrugIngredientProductNameText");

    /** The Constant _PersonPrimaryContactInformation_QNAME. */
    private static final QName _PersonPrimaryContactInformation_QNAME = new QName("http://norratro.org/niem/4.0/extension", "PersonPrimaryContactInformation");

    /** The Constant _PrescriptionSoldDate_QNAME. */
    private static final QName _PrescriptionSoldDate_QNAME = new QName("http://norratro.org/niem/4.0/extension", "PrescriptionSoldDate");

    /** The Constant _DrugRefillNumberCount_QNAME. */
    private static final QName _DrugRefillNumberCount_QNAME = new QName("http://norratro.org/niem/4.0/extension", "DrugRefillNumberCount");

    /** The Constant _PrescriptionFilledDate_QNAME. */
    private static final QName _PrescriptionFilledDate_QNAME = new QName("http://norratro.org/niem/4.0/extension", "PrescriptionFilledDate");

    /** The Constant _CompoundDrugIngredientDrugDosageUnitsCode_QNAME. */
    private static final QName _CompoundDrugIngredientDrugDosageUnitsCode_QNAME = new QName("http://norratro.org/niem/4.0/extension", "CompoundDrugIngredientDrugDosageUnitsCode");

    /** The Constant _PrescriptionNormProductQualifierCode_QNAME. */
    private static final QName _PrescriptionNormProductQualifierCode_QNAME = new QName("http://norratro.org/niem/4.0/extension", "PrescriptionNormProductQualifierCode");

    /** The Constant _DrugDINProductIdentifier_QNAME. */
    private static final QName _DrugDINProductIdentifier_QNAME = new QName("http://norratro.org/niem/4.0/extension", "DrugDINProductIdentifier");

    /** The Constant _DrugHRIProductIdentifier_QNAME. */
    private static final QName _DrugHRIProductIdentifier_QNAME = new QName("http://norratro.org/niem/4.0/extension", "DrugHRIProductIdentifier");

    /** The Constant _PersonSocialSecurityNumberIdentifier_QNAME. */
    private static final QName _PersonSocialSecurityNumberIdentifier_QNAME = new QName("http://norratro.org/niem/4.0/extension", "PersonSocialSecurityNumberIdentifier");

    /** The Constant _PatientNameOfAnimalText_QNAME. */
    private static final QName _PatientNameOfAnimalText_QNAME = new QName("http://norratro.org/niem/4.0/extension", "PatientNameOfAnimalText");

    /** The Constant _ResponseIDText_QNAME. */
    private static final QName _ResponseIDText_QNAME = new QName("http://norratro.org/niem/4.0/extension", "ResponseIDText");

    /** The Constant _RequestPrescriptionDateRangeEnd_QNAME. */
    private static final QName _RequestPrescriptionDateRangeEnd_QNAME = new QName("http://norratro.org/niem/4.0/extension", "RequestPrescriptionDateRangeEnd");

    /** The Constant _EVNETECIdentifier_QNAME. */
    private static final QName _EVNETECIdentifier_QNAME = new QName("http://norratro.org/niem/4.0/extension", "EVNETECIdentifier");

    /** The Constant _NPIIdentifier_QNAME. */
    private static final QName _NPIIdentifier_QNAME = new QName("http://norratro.org/niem/4.0/extension", "NPIIdentifier");

    /** The Constant _Prescriber_QNAME. */
    private static final QName _Prescriber_QNAME = new QName("http://norratro.org/niem/4.0/extension", "Prescriber");

    /** The Constant _VersionReleaseNumberText_QNAME. */
    private static final QName _VersionReleaseNumberText_QNAME = new QName("http://norratro.org/niem/4.0/extension", "VersionReleaseNumberText");

    /** The Constant _PrescriptionNumberText_QNAME. */
    private static final QName _PrescriptionNumberText_QNAME = new QName("http://norratro.org/niem/4.0/extension", "PrescriptionNumberText");

    /** The Constant _UniqueInformationSourceIDText_QNAME. */
    private static final QName _UniqueInformationSourceIDText_QNAME = new QName("http://norratro.org/niem/4.0/extension", "UniqueInformationSourceIDText");

    /** The Constant _FileTypeCode_QNAME. */
    private static final QName _FileTypeCode_QNAME = new QName("http://norratro.org/niem/4.0/extension", "FileTypeCode");

    /** The Constant _RequestPrescriptionDateRangeBegin_QNAME. */
    private static final QName _RequestPrescriptionDateRangeBegin_QNAME = new QName("http://norratro.org/niem/4.0/extension", "RequestPrescriptionDateRangeBegin");

    /** The Constant _DaysSupplyCount_QNAME. */
    private static final QName _DaysSupplyCount_QNAME = new QName("http://norratro.org/niem/4.0/extension", "DaysSupplyCount");

    /** The Constant _RelationshipToPatientCode_QNAME. */
    private static final QName _RelationshipToPatientCode_QNAME = new QName("http://norratro.org/niem/4.0/extension", "RelationshipToPatientCode");

    /** The Constant _DrugNDCProductIdentifier_QNAME. */
    private static final QName _DrugNDCProductIdentifier_QNAME = new QName("http://norratro.org/niem/4.0/extension", "DrugNDCProductIdentifier");

    /** The Constant _CompoundDrugIngredientDINProductIdentifier_QNAME. */
    private static final QName _CompoundDrugIngredientDINProductIdentifier_QNAME = new QName("http://norratro.org/niem/4.0/extension", "CompoundDrugIngredientDINProductIdentifier");

    /** The Constant _PrescriptionDrug_QNAME. */
    private static final QName _PrescriptionDrug_QNAME = new QName("http://norratro.org/niem/4.0/extension", "PrescriptionDrug");

    /** The Constant _MethodOfPaymentCode_QNAME. */
    private static final QName _MethodOfPaymentCode_QNAME = new QName("http://norratro.org/niem/4.0/extension", "MethodOfPaymentCode");

    /** The Constant _PersonVendorSystemIdentifier_QNAME. */
    private static final QName _PersonVendorSystemIdentifier_QNAME = new QName("http://norratro.org/niem/4.0/extension", "PersonVendorSystemIdentifier");

    /** The Constant _SpeciesCode_QNAME. */
    private static final QName _SpeciesCode_QNAME = new QName("http://norratro.org/niem/4.0/extension", "SpeciesCode");

    /** The Constant _PrescribedQuantity_QNAME. */
    private static final QName _PrescribedQuantity_QNAME = new QName("http://norratro.org/niem/4.0/extension", "PrescribedQuantity");

    /** The Constant _PrescriptionForReporting_QNAME. */
    private static final QName _PrescriptionForReporting_QNAME = new QName("http://norratro.org/niem/4.0/extension", "PrescriptionForReporting");

    /** The Constant _PersonTribalIdentifier_QNAME. */
    private static final QName _PersonTribalIdentifier_QNAME = new QName("http://norratro.org/niem/4.0/extension", "PersonTribalIdentifier");

    /** The Constant _CompoundDrugIngredientUPNProductIdentifier_QNAME. */
    private static final QName _CompoundDrugIngredientUPNProductIdentifier_QNAME = new QName("http://norratro.org/niem/4.0/extension", "CompoundDrugIngredientUPNProductIdentifier");

    /** The Constant _DrugProductIdentifier_QNAME. */
    private static final QName _DrugProductIdentifier_QNAME = new QName("http://norratro.org/niem/4.0/extension", "DrugProductIdentifier");

    /** The Constant _PersonOtherIdentifier_QNAME. */
    private static final QName _PersonOtherIdentifier_QNAME = new QName("http://norratro.org/niem/4.0/extension", "PersonOtherIdentifier");

    /** The Constant _PersonStateIssuedIdentifier_QNAME. */
    private static final QName _PersonStateIssuedIdentifier_QNAME = new QName("http://norratro.org/niem/4.0/extension", "PersonStateIssuedIdentifier");

    /** The Constant _ReportExecutionDate_QNAME. */
    private static final QName _ReportExecutionDate_QNAME = new QName("http://norratro.org/niem/4.0/extension", "ReportExecutionDate");

    /** The Constant _PrescriptionNormCodeText_QNAME. */
    private static final QName _PrescriptionNormCodeText_QNAME = new QName("http://norratro.org/niem/4.0/extension", "PrescriptionNormCodeText");

    /** The Constant _RequestPrescriptionDateRange_QNAME. */
    private static final QName _RequestPrescriptionDateRange_QNAME = new QName("http://norratro.org/niem/4.0/extension", "RequestPrescriptionDateRange");

    /** The Constant _PrescriptionWrittenDate_QNAME. */
    private static final QName _PrescriptionWrittenDate_QNAME = new QName("http://norratro.org/niem/4.0/extension", "PrescriptionWrittenDate");

    /** The Constant _PersonIdentifier_QNAME. */
    private static final QName _PersonIdentifier_QNAME = new QName("http://norratro.org/niem/4.0/extension", "PersonIdentifier");

    /** The Constant _CompoundDrugIngredientStrengthText_QNAME. */
    private static final QName _CompoundDrugIngredientStrengthText_QNAME = new QName("http://norratro.org/niem/4.0/extension", "CompoundDrugIngredientStrengthText");

    /** The Constant _CompoundDrugIngredientDEAClassScheduleText_QNAME. */
    private static final QName _CompoundDrugIngredientDEAClassScheduleText_QNAME = new QName("http://norratro.org/niem/4.0/extension", "CompoundDrugIngredientDEAClassScheduleText");

    /** The Constant _PersonMilitaryIdentifier_QNAME. */
    private static final QName _PersonMilitaryIdentifier_QNAME = new QName("http://norratro.org/niem/4.0/extension", "PersonMilitaryIdentifier");

    /** The Constant _CompoundDrugIngredientUPCProductIdentifier_QNAME. */
    private static final QName _CompoundDrugIngredientUPCProductIdentifier_QNAME = new QName("http://norratro.org/niem/4.0/extension", "CompoundDrugIngredientUPCProductIdentifier");

    /** The Constant _DEANumberIdentifier_QNAME. */
    private static final QName _DEANumberIdentifier_QNAME = new QName("http://norratro.org/niem/4.0/extension", "DEANumberIdentifier");

    /**
     * Create a new ObjectFactory that can be used to create new instances of schema derived classes for package: org.norratro.niem._4_0.extension.
     *
     */
    public ObjectFactory() {
        // The factory holds no instance fields. Every method builds a new object from its argument
        // and a static QName constant, so one instance can serve any number of callers, and two
        // calls never share a result.
        super();
    }

    /**
     * Create an instance of {@link PrescriptionType }.
     *
     * @return
     *     the new instance of {@link PrescriptionType }
     */
    public PrescriptionType createPrescriptionType() {
        // This method has no @XmlElementDecl. A context built from this package still reaches
        // PrescriptionType through this method's return type. The new instance is empty; wrap it
        // with createPrescription to give it an element name.
        return new PrescriptionType();
    }

    /**
     * Create an instance of {@link DispenserType }.
     *
     * @return
     *     the new instance of {@link DispenserType }
     */
    public DispenserType createDispenserType() {
        // This returns an empty DispenserType. The same class is written under two names: wrap it
        // with createDispenser or createRequestDispenser to pick the tag.
        return new DispenserType();
    }

    /**
     * Create an instance of {@link PMPDocumentAugmentationType }.
     *
     * @return
     *     the new instance of {@link PMPDocumentAugmentationType }
     */
    public PMPDocumentAugmentationType createPMPDocumentAugmentationType() {
        // The returned augmentation is empty. Wrap it with createPMPDocumentAugmentation to place
        // it under that element name.
        return new PMPDocumentAugmentationType();
    }

    /**
     * Create an instance of {@link DocumentType }.
     *
     * @return
     *     the new instance of {@link DocumentType }
     */
    public DocumentType createDocumentType() {
        // DocumentType backs two elements, Document and PMPPresentationDocument. The instance
        // created here belongs to neither until one of those wrappers names it.
        return new DocumentType();
    }

    /**
     * Create an instance of {@link PrescriberType }.
     *
     * @return
     *     the new instance of {@link PrescriberType }
     */
    public PrescriberType createPrescriberType() {
        // PrescriberType is shared by the Prescriber and RequestPrescriber elements. The wrapper
        // chosen later decides which tag is written.
        return new PrescriberType();
    }

    /**
     * Create an instance of {@link ReportDateRangeType }.
     *
     * @return
     *     the new instance of {@link ReportDateRangeType }
     */
    public ReportDateRangeType createReportDateRangeType() {
        // This returns an empty range whose begin and end are unset. Wrap it with
        // createReportDateRange to name it.
        return new ReportDateRangeType();
    }

    /**
     * Create an instance of {@link CompoundDrugIngredientType }.
     *
     * @return
     *     the new instance of {@link CompoundDrugIngredientType }
     */
    public CompoundDrugIngredientType createCompoundDrugIngredientType() {
        // This returns an empty compound ingredient. Wrap it with createCompoundDrugIngredient to
        // emit it as that element.
        return new CompoundDrugIngredientType();
    }

    /**
     * Create an instance of {@link PatientType }.
     *
     * @return
     *     the new instance of {@link PatientType }
     */
    public PatientType createPatientType() {
        // PatientType backs three elements: Patient, PicklistPatient and RequestPatient. The
        // instance is empty and carries none of those names yet.
        return new PatientType();
    }

    /**
     * Create an instance of {@link PatientAlertType }.
     *
     * @return
     *     the new instance of {@link PatientAlertType }
     */
    public PatientAlertType createPatientAlertType() {
        // This returns an empty alert. createPatientAlert gives it its element name.
        return new PatientAlertType();
    }

    /**
     * Create an instance of {@link PharmacistType }.
     *
     * @return
     *     the new instance of {@link PharmacistType }
     */
    public PharmacistType createPharmacistType() {
        // This returns an empty pharmacist value. createPharmacist wraps it under the Pharmacist
        // name.
        return new PharmacistType();
    }

    /**
     * Create an instance of {@link RequestResponsePrescriptionReportType }.
     *
     * @return
     *     the new instance of {@link RequestResponsePrescriptionReportType }
     */
    public RequestResponsePrescriptionReportType createRequestResponsePrescriptionReportType() {
        // createRequestResponsePrescriptionReport wraps this type as a member of the
        // PrescriptionReport substitution group. The new instance is empty.
        return new RequestResponsePrescriptionReportType();
    }

    /**
     * Create an instance of {@link RequestPrescriptionDateRangeType }.
     *
     * @return
     *     the new instance of {@link RequestPrescriptionDateRangeType }
     */
    public RequestPrescriptionDateRangeType createRequestPrescriptionDateRangeType() {
        // This returns an empty requested date range. createRequestPrescriptionDateRange names it;
        // its begin and end elements join the niem-core DateRepresentation group.
        return new RequestPrescriptionDateRangeType();
    }

    /**
     * Create an instance of {@link DEANumberIdentifierType }.
     *
     * @return
     *     the new instance of {@link DEANumberIdentifierType }
     */
    public DEANumberIdentifierType createDEANumberIdentifierType() {
        // This returns an empty DEA number identifier. createDEANumberIdentifier is the only
        // wrapper here that takes this class.
        return new DEANumberIdentifierType();
    }

    /**
     * Create an instance of {@link PrescriptionDrugType }.
     *
     * @return
     *     the new instance of {@link PrescriptionDrugType }
     */
    public PrescriptionDrugType createPrescriptionDrugType() {
        // This returns an empty prescription drug. createPrescriptionDrug gives it its element
        // name.
        return new PrescriptionDrugType();
    }

    /**
     * Create an instance of {@link PrescriptionForReportingType }.
     *
     * @return
     *     the new instance of {@link PrescriptionForReportingType }
     */
    public PrescriptionForReportingType createPrescriptionForReportingType() {
        // This returns an empty value. createPrescriptionForReporting wraps it under its element
        // name.
        return new PrescriptionForReportingType();
    }

    /**
     * Create an instance of {@link PharmacyReportingPrescriptionReportType }.
     *
     * @return
     *     the new instance of {@link PharmacyReportingPrescriptionReportType }
     */
    public PharmacyReportingPrescriptionReportType createPharmacyReportingPrescriptionReportType() {
        // createPharmacyReportingPrescriptionReport wraps this type as the second member of the
        // PrescriptionReport group. The instance starts empty.
        return new PharmacyReportingPrescriptionReportType();
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link Time }{@code >}.
     *
     * @param value
     *     Java instance representing xml element's value.
     * @return
     *     the new instance of {@link JAXBElement }{@code <}{@link Time }{@code >}
     */
    @XmlElementDecl(namespace = "http://norratro.org/niem/4.0/extension", name = "ReportExecutionTime")
    public JAXBElement<Time> createReportExecutionTime(Time value) {
        // Every wrapper in this class follows the same rule. Its QName constant must equal the
        // namespace and name in its @XmlElementDecl, and the class argument must be the declared
        // value type. The third argument, the scope, is null, which JAXBElement treats as global
        // scope, since all these elements are global in the extension namespace. A null value is
        // accepted and makes isNil() return true.
        return new JAXBElement<>(_ReportExecutionTime_QNAME, Time.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link TextType }{@code >}.
     *
     * @param value
     *     Java instance representing xml element's value.
     * @return
     *     the new instance of {@link JAXBElement }{@code <}{@link TextType }{@code >}
     */
    @XmlElementDecl(namespace = "http://norratro.org/niem/4.0/extension", name = "InformationSourceEntityNameText")
    public JAXBElement<TextType> createInformationSourceEntityNameText(TextType value) {
        // TextType is shared by many elements in this class. The QName alone separates this name
        // text from ContactNameText or MessageText, so a TextType value can be rewrapped under
        // another name unchanged.
        return new JAXBElement<>(_InformationSourceEntityNameText_QNAME, TextType.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link IdentificationType }{@code >}.
     *
     * @param value
     *     Java instance representing xml element's value.
     * @return
     *     the new instance of {@link JAXBElement }{@code <}{@link IdentificationType }{@code >}
     */
    @XmlElementDecl(namespace = "http://norratro.org/niem/4.0/extension", name = "CompoundDrugIngredientHRIProductIdentifier", substitutionHeadNamespace = "http://norratro.org/niem/4.0/extension", substitutionHeadName = "CompoundDrugIngredientProductIdentifier")
    public JAXBElement<IdentificationType> createCompoundDrugIngredientHRIProductIdentifier(IdentificationType value) {
        // This element is a member of the CompoundDrugIngredientProductIdentifier group, so it may
        // appear wherever that head is allowed. Its value is fixed to IdentificationType, which
        // the head's Object type accepts.
        return new JAXBElement<>(_CompoundDrugIngredientHRIProductIdentifier_QNAME, IdentificationType.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link NonNegativeInteger }{@code >}.
     *
     * @param value
     *     Java instance representing xml element's value.
     * @return
     *     the new instance of {@link JAXBElement }{@code <}{@link NonNegativeInteger }{@code >}
     */
    @XmlElementDecl(namespace = "http://norratro.org/niem/4.0/extension", name = "RoutingNumber")
    public JAXBElement<NonNegativeInteger> createRoutingNumber(NonNegativeInteger value) {
        // The value is wrapped as given. This method checks no range, so any bound on the number
        // comes from NonNegativeInteger itself or from schema validation.
        return new JAXBElement<>(_RoutingNumber_QNAME, NonNegativeInteger.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link PatientAlertCategoryCodeType }{@code >}.
     *
     * @param value
     *     Java instance representing xml element's value.
     * @return
     *     the new instance of {@link JAXBElement }{@code <}{@link PatientAlertCategoryCodeType }{@code >}
     */
    @XmlElementDecl(namespace = "http://norratro.org/niem/4.0/extension", name = "PatientAlertCategoryCode")
    public JAXBElement<PatientAlertCategoryCodeType> createPatientAlertCategoryCode(PatientAlertCategoryCodeType value) {
        // The value type comes from the pmpcode package, while the element lives in the extension
        // namespace. Unlike the String code elements, it carries no CollapsedStringAdapter here.
        return new JAXBElement<>(_PatientAlertCategoryCode_QNAME, PatientAlertCategoryCodeType.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link Decimal }{@code >}.
     *
     * @param value
     *     Java instance representing xml element's value.
     * @return
     *     the new instance of {@link JAXBElement }{@code <}{@link Decimal }{@code >}
     */
    @XmlElementDecl(namespace = "http://norratro.org/niem/4.0/extension", name = "DispensedQuantity")
    public JAXBElement<Decimal> createDispensedQuantity(Decimal value) {
        // The Decimal is passed through untouched. Scale and sign are not checked or changed by
        // this method.
        return new JAXBElement<>(_DispensedQuantity_QNAME, Decimal.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link PatientAlertType }{@code >}.
     *
     * @param value
     *     Java instance representing xml element's value.
     * @return
     *     the new instance of {@link JAXBElement }{@code <}{@link PatientAlertType }{@code >}
     */
    @XmlElementDecl(namespace = "http://norratro.org/niem/4.0/extension", name = "PatientAlert")
    public JAXBElement<PatientAlertType> createPatientAlert(PatientAlertType value) {
        // This wraps a PatientAlertType under the PatientAlert name. The alert's category and
        // description are separate elements with their own methods.
        return new JAXBElement<>(_PatientAlert_QNAME, PatientAlertType.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link DocumentType }{@code >}.
     *
     * @param value
     *     Java instance representing xml element's value.
     * @return
     *     the new instance of {@link JAXBElement }{@code <}{@link DocumentType }{@code >}
     */
    @XmlElementDecl(namespace = "http://norratro.org/niem/4.0/extension", name = "PMPPresentationDocument")
    public JAXBElement<DocumentType> createPMPPresentationDocument(DocumentType value) {
        // This uses the same DocumentType as createDocument. The element name is the only
        // difference between the two results.
        return new JAXBElement<>(_PMPPresentationDocument_QNAME, DocumentType.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link TextType }{@code >}.
     *
     * @param value
     *     Java instance representing xml element's value.
     * @return
     *     the new instance of {@link JAXBElement }{@code <}{@link TextType }{@code >}
     */
    @XmlElementDecl(namespace = "http://norratro.org/niem/4.0/extension", name = "ContactNameText")
    public JAXBElement<TextType> createContactNameText(TextType value) {
        // This is a TextType element with no substitution head. The value is wrapped as given.
        return new JAXBElement<>(_ContactNameText_QNAME, TextType.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link TextType }{@code >}.
     *
     * @param value
     *     Java instance representing xml element's value.
     * @return
     *     the new instance of {@link JAXBElement }{@code <}{@link TextType }{@code >}
     */
    @XmlElementDecl(namespace = "http://norratro.org/niem/4.0/extension", name = "ICD-10DiagnosticCodeText")
    public JAXBElement<TextType> createICD10DiagnosticCodeText(TextType value) {
        // The XML local name is ICD-10DiagnosticCodeText, with a hyphen that no Java identifier
        // can hold, so the method name drops it while the QName constant and the annotation keep
        // it. Both strings must stay identical, or the element this method builds is not the
        // element it declares.
        return new JAXBElement<>(_ICD10DiagnosticCodeText_QNAME, TextType.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link PharmacistType }{@code >}.
     *
     * @param value
     *     Java instance representing xml element's value.
     * @return
     *     the new instance of {@link JAXBElement }{@code <}{@link PharmacistType }{@code >}
     */
    @XmlElementDecl(namespace = "http://norratro.org/niem/4.0/extension", name = "Pharmacist")
    public JAXBElement<PharmacistType> createPharmacist(PharmacistType value) {
        // This wraps a PharmacistType with no substitution head. A null value yields a nil
        // element.
        return new JAXBElement<>(_Pharmacist_QNAME, PharmacistType.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link RequestResponsePrescriptionReportType }{@code >}.
     *
     * @param value
     *     Java instance representing xml element's value.
     * @return
     *     the new instance of {@link JAXBElement }{@code <}{@link RequestResponsePrescriptionReportType }{@code >}
     */
    @XmlElementDecl(namespace = "http://norratro.org/niem/4.0/extension", name = "RequestResponsePrescriptionReport", substitutionHeadNamespace = "http://norratro.org/niem/4.0/extension", substitutionHeadName = "PrescriptionReport")
    public JAXBElement<RequestResponsePrescriptionReportType> createRequestResponsePrescriptionReport(RequestResponsePrescriptionReportType value) {
        // This is a member of the PrescriptionReport group, joined with the head's namespace
        // matching its own. Its declared class is fixed, whereas the head accepts any Object.
        return new JAXBElement<>(_RequestResponsePrescriptionReport_QNAME, RequestResponsePrescriptionReportType.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link Date }{@code >}.
     *
     * @param value
     *     Java instance representing xml element's value.
     * @return
     *     the new instance of {@link JAXBElement }{@code <}{@link Date }{@code >}
     */
    @XmlElementDecl(namespace = "http://norratro.org/niem/4.0/extension", name = "ReportDateRangeEnd", substitutionHeadNamespace = "http://release.niem.gov/niem/niem-core/4.0/", substitutionHeadName = "DateRepresentation")
    public JAXBElement<Date> createReportDateRangeEnd(Date value) {
        // This element substitutes for DateRepresentation in the niem-core namespace, not in this
        // extension namespace. The substitutionHeadNamespace string must match that namespace
        // exactly, final slash included, or the element drops out of the group. Date here is the
        // imported proxy type, not java.util.Date.
        return new JAXBElement<>(_ReportDateRangeEnd_QNAME, Date.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link TextType }{@code >}.
     *
     * @param value
     *     Java instance representing xml element's value.
     * @return
     *     the new instance of {@link JAXBElement }{@code <}{@link TextType }{@code >}
     */
    @XmlElementDecl(namespace = "http://norratro.org/niem/4.0/extension", name = "DrugStrengthText")
    public JAXBElement<TextType> createDrugStrengthText(TextType value) {
        // DrugStrengthText and CompoundDrugIngredientStrengthText both wrap TextType. Choose by
        // level, drug or ingredient; the value itself is not converted.
        return new JAXBElement<>(_DrugStrengthText_QNAME, TextType.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link OrganizationType }{@code >}.
     *
     * @param value
     *     Java instance representing xml element's value.
     * @return
     *     the new instance of {@link JAXBElement }{@code <}{@link OrganizationType }{@code >}
     */
    @XmlElementDecl(namespace = "http://norratro.org/niem/4.0/extension", name = "Organization")
    public JAXBElement<OrganizationType> createOrganization(OrganizationType value) {
        // The value is the niem-core OrganizationType, but the element is declared in the
        // extension namespace. The QName here uses the extension namespace string.
        return new JAXBElement<>(_Organization_QNAME, OrganizationType.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link DispenserType }{@code >}.
     *
     * @param value
     *     Java instance representing xml element's value.
     * @return
     *     the new instance of {@link JAXBElement }{@code <}{@link DispenserType }{@code >}
     */
    @XmlElementDecl(namespace = "http://norratro.org/niem/4.0/extension", name = "Dispenser")
    public JAXBElement<DispenserType> createDispenser(DispenserType value) {
        // This is the Dispenser element. RequestDispenser wraps the same DispenserType under a
        // different name.
        return new JAXBElement<>(_Dispenser_QNAME, DispenserType.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link PatientType }{@code >}.
     *
     * @param value
     *     Java instance representing xml element's value.
     * @return
     *     the new instance of {@link JAXBElement }{@code <}{@link PatientType }{@code >}
     */
    @XmlElementDecl(namespace = "http://norratro.org/niem/4.0/extension", name = "PicklistPatient")
    public JAXBElement<PatientType> createPicklistPatient(PatientType value) {
        // This is one of three elements over PatientType, alongside Patient and RequestPatient.
        // Only the QName differs between them.
        return new JAXBElement<>(_PicklistPatient_QNAME, PatientType.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link IdentificationType }{@code >}.
     *
     * @param value
     *     Java instance representing xml element's value.
     * @return
     *     the new instance of {@link JAXBElement }{@code <}{@link IdentificationType }{@code >}
     */
    @XmlElementDecl(namespace = "http://norratro.org/niem/4.0/extension", name = "StateIssuedRxSerialNumberIdentification")
    public JAXBElement<IdentificationType> createStateIssuedRxSerialNumberIdentification(IdentificationType value) {
        // This element wraps IdentificationType but declares no substitution head. It cannot stand
        // in for PersonIdentifier or either product identifier head.
        return new JAXBElement<>(_StateIssuedRxSerialNumberIdentification_QNAME, IdentificationType.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link IdentificationType }{@code >}.
     *
     * @param value
     *     Java instance representing xml element's value.
     * @return
     *     the new instance of {@link JAXBElement }{@code <}{@link IdentificationType }{@code >}
     */
    @XmlElementDecl(namespace = "http://norratro.org/niem/4.0/extension", name = "CompoundDrugIngredientNDCProductIdentifier", substitutionHeadNamespace = "http://norratro.org/niem/4.0/extension", substitutionHeadName = "CompoundDrugIngredientProductIdentifier")
    public JAXBElement<IdentificationType> createCompoundDrugIngredientNDCProductIdentifier(IdentificationType value) {
        // This is a member of the CompoundDrugIngredientProductIdentifier group.
        // DrugNDCProductIdentifier is the drug-level counterpart and joins DrugProductIdentifier
        // instead.
        return new JAXBElement<>(_CompoundDrugIngredientNDCProductIdentifier_QNAME, IdentificationType.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code >}.
     *
     * @param value
     *     Java instance representing xml element's value.
     * @return
     *     the new instance of {@link JAXBElement }{@code <}{@link String }{@code >}
     */
    @XmlElementDecl(namespace = "http://norratro.org/niem/4.0/extension", name = "DrugDosageUnitsCode")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    public JAXBElement<String> createDrugDosageUnitsCode(String value) {
        // CollapsedStringAdapter acts on this element's text when it is read or written. It trims
        // leading and trailing whitespace and turns each inner run of whitespace into one space,
        // so "  A   B " becomes "A B". The factory stores the string as passed, so getValue() on
        // the result returns it uncollapsed until a round trip.
        return new JAXBElement<>(_DrugDosageUnitsCode_QNAME, String.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link IdentificationType }{@code >}.
     *
     * @param value
     *     Java instance representing xml element's value.
     * @return
     *     the new instance of {@link JAXBElement }{@code <}{@link IdentificationType }{@code >}
     */
    @XmlElementDecl(namespace = "http://norratro.org/niem/4.0/extension", name = "StateLicenseIdentifier")
    public JAXBElement<IdentificationType> createStateLicenseIdentifier(IdentificationType value) {
        // This wraps IdentificationType with no substitution head, like EVNETECIdentifier and
        // NPIIdentifier.
        return new JAXBElement<>(_StateLicenseIdentifier_QNAME, IdentificationType.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link Object }{@code >}.
     *
     * @param value
     *     Java instance representing xml element's value.
     * @return
     *     the new instance of {@link JAXBElement }{@code <}{@link Object }{@code >}
     */
    @XmlElementDecl(namespace = "http://norratro.org/niem/4.0/extension", name = "CompoundDrugIngredientProductIdentifier")
    public JAXBElement<Object> createCompoundDrugIngredientProductIdentifier(Object value) {
        // This is the head of a substitution group. The HRI, NDC, DIN, UPN and UPC ingredient
        // identifier elements all name it as their substitutionHeadName. Its declared type is
        // Object, so the compiler checks nothing about the value. When the value's runtime class
        // differs from the declared type, a marshaller writes that class as xsi:type. To emit a
        // specific identifier tag, build the value through one of the member methods, which writes
        // the member's name instead of this head's name.
        return new JAXBElement<>(_CompoundDrugIngredientProductIdentifier_QNAME, Object.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link TextType }{@code >}.
     *
     * @param value
     *     Java instance representing xml element's value.
     * @return
     *     the new instance of {@link JAXBElement }{@code <}{@link TextType }{@code >}
     */
    @XmlElementDecl(namespace = "http://norratro.org/niem/4.0/extension", name = "DEAClassScheduleText")
    public JAXBElement<TextType> createDEAClassScheduleText(TextType value) {
        // This is the drug-level schedule text. The ingredient-level one is
        // CompoundDrugIngredientDEAClassScheduleText, which has the same type and a different
        // name.
        return new JAXBElement<>(_DEAClassScheduleText_QNAME, TextType.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code >}.
     *
     * @param value
     *     Java instance representing xml element's value.
     * @return
     *     the new instance of {@link JAXBElement }{@code <}{@link String }{@code >}
     */
    @XmlElementDecl(namespace = "http://norratro.org/niem/4.0/extension", name = "TransmissionFormOfRxOriginCode")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    public JAXBElement<String> createTransmissionFormOfRxOriginCode(String value) {
        // The adapter collapses whitespace in this code when it is marshalled or unmarshalled, so
        // a value padded with spaces reads back trimmed. Compare codes after that collapse, not
        // against the raw string passed in here.
        return new JAXBElement<>(_TransmissionFormOfRxOriginCode_QNAME, String.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link IdentificationType }{@code >}.
     *
     * @param value
     *     Java instance representing xml element's value.
     * @return
     *     the new instance of {@link JAXBElement }{@code <}{@link IdentificationType }{@code >}
     */
    @XmlElementDecl(namespace = "http://norratro.org/niem/4.0/extension", name = "DrugUPCProductIdentifier", substitutionHeadNamespace = "http://norratro.org/niem/4.0/extension", substitutionHeadName = "DrugProductIdentifier")
    public JAXBElement<IdentificationType> createDrugUPCProductIdentifier(IdentificationType value) {
        // This is a member of the DrugProductIdentifier group.
        // CompoundDrugIngredientUPCProductIdentifier is the ingredient-level counterpart, in a
        // different group.
        return new JAXBElement<>(_DrugUPCProductIdentifier_QNAME, IdentificationType.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code >}.
     *
     * @param value
     *     Java instance representing xml element's value.
     * @return
     *     the new instance of {@link JAXBElement }{@code <}{@link String }{@code >}
     */
    @XmlElementDecl(namespace = "http://norratro.org/niem/4.0/extension", name = "ReportingStatusCode")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    public JAXBElement<String> createReportingStatusCode(String value) {
        // The status code goes through CollapsedStringAdapter. Two inputs that differ only in
        // spacing, such as "X  Y" and " X Y", end up as the same text "X Y" after a round trip.
        return new JAXBElement<>(_ReportingStatusCode_QNAME, String.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link ReportDateRangeType }{@code >}.
     *
     * @param value
     *     Java instance representing xml element's value.
     * @return
     *     the new instance of {@link JAXBElement }{@code <}{@link ReportDateRangeType }{@code >}
     */
    @XmlElementDecl(namespace = "http://norratro.org/niem/4.0/extension", name = "ReportDateRange")
    public JAXBElement<ReportDateRangeType> createReportDateRange(ReportDateRangeType value) {
        // This wraps a ReportDateRangeType. The begin and end dates inside it are their own
        // DateRepresentation members.
        return new JAXBElement<>(_ReportDateRange_QNAME, ReportDateRangeType.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link gov.niem.release.niem.proxy.xsd._4.Boolean }{@code >}.
     *
     * @param value
     *     Java instance representing xml element's value.
     * @return
     *     the new instance of {@link JAXBElement }{@code <}{@link gov.niem.release.niem.proxy.xsd._4.Boolean }{@code >}
     */
    @XmlElementDecl(namespace = "http://norratro.org/niem/4.0/extension", name = "PartialFillIndicator")
    public JAXBElement<gov.niem.release.niem.proxy.xsd._4.Boolean> createPartialFillIndicator(gov.niem.release.niem.proxy.xsd._4.Boolean value) {
        // Boolean is written with its full package name because the bare name would resolve to
        // java.lang.Boolean, which is not this element's declared type. A null value makes isNil()
        // on the result return true.
        return new JAXBElement<>(_PartialFillIndicator_QNAME, gov.niem.release.niem.proxy.xsd._4.Boolean.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link TextType }{@code >}.
     *
     * @param value
     *     Java instance representing xml element's value.
     * @return
     *     the new instance of {@link JAXBElement }{@code <}{@link TextType }{@code >}
     */
    @XmlElementDecl(namespace = "http://norratro.org/niem/4.0/extension", name = "TransactionControlNumberText")
    public JAXBElement<TextType> createTransactionControlNumberText(TextType value) {
        // This TextType element is wrapped as given. The method checks neither format nor length.
        return new JAXBElement<>(_TransactionControlNumberText_QNAME, TextType.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link CompoundDrugIngredientType }{@code >}.
     *
     * @param value
     *     Java instance representing xml element's value.
     * @return
     *     the new instance of {@link JAXBElement }{@code <}{@link CompoundDrugIngredientType }{@code >}
     */
    @XmlElementDecl(namespace = "http://norratro.org/niem/4.0/extension", name = "CompoundDrugIngredient")
    public JAXBElement<CompoundDrugIngredientType> createCompoundDrugIngredient(CompoundDrugIngredientType value) {
        // This wraps one CompoundDrugIngredientType. Ordering among ingredients is carried by
        // CompoundDrugIngredientSequenceNumber, not by this method.
        return new JAXBElement<>(_CompoundDrugIngredient_QNAME, CompoundDrugIngredientType.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link PersonType }{@code >}.
     *
     * @param value
     *     Java instance representing xml element's value.
     * @return
     *     the new instance of {@link JAXBElement }{@code <}{@link PersonType }{@code >}
     */
    @XmlElementDecl(namespace = "http://norratro.org/niem/4.0/extension", name = "Person")
    public JAXBElement<PersonType> createPerson(PersonType value) {
        // The value is the niem-core PersonType, while the QName is in the extension namespace.
        return new JAXBElement<>(_Person_QNAME, PersonType.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link IdentificationType }{@code >}.
     *
     * @param value
     *     Java instance representing xml element's value.
     * @return
     *     the new instance of {@link JAXBElement }{@code <}{@link IdentificationType }{@code >}
     */
    @XmlElementDecl(namespace = "http://norratro.org/niem/4.0/extension", name = "PersonNationalHealthIdentifier", substitutionHeadNamespace = "http://norratro.org/niem/4.0/extension", substitutionHeadName = "PersonIdentifier")
    public JAXBElement<IdentificationType> createPersonNationalHealthIdentifier(IdentificationType value) {
        // This is a member of the PersonIdentifier group. Reading one back gives this local name
        // together with an IdentificationType value.
        return new JAXBElement<>(_PersonNationalHealthIdentifier_QNAME, IdentificationType.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link PrescriptionType }{@code >}.
     *
     * @param value
     *     Java instance representing xml element's value.
     * @return
     *     the new instance of {@link JAXBElement }{@code <}{@link PrescriptionType }{@code >}
     */
    @XmlElementDecl(namespace = "http://norratro.org/niem/4.0/extension", name = "Prescription")
    public JAXBElement<PrescriptionType> createPrescription(PrescriptionType value) {
        // This wraps a PrescriptionType, which createPrescriptionType can supply empty.
        return new JAXBElement<>(_Prescription_QNAME, PrescriptionType.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link IdentificationType }{@code >}.
     *
     * @param value
     *     Java instance representing xml element's value.
     * @return
     *     the new instance of {@link JAXBElement }{@code <}{@link IdentificationType }{@code >}
     */
    @XmlElementDecl(namespace = "http://norratro.org/niem/4.0/extension", name = "PersonUniqueSystemIdentifier", substitutionHeadNamespace = "http://norratro.org/niem/4.0/extension", substitutionHeadName = "PersonIdentifier")
    public JAXBElement<IdentificationType> createPersonUniqueSystemIdentifier(IdentificationType value) {
        // This is a member of the PersonIdentifier group, with the head in this same namespace.
        return new JAXBElement<>(_PersonUniqueSystemIdentifier_QNAME, IdentificationType.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link DispenserType }{@code >}.
     *
     * @param value
     *     Java instance representing xml element's value.
     * @return
     *     the new instance of {@link JAXBElement }{@code <}{@link DispenserType }{@code >}
     */
    @XmlElementDecl(namespace = "http://norratro.org/niem/4.0/extension", name = "RequestDispenser")
    public JAXBElement<DispenserType> createRequestDispenser(DispenserType value) {
        // This wraps the same DispenserType as createDispenser, but under the RequestDispenser
        // name.
        return new JAXBElement<>(_RequestDispenser_QNAME, DispenserType.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link PMPDocumentAugmentationType }{@code >}.
     *
     * @param value
     *     Java instance representing xml element's value.
     * @return
     *     the new instance of {@link JAXBElement }{@code <}{@link PMPDocumentAugmentationType }{@code >}
     */
    @XmlElementDecl(namespace = "http://norratro.org/niem/4.0/extension", name = "PMPDocumentAugmentation")
    public JAXBElement<PMPDocumentAugmentationType> createPMPDocumentAugmentation(PMPDocumentAugmentationType value) {
        // This wraps the augmentation type under its global element name. It declares no
        // substitution head.
        return new JAXBElement<>(_PMPDocumentAugmentation_QNAME, PMPDocumentAugmentationType.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link Decimal }{@code >}.
     *
     * @param value
     *     Java instance representing xml element's value.
     * @return
     *     the new instance of {@link JAXBElement }{@code <}{@link Decimal }{@code >}
     */
    @XmlElementDecl(namespace = "http://norratro.org/niem/4.0/extension", name = "IngredientQuantity")
    public JAXBElement<Decimal> createIngredientQuantity(Decimal value) {
        // This is the ingredient-level quantity. Like DispensedQuantity and PrescribedQuantity it
        // takes Decimal, and it is not checked here.
        return new JAXBElement<>(_IngredientQuantity_QNAME, Decimal.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link TextType }{@code >}.
     *
     * @param value
     *     Java instance representing xml element's value.
     * @return
     *     the new instance of {@link JAXBElement }{@code <}{@link TextType }{@code >}
     */
    @XmlElementDecl(namespace = "http://norratro.org/niem/4.0/extension", name = "PrescriberDEANumberSuffixText")
    public JAXBElement<TextType> createPrescriberDEANumberSuffixText(TextType value) {
        // This is a TextType element with no head. The suffix is stored as given.
        return new JAXBElement<>(_PrescriberDEANumberSuffixText_QNAME, TextType.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link TextType }{@code >}.
     *
     * @param value
     *     Java instance representing xml element's value.
     * @return
     *     the new instance of {@link JAXBElement }{@code <}{@link TextType }{@code >}
     */
    @XmlElementDecl(namespace = "http://norratro.org/niem/4.0/extension", name = "DrugUnitOfMeasureText")
    public JAXBElement<TextType> createDrugUnitOfMeasureText(TextType value) {
        // This unit text is TextType, unlike DrugDosageUnitsCode, which is a String with
        // whitespace collapse.
        return new JAXBElement<>(_DrugUnitOfMeasureText_QNAME, TextType.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link DocumentType }{@code >}.
     *
     * @param value
     *     Java instance representing xml element's value.
     * @return
     *     the new instance of {@link JAXBElement }{@code <}{@link DocumentType }{@code >}
     */
    @XmlElementDecl(namespace = "http://norratro.org/niem/4.0/extension", name = "Document")
    public JAXBElement<DocumentType> createDocument(DocumentType value) {
        // This wraps the same DocumentType as PMPPresentationDocument, but under the Document
        // name.
        return new JAXBElement<>(_Document_QNAME, DocumentType.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link PrescriberType }{@code >}.
     *
     * @param value
     *     Java instance representing xml element's value.
     * @return
     *     the new instance of {@link JAXBElement }{@code <}{@link PrescriberType }{@code >}
     */
    @XmlElementDecl(namespace = "http://norratro.org/niem/4.0/extension", name = "RequestPrescriber")
    public JAXBElement<PrescriberType> createRequestPrescriber(PrescriberType value) {
        // This is PrescriberType under the RequestPrescriber name. createPrescriber writes the
        // same type under Prescriber.
        return new JAXBElement<>(_RequestPrescriber_QNAME, PrescriberType.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link IdentificationType }{@code >}.
     *
     * @param value
     *     Java instance representing xml element's value.
     * @return
     *     the new instance of {@link JAXBElement }{@code <}{@link IdentificationType }{@code >}
     */
    @XmlElementDecl(namespace = "http://norratro.org/niem/4.0/extension", name = "DrugUPNProductIdentifier", substitutionHeadNamespace = "http://norratro.org/niem/4.0/extension", substitutionHeadName = "DrugProductIdentifier")
    public JAXBElement<IdentificationType> createDrugUPNProductIdentifier(IdentificationType value) {
        // This is a member of the DrugProductIdentifier group, matching the ingredient-level UPN
        // element.
        return new JAXBElement<>(_DrugUPNProductIdentifier_QNAME, IdentificationType.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link TextType }{@code >}.
     *
     * @param value
     *     Java instance representing xml element's value.
     * @return
     *     the new instance of {@link JAXBElement }{@code <}{@link TextType }{@code >}
     */
    @XmlElementDecl(namespace = "http://norratro.org/niem/4.0/extension", name = "DrugProductNameText")
    public JAXBElement<TextType> createDrugProductNameText(TextType value) {
        // This is the drug-level name. Its ingredient counterpart is
        // CompoundDrugIngredientProductNameText.
        return new JAXBElement<>(_DrugProductNameText_QNAME, TextType.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link NonNegativeInteger }{@code >}.
     *
     * @param value
     *     Java instance representing xml element's value.
     * @return
     *     the new instance of {@link JAXBElement }{@code <}{@link NonNegativeInteger }{@code >}
     */
    @XmlElementDecl(namespace = "http://norratro.org/niem/4.0/extension", name = "RefillsAuthorizedCount")
    public JAXBElement<NonNegativeInteger> createRefillsAuthorizedCount(NonNegativeInteger value) {
        // The count is wrapped without any bound check. A zero value is kept as given.
        return new JAXBElement<>(_RefillsAuthorizedCount_QNAME, NonNegativeInteger.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code >}.
     *
     * @param value
     *     Java instance representing xml element's value.
     * @return
     *     the new instance of {@link JAXBElement }{@code <}{@link String }{@code >}
     */
    @XmlElementDecl(namespace = "http://norratro.org/niem/4.0/extension", name = "TransactionTypeCode")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    public JAXBElement<String> createTransactionTypeCode(String value) {
        // Whitespace in the transaction type code collapses through the adapter on read and write.
        // An all-space string collapses to an empty string, not to null.
        return new JAXBElement<>(_TransactionTypeCode_QNAME, String.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link Date }{@code >}.
     *
     * @param value
     *     Java instance representing xml element's value.
     * @return
     *     the new instance of {@link JAXBElement }{@code <}{@link Date }{@code >}
     */
    @XmlElementDecl(namespace = "http://norratro.org/niem/4.0/extension", name = "ReportDateRangeBegin", substitutionHeadNamespace = "http://release.niem.gov/niem/niem-core/4.0/", substitutionHeadName = "DateRepresentation")
    public JAXBElement<Date> createReportDateRangeBegin(Date value) {
        // This is the begin half of the report date range. Like ReportDateRangeEnd, it joins the
        // niem-core DateRepresentation group. Both sides take the proxy Date, so the two ends can
        // be compared only through whatever that class exposes. No ordering between begin and end
        // is checked here.
        return new JAXBElement<>(_ReportDateRangeBegin_QNAME, Date.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link IdentificationType }{@code >}.
     *
     * @param value
     *     Java instance representing xml element's value.
     * @return
     *     the new instance of {@link JAXBElement }{@code <}{@link IdentificationType }{@code >}
     */
    @XmlElementDecl(namespace = "http://norratro.org/niem/4.0/extension", name = "PersonDriverLicenseIdentifier", substitutionHeadNamespace = "http://norratro.org/niem/4.0/extension", substitutionHeadName = "PersonIdentifier")
    public JAXBElement<IdentificationType> createPersonDriverLicenseIdentifier(IdentificationType value) {
        // This is a member of the PersonIdentifier group with an IdentificationType value.
        return new JAXBElement<>(_PersonDriverLicenseIdentifier_QNAME, IdentificationType.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link IdentificationType }{@code >}.
     *
     * @param value
     *     Java instance representing xml element's value.
     * @return
     *     the new instance of {@link JAXBElement }{@code <}{@link IdentificationType }{@code >}
     */
    @XmlElementDecl(namespace = "http://norratro.org/niem/4.0/extension", name = "PersonPassportIdentifier", substitutionHeadNamespace = "http://norratro.org/niem/4.0/extension", substitutionHeadName = "PersonIdentifier")
    public JAXBElement<IdentificationType> createPersonPassportIdentifier(IdentificationType value) {
        // This is a member of the PersonIdentifier group. It may appear wherever PersonIdentifier
        // is allowed.
        return new JAXBElement<>(_PersonPassportIdentifier_QNAME, IdentificationType.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code >}.
     *
     * @param value
     *     Java instance representing xml element's value.
     * @return
     *     the new instance of {@link JAXBElement }{@code <}{@link String }{@code >}
     */
    @XmlElementDecl(namespace = "http://norratro.org/niem/4.0/extension", name = "PatientLocationCode")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    public JAXBElement<String> createPatientLocationCode(String value) {
        // Like the other String code elements here, this one carries CollapsedStringAdapter. Any
        // enumeration check on the code lies outside this method, which accepts any String, null
        // included.
        return new JAXBElement<>(_PatientLocationCode_QNAME, String.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link IdentificationType }{@code >}.
     *
     * @param value
     *     Java instance representing xml element's value.
     * @return
     *     the new instance of {@link JAXBElement }{@code <}{@link IdentificationType }{@code >}
     */
    @XmlElementDecl(namespace = "http://norratro.org/niem/4.0/extension", name = "DrugCPDProductIdentifier", substitutionHeadNamespace = "http://norratro.org/niem/4.0/extension", substitutionHeadName = "DrugProductIdentifier")
    public JAXBElement<IdentificationType> createDrugCPDProductIdentifier(IdentificationType value) {
        // This is a member of the DrugProductIdentifier group. There is no ingredient-level CPD
        // element in this class.
        return new JAXBElement<>(_DrugCPDProductIdentifier_QNAME, IdentificationType.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link gov.niem.release.niem.proxy.xsd._4.Boolean }{@code >}.
     *
     * @param value
     *     Java instance representing xml element's value.
     * @return
     *     the new instance of {@link JAXBElement }{@code <}{@link gov.niem.release.niem.proxy.xsd._4.Boolean }{@code >}
     */
    @XmlElementDecl(namespace = "http://norratro.org/niem/4.0/extension", name = "XDEAIndicator")
    public JAXBElement<gov.niem.release.niem.proxy.xsd._4.Boolean> createXDEAIndicator(gov.niem.release.niem.proxy.xsd._4.Boolean value) {
        // This uses the proxy Boolean, written in full for the same reason as
        // PartialFillIndicator. Importing it would shadow java.lang.Boolean in the whole file.
        return new JAXBElement<>(_XDEAIndicator_QNAME, gov.niem.release.niem.proxy.xsd._4.Boolean.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link NonNegativeInteger }{@code >}.
     *
     * @param value
     *     Java instance representing xml element's value.
     * @return
     *     the new instance of {@link JAXBElement }{@code <}{@link NonNegativeInteger }{@code >}
     */
    @XmlElementDecl(namespace = "http://norratro.org/niem/4.0/extension", name = "CompoundDrugIngredientSequenceNumber")
    public JAXBElement<NonNegativeInteger> createCompoundDrugIngredientSequenceNumber(NonNegativeInteger value) {
        // The sequence number is not checked for gaps or duplicates here. Each call wraps a single
        // value.
        return new JAXBElement<>(_CompoundDrugIngredientSequenceNumber_QNAME, NonNegativeInteger.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link OpioidTreatmentCategoryCodeType }{@code >}.
     *
     * @param value
     *     Java instance representing xml element's value.
     * @return
     *     the new instance of {@link JAXBElement }{@code <}{@link OpioidTreatmentCategoryCodeType }{@code >}
     */
    @XmlElementDecl(namespace = "http://norratro.org/niem/4.0/extension", name = "OpioidTreatmentCategoryCode")
    public JAXBElement<OpioidTreatmentCategoryCodeType> createOpioidTreatmentCategoryCode(OpioidTreatmentCategoryCodeType value) {
        // This is a pmpcode typed code, so no whitespace adapter is declared on this element.
        return new JAXBElement<>(_OpioidTreatmentCategoryCode_QNAME, OpioidTreatmentCategoryCodeType.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link Time }{@code >}.
     *
     * @param value
     *     Java instance representing xml element's value.
     * @return
     *     the new instance of {@link JAXBElement }{@code <}{@link Time }{@code >}
     */
    @XmlElementDecl(namespace = "http://norratro.org/niem/4.0/extension", name = "DocumentPublicationTime")
    public JAXBElement<Time> createDocumentPublicationTime(Time value) {
        // This takes the same Time type as ReportExecutionTime. Only the element name tells a
        // publication time from an execution time, so choosing the wrong method writes the wrong
        // tag with no error.
        return new JAXBElement<>(_DocumentPublicationTime_QNAME, Time.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link PatientType }{@code >}.
     *
     * @param value
     *     Java instance representing xml element's value.
     * @return
     *     the new instance of {@link JAXBElement }{@code <}{@link PatientType }{@code >}
     */
    @XmlElementDecl(namespace = "http://norratro.org/niem/4.0/extension", name = "Patient")
    public JAXBElement<PatientType> createPatient(PatientType value) {
        // This is PatientType under the Patient name, the plain one of the three patient elements.
        return new JAXBElement<>(_Patient_QNAME, PatientType.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link TextType }{@code >}.
     *
     * @param value
     *     Java instance representing xml element's value.
     * @return
     *     the new instance of {@link JAXBElement }{@code <}{@link TextType }{@code >}
     */
    @XmlElementDecl(namespace = "http://norratro.org/niem/4.0/extension", name = "MessageText")
    public JAXBElement<TextType> createMessageText(TextType value) {
        // This is a TextType element wrapped as given.
        return new JAXBElement<>(_MessageText_QNAME, TextType.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link PatientType }{@code >}.
     *
     * @param value
     *     Java instance representing xml element's value.
     * @return
     *     the new instance of {@link JAXBElement }{@code <}{@link PatientType }{@code >}
     */
    @XmlElementDecl(namespace = "http://norratro.org/niem/4.0/extension", name = "RequestPatient")
    public JAXBElement<PatientType> createRequestPatient(PatientType value) {
        // This is PatientType under the RequestPatient name.
        return new JAXBElement<>(_RequestPatient_QNAME, PatientType.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link Object }{@code >}.
     *
     * @param value
     *     Java instance representing xml element's value.
     * @return
     *     the new instance of {@link JAXBElement }{@code <}{@link Object }{@code >}
     */
    @XmlElementDecl(namespace = "http://norratro.org/niem/4.0/extension", name = "PrescriptionReport")
    public JAXBElement<Object> createPrescriptionReport(Object value) {
        // This is the head of the substitution group joined by RequestResponsePrescriptionReport
        // and PharmacyReportingPrescriptionReport. Each of those has its own declared class, while
        // this head takes any Object. Wrapping a report value here writes the head's own name
        // rather than the member's name, and may add xsi:type.
        return new JAXBElement<>(_PrescriptionReport_QNAME, Object.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link PharmacyReportingPrescriptionReportType }{@code >}.
     *
     * @param value
     *     Java instance representing xml element's value.
     * @return
     *     the new instance of {@link JAXBElement }{@code <}{@link PharmacyReportingPrescriptionReportType }{@code >}
     */
    @XmlElementDecl(namespace = "http://norratro.org/niem/4.0/extension", name = "PharmacyReportingPrescriptionReport", substitutionHeadNamespace = "http://norratro.org/niem/4.0/extension", substitutionHeadName = "PrescriptionReport")
    public JAXBElement<PharmacyReportingPrescriptionReportType> createPharmacyReportingPrescriptionReport(PharmacyReportingPrescriptionReportType value) {
        // This is the second member of the PrescriptionReport group. Its head takes Object, so
        // either member fits where the head is expected.
        return new JAXBElement<>(_PharmacyReportingPrescriptionReport_QNAME, PharmacyReportingPrescriptionReportType.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link TextType }{@code >}.
     *
     * @param value
     *     Java instance representing xml element's value.
     * @return
     *     the new instance of {@link JAXBElement }{@code <}{@link TextType }{@code >}
     */
    @XmlElementDecl(namespace = "http://norratro.org/niem/4.0/extension", name = "ChainSiteIDText")
    public JAXBElement<TextType> createChainSiteIDText(TextType value) {
        // This is a TextType element with no head. The ID text is not checked here.
        return new JAXBElement<>(_ChainSiteIDText_QNAME, TextType.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link TextType }{@code >}.
     *
     * @param value
     *     Java instance representing xml element's value.
     * @return
     *     the new instance of {@link JAXBElement }{@code <}{@link TextType }{@code >}
     */
    @XmlElementDecl(namespace = "http://norratro.org/niem/4.0/extension", name = "PatientAlertDescriptionText")
    public JAXBElement<TextType> createPatientAlertDescriptionText(TextType value) {
        // This is the description part of an alert. The category goes through
        // createPatientAlertCategoryCode.
        return new JAXBElement<>(_PatientAlertDescriptionText_QNAME, TextType.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link TextType }{@code >}.
     *
     * @param value
     *     Java instance representing xml element's value.
     * @return
     *     the new instance of {@link JAXBElement }{@code <}{@link TextType }{@code >}
     */
    @XmlElementDecl(namespace = "http://norratro.org/niem/4.0/extension", name = "CompoundDrugIngredientProductNameText")
    public JAXBElement<TextType> createCompoundDrugIngredientProductNameText(TextType value) {
        // This is the ingredient-level name text, a separate element from DrugProductNameText.
        return new JAXBElement<>(_CompoundDrugIngredientProductNameText_QNAME, TextType.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link ContactInformationType }{@code >}.
     *
     * @param value
     *     Java instance representing xml element's value.
     * @return
     *     the new instance of {@link JAXBElement }{@code <}{@link ContactInformationType }{@code >}
     */
    @XmlElementDecl(namespace = "http://norratro.org/niem/4.0/extension", name = "PersonPrimaryContactInformation")
    public JAXBElement<ContactInformationType> createPersonPrimaryContactInformation(ContactInformationType value) {
        // The value is the niem-core ContactInformationType, and the element sits in the extension
        // namespace.
        return new JAXBElement<>(_PersonPrimaryContactInformation_QNAME, ContactInformationType.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link DateType }{@code >}.
     *
     * @param value
     *     Java instance representing xml element's value.
     * @return
     *     the new instance of {@link JAXBElement }{@code <}{@link DateType }{@code >}
     */
    @XmlElementDecl(namespace = "http://norratro.org/niem/4.0/extension", name = "PrescriptionSoldDate")
    public JAXBElement<DateType> createPrescriptionSoldDate(DateType value) {
        // This uses niem-core DateType, not the proxy Date, and joins no substitution group.
        return new JAXBElement<>(_PrescriptionSoldDate_QNAME, DateType.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link NonNegativeInteger }{@code >}.
     *
     * @param value
     *     Java instance representing xml element's value.
     * @return
     *     the new instance of {@link JAXBElement }{@code <}{@link NonNegativeInteger }{@code >}
     */
    @XmlElementDecl(namespace = "http://norratro.org/niem/4.0/extension", name = "DrugRefillNumberCount")
    public JAXBElement<NonNegativeInteger> createDrugRefillNumberCount(NonNegativeInteger value) {
        // The refill number is wrapped unchecked, as with RefillsAuthorizedCount. This method does
        // not compare the two.
        return new JAXBElement<>(_DrugRefillNumberCount_QNAME, NonNegativeInteger.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link DateType }{@code >}.
     *
     * @param value
     *     Java instance representing xml element's value.
     * @return
     *     the new instance of {@link JAXBElement }{@code <}{@link DateType }{@code >}
     */
    @XmlElementDecl(namespace = "http://norratro.org/niem/4.0/extension", name = "PrescriptionFilledDate")
    public JAXBElement<DateType> createPrescriptionFilledDate(DateType value) {
        // This is a DateType element like PrescriptionSoldDate and PrescriptionWrittenDate. Only
        // the name tells them apart.
        return new JAXBElement<>(_PrescriptionFilledDate_QNAME, DateType.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code >}.
     *
     * @param value
     *     Java instance representing xml element's value.
     * @return
     *     the new instance of {@link JAXBElement }{@code <}{@link String }{@code >}
     */
    @XmlElementDecl(namespace = "http://norratro.org/niem/4.0/extension", name = "CompoundDrugIngredientDrugDosageUnitsCode")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    public JAXBElement<String> createCompoundDrugIngredientDrugDosageUnitsCode(String value) {
        // This element carries the same adapter as DrugDosageUnitsCode, its counterpart at drug
        // level. The two differ only by element name, so a value can move between them without
        // conversion.
        return new JAXBElement<>(_CompoundDrugIngredientDrugDosageUnitsCode_QNAME, String.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link PrescriptionNormProductQualifierCodeType }{@code >}.
     *
     * @param value
     *     Java instance representing xml element's value.
     * @return
     *     the new instance of {@link JAXBElement }{@code <}{@link PrescriptionNormProductQualifierCodeType }{@code >}
     */
    @XmlElementDecl(namespace = "http://norratro.org/niem/4.0/extension", name = "PrescriptionNormProductQualifierCode")
    public JAXBElement<PrescriptionNormProductQualifierCodeType> createPrescriptionNormProductQualifierCode(PrescriptionNormProductQualifierCodeType value) {
        // This is a pmpcode typed code with no adapter. The value is wrapped unchanged.
        return new JAXBElement<>(_PrescriptionNormProductQualifierCode_QNAME, PrescriptionNormProductQualifierCodeType.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link IdentificationType }{@code >}.
     *
     * @param value
     *     Java instance representing xml element's value.
     * @return
     *     the new instance of {@link JAXBElement }{@code <}{@link IdentificationType }{@code >}
     */
    @XmlElementDecl(namespace = "http://norratro.org/niem/4.0/extension", name = "DrugDINProductIdentifier", substitutionHeadNamespace = "http://norratro.org/niem/4.0/extension", substitutionHeadName = "DrugProductIdentifier")
    public JAXBElement<IdentificationType> createDrugDINProductIdentifier(IdentificationType value) {
        // This is a member of the DrugProductIdentifier group, paired with the ingredient-level
        // DIN element.
        return new JAXBElement<>(_DrugDINProductIdentifier_QNAME, IdentificationType.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link IdentificationType }{@code >}.
     *
     * @param value
     *     Java instance representing xml element's value.
     * @return
     *     the new instance of {@link JAXBElement }{@code <}{@link IdentificationType }{@code >}
     */
    @XmlElementDecl(namespace = "http://norratro.org/niem/4.0/extension", name = "DrugHRIProductIdentifier", substitutionHeadNamespace = "http://norratro.org/niem/4.0/extension", substitutionHeadName = "DrugProductIdentifier")
    public JAXBElement<IdentificationType> createDrugHRIProductIdentifier(IdentificationType value) {
        // This is a member of the DrugProductIdentifier group, paired with
        // CompoundDrugIngredientHRIProductIdentifier.
        return new JAXBElement<>(_DrugHRIProductIdentifier_QNAME, IdentificationType.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link IdentificationType }{@code >}.
     *
     * @param value
     *     Java instance representing xml element's value.
     * @return
     *     the new instance of {@link JAXBElement }{@code <}{@link IdentificationType }{@code >}
     */
    @XmlElementDecl(namespace = "http://norratro.org/niem/4.0/extension", name = "PersonSocialSecurityNumberIdentifier", substitutionHeadNamespace = "http://norratro.org/niem/4.0/extension", substitutionHeadName = "PersonIdentifier")
    public JAXBElement<IdentificationType> createPersonSocialSecurityNumberIdentifier(IdentificationType value) {
        // This is a member of the PersonIdentifier group. The value is wrapped without any format
        // check.
        return new JAXBElement<>(_PersonSocialSecurityNumberIdentifier_QNAME, IdentificationType.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link TextType }{@code >}.
     *
     * @param value
     *     Java instance representing xml element's value.
     * @return
     *     the new instance of {@link JAXBElement }{@code <}{@link TextType }{@code >}
     */
    @XmlElementDecl(namespace = "http://norratro.org/niem/4.0/extension", name = "PatientNameOfAnimalText")
    public JAXBElement<TextType> createPatientNameOfAnimalText(TextType value) {
        // This is a TextType element stored as given.
        return new JAXBElement<>(_PatientNameOfAnimalText_QNAME, TextType.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link TextType }{@code >}.
     *
     * @param value
     *     Java instance representing xml element's value.
     * @return
     *     the new instance of {@link JAXBElement }{@code <}{@link TextType }{@code >}
     */
    @XmlElementDecl(namespace = "http://norratro.org/niem/4.0/extension", name = "ResponseIDText")
    public JAXBElement<TextType> createResponseIDText(TextType value) {
        // This is a TextType element with no head.
        return new JAXBElement<>(_ResponseIDText_QNAME, TextType.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link Date }{@code >}.
     *
     * @param value
     *     Java instance representing xml element's value.
     * @return
     *     the new instance of {@link JAXBElement }{@code <}{@link Date }{@code >}
     */
    @XmlElementDecl(namespace = "http://norratro.org/niem/4.0/extension", name = "RequestPrescriptionDateRangeEnd", substitutionHeadNamespace = "http://release.niem.gov/niem/niem-core/4.0/", substitutionHeadName = "DateRepresentation")
    public JAXBElement<Date> createRequestPrescriptionDateRangeEnd(Date value) {
        // This is the end of the requested prescription date range. It joins DateRepresentation in
        // the niem-core namespace, not any head in this namespace. This factory does not check
        // that the end falls on or after RequestPrescriptionDateRangeBegin.
        return new JAXBElement<>(_RequestPrescriptionDateRangeEnd_QNAME, Date.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link IdentificationType }{@code >}.
     *
     * @param value
     *     Java instance representing xml element's value.
     * @return
     *     the new instance of {@link JAXBElement }{@code <}{@link IdentificationType }{@code >}
     */
    @XmlElementDecl(namespace = "http://norratro.org/niem/4.0/extension", name = "EVNETECIdentifier")
    public JAXBElement<IdentificationType> createEVNETECIdentifier(IdentificationType value) {
        // This wraps IdentificationType but joins no group, so it cannot stand in for a product or
        // person identifier head.
        return new JAXBElement<>(_EVNETECIdentifier_QNAME, IdentificationType.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link IdentificationType }{@code >}.
     *
     * @param value
     *     Java instance representing xml element's value.
     * @return
     *     the new instance of {@link JAXBElement }{@code <}{@link IdentificationType }{@code >}
     */
    @XmlElementDecl(namespace = "http://norratro.org/niem/4.0/extension", name = "NPIIdentifier")
    public JAXBElement<IdentificationType> createNPIIdentifier(IdentificationType value) {
        // This wraps IdentificationType and declares no substitution head.
        return new JAXBElement<>(_NPIIdentifier_QNAME, IdentificationType.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link PrescriberType }{@code >}.
     *
     * @param value
     *     Java instance representing xml element's value.
     * @return
     *     the new instance of {@link JAXBElement }{@code <}{@link PrescriberType }{@code >}
     */
    @XmlElementDecl(namespace = "http://norratro.org/niem/4.0/extension", name = "Prescriber")
    public JAXBElement<PrescriberType> createPrescriber(PrescriberType value) {
        // This is PrescriberType under the Prescriber name. RequestPrescriber shares the type.
        return new JAXBElement<>(_Prescriber_QNAME, PrescriberType.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link TextType }{@code >}.
     *
     * @param value
     *     Java instance representing xml element's value.
     * @return
     *     the new instance of {@link JAXBElement }{@code <}{@link TextType }{@code >}
     */
    @XmlElementDecl(namespace = "http://norratro.org/niem/4.0/extension", name = "VersionReleaseNumberText")
    public JAXBElement<TextType> createVersionReleaseNumberText(TextType value) {
        // The version text is TextType and is not parsed here.
        return new JAXBElement<>(_VersionReleaseNumberText_QNAME, TextType.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link TextType }{@code >}.
     *
     * @param value
     *     Java instance representing xml element's value.
     * @return
     *     the new instance of {@link JAXBElement }{@code <}{@link TextType }{@code >}
     */
    @XmlElementDecl(namespace = "http://norratro.org/niem/4.0/extension", name = "PrescriptionNumberText")
    public JAXBElement<TextType> createPrescriptionNumberText(TextType value) {
        // This is a TextType element. The number is kept as text, so leading zeros survive.
        return new JAXBElement<>(_PrescriptionNumberText_QNAME, TextType.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link TextType }{@code >}.
     *
     * @param value
     *     Java instance representing xml element's value.
     * @return
     *     the new instance of {@link JAXBElement }{@code <}{@link TextType }{@code >}
     */
    @XmlElementDecl(namespace = "http://norratro.org/niem/4.0/extension", name = "UniqueInformationSourceIDText")
    public JAXBElement<TextType> createUniqueInformationSourceIDText(TextType value) {
        // This is a TextType element with no head.
        return new JAXBElement<>(_UniqueInformationSourceIDText_QNAME, TextType.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link FileTypeCodeType }{@code >}.
     *
     * @param value
     *     Java instance representing xml element's value.
     * @return
     *     the new instance of {@link JAXBElement }{@code <}{@link FileTypeCodeType }{@code >}
     */
    @XmlElementDecl(namespace = "http://norratro.org/niem/4.0/extension", name = "FileTypeCode")
    public JAXBElement<FileTypeCodeType> createFileTypeCode(FileTypeCodeType value) {
        // This is a pmpcode typed code and carries no whitespace adapter.
        return new JAXBElement<>(_FileTypeCode_QNAME, FileTypeCodeType.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link Date }{@code >}.
     *
     * @param value
     *     Java instance representing xml element's value.
     * @return
     *     the new instance of {@link JAXBElement }{@code <}{@link Date }{@code >}
     */
    @XmlElementDecl(namespace = "http://norratro.org/niem/4.0/extension", name = "RequestPrescriptionDateRangeBegin", substitutionHeadNamespace = "http://release.niem.gov/niem/niem-core/4.0/", substitutionHeadName = "DateRepresentation")
    public JAXBElement<Date> createRequestPrescriptionDateRangeBegin(Date value) {
        // This is the begin of the requested prescription date range, also a member of the
        // niem-core DateRepresentation group. It takes the proxy Date, unlike the prescription
        // written, filled and sold dates, which take niem-core DateType and join no group.
        return new JAXBElement<>(_RequestPrescriptionDateRangeBegin_QNAME, Date.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link NonNegativeInteger }{@code >}.
     *
     * @param value
     *     Java instance representing xml element's value.
     * @return
     *     the new instance of {@link JAXBElement }{@code <}{@link NonNegativeInteger }{@code >}
     */
    @XmlElementDecl(namespace = "http://norratro.org/niem/4.0/extension", name = "DaysSupplyCount")
    public JAXBElement<NonNegativeInteger> createDaysSupplyCount(NonNegativeInteger value) {
        // The day count is wrapped without a bound check.
        return new JAXBElement<>(_DaysSupplyCount_QNAME, NonNegativeInteger.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code >}.
     *
     * @param value
     *     Java instance representing xml element's value.
     * @return
     *     the new instance of {@link JAXBElement }{@code <}{@link String }{@code >}
     */
    @XmlElementDecl(namespace = "http://norratro.org/niem/4.0/extension", name = "RelationshipToPatientCode")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    public JAXBElement<String> createRelationshipToPatientCode(String value) {
        // The adapter collapses whitespace in this code on marshal and unmarshal. The string is
        // kept as given in the returned element.
        return new JAXBElement<>(_RelationshipToPatientCode_QNAME, String.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link IdentificationType }{@code >}.
     *
     * @param value
     *     Java instance representing xml element's value.
     * @return
     *     the new instance of {@link JAXBElement }{@code <}{@link IdentificationType }{@code >}
     */
    @XmlElementDecl(namespace = "http://norratro.org/niem/4.0/extension", name = "DrugNDCProductIdentifier", substitutionHeadNamespace = "http://norratro.org/niem/4.0/extension", substitutionHeadName = "DrugProductIdentifier")
    public JAXBElement<IdentificationType> createDrugNDCProductIdentifier(IdentificationType value) {
        // This is a member of the DrugProductIdentifier group, paired with the ingredient-level
        // NDC element.
        return new JAXBElement<>(_DrugNDCProductIdentifier_QNAME, IdentificationType.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link IdentificationType }{@code >}.
     *
     * @param value
     *     Java instance representing xml element's value.
     * @return
     *     the new instance of {@link JAXBElement }{@code <}{@link IdentificationType }{@code >}
     */
    @XmlElementDecl(namespace = "http://norratro.org/niem/4.0/extension", name = "CompoundDrugIngredientDINProductIdentifier", substitutionHeadNamespace = "http://norratro.org/niem/4.0/extension", substitutionHeadName = "CompoundDrugIngredientProductIdentifier")
    public JAXBElement<IdentificationType> createCompoundDrugIngredientDINProductIdentifier(IdentificationType value) {
        // This is a member of the CompoundDrugIngredientProductIdentifier group.
        return new JAXBElement<>(_CompoundDrugIngredientDINProductIdentifier_QNAME, IdentificationType.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link PrescriptionDrugType }{@code >}.
     *
     * @param value
     *     Java instance representing xml element's value.
     * @return
     *     the new instance of {@link JAXBElement }{@code <}{@link PrescriptionDrugType }{@code >}
     */
    @XmlElementDecl(namespace = "http://norratro.org/niem/4.0/extension", name = "PrescriptionDrug")
    public JAXBElement<PrescriptionDrugType> createPrescriptionDrug(PrescriptionDrugType value) {
        // This wraps a PrescriptionDrugType under its element name.
        return new JAXBElement<>(_PrescriptionDrug_QNAME, PrescriptionDrugType.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code >}.
     *
     * @param value
     *     Java instance representing xml element's value.
     * @return
     *     the new instance of {@link JAXBElement }{@code <}{@link String }{@code >}
     */
    @XmlElementDecl(namespace = "http://norratro.org/niem/4.0/extension", name = "MethodOfPaymentCode")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    public JAXBElement<String> createMethodOfPaymentCode(String value) {
        // CollapsedStringAdapter normalises this code's spacing when it is written or read. The
        // method itself does no validation of the value.
        return new JAXBElement<>(_MethodOfPaymentCode_QNAME, String.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link IdentificationType }{@code >}.
     *
     * @param value
     *     Java instance representing xml element's value.
     * @return
     *     the new instance of {@link JAXBElement }{@code <}{@link IdentificationType }{@code >}
     */
    @XmlElementDecl(namespace = "http://norratro.org/niem/4.0/extension", name = "PersonVendorSystemIdentifier", substitutionHeadNamespace = "http://norratro.org/niem/4.0/extension", substitutionHeadName = "PersonIdentifier")
    public JAXBElement<IdentificationType> createPersonVendorSystemIdentifier(IdentificationType value) {
        // This is a member of the PersonIdentifier group.
        return new JAXBElement<>(_PersonVendorSystemIdentifier_QNAME, IdentificationType.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code >}.
     *
     * @param value
     *     Java instance representing xml element's value.
     * @return
     *     the new instance of {@link JAXBElement }{@code <}{@link String }{@code >}
     */
    @XmlElementDecl(namespace = "http://norratro.org/niem/4.0/extension", name = "SpeciesCode")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    public JAXBElement<String> createSpeciesCode(String value) {
        // This String code, like the others in this class, uses CollapsedStringAdapter. Text with
        // tabs or newlines inside comes back with single spaces.
        return new JAXBElement<>(_SpeciesCode_QNAME, String.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link Decimal }{@code >}.
     *
     * @param value
     *     Java instance representing xml element's value.
     * @return
     *     the new instance of {@link JAXBElement }{@code <}{@link Decimal }{@code >}
     */
    @XmlElementDecl(namespace = "http://norratro.org/niem/4.0/extension", name = "PrescribedQuantity")
    public JAXBElement<Decimal> createPrescribedQuantity(Decimal value) {
        // This is the prescribed amount. DispensedQuantity is a separate Decimal element, and this
        // method does not compare the two.
        return new JAXBElement<>(_PrescribedQuantity_QNAME, Decimal.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link PrescriptionForReportingType }{@code >}.
     *
     * @param value
     *     Java instance representing xml element's value.
     * @return
     *     the new instance of {@link JAXBElement }{@code <}{@link PrescriptionForReportingType }{@code >}
     */
    @XmlElementDecl(namespace = "http://norratro.org/niem/4.0/extension", name = "PrescriptionForReporting")
    public JAXBElement<PrescriptionForReportingType> createPrescriptionForReporting(PrescriptionForReportingType value) {
        // This wraps a PrescriptionForReportingType under its element name.
        return new JAXBElement<>(_PrescriptionForReporting_QNAME, PrescriptionForReportingType.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link IdentificationType }{@code >}.
     *
     * @param value
     *     Java instance representing xml element's value.
     * @return
     *     the new instance of {@link JAXBElement }{@code <}{@link IdentificationType }{@code >}
     */
    @XmlElementDecl(namespace = "http://norratro.org/niem/4.0/extension", name = "PersonTribalIdentifier", substitutionHeadNamespace = "http://norratro.org/niem/4.0/extension", substitutionHeadName = "PersonIdentifier")
    public JAXBElement<IdentificationType> createPersonTribalIdentifier(IdentificationType value) {
        // This is a member of the PersonIdentifier group.
        return new JAXBElement<>(_PersonTribalIdentifier_QNAME, IdentificationType.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link IdentificationType }{@code >}.
     *
     * @param value
     *     Java instance representing xml element's value.
     * @return
     *     the new instance of {@link JAXBElement }{@code <}{@link IdentificationType }{@code >}
     */
    @XmlElementDecl(namespace = "http://norratro.org/niem/4.0/extension", name = "CompoundDrugIngredientUPNProductIdentifier", substitutionHeadNamespace = "http://norratro.org/niem/4.0/extension", substitutionHeadName = "CompoundDrugIngredientProductIdentifier")
    public JAXBElement<IdentificationType> createCompoundDrugIngredientUPNProductIdentifier(IdentificationType value) {
        // This is a member of the CompoundDrugIngredientProductIdentifier group.
        return new JAXBElement<>(_CompoundDrugIngredientUPNProductIdentifier_QNAME, IdentificationType.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link Object }{@code >}.
     *
     * @param value
     *     Java instance representing xml element's value.
     * @return
     *     the new instance of {@link JAXBElement }{@code <}{@link Object }{@code >}
     */
    @XmlElementDecl(namespace = "http://norratro.org/niem/4.0/extension", name = "DrugProductIdentifier")
    public JAXBElement<Object> createDrugProductIdentifier(Object value) {
        // This is the head of the substitution group that the UPC, UPN, CPD, DIN, HRI and NDC drug
        // identifier elements join. It is declared with Object, so the compiler checks nothing
        // about the value. After unmarshalling, read getName() on the element to learn which
        // member actually arrived. For example, a local part of DrugNDCProductIdentifier comes
        // with an IdentificationType value.
        return new JAXBElement<>(_DrugProductIdentifier_QNAME, Object.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link IdentificationType }{@code >}.
     *
     * @param value
     *     Java instance representing xml element's value.
     * @return
     *     the new instance of {@link JAXBElement }{@code <}{@link IdentificationType }{@code >}
     */
    @XmlElementDecl(namespace = "http://norratro.org/niem/4.0/extension", name = "PersonOtherIdentifier", substitutionHeadNamespace = "http://norratro.org/niem/4.0/extension", substitutionHeadName = "PersonIdentifier")
    public JAXBElement<IdentificationType> createPersonOtherIdentifier(IdentificationType value) {
        // This is a member of the PersonIdentifier group.
        return new JAXBElement<>(_PersonOtherIdentifier_QNAME, IdentificationType.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link IdentificationType }{@code >}.
     *
     * @param value
     *     Java instance representing xml element's value.
     * @return
     *     the new instance of {@link JAXBElement }{@code <}{@link IdentificationType }{@code >}
     */
    @XmlElementDecl(namespace = "http://norratro.org/niem/4.0/extension", name = "PersonStateIssuedIdentifier", substitutionHeadNamespace = "http://norratro.org/niem/4.0/extension", substitutionHeadName = "PersonIdentifier")
    public JAXBElement<IdentificationType> createPersonStateIssuedIdentifier(IdentificationType value) {
        // This is a member of the PersonIdentifier group.
        return new JAXBElement<>(_PersonStateIssuedIdentifier_QNAME, IdentificationType.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link Date }{@code >}.
     *
     * @param value
     *     Java instance representing xml element's value.
     * @return
     *     the new instance of {@link JAXBElement }{@code <}{@link Date }{@code >}
     */
    @XmlElementDecl(namespace = "http://norratro.org/niem/4.0/extension", name = "ReportExecutionDate", substitutionHeadNamespace = "http://release.niem.gov/niem/niem-core/4.0/", substitutionHeadName = "DateRepresentation")
    public JAXBElement<Date> createReportExecutionDate(Date value) {
        // This is the report execution date, another DateRepresentation member in the niem-core
        // namespace. It is separate from ReportExecutionTime, which takes Time and declares no
        // head, so a date and a time are carried as two elements.
        return new JAXBElement<>(_ReportExecutionDate_QNAME, Date.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link TextType }{@code >}.
     *
     * @param value
     *     Java instance representing xml element's value.
     * @return
     *     the new instance of {@link JAXBElement }{@code <}{@link TextType }{@code >}
     */
    @XmlElementDecl(namespace = "http://norratro.org/niem/4.0/extension", name = "PrescriptionNormCodeText")
    public JAXBElement<TextType> createPrescriptionNormCodeText(TextType value) {
        // This is a TextType element. The qualifier for this code is the separate
        // PrescriptionNormProductQualifierCode element.
        return new JAXBElement<>(_PrescriptionNormCodeText_QNAME, TextType.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link RequestPrescriptionDateRangeType }{@code >}.
     *
     * @param value
     *     Java instance representing xml element's value.
     * @return
     *     the new instance of {@link JAXBElement }{@code <}{@link RequestPrescriptionDateRangeType }{@code >}
     */
    @XmlElementDecl(namespace = "http://norratro.org/niem/4.0/extension", name = "RequestPrescriptionDateRange")
    public JAXBElement<RequestPrescriptionDateRangeType> createRequestPrescriptionDateRange(RequestPrescriptionDateRangeType value) {
        // This wraps the requested range. Its begin and end are DateRepresentation members.
        return new JAXBElement<>(_RequestPrescriptionDateRange_QNAME, RequestPrescriptionDateRangeType.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link DateType }{@code >}.
     *
     * @param value
     *     Java instance representing xml element's value.
     * @return
     *     the new instance of {@link JAXBElement }{@code <}{@link DateType }{@code >}
     */
    @XmlElementDecl(namespace = "http://norratro.org/niem/4.0/extension", name = "PrescriptionWrittenDate")
    public JAXBElement<DateType> createPrescriptionWrittenDate(DateType value) {
        // This is a DateType element with no head, the same shape as the sold and filled dates.
        return new JAXBElement<>(_PrescriptionWrittenDate_QNAME, DateType.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link Object }{@code >}.
     *
     * @param value
     *     Java instance representing xml element's value.
     * @return
     *     the new instance of {@link JAXBElement }{@code <}{@link Object }{@code >}
     */
    @XmlElementDecl(namespace = "http://norratro.org/niem/4.0/extension", name = "PersonIdentifier")
    public JAXBElement<Object> createPersonIdentifier(Object value) {
        // This is the head of the substitution group joined by ten elements: the national health,
        // unique system, driver license, passport, social security number, vendor system, tribal,
        // other, state issued and military identifiers. Because the declared type is Object, a
        // value of any class passes here. Only the member methods tie the value to
        // IdentificationType.
        return new JAXBElement<>(_PersonIdentifier_QNAME, Object.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link TextType }{@code >}.
     *
     * @param value
     *     Java instance representing xml element's value.
     * @return
     *     the new instance of {@link JAXBElement }{@code <}{@link TextType }{@code >}
     */
    @XmlElementDecl(namespace = "http://norratro.org/niem/4.0/extension", name = "CompoundDrugIngredientStrengthText")
    public JAXBElement<TextType> createCompoundDrugIngredientStrengthText(TextType value) {
        // This is the ingredient-level strength text, paired with DrugStrengthText.
        return new JAXBElement<>(_CompoundDrugIngredientStrengthText_QNAME, TextType.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link TextType }{@code >}.
     *
     * @param value
     *     Java instance representing xml element's value.
     * @return
     *     the new instance of {@link JAXBElement }{@code <}{@link TextType }{@code >}
     */
    @XmlElementDecl(namespace = "http://norratro.org/niem/4.0/extension", name = "CompoundDrugIngredientDEAClassScheduleText")
    public JAXBElement<TextType> createCompoundDrugIngredientDEAClassScheduleText(TextType value) {
        // This is the ingredient-level schedule text, paired with DEAClassScheduleText.
        return new JAXBElement<>(_CompoundDrugIngredientDEAClassScheduleText_QNAME, TextType.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link IdentificationType }{@code >}.
     *
     * @param value
     *     Java instance representing xml element's value.
     * @return
     *     the new instance of {@link JAXBElement }{@code <}{@link IdentificationType }{@code >}
     */
    @XmlElementDecl(namespace = "http://norratro.org/niem/4.0/extension", name = "PersonMilitaryIdentifier", substitutionHeadNamespace = "http://norratro.org/niem/4.0/extension", substitutionHeadName = "PersonIdentifier")
    public JAXBElement<IdentificationType> createPersonMilitaryIdentifier(IdentificationType value) {
        // This is a member of the PersonIdentifier group.
        return new JAXBElement<>(_PersonMilitaryIdentifier_QNAME, IdentificationType.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link IdentificationType }{@code >}.
     *
     * @param value
     *     Java instance representing xml element's value.
     * @return
     *     the new instance of {@link JAXBElement }{@code <}{@link IdentificationType }{@code >}
     */
    @XmlElementDecl(namespace = "http://norratro.org/niem/4.0/extension", name = "CompoundDrugIngredientUPCProductIdentifier", substitutionHeadNamespace = "http://norratro.org/niem/4.0/extension", substitutionHeadName = "CompoundDrugIngredientProductIdentifier")
    public JAXBElement<IdentificationType> createCompoundDrugIngredientUPCProductIdentifier(IdentificationType value) {
        // This is a member of the CompoundDrugIngredientProductIdentifier group, paired with
        // DrugUPCProductIdentifier.
        return new JAXBElement<>(_CompoundDrugIngredientUPCProductIdentifier_QNAME, IdentificationType.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link DEANumberIdentifierType }{@code >}.
     *
     * @param value
     *     Java instance representing xml element's value.
     * @return
     *     the new instance of {@link JAXBElement }{@code <}{@link DEANumberIdentifierType }{@code >}
     */
    @XmlElementDecl(namespace = "http://norratro.org/niem/4.0/extension", name = "DEANumberIdentifier")
    public JAXBElement<DEANumberIdentifierType> createDEANumberIdentifier(DEANumberIdentifierType value) {
        // This is the only wrapper here that takes DEANumberIdentifierType, and it declares no
        // substitution head.
        return new JAXBElement<>(_DEANumberIdentifier_QNAME, DEANumberIdentifierType.class, null, value);
    }

}
