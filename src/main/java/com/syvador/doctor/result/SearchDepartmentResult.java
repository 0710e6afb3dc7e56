/*
 * Holds the departments returned by a department search as a list of id and name pairs under data.
 */
package com.syvador.doctor.result;

import com.raltetia.cm.bean.BaseResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 科室搜索结果: data.departments
 */
public class SearchDepartmentResult extends BaseResult {

    private SearchDepartmentData data;

    public SearchDepartmentData getData() {
        return data;
    }

    public void setData(SearchDepartmentData data) {
        this.data = data;
    }

    public static class SearchDepartmentData {
        /**
         * Starts empty, so a fresh object with no matches yields an empty list rather than null.
         */
        private List<SearchDepartmentItem> departments = new ArrayList<SearchDepartmentItem>();

        public List<SearchDepartmentItem> getDepartments() {
            return departments;
        }

        public void setDepartments(List<SearchDepartmentItem> departments) {
            this.departments = departments;
        }
    }

    /**
     * One department. department_id defaults to 0 and department_name to null when not set.
     */
    public static class SearchDepartmentItem {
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
