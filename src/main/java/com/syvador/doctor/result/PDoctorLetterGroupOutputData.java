/*
 * Pairs a letter with its list of PSearchDoctorOutputData; PDoctorTitleGroupOutputData builds one
 * of these per letter key, in sorted order.
 */
package com.syvador.doctor.result;

import java.util.List;

public class PDoctorLetterGroupOutputData {
	String letter;
	List<PSearchDoctorOutputData> doctors;
	
	public PDoctorLetterGroupOutputData() {
	}

	/**
	 * Stores both arguments as given, with no null check, and keeps the caller's list reference.
	 */
	public PDoctorLetterGroupOutputData(String letter,
			List<PSearchDoctorOutputData> doctors) {
		super();
		this.letter = letter;
		this.doctors = doctors;
	}

	public String getLetter() {
		return letter;
	}

	public void setLetter(String letter) {
		this.letter = letter;
	}

	public List<PSearchDoctorOutputData> getDoctors() {
		return doctors;
	}

	public void setDoctors(List<PSearchDoctorOutputData> doctors) {
		this.doctors = doctors;
	}
}
