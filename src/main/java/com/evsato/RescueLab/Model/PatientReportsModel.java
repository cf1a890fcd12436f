/*
 * Holds one row of a patient's order list, with a getter and setter for each field. All fields are
 * Strings except NetBalance, which is a double. The AdminReportsModel field of the same name is a
 * String, so code that moves balances between the two must convert the value. A record made with
 * the no-arg constructor has null Strings and a NetBalance of 0.0, which cannot be told apart from
 * a real zero balance. Common keeps a list of these rows and the currently picked row.
 */
package com.evsato.RescueLab.Model;

public class PatientReportsModel
{
    String ReVerifiedCount;
    String PatientOrderId;
    String LocationName;
    String PatientId;
    String PatientNo;
    String PatientOrderNo;
    String IsShowReport;
    String CreatedOn;
    double  NetBalance;

    public PatientReportsModel()
    {

    }

    /**
     * Takes the nine arguments by position. IsShowReport and CreatedOn come just before the
     * double, and since the eight leading arguments are all Strings, swapping them is not caught
     * by the compiler.
     */
    public PatientReportsModel(String reVerifiedCount, String patientOrderId, String locationName, String patientId,
                               String patientNo, String patientOrderNo,String IsShowReport ,String CreatedOn , double netBalance)
    {
        ReVerifiedCount = reVerifiedCount;
        PatientOrderId = patientOrderId;
        LocationName = locationName;
        PatientId = patientId;
        PatientNo = patientNo;
        PatientOrderNo = patientOrderNo;
        // These two parameters are named exactly like their fields, so this. is needed here, or
        // the fields would stay null.
        this.IsShowReport = IsShowReport;
        this.CreatedOn = CreatedOn;
        NetBalance = netBalance;
    }

    public String getReVerifiedCount() {
        return ReVerifiedCount;
    }

    public void setReVerifiedCount(String reVerifiedCount) {
        ReVerifiedCount = reVerifiedCount;
    }

    public String getPatientOrderId() {
        return PatientOrderId;
    }

    public void setPatientOrderId(String patientOrderId) {
        PatientOrderId = patientOrderId;
    }

    public String getLocationName() {
        return LocationName;
    }

    public void setLocationName(String locationName) {
        LocationName = locationName;
    }

    public String getPatientId() {
        return PatientId;
    }

    public void setPatientId(String patientId) {
        PatientId = patientId;
    }

    public String getPatientNo() {
        return PatientNo;
    }

    public void setPatientNo(String patientNo) {
        PatientNo = patientNo;
    }

    public String getPatientOrderNo() {
        return PatientOrderNo;
    }

    public void setPatientOrderNo(String patientOrderNo) {
        PatientOrderNo = patientOrderNo;
    }

    /**
     * Returns a primitive, so a missing balance comes back as 0.0 and never as null.
     */
    public double getNetBalance() {
        return NetBalance;
    }

    public void setNetBalance(double netBalance) {
        NetBalance = netBalance;
    }

    public String getIsShowReport() {
        return IsShowReport;
    }

    public void setIsShowReport(String isShowReport) {
        IsShowReport = isShowReport;
    }

    public String getCreatedOn() {
        return CreatedOn;
    }

    public void setCreatedOn(String createdOn) {
        CreatedOn = createdOn;
    }
}
