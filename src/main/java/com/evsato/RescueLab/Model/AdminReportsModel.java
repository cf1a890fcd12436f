/*
 * Holds one order row in the admin report list as plain text fields, with a getter and setter for
 * each field. Amount, balance, age and the IsShowReport flag are all kept as Strings, so any
 * caller that compares or adds them must parse them first and handle null or non-numeric text. The
 * fields have package access, so other classes in the Model package can read them without the
 * getters. Common keeps a list of these objects and one selected record for the next screen to
 * use.
 */
package com.evsato.RescueLab.Model;

public class AdminReportsModel
{
    String PatientOrderId;
    String PatientLabReportAlertId;
    String PatientOrderNo;
    String PatientOrderOn;
    String PartyRefNo;
    String ServiceOrderRefNo;
    String PatientName;
    String TotalAmount;
    String PatientAge;
    String Mobile1;
    String NetBalance;
    String IsShowReport;
    String Tests;

    /**
     * Leaves every field null until its setter is called.
     */
    public AdminReportsModel()
    {

    }

    /**
     * Takes thirteen positional String arguments. Because all of them have the same type, the
     * compiler does not catch arguments passed in the wrong order, for example patientName and
     * totalAmount swapped. The order runs from the ids, through the patient details and amounts,
     * to tests.
     */
    public AdminReportsModel(String patientOrderId, String patientLabReportAlertId, String patientOrderNo, String patientOrderOn, String partyRefNo, String serviceOrderRefNo, String patientName, String totalAmount, String patientAge, String mobile1, String netBalance, String isShowReport, String tests) {
        PatientOrderId = patientOrderId;
        PatientLabReportAlertId = patientLabReportAlertId;
        PatientOrderNo = patientOrderNo;
        PatientOrderOn = patientOrderOn;
        PartyRefNo = partyRefNo;
        ServiceOrderRefNo = serviceOrderRefNo;
        PatientName = patientName;
        TotalAmount = totalAmount;
        PatientAge = patientAge;
        Mobile1 = mobile1;
        NetBalance = netBalance;
        IsShowReport = isShowReport;
        Tests = tests;
    }

    public String getPatientOrderId() {
        return PatientOrderId;
    }

    public void setPatientOrderId(String patientOrderId) {
        PatientOrderId = patientOrderId;
    }

    public String getPatientLabReportAlertId() {
        return PatientLabReportAlertId;
    }

    public void setPatientLabReportAlertId(String patientLabReportAlertId) {
        PatientLabReportAlertId = patientLabReportAlertId;
    }

    public String getPatientOrderNo() {
        return PatientOrderNo;
    }

    public void setPatientOrderNo(String patientOrderNo) {
        PatientOrderNo = patientOrderNo;
    }

    public String getPatientOrderOn() {
        return PatientOrderOn;
    }

    public void setPatientOrderOn(String patientOrderOn) {
        PatientOrderOn = patientOrderOn;
    }

    public String getPartyRefNo() {
        return PartyRefNo;
    }

    public void setPartyRefNo(String partyRefNo) {
        PartyRefNo = partyRefNo;
    }

    public String getServiceOrderRefNo() {
        return ServiceOrderRefNo;
    }

    public void setServiceOrderRefNo(String serviceOrderRefNo) {
        ServiceOrderRefNo = serviceOrderRefNo;
    }

    public String getPatientName() {
        return PatientName;
    }

    public void setPatientName(String patientName) {
        PatientName = patientName;
    }

    public String getTotalAmount() {
        return TotalAmount;
    }

    public void setTotalAmount(String totalAmount) {
        TotalAmount = totalAmount;
    }

    public String getPatientAge() {
        return PatientAge;
    }

    public void setPatientAge(String patientAge) {
        PatientAge = patientAge;
    }

    public String getMobile1() {
        return Mobile1;
    }

    public void setMobile1(String mobile1) {
        Mobile1 = mobile1;
    }

    public String getNetBalance() {
        return NetBalance;
    }

    public void setNetBalance(String netBalance) {
        NetBalance = netBalance;
    }

    /**
     * Returns the show-report flag as raw text. Callers compare it as a String, so its exact
     * spelling and case decide the result.
     */
    public String getIsShowReport() {
        return IsShowReport;
    }

    public void setIsShowReport(String isShowReport) {
        IsShowReport = isShowReport;
    }

    public String getTests() {
        return Tests;
    }

    public void setTests(String tests) {
        Tests = tests;
    }
}
