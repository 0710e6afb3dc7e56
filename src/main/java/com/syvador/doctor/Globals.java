package com.syvador.doctor;

/**
 * 全局变量
 */
public class Globals {
    /** 今日加号总数，申请页获取后各首页头部显示 */
    public static int TotalYCNum = 0;
}
