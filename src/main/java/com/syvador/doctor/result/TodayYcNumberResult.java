/*
 * Carries one int total as a BaseResult payload through TodayYcNumberData. The inner class is
 * non-static, so constructing it needs an enclosing TodayYcNumberResult. The total reads 0 until
 * it is set.
 */
package com.syvador.doctor.result;

import com.raltetia.cm.bean.BaseResult;

public class TodayYcNumberResult extends BaseResult {
    private TodayYcNumberData data;

    public TodayYcNumberData getData() {
        return data;
    }

    public void setData(TodayYcNumberData data) {
        this.data = data;
    }

    public class TodayYcNumberData{
        private int today_yc_total_number;

        public int getToday_yc_total_number() {
            return today_yc_total_number;
        }

        public void setToday_yc_total_number(int today_yc_total_number) {
            this.today_yc_total_number = today_yc_total_number;
        }
    }
}
