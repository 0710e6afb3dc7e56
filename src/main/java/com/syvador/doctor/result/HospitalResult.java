/*
 * Response wrapper for a hospital search, keeping the list under data.hospitals. Each item holds
 * an id and four strings: name, level name, address and portrait. Only the list has a default;
 * data and all the strings stay null until set.
 */
package com.syvador.doctor.result;

import com.raltetia.cm.bean.BaseResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 医院搜索结果: data.hospitals
 */
public class HospitalResult extends BaseResult {

    /**
     * Callers check this for null before reaching hospitals.
     */
    private HospitalData data;

    public HospitalData getData() {
        return data;
    }

    public void setData(HospitalData data) {
        this.data = data;
    }

    public static class HospitalData {
        /**
         * Defaults to an empty list; setHospitals can replace it, null included.
         */
        private List<HostpitalItem> hospitals = new ArrayList<HostpitalItem>();

        public List<HostpitalItem> getHospitals() {
            return hospitals;
        }

        public void setHospitals(List<HostpitalItem> hospitals) {
            this.hospitals = hospitals;
        }
    }

    public static class HostpitalItem {
        /**
         * 0 when not set.
         */
        private int hospital_id;
        private String hospital_name;
        private String hospital_level_name;
        private String hospital_address;
        private String hospital_portrait;

        public int getHospital_id() {
            return hospital_id;
        }

        public void setHospital_id(int hospital_id) {
            this.hospital_id = hospital_id;
        }

        public String getHospital_name() {
            return hospital_name;
        }

        public void setHospital_name(String hospital_name) {
            this.hospital_name = hospital_name;
        }

        public String getHospital_level_name() {
            return hospital_level_name;
        }

        public void setHospital_level_name(String hospital_level_name) {
            this.hospital_level_name = hospital_level_name;
        }

        public String getHospital_address() {
            return hospital_address;
        }

        public void setHospital_address(String hospital_address) {
            this.hospital_address = hospital_address;
        }

        public String getHospital_portrait() {
            return hospital_portrait;
        }

        public void setHospital_portrait(String hospital_portrait) {
            this.hospital_portrait = hospital_portrait;
        }
    }
}
