/*
 * Wraps a list of named entries as a BaseResult payload. data holds PatientsData, whose items list
 * holds PatientsItem objects that carry only a name. Both nested types are non-static inner
 * classes, so creating either one needs an enclosing PatientsResult instance.
 */
package com.syvador.doctor.result;

import com.raltetia.cm.bean.BaseResult;

import java.util.List;

public class PatientsResult extends BaseResult {
    private PatientsData data;

    public PatientsData getData() {
        return data;
    }

    public void setData(PatientsData data) {
        this.data = data;
    }

    public class PatientsData{
        List<PatientsItem> items;

        public List<PatientsItem> getItems() {
            return items;
        }

        public void setItems(List<PatientsItem> items) {
            this.items = items;
        }
    }

    public class PatientsItem{
        private String name;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
