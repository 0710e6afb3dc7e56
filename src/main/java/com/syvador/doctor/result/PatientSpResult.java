/*
 * Declares an empty top-level class with an empty static nested item class; neither holds any
 * data.
 */
package com.syvador.doctor.result;

public class PatientSpResult {

    public static class PatientSpItem{
    }
}
