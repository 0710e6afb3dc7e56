/*
 * Response wrapper whose data field holds the department list; each item pairs an id with a
 * display name.
 */
package com.syvador.doctor.result;

import com.raltetia.cm.bean.BaseResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 医院的科室列表: data.departments
 */
public class DepartMentResult extends BaseResult {

    /**
     * Null until set, so callers must check it before reading departments.
     */
    private DepartMentData data;

    public DepartMentData getData() {
        return data;
    }

    public void setData(DepartMentData data) {
        this.data = data;
    }

    public static class DepartMentData {
        /**
         * Defaults to an empty list, so data whose list was never set iterates as empty rather
         * than null.
         */
        private List<DepartMentItem> departments = new ArrayList<DepartMentItem>();

        public List<DepartMentItem> getDepartments() {
            return departments;
        }

        public void setDepartments(List<DepartMentItem> departments) {
            this.departments = departments;
        }
    }

    public static class DepartMentItem {
        /**
         * 0 when never set.
         */
        private int department_id;
        private String department_name;

        public int getDepartment_id() {
            return department_id;
        }

        public void setDepartment_id(int department_id) {
            this.department_id = department_id;
        }

        public String getDepartment_name() {
            return department_name;
        }

        public void setDepartment_name(String department_name) {
            this.department_name = department_name;
        }
    }
}
