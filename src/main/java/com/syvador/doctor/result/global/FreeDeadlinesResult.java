/*
 * Response listing free consultation options: the result holds a FreeDeadlinesList with a
 * doctor_free_fee_id and FreeDeadline items, each read through NormalItem as its
 * consultation_fee_id and consultation_fee_name.
 */
package com.syvador.doctor.result.global;

import com.raltetia.cm.bean.BaseResult;
import com.raltetia.cm.bean.NormalItem;

import java.util.ArrayList;
import java.util.List;

public class FreeDeadlinesResult extends BaseResult {
    private FreeDeadlinesList data;

    public FreeDeadlinesList getData() {
        return data;
    }

    public void setData(FreeDeadlinesList data) {
        this.data = data;
    }
    
    public static class FreeDeadlinesList{
        /**
         * Stored apart from the list, with no link to any entry enforced in this class.
         */
        int doctor_free_fee_id;
        /**
         * Begins as an empty list, so an unset response yields no items instead of null; the
         * setter may replace it with null.
         */
        private List<FreeDeadline> free_consultation_fees = new ArrayList<>();


        public List<FreeDeadline> getFree_consultation_fees() {
            return free_consultation_fees;
        }

        public void setFree_consultation_fees(List<FreeDeadline> free_consultation_fees) {
            this.free_consultation_fees = free_consultation_fees;
        }

		public int getDoctor_free_fee_id() {
			return doctor_free_fee_id;
		}

		public void setDoctor_free_fee_id(int doctor_free_fee_id) {
			this.doctor_free_fee_id = doctor_free_fee_id;
		}
    
    }

    /**
     * Carries the same id and name fields as ConsultationFee but no fee amount.
     */
    public static class FreeDeadline extends NormalItem{
        int consultation_fee_id;
        String consultation_fee_name;

        public int getConsultation_fee_id() {
            return consultation_fee_id;
        }

        public void setConsultation_fee_id(int consultation_fee_id) {
            this.consultation_fee_id = consultation_fee_id;
        }

        public String getConsultation_fee_name() {
            return consultation_fee_name;
        }

        public void setConsultation_fee_name(String consultation_fee_name) {
            this.consultation_fee_name = consultation_fee_name;
        }

		/**
		 * getId and getName return the consultation fields.
		 */
		@Override
		public int getId() {
			return consultation_fee_id;
		}

		@Override
		public String getName() {
			return consultation_fee_name;
		}
    }


}
