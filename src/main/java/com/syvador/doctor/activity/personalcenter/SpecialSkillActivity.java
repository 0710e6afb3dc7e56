/*
 * Shows the doctor's skills as removable chips and lets the doctor add more by picking a disease
 * category and then one or more subcategories. Picks are made in other screens: request code 1012
 * returns the category and 1013 returns the subcategories, and onActivityResult turns these into
 * selectedToList and the label texts. Adding needs a category (c1_disease_id > 0) and at least one
 * subcategory id in c3IdInfo. The presenter's callbacks add or remove chips, and specialSkillSize
 * counts the chips so the empty-state views appear when the count reaches zero.
 */
package com.syvador.doctor.activity.personalcenter;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.syvador.doctor.activity.SelectExActivity;
import com.syvador.doctor.activity.personalcenter.specialskill.PDoctorSkillInput;
import com.syvador.doctor.presenter.IPersonalSkillPresenter;
import com.syvador.doctor.result.C3DiseaseResult;
import com.syvador.doctor.result.PersonalSkillsResult;
import com.quasaza.syvador.doctor.R;
import com.raltetia.cm.activity.BaseViewActivity;
import com.raltetia.cm.dialog.DialogManage;
import com.raltetia.cm.utils.ToastUtils;
import com.raltetia.cm.widget.FlowLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

//专业技能
public class SpecialSkillActivity extends BaseViewActivity {

    private IPersonalSkillPresenter presenter;
    private FlowLayout layoutSkill;
    /**
     * Number of chips shown. It is seeded from the loaded list, raised per added item and lowered
     * per confirmed delete.
     */
    private int specialSkillSize;
    /**
     * Chip whose delete the user confirmed. onDelSkillCallBack removes it from layoutSkill.
     */
    private View delSkillView;
    private ImageView ivEmptySpecialSkill;
    /**
     * Set from rb_yes on each add click: 1 when checked, otherwise 2.
     */
    private int isComplex;
    /**
     * One entry per chosen subcategory, rebuilt on each 1013 result and sent by the add button.
     */
    private List<PDoctorSkillInput> selectedToList;
    List<Integer> idListC3;
    List<Integer> idListC2;
    /**
     * -1 means no category is chosen yet. The add button and the subcategory picker both require a
     * value above 0.
     */
    private int c1_disease_id = -1;
    private int c2_disease_id = -1;
    private int c3_disease_id = -1;
    /**
     * The ids are appended with no separator, so ids 12 and 5 give "125". The value is only tested
     * for emptiness.
     */
    StringBuffer c3IdInfo;//存放c3_disease_id

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_specialskill);
        setTitle(getResources().getString(R.string.title_specialskill));
        selectedToList = new ArrayList<PDoctorSkillInput>();
        layoutSkill = (FlowLayout) findViewById(R.id.layout_skill);
        ivEmptySpecialSkill = (ImageView) findViewById(R.id.ivEmptySpecialSkill);
        initPresenter();
        // The result arrives in onGetSkillsCallBack, which either shows the empty state or builds
        // the chips.
        presenter.getSkills();
        addBottomView();
        findViewById(R.id.layout_c1).setOnClickListener(this);
        findViewById(R.id.layout_c3).setOnClickListener(this);
    }

    private void initPresenter() {
        presenter = new IPersonalSkillPresenter(this) {
            @Override
            public void onGetSkillsCallBack(List<PersonalSkillsResult.PersonalSkillItem> data) {
                super.onGetSkillsCallBack(data);
                if (data.size() == 0) {
                    findViewById(R.id.layout_skill_content).setVisibility(View.GONE);
                    findViewById(R.id.tvEmptySpecialSkill).setVisibility(View.VISIBLE);
                    ivEmptySpecialSkill.setVisibility(View.VISIBLE);
                } else {
                    // Starting the count from the server list lets later deletes detect when the
                    // last chip is gone.
                    specialSkillSize = data.size();
                    findViewById(R.id.layout_skill_content).setVisibility(View.VISIBLE);
                    findViewById(R.id.tvEmptySpecialSkill).setVisibility(View.GONE);
                    ivEmptySpecialSkill.setVisibility(View.GONE);
                    fillSkills(data);
                }
            }

            @Override
            public void onDelSkillCallBack() {
                super.onDelSkillCallBack();
                // Stays null until a delete is confirmed in the dialog, so a callback before that
                // removes nothing.
                if (delSkillView != null) {
                    layoutSkill.removeView(delSkillView);
                    specialSkillSize--;
                    if (specialSkillSize == 0) {
                        findViewById(R.id.layout_skill_content).setVisibility(View.GONE);
                        findViewById(R.id.tvEmptySpecialSkill).setVisibility(View.VISIBLE);
                        ivEmptySpecialSkill.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onAddSkillCallBack(List<PersonalSkillsResult.PersonalSkillItem> data) {
                super.onAddSkillCallBack(data);
                // Returned items are appended to the existing chips, not used to replace them.
                for (PersonalSkillsResult.PersonalSkillItem item : data) {
                    specialSkillSize++;
                    fillSkill(item);
                }
                // Resets the picks and their labels so the next add needs a fresh category and
                // subcategory choice.
                c1_disease_id = -1;
                c2_disease_id = -1;
                c3IdInfo.delete(0, c3IdInfo.length());
                ((TextView) findViewById(R.id.TextView01)).setText("");
                ((TextView) findViewById(R.id.tv_illseltype)).setText("");
            }
        };
    }

    private void fillSkills(List<PersonalSkillsResult.PersonalSkillItem> list) {
        // Clearing first keeps a reload from duplicating chips.
        layoutSkill.removeAllViews();
        for (PersonalSkillsResult.PersonalSkillItem item : list) {
            fillSkill(item);
        }
    }

    private void fillSkill(PersonalSkillsResult.PersonalSkillItem item) {
        // Forcing the content visible here covers the first add made while the empty state is
        // showing.
        findViewById(R.id.layout_skill_content).setVisibility(View.VISIBLE);
        findViewById(R.id.tvEmptySpecialSkill).setVisibility(View.GONE);
        findViewById(R.id.ivEmptySpecialSkill).setVisibility(View.GONE);
        View view = getLayoutInflater().inflate(R.layout.item_skill, null);
        // The chip's tag holds the skill id. The delete button's tag holds the chip, so onClick
        // can get from the button to the chip to the id.
        view.setTag(item.getDoctor_skill_id());
        TextView tv = (TextView) view.findViewById(R.id.tv_skillname);
        ImageView img = (ImageView) view.findViewById(R.id.imageView1);
        tv.setText(item.getCi3_name());
        // An is_complex value of 1 shows the extra icon. That matches isComplex = 1 when rb_yes is
        // checked.
        if (item.getIs_complex() == 1) {
            img.setVisibility(View.VISIBLE);
        } else {
            img.setVisibility(View.GONE);
        }
        View delView = view.findViewById(R.id.del_view);
        delView.setOnClickListener(this);
        delView.setTag(view);
        layoutSkill.addView(view);
    }

    private void delSkill(int skillID) {
        // The chip stays on screen until the presenter reports success through onDelSkillCallBack.
        presenter.delSkill(skillID);
    }

    private void addBottomView() {
        LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        ViewGroup group = (ViewGroup) findViewById(com.raltetia.cm.R.id.bottom_layout);
        View view = getLayoutInflater().inflate(R.layout.bottom_onlyone_button, null);
        TextView tv = (TextView) view.findViewById(R.id.tv_bottom);
        tv.setText(getResources().getString(com.raltetia.cm.R.string.add));
        view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                RadioButton rb = (RadioButton) findViewById(R.id.rb_yes);
                if (rb.isChecked()) {
                    isComplex = 1;
                } else {
                    isComplex = 2;
                }
                // Checks run in order: category first, then subcategories. Only when both pass is
                // the list sent.
                if (c1_disease_id <= 0) {
                    ToastUtils.show("请选择疾病分类");
                } else if (TextUtils.isEmpty(c3IdInfo)) {
                    ToastUtils.show("请选择疾病细分");
                } else {
                    presenter.addSkillCb(selectedToList, isComplex);
                    // Emptied right after it is handed to the presenter, so selectedToList holds
                    // nothing until subcategories are picked again.
                    selectedToList.clear();
                }

            }
        });
        group.addView(view, p);
    }

    @Override
    public void onClick(final View v) {
        if (v.getId() == R.id.del_view) {
            DialogManage.showTwoButtonDialog(SpecialSkillActivity.this, "是否删除所选择的擅长项目", "取消", "确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Trace: del_view tag gives the chip view, and the chip's tag (the skill id,
                    // say 37) is parsed with toString and parseInt into 37.
                    delSkillView = (View) v.getTag();
                    int id = Integer.parseInt(delSkillView.getTag().toString());
                    delSkill(id);
                    dialog.dismiss();
                }
            });
        } else if (v.getId() == R.id.layout_c1) {
            // Request code 1012 is handled in onActivityResult and sets c1_disease_id.
            SelectExActivity.gotoSelectExActivity(this, SelectExActivity.TYPE_C1Disease, "选择疾病", "", 1012);
        } else if (v.getId() == R.id.layout_c3) {
            // Subcategories are listed per category, so a category must be chosen first.
            if (c1_disease_id <= 0) {
                ToastUtils.show("请选择疾病类型");
                return;
            }
            Map<String, String> params = new HashMap<String, String>();
            // Passes the names currently shown so the list screen can preselect them.
            params.put("select_default", ((TextView) findViewById(R.id.tv_illseltype)).getText().toString());
            // Request code 1013 returns the chosen subcategories under the "SENDER" extra.
            C3DiseaseListActivityCb.gotoC3DiseaseListActivityCb(this, c1_disease_id, 1013, params, true);
        }
        super.onClick(v);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results are ignored entirely, including the super call.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1012) {
                // A missing extra gives 0, which fails the later > 0 checks just as if nothing
                // were chosen.
                c1_disease_id = data.getIntExtra("select_select_key", 0);
                ((TextView) findViewById(R.id.TextView01)).setText(data.getStringExtra("select_select_value"));
                ((TextView) findViewById(R.id.tv_illseltype)).setText("");
                // Subcategories of the earlier category go with their names.
                selectedToList.clear();
                // With c3IdInfo null, TextUtils.isEmpty is true, so adding is blocked until
                // subcategories are picked again for the new category.
                c3IdInfo = null;

            } else if (requestCode == 1013) {
                List<C3DiseaseResult.C3DiseaseData> listC3 = (List<C3DiseaseResult.C3DiseaseData>) data.getSerializableExtra("SENDER");
                List<String> c3Names = new ArrayList<>();
                idListC3 = new ArrayList<>();
                idListC2 = new ArrayList<>();
                // A null list returns after the id lists are reset, but selectedToList and the
                // label keep their earlier values.
                if (listC3 == null) return;
                selectedToList.clear();
                for (C3DiseaseResult.C3DiseaseData item : listC3) {
                    PDoctorSkillInput pDoctorSkillInput = new PDoctorSkillInput();
                    c3Names.add(item.getName());
                    idListC3.add(item.getCi3_id());
                    idListC2.add(item.getCi2_id());
                    // Each input pairs the current category with the item's own level-2 and
                    // level-3 ids.
                    pDoctorSkillInput.setCi1_id(c1_disease_id);
                    pDoctorSkillInput.setCi2_id(item.getCi2_id());
                    pDoctorSkillInput.setCi3_id(item.getCi3_id());
                    selectedToList.add(pDoctorSkillInput);
                }
                StringBuffer c3NameInfo = new StringBuffer();
                c3IdInfo = new StringBuffer();
                for (String str : c3Names) {
                    c3NameInfo.append(str + ",");
                }
                for (Integer intId : idListC3) {
                    c3IdInfo.append(intId);
                }
                // Removes the trailing comma: names A and B build "A,B," and become "A,B".
                if (!TextUtils.isEmpty(c3NameInfo)) {
                    c3NameInfo.deleteCharAt(c3NameInfo.length() - 1);
                }
                ((TextView) findViewById(R.id.tv_illseltype)).setText(c3NameInfo.toString().trim());
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
