/*
 * Result wrapper whose data carries one assist record: a name, a portrait, an easymob id, a
 * message and a numeric id.
 */
package com.syvador.doctor.result;

import com.raltetia.cm.bean.BaseResult;

public class AsisitResult  extends BaseResult{

    /**
     * Package-private rather than private, unlike the data fields of the sibling result classes,
     * so code in this package can read it directly.
     */
    AsisitData data;

    public AsisitData getData() {
        return data;
    }

    public void setData(AsisitData data) {
        this.data = data;
    }

    /**
     * A non-static inner class, so new needs an enclosing AsisitResult instance, as in result.new
     * AsisitData().
     */
    public class AsisitData {
        private String assist_name;
        private String assist_portrait;
        private String assist_easymob_id;
        private String assist_message;
        private int assist_id;
        public String getAssist_name() {
            return assist_name;
        }

        public void setAssist_name(String assist_name) {
            this.assist_name = assist_name;
        }

        public String getAssist_portrait() {
            return assist_portrait;
        }

        public void setAssist_portrait(String assist_portrait) {
            this.assist_portrait = assist_portrait;
        }

        public String getAssist_easymob_id() {
            return assist_easymob_id;
        }

        public void setAssist_easymob_id(String assist_easymob_id) {
            this.assist_easymob_id = assist_easymob_id;
        }

        public String getAssist_message() {
            return assist_message;
        }

        public void setAssist_message(String assist_message) {
            this.assist_message = assist_message;
        }

        public int getAssist_id() {
            return assist_id;
        }

        public void setAssist_id(int assist_id) {
            this.assist_id = assist_id;
        }
    }
}
