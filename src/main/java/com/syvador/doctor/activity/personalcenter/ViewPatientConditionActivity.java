/*
 * Edits the doctor's conditions for accepting patients. presenter.getData loads the saved values,
 * and the callback copies them into the static params map and into the radio buttons and text box.
 * The save button (title_right1) overwrites the radio-based keys and "extra" in params and sends
 * the whole map with presenter.setData. On success the map is cleared and the screen closes. The
 * patient gender, age, height and weight keys come only from the loaded data, so they are sent
 * back with their loaded values.
 */
package com.syvador.doctor.activity.personalcenter;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RadioButton;

import com.syvador.doctor.UserInfo;
import com.syvador.doctor.presenter.IDiagnoseConditionPresenter;
import com.syvador.doctor.result.DiagnoseConditionResult;
import com.syvador.doctor.util.ActivityChange;
import com.quasaza.syvador.doctor.R;
import com.raltetia.cm.activity.BaseViewActivity;
import com.raltetia.cm.bean.BaseResult;

import java.util.HashMap;
import java.util.Map;

public class ViewPatientConditionActivity extends BaseViewActivity {

	private IDiagnoseConditionPresenter presenter;
	private EditText et_personalCondition;
	/**
	 * Static, so its entries outlive this activity. It is cleared on the back button and after a
	 * successful save.
	 */
	public static Map<String,String> params = new HashMap<>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_viewpatientcondition);
		setTitle(getResources().getString(R.string.title_viewpatientcondition));
		init();
		initPresenter();
		presenter.getData();
		titleRight1.setText(getResources().getString(com.raltetia.cm.R.string.save));
	}

	@Override
	public void onClick(View v) {
		if(v.getId() == R.id.title_right1){
			// Always set at save time, since fillParams never adds it.
			params.put("doctor_id",UserInfo.getInstance().getDoctorId()+"");
			RadioButton rb = (RadioButton) findViewById(R.id.radioButton1);
			// radioButton1 checked means type 2, matching fillUI, which checks radioButton1 only
			// for type 2.
			if(rb.isChecked()){
				params.put("doctor_receiving_type","2");
			}else{
				params.put("doctor_receiving_type","1");
			}
			RadioButton rb1 = (RadioButton) findViewById(R.id.rb_yes_1);
			// Each yes button maps to "1" and any other state to "2". fillUI shows "yes" only for
			// 1, so a loaded 0 shows as no and is saved as 2.
			if(rb1.isChecked()){
				params.put("is_first_time_patient","1");
			}else{
				params.put("is_first_time_patient","2");
			}
			RadioButton rb2 = (RadioButton) findViewById(R.id.rb_yes_2);
			if(rb2.isChecked()){
				params.put("is_complicate","1");
			}else{
				params.put("is_complicate","2");
			}
			RadioButton rb3 = (RadioButton) findViewById(R.id.rb_yes_3);
			if(rb3.isChecked()){
				params.put("is_need_bad_hobby","1");
			}else{
				params.put("is_need_bad_hobby","2");
			}
			RadioButton rb4 = (RadioButton) findViewById(R.id.rb_yes_4);
			if(rb4.isChecked()){
				params.put("is_need_medical_charts","1");
			}else{
				params.put("is_need_medical_charts","2");
			}
			RadioButton rb5 = (RadioButton) findViewById(R.id.rb_yes_5);
			if(rb5.isChecked()){
				params.put("is_need_ci_desc","1");
			}else{
				params.put("is_need_ci_desc","2");
			}
			// "extra" comes only from the text box, never from fillParams.
			params.put("extra",et_personalCondition.getText().toString());
			presenter.setData(params);
		}
		if(v.getId() == R.id.title_left1){
			// Drops any unsaved entries before the back action in super.onClick.
			params.clear();
		}
		super.onClick(v);
	}

	private void init(){
		// Tapping the surrounding layout dismisses the keyboard.
		findViewById(R.id.layout_condition).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
			}
		});
		findViewById(R.id.layoutCondition).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ActivityChange.toSetViewCondition(ViewPatientConditionActivity.this);
			}
		});
		et_personalCondition = (EditText) findViewById(R.id.et_personalCondition);
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(et_personalCondition.getWindowToken(), 0);
	}
	
	private void fillParams(DiagnoseConditionResult.DiagnoseConditionData data){
		// Every value is turned into a string with +"", so a numeric 2 is stored as "2".
		params.put("doctor_receiving_type", data.getDoctor_receiving_type()+"");
		params.put("is_first_time_patient", data.getIs_first_time_patient()+"");
		params.put("is_complicate", data.getIs_complicate()+"");
		params.put("is_need_bad_hobby", data.getIs_need_bad_hobby()+"");
		params.put("is_need_medical_charts", data.getIs_need_medical_charts()+"");
		params.put("is_need_ci_desc", data.getIs_need_ci_desc()+"");
		params.put("patient_gender", data.getPatient_gender()+"");
		params.put("patient_min_age", data.getPatient_min_age()+"");
		params.put("patient_max_age", data.getPatient_max_age()+"");
		params.put("patient_min_height", data.getPatient_min_height()+"");
		params.put("patient_max_height", data.getPatient_max_height()+"");
		params.put("patient_min_weight", data.getPatient_min_weight()+"");
		params.put("patient_max_weight", data.getPatient_max_weight()+"");
	}
	
	private void fillUI(DiagnoseConditionResult.DiagnoseConditionData data){
		if(data.getDoctor_receiving_type() == 2){
			((RadioButton)findViewById(R.id.radioButton1)).setChecked(true);
		}else{
			((RadioButton)findViewById(R.id.radioButton2)).setChecked(true);
		}
		if(data.getIs_first_time_patient() == 1){
			((RadioButton)findViewById(R.id.rb_yes_1)).setChecked(true);
		}else{
			((RadioButton)findViewById(R.id.rb_no_1)).setChecked(true);
		}
		if(data.getIs_complicate() == 1){
			((RadioButton)findViewById(R.id.rb_yes_2)).setChecked(true);
		}else{
			((RadioButton)findViewById(R.id.rb_no_2)).setChecked(true);
		}
		if(data.getIs_need_bad_hobby() == 1){
			((RadioButton)findViewById(R.id.rb_yes_3)).setChecked(true);
		}else{
			((RadioButton)findViewById(R.id.rb_no_3)).setChecked(true);
		}
		if(data.getIs_need_medical_charts() == 1){
			((RadioButton)findViewById(R.id.rb_yes_4)).setChecked(true);
		}else{
			((RadioButton)findViewById(R.id.rb_no_4)).setChecked(true);
		}
		if(data.getIs_need_ci_desc() == 1){
			((RadioButton)findViewById(R.id.rb_yes_5)).setChecked(true);
		}else{
			((RadioButton)findViewById(R.id.rb_no_5)).setChecked(true);
		}
		et_personalCondition.setText(data.getExtra());
	}
	
	private void initPresenter(){
		presenter = new IDiagnoseConditionPresenter(this) {
			@Override
			public void onGetDataCallBack(DiagnoseConditionResult.DiagnoseConditionData data) {
				super.onGetDataCallBack(data);
				// Without data, params and the UI keep their defaults.
				if(data != null && !data.equals(" ")){
					fillParams(data);
					fillUI(data);
				}
			}

			@Override
			public void onSetDataCallBack(BaseResult data) {
				super.onSetDataCallBack(data);
				// Clearing after a save means the next visit starts only from server data.
				params.clear();
				closeInputMethod();
				finish();
			}
			
			
		};
	}
	private void closeInputMethod() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// The hide call runs only when the input method reports being active.
		boolean isOpen = imm.isActive();
		if (isOpen) {
			imm.hideSoftInputFromWindow(ViewPatientConditionActivity.this.getWindow().peekDecorView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}
}
