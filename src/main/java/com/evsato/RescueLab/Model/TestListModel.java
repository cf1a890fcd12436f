/*
 * Holds one lab test's name, specimen, price and report time, all as Strings, with a getter and
 * setter for each. The price stays text, so sorting or adding prices needs parsing that handles
 * null. The no-arg constructor leaves every field null.
 */
package com.evsato.RescueLab.Model;

public class TestListModel
{
    String test_name;
    String test_specimen;
    String test_price;
    String test_report_time ;

    public TestListModel()
    {

    }

    /**
     * Each parameter shares its name with a field, which is why every assignment uses this.
     */
    public TestListModel(String test_name, String test_specimen, String test_price, String test_report_time)
    {
        this.test_name = test_name;
        this.test_specimen = test_specimen;
        this.test_price = test_price;
        this.test_report_time = test_report_time;
    }

    public String getTest_name() {
        return test_name;
    }

    public void setTest_name(String test_name) {
        this.test_name = test_name;
    }

    public String getTest_specimen() {
        return test_specimen;
    }

    public void setTest_specimen(String test_specimen) {
        this.test_specimen = test_specimen;
    }

    public String getTest_price() {
        return test_price;
    }

    public void setTest_price(String test_price) {
        this.test_price = test_price;
    }

    public String getTest_report_time() {
        return test_report_time;
    }

    public void setTest_report_time(String test_report_time) {
        this.test_report_time = test_report_time;
    }
}
