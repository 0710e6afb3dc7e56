/*
 * Plain holder, not a BaseResult, for a template id, a doctor id, a template name and a list of
 * template items. It reuses the item type nested in AddTemplateP, so changes to that type affect
 * what this class carries.
 */
package com.syvador.doctor.result;

import java.util.List;

public class UpdateTemplateP {
    private int doctor_template_id;
    private int doctor_id;
    private String doctor_template_name;
    /**
     * The list reference is stored and returned as given, so changes made through the list from
     * getDoctor_templates alter this object. It is null until set.
     */
    private List<AddTemplateP.TemplateItemAdd> doctor_templates;

    public int getDoctor_template_id() {
        return doctor_template_id;
    }

    public void setDoctor_template_id(int doctor_template_id) {
        this.doctor_template_id = doctor_template_id;
    }

    public int getDoctor_id() {
        return doctor_id;
    }

    public void setDoctor_id(int doctor_id) {
        this.doctor_id = doctor_id;
    }

    public String getDoctor_template_name() {
        return doctor_template_name;
    }

    public void setDoctor_template_name(String doctor_template_name) {
        this.doctor_template_name = doctor_template_name;
    }

    public List<AddTemplateP.TemplateItemAdd> getDoctor_templates() {
        return doctor_templates;
    }

    public void setDoctor_templates(List<AddTemplateP.TemplateItemAdd> doctor_templates) {
        this.doctor_templates = doctor_templates;
    }
}
