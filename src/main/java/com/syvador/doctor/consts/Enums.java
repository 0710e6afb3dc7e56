/*
 * Maps numeric follow-up time units to their display names.
 */
package com.syvador.doctor.consts;

public class Enums {

    /**
     * 随访时间单位：0.天 1.周 2.月 3.小时
     */
    public enum TimeUnit {
        DAY(0, "天"), WEEK(1, "周"), MONTH(2, "月"), HOUR(3, "小时");

        private int index;
        private String name;

        TimeUnit(int index, String name) {
            this.index = index;
            this.name = name;
        }

        public int getIndex() {
            return index;
        }

        /** 未知的单位按天显示 */
        public static String getName(int index) {
            // Scans every unit; for example getName(2) gives "月", and any index outside 0 to 3,
            // such as 7, gives DAY's "天".
            for (TimeUnit unit : values()) {
                if (unit.index == index) {
                    return unit.name;
                }
            }
            return DAY.name;
        }
    }
}
