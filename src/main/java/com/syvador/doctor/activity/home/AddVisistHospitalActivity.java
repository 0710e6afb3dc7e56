/*
 * Form for adding or editing one hospital where the doctor sees patients. The OPERATE extra
 * chooses ADD or EDIT, and a serialized ViewHospitalManageItem under "data" prefills the five
 * fields. The bottom button validates the fields, turns the price into an int, and sends
 * everything through the add or edit presenter. On a response with code 0 the activity returns
 * RESULT_OK with the operation and the server's data, then finishes.
 */
package com.syvador.doctor.activity.home;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvador.doctor.presenter.IAddDiagnoseHospitalPresenter;
import com.syvador.doctor.presenter.IEditDiagnoseHospitalPresenter;
import com.syvador.doctor.result.AddDiagnoseHospitalResult;
import com.syvador.doctor.result.EditDiagnoseHospitalResult;
import com.syvador.doctor.result.ViewHospitalManageItem;
import com.quasaza.syvador.doctor.R;
import com.raltetia.cm.activity.BaseViewActivity;
import com.raltetia.cm.dialog.DialogManage;
import com.raltetia.cm.utils.ToastUtils;

public class AddVisistHospitalActivity extends BaseViewActivity {

	public static final int ADD=1;
	public static final int EDIT=2;
	
	public static final String OPERATE="operate";
	public static final String HOSPITALNAME="hospital";
	public static final String DEPART="depart";
	public static final String ADDRESS="address";
	public static final String PRICE="price";
	
	private IAddDiagnoseHospitalPresenter addDiagnoseHospitalPresenter;
	private IEditDiagnoseHospitalPresenter editDiagnoseHospitalPresenter;
	
	TextView tvHospital;
	TextView tvDepart;
	TextView tvAddress;
	TextView tvPrice;
	TextView tvTime;
	
	ViewHospitalManageItem item;
	/**
	 * ADD is kept when the intent carries no OPERATE extra.
	 */
	private int operate=ADD;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_addvisithospital);
		operate=getIntent().getIntExtra(OPERATE, ADD);
		if(operate==ADD)
			setTitle(getResources().getString(R.string.title_addvisithospital));
		else
			setTitle(getResources().getString(R.string.title_editvisithospital));
		
		tvHospital=(TextView) findViewById(R.id.tv_hospital);
		// Length filters cap input: name 20, department 20, address 30, time 20 and price 8
		// characters.
		tvHospital.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
		tvDepart=(TextView) findViewById(R.id.tv_depart);
		tvDepart.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
		tvAddress=(TextView) findViewById(R.id.tv_address);
		tvAddress.setFilters(new InputFilter[]{new InputFilter.LengthFilter(30)});
		tvTime=(TextView) findViewById(R.id.tv_time);
		tvTime.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
		tvPrice=(TextView) findViewById(R.id.tv_price);
		tvPrice.setFilters(new InputFilter[]{new InputFilter.LengthFilter(8)});//最多接受8个字符
		// fillData must run before the bottom button exists, because editing reads item's id from
		// it.
		fillData();
		initPresenter();
		addBottomView();
	}
	
	private void initPresenter(){
		addDiagnoseHospitalPresenter=new IAddDiagnoseHospitalPresenter(this){
			@Override
			public void onGetData(AddDiagnoseHospitalResult data) {
				super.onGetData(data);
				// On a non-zero code the form stays open so the user can retry.
				if(data.getCode()==0){
					Intent intent=new Intent();
					intent.putExtra(OPERATE, operate);
					intent.putExtra("data", data.getData());
					setResult(RESULT_OK,intent);
					finish();
				}
			}	
			
		};
		editDiagnoseHospitalPresenter=new IEditDiagnoseHospitalPresenter(this){
			@Override
			public void onGetData(EditDiagnoseHospitalResult data) {
				super.onGetData(data);
				if(data.getCode()==0){
					Intent intent=new Intent();
					intent.putExtra(OPERATE, operate);
					intent.putExtra("data", data.getData());
					setResult(RESULT_OK,intent);
					finish();
				}
			}
			
			// Shows a notice from the edit presenter with a single confirm button that only closes
			// the dialog.
			@Override
			public void onShowDialog() {
				super.onShowDialog();
				DialogManage.showTwoButtonDialog(AddVisistHospitalActivity.this, "提示：请先停诊此坐诊医院所有患者，您编辑的此坐诊医院信息才可生效。", null, "确定", new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
			}
		};
	}
	
	private void addBottomView() {
		LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		ViewGroup group = (ViewGroup) findViewById(com.raltetia.cm.R.id.bottom_layout);
		View viewAdd = getLayoutInflater().inflate(R.layout.bottom_onlyone_button, null);
		TextView tv=(TextView)viewAdd.findViewById(R.id.tv_bottom);
		tv.setText(getResources().getString(R.string.ok));
		OnClickListener bottomClick = new OnClickListener() {

			@Override
			public void onClick(View v) {
				if(inputValid()){
					// The cast drops the fraction, so "12.8" is sent as 12 and ".5" as 0;
					// inputValid's pattern check ensures the parse succeeds.
					int fee=(int)Float.parseFloat(tvPrice.getText().toString());
					if(operate==ADD)
						addDiagnoseHospitalPresenter.getData(tvAddress.getText().toString(), fee, tvHospital.getText().toString(), tvDepart.getText().toString(), tvTime.getText().toString());
					else
						editDiagnoseHospitalPresenter.getData(tvAddress.getText().toString(), fee, tvHospital.getText().toString(), tvDepart.getText().toString(),item.getZuozhen_id(), tvTime.getText().toString());
				}
			}
		};
		viewAdd.setOnClickListener(bottomClick);
		group.addView(viewAdd, p);
	}
	
	/**
	 * Checks hospital, department, address, price and time in that order, toasts the first failure
	 * and returns false. Each minimum length is counted after trimming, so a department of "  a "
	 * fails as one character even though it is not empty.
	 */
	private boolean inputValid(){
		boolean result=false;
		if (TextUtils.isEmpty(tvHospital.getText())) {
			ToastUtils.show(getResources().getString(R.string.error_empty_hospital));
			return result;
		}else if(tvHospital.getText().toString().trim().length()<4){
			ToastUtils.show("输入医院名称不能少于四个字");
			return result;
		}
		if (TextUtils.isEmpty(tvDepart.getText())) {
			ToastUtils.show(getResources().getString(R.string.error_empty_depart));
			return result;
		}else if(tvDepart.getText().toString().trim().length()<2){
			ToastUtils.show("输入科室名称不能少于两个字");
			return result;
		}
		if (TextUtils.isEmpty(tvAddress.getText())) {
			ToastUtils.show(getResources().getString(R.string.error_empty_address));
			return result;
		}else if(tvAddress.getText().toString().trim().length()<6){
			ToastUtils.show("输入取号地址不能少于六个字");
			return result;
		}
		if (TextUtils.isEmpty(tvPrice.getText())) {
			ToastUtils.show(getResources().getString(R.string.error_empty_price));
			return result;
		}else if(tvPrice.getText().toString().trim().length()<1){
			ToastUtils.show("输入就诊费用不能少于一个字");
			return result;
		}
		// The price is parsed on OK, so text that is no number, such as a lone ".", is refused here.
		if (!tvPrice.getText().toString().trim().matches("\\d+\\.?\\d*|\\.\\d+")) {
			ToastUtils.show("请输入正确的就诊费用");
			return result;
		}
		if (TextUtils.isEmpty(tvTime.getText())) {
			ToastUtils.show(getResources().getString(R.string.error_empty_time));
			return result;
		}else if(tvTime.getText().toString().trim().length()<2){
			ToastUtils.show("输入取号时间不能少于两个字");
			return result;
		}
		return true;
	}
	
	private void fillData(){
		item=(ViewHospitalManageItem) getIntent().getSerializableExtra("data");
		if(item!=null){
			tvHospital.setText(item.getZuozhen_hospital_name());
			tvDepart.setText(item.getZuozhen_department_name());
			tvAddress.setText(item.getZuozhen_address());
			tvTime.setText(item.getZuozhen_offer_time());
			// The stored fee is shown as a whole number, for example 50 as "50", which passes the
			// price pattern unchanged.
			tvPrice.setText(String.valueOf(item.getZuozhen_fee()));
		}
	}
}
