/*
 * Models a detail response that holds a named template and a list of steps, each step carrying a
 * time offset, a time unit and content text. The lazy getters on the result and on the detail
 * replace a missing object or list with an empty one, so callers can chain
 * getData().getDoctor_template_steps() without null checks. Each step turns its offset into
 * display text with getTimeName, and into a date relative to a supplied revisit date with
 * getDateTime. Both of these read time_point and time_point_unit.
 */
package com.syvador.doctor.result;

import com.syvador.doctor.consts.Enums;
import com.raltetia.cm.bean.BaseResult;
import com.raltetia.cm.utils.DateUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class DiagnoseModelDetailResult extends BaseResult {


    private DiagnoseModelDetail data;

    /**
     * Never returns null. A missing payload is replaced by an empty DiagnoseModelDetail that stays
     * stored, so later calls share the same object.
     */
    public DiagnoseModelDetail getData() {
        if (data==null)
            data=new DiagnoseModelDetail();
        return data;
    }

    public void setData(DiagnoseModelDetail data) {
        this.data = data;
    }

    public static class DiagnoseModelDetail {

        private String doctor_template_name;


        private List<DiagnoseModelDetailItem> doctor_template_steps;

        public String getDoctor_template_name() {
            return doctor_template_name;
        }

        public void setDoctor_template_name(String doctor_template_name) {
            this.doctor_template_name = doctor_template_name;
        }

        /**
         * The empty list created here is kept, so steps added through the returned list stay in
         * the detail, even after setDoctor_template_steps(null).
         */
        public List<DiagnoseModelDetailItem> getDoctor_template_steps() {
            if (doctor_template_steps==null)
                doctor_template_steps=new ArrayList<DiagnoseModelDetailItem>();
            return doctor_template_steps;
        }

        public void setDoctor_template_steps(List<DiagnoseModelDetailItem> doctor_template_steps) {
            this.doctor_template_steps = doctor_template_steps;
        }


    }


    public static class DiagnoseModelDetailItem {

        /**
         * Both flags are transient, so Java serialization leaves them out; they start as false.
         */
        public transient boolean isSetContent;

        public transient boolean isChecked;


        public DiagnoseModelDetailItem(){
            isSetContent=false;
        }


        /**
         * Sets only the offset; the step id stays -1, the content stays empty and the unit stays
         * days.
         */
        public DiagnoseModelDetailItem(int timePoint) {
            this.time_point =timePoint;
        }

        private String time_point_name;

        /**
         * Stays -1 until a step id is assigned.
         */
        private int doctor_template_step_id = -1;

        private String content = "";

        private int time_point_unit = Enums.TimeUnit.DAY.getIndex();

        /**
         * The -1 default means no time has been picked, which getTimeName turns into 选择时间.
         */
        private int time_point=-1;


        public int getDoctor_template_step_id() {
            return doctor_template_step_id;
        }

        public void setDoctor_template_step_id(int doctor_template_step_id) {
            this.doctor_template_step_id = doctor_template_step_id;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public int getTime_point() {
            return time_point;
        }

        public void setTime_point(int time_point) {
            this.time_point = time_point;
        }


        public int getTime_point_unit() {
            return time_point_unit;
        }

        public void setTime_point_unit(int time_point_unit) {
            this.time_point_unit = time_point_unit;
        }

        public String getTime_point_name() {
            return time_point_name;
        }

        public void setTime_point_name(String time_point_name) {
            this.time_point_name = time_point_name;
        }

        /**
         * Zero yields 首次. A positive offset yields the number, then the unit name from
         * Enums.TimeUnit.getName, then 后; for example, 3 in days gives "3", the day name and 后.
         * Any negative offset yields 选择时间.
         */
        public String getTimeName(){
            return time_point==0?"首次":
                    time_point>0?time_point+ Enums.TimeUnit.getName(time_point_unit)+"后":
                            "选择时间";
        }

        /**
         * Shifts revisittime by the offset in the step's unit and formats the result as
         * yyyy-MM-dd, dropping the time of day. Months count as 30 days each, so 2 months moves
         * the date 60 days. Hours change the printed date only when they cross midnight. An
         * unmatched unit leaves the date unchanged, and the -1 default in days gives the day
         * before.
         */
        public String getDateTime(Date revisittime){
            Calendar c=Calendar.getInstance();
            c.setTime(revisittime);

            if (time_point_unit==Enums.TimeUnit.DAY.getIndex()){
                c.add(Calendar.DAY_OF_MONTH,time_point);
            }else  if (time_point_unit==Enums.TimeUnit.WEEK.getIndex()){
                c.add(Calendar.WEEK_OF_MONTH,time_point);
            }else  if (time_point_unit==Enums.TimeUnit.HOUR.getIndex()){
                c.add(Calendar.HOUR_OF_DAY,time_point);
            }else  if (time_point_unit==Enums.TimeUnit.MONTH.getIndex()){
                c.add(Calendar.DAY_OF_MONTH,time_point*30);
            }
            return DateUtils.format(c.getTime(),"yyyy-MM-dd");
        }

    }


}
