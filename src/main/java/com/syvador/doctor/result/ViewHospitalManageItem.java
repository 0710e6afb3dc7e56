/*
 * Stores one record keyed by zuozhen_id, with an address, a fee, hospital and department names, a
 * status and an offer time. It is marked Serializable, so it can pass through Java serialization.
 * SetHospitalDefaultResult uses it as a single value and ViewHospitalManageResult as list
 * elements.
 */
package com.syvador.doctor.result;

import java.io.Serializable;

public class ViewHospitalManageItem implements Serializable {
    int zuozhen_id;
    String zuozhen_address;
    /**
     * The fee is an int, so only whole values are held and an unset fee reads as 0.
     */
    int zuozhen_fee;
    String zuozhen_hospital_name;
    String zuozhen_department_name;
    int zuozhen_status;
    /**
     * Kept as a String with no parsing, so any time format is passed through unchanged.
     */
    String zuozhen_offer_time;

    public int getZuozhen_id() {
        return zuozhen_id;
    }

    public void setZuozhen_id(int zuozhen_id) {
        this.zuozhen_id = zuozhen_id;
    }

    public String getZuozhen_address() {
        return zuozhen_address;
    }

    public void setZuozhen_address(String zuozhen_address) {
        this.zuozhen_address = zuozhen_address;
    }

    public int getZuozhen_fee() {
        return zuozhen_fee;
    }

    public void setZuozhen_fee(int zuozhen_fee) {
        this.zuozhen_fee = zuozhen_fee;
    }

    public String getZuozhen_hospital_name() {
        return zuozhen_hospital_name;
    }

    public void setZuozhen_hospital_name(String zuozhen_hospital_name) {
        this.zuozhen_hospital_name = zuozhen_hospital_name;
    }

    public String getZuozhen_department_name() {
        return zuozhen_department_name;
    }

    public void setZuozhen_department_name(String zuozhen_department_name) {
        this.zuozhen_department_name = zuozhen_department_name;
    }

    public int getZuozhen_status() {
        return zuozhen_status;
    }

    public void setZuozhen_status(int zuozhen_status) {
        this.zuozhen_status = zuozhen_status;
    }

    public String getZuozhen_offer_time() {
        return zuozhen_offer_time;
    }

    public void setZuozhen_offer_time(String zuozhen_offer_time) {
        this.zuozhen_offer_time = zuozhen_offer_time;
    }
}
