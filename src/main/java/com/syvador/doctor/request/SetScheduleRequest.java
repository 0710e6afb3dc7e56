/*
 * Carries schedule settings for one doctor: a list of entries plus period, period_unit, doctor_id
 * and zuozhen_id, with getters and setters and no checks. Each list entry is a DoctorScheduleInput
 * holding duty_code, week, available_number and dispatch_type as ints.
 */
package com.syvador.doctor.request;

import java.util.List;

public class SetScheduleRequest {
    /**
     * Not initialised, so getSchedules returns null until setSchedules is called.
     */
    List<DoctorScheduleInput> schedules;
    /**
     * This and the other int fields default to 0 when never set.
     */
    int period;
    int period_unit;
    int doctor_id;
    int zuozhen_id;

    public List<DoctorScheduleInput> getSchedules() {
        return schedules;
    }

    /**
     * Keeps the caller's list as is, so entries added to it later appear here too.
     */
    public void setSchedules(List<DoctorScheduleInput> schedules) {
        this.schedules = schedules;
    }

    public int getPeriod() {
        return period;
    }

    public void setPeriod(int period) {
        this.period = period;
    }

    public int getPeriod_unit() {
        return period_unit;
    }

    public void setPeriod_unit(int period_unit) {
        this.period_unit = period_unit;
    }

    public int getDoctor_id() {
        return doctor_id;
    }

    public void setDoctor_id(int doctor_id) {
        this.doctor_id = doctor_id;
    }



    public int getZuozhen_id() {
        return zuozhen_id;
    }

    public void setZuozhen_id(int zuozhen_id) {
        this.zuozhen_id = zuozhen_id;
    }

    /**
     * Static, so entries can be created without an outer SetScheduleRequest.
     */
    public static class DoctorScheduleInput {
        int duty_code;
        int week;
        int available_number;
        int dispatch_type;

        public int getDuty_code() {
            return duty_code;
        }

        public void setDuty_code(int duty_code) {
            this.duty_code = duty_code;
        }

        public int getWeek() {
            return week;
        }

        public void setWeek(int week) {
            this.week = week;
        }

        public int getAvailable_number() {
            return available_number;
        }

        public void setAvailable_number(int available_number) {
            this.available_number = available_number;
        }

        public int getDispatch_type() {
            return dispatch_type;
        }

        public void setDispatch_type(int dispatch_type) {
            this.dispatch_type = dispatch_type;
        }
    }
}
