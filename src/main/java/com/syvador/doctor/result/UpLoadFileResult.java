/*
 * Wraps an upload response whose only field of interest is original_pic inside data.
 */
package com.syvador.doctor.result;

import com.raltetia.cm.bean.BaseResult;

/**
 * 上传文件的返回: data.original_pic 是文件的地址
 */
public class UpLoadFileResult extends BaseResult {

    private UpLoadFileData data;

    public UpLoadFileData getData() {
        return data;
    }

    public void setData(UpLoadFileData data) {
        this.data = data;
    }

    public static class UpLoadFileData {
        /**
         * Null when the response lacks it. Callers reach it through getData(), which is itself
         * null until set.
         */
        private String original_pic;

        public String getOriginal_pic() {
            return original_pic;
        }

        public void setOriginal_pic(String original_pic) {
            this.original_pic = original_pic;
        }
    }
}
