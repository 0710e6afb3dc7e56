/*
 * Response listing consultation fee options: the result holds a ConsultationFeesList with a
 * doctor_fee_id and a list of ConsultationFee items, each a NormalItem whose getId and getName
 * return its consultation_fee_id and consultation_fee_name.
 */
package com.syvador.doctor.result.global;

import com.raltetia.cm.bean.BaseResult;
import com.raltetia.cm.bean.NormalItem;

import java.util.ArrayList;
import java.util.List;

public class ConsultationFeesResult extends BaseResult {
    private ConsultationFeesList data;

    public ConsultationFeesList getData() {
        return data;
    }

    public void setData(ConsultationFeesList data) {
        this.data = data;
    }
    
    public static class ConsultationFeesList{
    	
    	/**
    	 * Stored apart from the list; the class does not tie it to any entry's
    	 * consultation_fee_id.
    	 */
    	int doctor_fee_id;
        /**
         * Empty rather than null until replaced through the setter, which accepts null.
         */
        private List<ConsultationFee> consultation_fees = new ArrayList<>();
        
        public List<ConsultationFee> getConsultation_fees() {
            return consultation_fees;
        }

        public void setConsultation_fees(List<ConsultationFee> consultation_fees) {
            this.consultation_fees = consultation_fees;
        }

		public int getDoctor_fee_id() {
			return doctor_fee_id;
		}

		public void setDoctor_fee_id(int doctor_fee_id) {
			this.doctor_fee_id = doctor_fee_id;
		}
    
    }

    public static class ConsultationFee extends NormalItem{
        int consultation_fee_id;
        /**
         * A double, so amounts are binary floating point: a value such as 0.1 is held
         * approximately.
         */
        double fee;
        String consultation_fee_name;

        public int getConsultation_fee_id() {
            return consultation_fee_id;
        }

        public void setConsultation_fee_id(int consultation_fee_id) {
            this.consultation_fee_id = consultation_fee_id;
        }

        public double getFee() {
            return fee;
        }

        public void setFee(double fee) {
            this.fee = fee;
        }

        public String getConsultation_fee_name() {
            return consultation_fee_name;
        }

        public void setConsultation_fee_name(String consultation_fee_name) {
            this.consultation_fee_name = consultation_fee_name;
        }

		/**
		 * NormalItem views use consultation_fee_id and consultation_fee_name; fee is not part of
		 * them.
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
