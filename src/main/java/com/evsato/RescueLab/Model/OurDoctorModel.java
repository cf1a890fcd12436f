/*
 * Holds one doctor's name, phone number, speciality and degree, set by the constructor in that
 * argument order and read back through getters; the fields are not final and are open to the
 * package.
 */
package com.evsato.RescueLab.Model;

public class OurDoctorModel
{
    String name;
    String phone_no;
    String speciality;
    String degree;

    public OurDoctorModel(String name, String phone_no, String speciality, String degree)
    {
        this.name = name;
        this.phone_no = phone_no;
        this.speciality = speciality;
        this.degree = degree;
    }

    public String getName() {
        return name;
    }

    public String getPhone_no() {
        return phone_no;
    }

    public String getSpeciality() {
        return speciality;
    }

    public String getDegree() {
        return degree;
    }
}
