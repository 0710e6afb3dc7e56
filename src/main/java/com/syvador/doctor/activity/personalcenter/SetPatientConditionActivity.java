/*
 * Edits the patient conditions for consultations: gender, and minimum and maximum age, height and
 * weight. Values are read from and written to the static map ViewPatientConditionActivity.params,
 * which is the channel between this screen and that one. fillUI copies the map into the fields on
 * creation. The confirm button added by addBottomView writes the chosen gender right away and
 * turns blank fields into "0". Only when isValide passes does it write the six range values back
 * and close the screen.
 */
package com.syvador.doctor.activity.personalcenter;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.quasaza.syvador.doctor.R;
import com.raltetia.cm.activity.BaseViewActivity;
import com.raltetia.cm.utils.ToastUtils;

public class SetPatientConditionActivity extends BaseViewActivity {

    RadioButton rb_man,rb_woman,rb_unlimit;
    EditText edMinAge,edMaxAge,edMinHeight,edMaxHeight,edMinWeight,edMaxWeight;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setpatientcondition);
        setTitle(getResources().getString(R.string.title_setpatiencondition));
        addBottomView();
        rb_man = (RadioButton)findViewById(R.id.rb_man);
        rb_woman = (RadioButton)findViewById(R.id.rb_woman);
        rb_unlimit = (RadioButton)findViewById(R.id.rb_unlimit);
        edMinAge = (EditText)findViewById(R.id.editText1);
        // Age fields accept up to 4 characters, and height and weight fields up to 6. Each filter
        // array replaces any filters set in the layout.
        edMinAge.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
        edMaxAge = (EditText)findViewById(R.id.editText2);
        edMaxAge.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
        edMinHeight = (EditText)findViewById(R.id.editText3);
        edMinHeight.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
        edMaxHeight = (EditText)findViewById(R.id.editText4);
        edMaxHeight.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
        edMinWeight = (EditText)findViewById(R.id.EditText5);
        edMinWeight.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
        edMaxWeight = (EditText)findViewById(R.id.EditText01);
        edMaxWeight.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});

        // Each field gets its own watcher so that the watcher can rewrite the field that fired.
        edMinAge.addTextChangedListener(new MyTextWatcher(edMinAge));
        edMaxAge.addTextChangedListener(new MyTextWatcher(edMaxAge));
        edMinHeight.addTextChangedListener(new MyTextWatcher(edMinHeight));
        edMaxHeight.addTextChangedListener(new MyTextWatcher(edMaxHeight));
        edMinWeight.addTextChangedListener(new MyTextWatcher(edMinWeight));
        edMaxWeight.addTextChangedListener(new MyTextWatcher(edMaxWeight));

        fillUI();
    }

    private void fillUI(){
        // A missing key gives null, which TextView shows as empty text.
        edMinAge.setText(ViewPatientConditionActivity.params.get("patient_min_age"));
        edMaxAge.setText(ViewPatientConditionActivity.params.get("patient_max_age"));
        edMinHeight.setText(ViewPatientConditionActivity.params.get("patient_min_height"));
        edMaxHeight.setText(ViewPatientConditionActivity.params.get("patient_max_height"));
        edMinWeight.setText(ViewPatientConditionActivity.params.get("patient_min_weight"));
        edMaxWeight.setText(ViewPatientConditionActivity.params.get("patient_max_weight"));
        // Gender codes: "1" checks rb_man, "2" checks rb_woman, and any other value such as "3"
        // checks rb_unlimit. With no gender stored, the layout default stays.
        if(ViewPatientConditionActivity.params.get("patient_gender") != null){
            if(ViewPatientConditionActivity.params.get("patient_gender").equals("1")){
                rb_man.setChecked(true);
            }else if(ViewPatientConditionActivity.params.get("patient_gender").equals("2")){
                rb_woman.setChecked(true);
            }else{
                rb_unlimit.setChecked(true);
            }
        }
    }
    /**
     * Replaces any text that starts with a minus sign by "0", so a range value never starts out
     * negative.
     */
    private class MyTextWatcher implements TextWatcher{
        private EditText editText;
        public MyTextWatcher(EditText sender){
            editText = sender;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // setText here fires the watcher again, but the new text "0" does not start with "-",
            // so it stops after one extra pass. For example, typing "-5" leaves "0".
            if(!TextUtils.isEmpty(s) && s.toString().startsWith("-")){
                editText.setText("0");
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }


    private void addBottomView(){
        // The button fills the bottom_layout container that the base library's layout provides, so
        // addView needs that container to be present.
        LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.FILL_PARENT);
        ViewGroup container = (ViewGroup)findViewById(com.raltetia.cm.R.id.bottom_layout);
        View areaview = getLayoutInflater().inflate(R.layout.bottom_onlyone_button, null);
        TextView tv = (TextView)areaview.findViewById(R.id.tv_bottom);
        tv.setText(getResources().getString(R.string.ok));
        areaview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each radio button is checked in turn and the last checked one wins. If none is
                // checked, the stored gender stays as it was. Gender is written here even when
                // validation later fails.
                RadioButton rb = (RadioButton)findViewById(R.id.rb_unkwon);
                if(rb.isChecked()){
                    ViewPatientConditionActivity.params.put("patient_gender","-1");
                }
                rb = (RadioButton)findViewById(R.id.rb_unlimit);
                if(rb.isChecked()){
                    ViewPatientConditionActivity.params.put("patient_gender","3");
                }
                rb = (RadioButton)findViewById(R.id.rb_man);
                if(rb.isChecked()){
                    ViewPatientConditionActivity.params.put("patient_gender","1");
                }
                rb = (RadioButton)findViewById(R.id.rb_woman);
                if(rb.isChecked()){
                    ViewPatientConditionActivity.params.put("patient_gender","2");
                }

                // Blank fields become "0" before validation, because the parse calls in isValide
                // fail on empty text. A 0 maximum also counts as having no upper limit.
                // A lone decimal point fails the same way in the decimal fields and becomes "0" too.
                if(TextUtils.isEmpty(edMinAge.getText())){
                    edMinAge.setText("0");
                }if(TextUtils.isEmpty(edMaxAge.getText())){
                    edMaxAge.setText("0");
                }if(TextUtils.isEmpty(edMinHeight.getText()) || edMinHeight.getText().toString().equals(".")){
                    edMinHeight.setText("0");
                }if(TextUtils.isEmpty(edMaxHeight.getText()) || edMaxHeight.getText().toString().equals(".")){
                    edMaxHeight.setText("0");
                }if(TextUtils.isEmpty(edMinWeight.getText()) || edMinWeight.getText().toString().equals(".")){
                    edMinWeight.setText("0");
                }if(TextUtils.isEmpty(edMaxWeight.getText()) || edMaxWeight.getText().toString().equals(".")){
                    edMaxWeight.setText("0");
                }

                // On failure the screen stays open with a toast and the map keeps its old range
                // values, though the fields now show "0" where they were blank.
                if(isValide()){
                    ViewPatientConditionActivity.params.put("patient_min_age",edMinAge.getText().toString());
                    ViewPatientConditionActivity.params.put("patient_max_age",edMaxAge.getText().toString());
                    ViewPatientConditionActivity.params.put("patient_min_height",edMinHeight.getText().toString());
                    ViewPatientConditionActivity.params.put("patient_max_height",edMaxHeight.getText().toString());
                    ViewPatientConditionActivity.params.put("patient_min_weight",edMinWeight.getText().toString());
                    ViewPatientConditionActivity.params.put("patient_max_weight",edMaxWeight.getText().toString());
                    SetPatientConditionActivity.this.finish();
                }
            }
        });
        container.addView(areaview, p);
    }

    /**
     * Parses all six fields, which the confirm handler has already filled, and checks age, then
     * height, then weight. Only the first bad pair shows a toast.
     */
    private boolean isValide(){
        boolean result = true;
        int minAge = Integer.parseInt(edMinAge.getText().toString());
        int maxAge = Integer.parseInt(edMaxAge.getText().toString());
        float minHeight = Float.parseFloat(edMinHeight.getText().toString());
        float maxHeight = Float.parseFloat(edMaxHeight.getText().toString());
        float minWeight = Float.parseFloat(edMinWeight.getText().toString());
        float maxWeight = Float.parseFloat(edMaxWeight.getText().toString());
        // A maximum of 0 skips the check. For example, min 30 with max 20 fails, while min 30 with
        // max 0 passes.
        if(maxAge != 0 && maxAge < minAge){
            ToastUtils.show("最大年龄填写有误");
            result = false;
        }
        else if(maxHeight != 0 && maxHeight < minHeight){
            ToastUtils.show("最大身高填写有误");
            result = false;
        }else if(maxWeight != 0 && maxWeight < minWeight){
            ToastUtils.show("最大体重填写有误");
            result = false;
        }

        return result;
    }
}
