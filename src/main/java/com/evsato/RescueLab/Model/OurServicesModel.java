package com.evsato.RescueLab.Model;

public class OurServicesModel
{
    String service_name;
    String service_short_text;
    String service_long_text;
    int image_path;

    public OurServicesModel()
    {

    }

    public OurServicesModel(String service_name, String service_short_text, String service_long_text, int image_path)
    {
        this.service_name = service_name;
        this.service_short_text = service_short_text;
        this.service_long_text = service_long_text;
        this.image_path = image_path;
    }

    public int getImage_path() {
        return image_path;
    }

    public void setImage_path(int image_path) {
        this.image_path = image_path;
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
