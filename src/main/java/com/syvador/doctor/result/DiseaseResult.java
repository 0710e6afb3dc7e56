/*
 * Describes a two-level tree. The payload lists first-level entries, each with an id, a name and
 * its own list of second-level entries that have an id and a name. Every getter returning a
 * container creates and stores an empty one on first access. Walking getData().getCi12_combos()
 * and each getCi2_list() through the getters therefore never meets null, even after a setter
 * stored null.
 */
package com.syvador.doctor.result;

import com.raltetia.cm.bean.BaseResult;

import java.util.ArrayList;
import java.util.List;

public class DiseaseResult extends BaseResult {

    private DiseaseC1List data;

    public DiseaseC1List getData(){
        if(data == null){
            data = new DiseaseC1List();
        }

        return data;
    }

    public void setData(DiseaseC1List data) {
        this.data = data;
    }

    public static class DiseaseC1List {
        private List<DiseaseC1Item>ci12_combos;

        public List<DiseaseC1Item> getCi12_combos() {
            if(ci12_combos == null){
                ci12_combos = new ArrayList<>();
            }

            return ci12_combos;
        }

        public void setCi12_combos(List<DiseaseC1Item> ci12_combos) {
            this.ci12_combos = ci12_combos;
        }
    }

    public static class DiseaseC1Item{
        private int ci1_id;
        private String ci1_name;
        private List<DiseaseC2Item> ci2_list;

        public int getCi1_id() {
            return ci1_id;
        }

        public void setCi1_id(int ci1_id) {
            this.ci1_id = ci1_id;
        }

        public String getCi1_name() {
            return ci1_name;
        }

        public void setCi1_name(String ci1_name) {
            this.ci1_name = ci1_name;
        }

        /**
         * A first-level entry with no second level reports an empty list rather than null. The
         * list is kept, so entries added through it persist.
         */
        public List<DiseaseC2Item> getCi2_list() {
            if(ci2_list == null){
                ci2_list = new ArrayList<>();
            }

            return ci2_list;
        }

        public void setCi2_list(List<DiseaseC2Item> ci2_list) {
            this.ci2_list = ci2_list;
        }
    }

    public static class  DiseaseC2Item{
        private int ci2_id;
        private String ci2_name;

        public int getCi2_id() {
            return ci2_id;
        }

        public void setCi2_id(int ci2_id) {
            this.ci2_id = ci2_id;
        }

        public String getCi2_name() {
            return ci2_name;
        }

        public void setCi2_name(String ci2_name) {
            this.ci2_name = ci2_name;
        }
    }
}
