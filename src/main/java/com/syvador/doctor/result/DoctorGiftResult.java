/*
 * Response wrapper whose data field is the list itself, with no intermediate object. Each item
 * carries four strings: true_name, content, item_name and head_photo.
 */
package com.syvador.doctor.result;

import com.raltetia.cm.bean.BaseResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 医生收到的礼物列表, data 即列表
 */
public class DoctorGiftResult extends BaseResult {

    /**
     * Starts empty, so a result whose list was never set iterates as empty; setData can still
     * replace it with null.
     */
    private List<DoctorGiftItem> data = new ArrayList<DoctorGiftItem>();

    public List<DoctorGiftItem> getData() {
        return data;
    }

    public void setData(List<DoctorGiftItem> data) {
        this.data = data;
    }

    public static class DoctorGiftItem {
        /**
         * All four strings stay null when not set, so display code needs a null check.
         */
        private String true_name;
        private String content;
        private String item_name;
        private String head_photo;

        public String getTrue_name() {
            return true_name;
        }

        public void setTrue_name(String true_name) {
            this.true_name = true_name;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getItem_name() {
            return item_name;
        }

        public void setItem_name(String item_name) {
            this.item_name = item_name;
        }

        public String getHead_photo() {
            return head_photo;
        }

        public void setHead_photo(String head_photo) {
            this.head_photo = head_photo;
        }
    }
}
