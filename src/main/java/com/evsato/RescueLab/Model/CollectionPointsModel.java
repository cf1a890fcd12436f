/*
 * Holds one collection point as text fields: party ids and code, name, tax number, phone, address,
 * area and coordinates. Each field has a getter and a setter. Longitude and Latitude are Strings,
 * so code that places a point on a map must parse them to numbers first and deal with null or
 * malformed text. The no-arg constructor leaves every field null. Common keeps these objects in
 * collection_list.
 */
package com.evsato.RescueLab.Model;

public class CollectionPointsModel
{
    String PartyId;
   String PartyLocationId;
   String PartyCode;
   String  PartyName;
   String  GST;
   String  Mobile1;
   String  AddressDetail;
   String  AreaName;
   String  Longitude;
   String  Latitude;


   public CollectionPointsModel()
   {

   }

    /**
     * Note that longitude comes before latitude, the reverse of the usual latitude-then-longitude
     * order. Both are Strings, so a swap compiles without any warning.
     */
    public CollectionPointsModel(String partyId, String partyLocationId, String partyCode, String partyName, String GST, String mobile1,
                                 String addressDetail, String areaName, String longitude, String latitude)
    {
        PartyId = partyId;
        PartyLocationId = partyLocationId;
        PartyCode = partyCode;
        PartyName = partyName;
        // The parameter has the same name as the field, so this. is needed here. A bare GST = GST
        // would assign the parameter to itself and leave the field null. The setter does the same.
        this.GST = GST;
        Mobile1 = mobile1;
        AddressDetail = addressDetail;
        AreaName = areaName;
        Longitude = longitude;
        Latitude = latitude;
    }

    public String getPartyId()
    {
        return PartyId;
    }

    public void setPartyId(String partyId) {
        PartyId = partyId;
    }

    public String getPartyLocationId() {
        return PartyLocationId;
    }

    public void setPartyLocationId(String partyLocationId) {
        PartyLocationId = partyLocationId;
    }

    public String getPartyCode() {
        return PartyCode;
    }

    public void setPartyCode(String partyCode) {
        PartyCode = partyCode;
    }

    public String getPartyName() {
        return PartyName;
    }

    public void setPartyName(String partyName) {
        PartyName = partyName;
    }

    public String getGST() {
        return GST;
    }

    public void setGST(String GST) {
        this.GST = GST;
    }

    public String getMobile1() {
        return Mobile1;
    }

    public void setMobile1(String mobile1) {
        Mobile1 = mobile1;
    }

    public String getAddressDetail() {
        return AddressDetail;
    }

    public void setAddressDetail(String addressDetail) {
        AddressDetail = addressDetail;
    }

    public String getAreaName() {
        return AreaName;
    }

    public void setAreaName(String areaName) {
        AreaName = areaName;
    }

    public String getLongitude() {
        return Longitude;
    }

    public void setLongitude(String longitude) {
        Longitude = longitude;
    }

    public String getLatitude() {
        return Latitude;
    }

    public void setLatitude(String latitude) {
        Latitude = latitude;
    }
}
