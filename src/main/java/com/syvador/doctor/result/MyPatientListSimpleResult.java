/*
 * Wraps a list of MyPatientListResult.MyPatientItem buddies in a result extending BaseResult. It
 * lazily creates both the data object and the list, so reads never yield null.
 */
package com.syvador.doctor.result;

import com.raltetia.cm.bean.BaseResult;

import java.util.ArrayList;
import java.util.List;

public class MyPatientListSimpleResult extends BaseResult{


	private MyPatientListSimpleData data;

	public MyPatientListSimpleData getData() {
		if(data==null){
			data = new MyPatientListSimpleData();
		}
		return data;
	}

	public void setData(MyPatientListSimpleData data) {
		this.data = data;
	}
	
	public static class MyPatientListSimpleData{
		private List<MyPatientListResult.MyPatientItem> buddies;

		public List<MyPatientListResult.MyPatientItem> getBuddies() {
			// The created ArrayList is stored in the field, so items added to the returned list
			// stay there for later calls.
			if(buddies==null){
				buddies = new ArrayList<MyPatientListResult.MyPatientItem>();
			}
			return buddies;
		}

		public void setBuddies(List<MyPatientListResult.MyPatientItem> buddies) {
			this.buddies = buddies;
		}
	}
}
