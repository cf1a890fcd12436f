/*
 * Holds the result of a sign-in: status, user name, patient id, location name and party location
 * id, all as text. Each has a getter and a setter. Common.signInModel is the shared instance, and
 * its patient id and party location id are the kind of values appended to the report endpoint
 * addresses.
 */
package com.evsato.RescueLab.Model;

public class SignInModel
{
    String Status;
    String UserName;
    String PatientId;
    String LocationName;
    String PartyLocationId;

    public SignInModel()
    {
    }

    /**
     * The last parameter has the same name as its field, so it needs this. The other parameters
     * differ in case and are assigned directly.
     */
    public SignInModel(String status, String userName, String patientId,String locationName,String PartyLocationId)
    {
        Status = status;
        UserName = userName;
        PatientId = patientId;
        LocationName = locationName;
        this.PartyLocationId = PartyLocationId;
    }

    public String getPartyLocationId() {
        return PartyLocationId;
    }

    public void setPartyLocationId(String partyLocationId) {
        PartyLocationId = partyLocationId;
    }

    /**
     * Returns the status exactly as stored. This class does not check or normalize it.
     */
    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public String getPatientId() {
        return PatientId;
    }

    public void setPatientId(String patientId) {
        PatientId = patientId;
    }

    public String getLocationName() {
        return LocationName;
    }

    public void setLocationName(String locationName) {
        LocationName = locationName;
    }
}
