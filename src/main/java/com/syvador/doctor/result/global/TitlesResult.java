/*
 * Response whose data is a bare list of doctor titles, each a TitleItem that NormalItem callers
 * read through doctor_title_id and doctor_title_name.
 */
package com.syvador.doctor.result.global;

import com.raltetia.cm.bean.BaseResult;
import com.raltetia.cm.bean.NormalItem;

import java.util.List;

public class TitlesResult extends BaseResult {
    /**
     * Unlike the other lists in this package, not initialized, so data is null until set.
     */
    private List<TitleItem> data;

    public List<TitleItem> getData() {
        return data;
    }

    public void setData(List<TitleItem> data) {
        this.data = data;
    }

    public static class TitleItem extends NormalItem {
        private int doctor_title_id;
        private String doctor_title_name;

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

		/**
		 * Maps the getId and getName of NormalItem onto the title fields.
		 */
		@Override
		public int getId() {
			return doctor_title_id;
		}

		@Override
		public String getName() {
			return doctor_title_name;
		}
    }

}
