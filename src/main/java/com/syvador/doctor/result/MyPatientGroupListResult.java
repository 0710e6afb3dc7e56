/*
 * Wraps a list of MyPatientListResult.MyPatientGroup entries in a result extending BaseResult.
 * Both getters create empty defaults on first read, so they never return null.
 */
package com.syvador.doctor.result;

import com.raltetia.cm.bean.BaseResult;

import java.util.ArrayList;
import java.util.List;

public class MyPatientGroupListResult extends BaseResult{

	private MyPatientGroupListData data;

	public MyPatientGroupListData getData() {
		// After setData(null), the next getData call builds and stores a fresh empty
		// MyPatientGroupListData.
		if(data==null){
			data = new MyPatientGroupListData();
		}
		return data;
	}

	public void setData(MyPatientGroupListData data) {
		this.data = data;
	}
	
	public static class MyPatientGroupListData{
		private List<MyPatientListResult.MyPatientGroup> groups;

		public List<MyPatientListResult.MyPatientGroup> getGroups() {
			if(groups==null){
				groups = new ArrayList<MyPatientListResult.MyPatientGroup>();
			}
			return groups;
		}

		public void setGroups(List<MyPatientListResult.MyPatientGroup> groups) {
			this.groups = groups;
		}
	}
}
