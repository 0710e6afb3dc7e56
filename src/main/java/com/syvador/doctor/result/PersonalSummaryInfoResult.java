/*
 * Only the BaseResult part of this response carries readable content. The data class declares no
 * fields, so callers can only test whether data is present.
 */
package com.syvador.doctor.result;

import com.raltetia.cm.bean.BaseResult;

/**
 * 首页信息(summaryInfo)的返回。没有代码读取其中的字段, 所以 PersonalSummaryInfo 不声明字段。
 */
public class PersonalSummaryInfoResult extends BaseResult {

    private PersonalSummaryInfo data;

    public PersonalSummaryInfo getData() {
        return data;
    }

    public void setData(PersonalSummaryInfo data) {
        this.data = data;
    }

    public static class PersonalSummaryInfo {
    }
}
