/*
 * Models a symptom list where data is the list itself. Each Symptom is a NormalItem, so generic
 * item views can show it.
 */
package com.syvador.doctor.result.global;

import com.raltetia.cm.bean.BaseResult;
import com.raltetia.cm.bean.NormalItem;

import java.util.List;

/**
 * 某个二级疾病的症状列表, data 即列表。
 */
public class SymptomsResult extends BaseResult {

    /**
     * Unlike the models that wrap their list in an object, no default list is created here, so
     * getData() returns null until setData is called.
     */
    private List<Symptom> data;

    public List<Symptom> getData() {
        return data;
    }

    public void setData(List<Symptom> data) {
        this.data = data;
    }

    public static class Symptom extends NormalItem {
        private int symptom_id;
        private String symptom_name;

        public int getSymptom_id() {
            return symptom_id;
        }

        public void setSymptom_id(int symptom_id) {
            this.symptom_id = symptom_id;
        }

        public String getSymptom_name() {
            return symptom_name;
        }

        public void setSymptom_name(String symptom_name) {
            this.symptom_name = symptom_name;
        }

        /**
         * getId / getName 把 symptom_id、symptom_name 交给按 NormalItem 处理的界面。
         */
        @Override
        public int getId() {
            // Both overrides read the same fields as the symptom getters, so setting symptom_id
            // also changes what getId returns.
            return symptom_id;
        }

        @Override
        public String getName() {
            return symptom_name;
        }
    }
}
