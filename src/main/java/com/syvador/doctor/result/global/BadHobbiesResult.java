/*
 * Response listing bad hobbies: the result holds a BadHobbiesList whose entries are BadHobby
 * items, each exposing its id and name both through its own getters and through the getId and
 * getName of NormalItem.
 */
package com.syvador.doctor.result.global;

import com.raltetia.cm.bean.BaseResult;
import com.raltetia.cm.bean.NormalItem;

import java.util.ArrayList;
import java.util.List;

public class BadHobbiesResult extends BaseResult {
    private BadHobbiesList data;

    public BadHobbiesList getData() {
        return data;
    }

    public void setData(BadHobbiesList data) {
        this.data = data;
    }

    public static class BadHobbiesList {

        /**
         * Starts as an empty list, so reads before any set return no entries rather than null;
         * passing null to the setter undoes that.
         */
        private List<BadHobby> bad_hobbies = new ArrayList<>();

        public List<BadHobby> getBad_hobbies() {
            return bad_hobbies;
        }

        public void setBad_hobbies(List<BadHobby> bad_hobbies) {
            this.bad_hobbies = bad_hobbies;
        }
    }
    
    public static class BadHobby extends NormalItem{
        private int bad_hobby_id;
        private String bad_hobby_name;

        public int getBad_hobby_id() {
            return bad_hobby_id;
        }

        public void setBad_hobby_id(int bad_hobby_id) {
            this.bad_hobby_id = bad_hobby_id;
        }

        public String getBad_hobby_name() {
            return bad_hobby_name;
        }

        public void setBad_hobby_name(String bad_hobby_name) {
            this.bad_hobby_name = bad_hobby_name;
        }

		/**
		 * Maps the NormalItem accessors onto bad_hobby_id and bad_hobby_name.
		 */
		@Override
		public int getId() {
			return bad_hobby_id;
		}

		@Override
		public String getName() {
			return bad_hobby_name;
		}
    }


}
