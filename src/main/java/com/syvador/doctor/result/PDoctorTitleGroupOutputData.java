/*
 * Turns a map from letter to doctors into an ordered list of PDoctorLetterGroupOutputData under
 * one doctor title id and name. The constructor does all the work: it sorts the keys and builds
 * one letter group per key.
 */
package com.syvador.doctor.result;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class PDoctorTitleGroupOutputData {
	int doctor_title_id;
	String doctor_title_name;
	List<PDoctorLetterGroupOutputData> letter_groups;
	
	public PDoctorTitleGroupOutputData() {
	}

	public PDoctorTitleGroupOutputData(int doctor_title_id, String doctor_title_name,
			Map<String, List<PSearchDoctorOutputData>> letterMap) {
		super();
		// With a null or empty map the constructor returns before any assignment, so the title id
		// stays 0 and the name and letter_groups stay null even though they were passed.
		if (letterMap == null || letterMap.isEmpty()) {
			return;
		}
		
		this.doctor_title_id = doctor_title_id;
		this.doctor_title_name = doctor_title_name;
		
		letter_groups = new ArrayList<PDoctorLetterGroupOutputData>(letterMap.size());
		
		List<String> sortedLetter = new ArrayList<String>(letterMap.keySet());
		// Null keys sort first, and other keys compare by first char only. Collections.sort is
		// stable, so keys sharing a first char keep their keySet order: keys B, A, Ba give A, then
		// B and Ba in the order the map yields them.
		Collections.sort(sortedLetter, new Comparator<String>() {
			@Override
			public int compare(String lhs, String rhs) {
				if (lhs == null && rhs == null) {
					return 0;
				} else if (lhs == null) {
					return -1;
				} else if (rhs == null) {
					return 1;
				} else {
					char lhsChar = lhs.charAt(0);
					char rhsChar = rhs.charAt(0);
					// Both chars range from 0 to 65535, so the difference fits an int; 'A' minus
					// 'C' gives 65 minus 67, so -2.
					return lhsChar - rhsChar;
				}
			}
		});
		
		for (String letter : sortedLetter) {
			List<PSearchDoctorOutputData> doctors = letterMap.get(letter);
			PDoctorLetterGroupOutputData letterGroup = new PDoctorLetterGroupOutputData(letter, doctors);
			letter_groups.add(letterGroup);
		}
	}

	// Ignores the map and leaves all fields unset.
	public PDoctorTitleGroupOutputData(Map<String, List<PSearchDoctorOutputData>> letterMap) {
	}

	public int getDoctor_title_id() {
		return doctor_title_id;
	}

	public void setDoctor_title_id(int doctor_title_id) {
		this.doctor_title_id = doctor_title_id;
	}

	public String getDoctor_title_name() {
		return doctor_title_name;
	}

	public void setDoctor_title_name(String doctor_title_name) {
		this.doctor_title_name = doctor_title_name;
	}

	public List<PDoctorLetterGroupOutputData> getLetter_groups() {
		return letter_groups;
	}

	public void setLetter_groups(List<PDoctorLetterGroupOutputData> letter_groups) {
		this.letter_groups = letter_groups;
	}
}
