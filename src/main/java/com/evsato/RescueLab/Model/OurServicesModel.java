/*
 * Holds one service card's name, short text, long text and an int image id, with a getter and
 * setter for each. A record made with the no-arg constructor has null Strings and an image_id of
 * 0, which a caller should not treat as a real image resource.
 */
package com.evsato.RescueLab.Model;

public class OurServicesModel
{
    String service_name;
    String service_short_text;
    String service_long_text;
    int image_id;

    public OurServicesModel()
    {

    }

    /**
     * The parameter names match the fields, which is why each assignment is written with this.
     */
    public OurServicesModel(String service_name, String service_short_text, String service_long_text, int image_id)
    {
        this.service_name = service_name;
        this.service_short_text = service_short_text;
        this.service_long_text = service_long_text;
        this.image_id = image_id;
    }

    public int getImage_id() {
        return image_id;
    }

    public void setImage_id(int image_id) {
        this.image_id = image_id;
    }

    public String getService_name() {
        return service_name;
    }

    public void setService_name(String service_name) {
        this.service_name = service_name;
    }

    public String getService_short_text() {
        return service_short_text;
    }

    public void setService_short_text(String service_short_text) {
        this.service_short_text = service_short_text;
    }

    public String getService_long_text() {
        return service_long_text;
    }

    public void setService_long_text(String service_long_text) {
        this.service_long_text = service_long_text;
    }
}
