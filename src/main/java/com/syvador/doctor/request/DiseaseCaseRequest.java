/*
 * Holds the fields of a disease case as plain getters and setters with no checks. It has a user id
 * and doctor id as strings, three ci ids, symptom and reference lists, and a description.
 */
package com.syvador.doctor.request;

import java.util.ArrayList;
import java.util.List;

public class DiseaseCaseRequest {

    String user_id;
    /**
     * The three ci ids are ints and stay 0 when never set.
     */
    int ci1_id;
    int ci2_id;
    int ci3_id;
    /**
     * Both lists start empty, so their getters return an empty list rather than null until a
     * setter replaces them.
     */
    List<String> ci_symptoms = new ArrayList<>();
    String ci_desc;
    List<String> ci_reference = new ArrayList<>();
    String doctor_id;


    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public int getCi1_id() {
        return ci1_id;
    }

    public void setCi1_id(int ci1_id) {
        this.ci1_id = ci1_id;
    }

    public int getCi2_id() {
        return ci2_id;
    }

    public void setCi2_id(int ci2_id) {
        this.ci2_id = ci2_id;
    }

    public int getCi3_id() {
        return ci3_id;
    }

    public void setCi3_id(int ci3_id) {
        this.ci3_id = ci3_id;
    }

    public List<String> getCi_symptoms() {
        return ci_symptoms;
    }

    /**
     * Stores the given list itself, so later changes by the caller show through the getter, and
     * passing null makes the getter return null.
     */
    public void setCi_symptoms(List<String> ci_symptoms) {
        this.ci_symptoms = ci_symptoms;
    }

    public String getCi_desc() {
        return ci_desc;
    }

    public void setCi_desc(String ci_desc) {
        this.ci_desc = ci_desc;
    }

    public List<String> getCi_reference() {
        return ci_reference;
    }

    public void setCi_reference(List<String> ci_reference) {
        this.ci_reference = ci_reference;
    }



    public String getDoctor_id() {
        return doctor_id;
    }

    public void setDoctor_id(String doctor_id) {
        this.doctor_id = doctor_id;
    }
}
