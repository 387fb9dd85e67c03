/*
 * Plain holder for one of the user's bookings, with patient, hospital, department, doctor, status,
 * treatment time and cost, each behind a getter and setter that check nothing.
 */
package com.melritix.health.api.modules.medical;

public class MyReservation {

    /**
     * Intended values for reservationStatus; setReservationStatus accepts any int, so values other
     * than 1 and 2 pass through unchanged.
     */
    public static final int RESERVATION_STATUS_SUCCESS = 1;
    public static final int RESERVATION_STATUS_CANCELED = 2;

    private String patient;
    private String hospitalName;
    private String department;
    private String doctorName;
    /**
     * Starts at 0, which matches neither status constant, so an unset booking reads as neither
     * successful nor cancelled.
     */
    private int reservationStatus;
    /**
     * Stored as a long number, not as text; ReservationNotify keeps its visit time as a string
     * instead.
     */
    private long treatmentTime;
    private double cost;

    public double getCost() {
        return cost;
    }

    public String getDepartment() {
        return department;
    }

    public String getDoctorName() {
        return doctorName;
    }

    public String getHospitalName() {
        return hospitalName;
    }

    public String getPatient() {
        return patient;
    }

    public int getReservationStatus() {
        return reservationStatus;
    }

    public long getTreatmentTime() {
        return treatmentTime;
    }

    public void setCost(double cost) {
        this.cost = cost;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public void setDoctorName(String doctorName) {
        this.doctorName = doctorName;
    }

    public void setHospitalName(String hospitalName) {
        this.hospitalName = hospitalName;
    }

    public void setPatient(String patient) {
        this.patient = patient;
    }

    public void setReservationStatus(int reservationStatus) {
        this.reservationStatus = reservationStatus;
    }

    public void setTreatmentTime(long treatmentTime) {
        this.treatmentTime = treatmentTime;
    }
}
