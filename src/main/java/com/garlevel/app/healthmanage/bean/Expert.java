/*
 * Holds the display data for one doctor as independent fields: name, title, duty, station,
 * description, resume and two links. Each is stored and returned without change, and there is no
 * logic beyond the accessors.
 */
package com.garlevel.app.healthmanage.bean;

public class Expert
{
    private String doctorDesc;
    /**
     * doctorDetailUrl and doctorUrl are separate String links, both null until set, and nothing
     * here checks their format.
     */
    private String doctorDetailUrl;
    /**
     * doctorDuty is an int while dutyName is a String. The class does not derive one from the
     * other, so setting one leaves the other as it was.
     */
    private int doctorDuty;
    private String doctorName;
    private String doctorResume;
    private String doctorTitle;
    private String doctorUrl;
    private String dutyName;
    /**
     * stationName is plain text and reads null until set.
     */
    private String stationName;


    public String getDoctorDesc()
    {
        return doctorDesc;
    }


    public String getDoctorDetailUrl()
    {
        return doctorDetailUrl;
    }


    public int getDoctorDuty()
    {
        return doctorDuty;
    }


    public String getDoctorName()
    {
        return doctorName;
    }


    public String getDoctorResume()
    {
        return doctorResume;
    }


    public String getDoctorTitle()
    {
        return doctorTitle;
    }


    public String getDoctorUrl()
    {
        return doctorUrl;
    }


    public String getDutyName()
    {
        return dutyName;
    }


    public String getStationName()
    {
        return stationName;
    }


    public void setDoctorDesc( String doctorDesc )
    {
        this.doctorDesc = doctorDesc;
    }


    public void setDoctorDetailUrl( String doctorDetailUrl )
    {
        this.doctorDetailUrl = doctorDetailUrl;
    }


    public void setDoctorDuty( int doctorDuty )
    {
        this.doctorDuty = doctorDuty;
    }


    public void setDoctorName( String doctorName )
    {
        this.doctorName = doctorName;
    }


    public void setDoctorResume( String doctorResume )
    {
        this.doctorResume = doctorResume;
    }


    public void setDoctorTitle( String doctorTitle )
    {
        this.doctorTitle = doctorTitle;
    }


    public void setDoctorUrl( String doctorUrl )
    {
        this.doctorUrl = doctorUrl;
    }


    public void setDutyName( String dutyName )
    {
        this.dutyName = dutyName;
    }


    public void setStationName( String stationName )
    {
        this.stationName = stationName;
    }

}
