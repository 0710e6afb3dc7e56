/*
 * Wraps a list of tag entries as a BaseResult payload. data holds PersonalTagData, whose items
 * list holds PersonalTagItem objects with a single camel-case tagName field. Both are non-static
 * inner classes, so building either one needs an enclosing PersonalTagResult.
 */
package com.syvador.doctor.result;

import com.raltetia.cm.bean.BaseResult;

import java.util.List;

public class PersonalTagResult extends BaseResult {
    private PersonalTagData data;

    public PersonalTagData getData() {
        return data;
    }

    public void setData(PersonalTagData data) {
        this.data = data;
    }

    public class PersonalTagData{
        private List<PersonalTagItem> items;

        public List<PersonalTagItem> getItems() {
            return items;
        }

        public void setItems(List<PersonalTagItem> items) {
            this.items = items;
        }
    }

    public class PersonalTagItem{
        private String tagName;

        public String getTagName() {
            return tagName;
        }

        public void setTagName(String tagName) {
            this.tagName = tagName;
        }
    }
}
