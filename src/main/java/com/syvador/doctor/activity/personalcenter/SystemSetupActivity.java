/*
 * Settings screen that checks for app updates, logs the doctor out, opens the agreement and
 * service pages in a web view, and opens the password change screen. It registers the update
 * listener, whose status codes arrive as toasts after forceUpdate runs. Logout shows a progress
 * dialog and calls the IM logout. On success it clears the stored user data and goes to login. On
 * error it shows a toast and stays on this screen.
 */
package com.syvador.doctor.activity.personalcenter;

import android.os.Bundle;
import android.view.View;

import com.syvador.doctor.UserInfo;
import com.syvador.doctor.presenter.IXGActPresenter;
import com.syvador.doctor.url.SetupUrl;
import com.syvador.doctor.util.ActivityChange;
import com.syvador.im.hx.ClHXSDKHelper;
import com.easemob.EMCallBack;
import com.quasaza.syvador.doctor.R;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;
import com.raltetia.cm.activity.BaseViewActivity;
import com.raltetia.cm.activity.WebViewActivity;
import com.raltetia.cm.utils.ToastUtils;

public class SystemSetupActivity extends BaseViewActivity{

	IXGActPresenter xgPresenter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_systemsetup);
		setTitle(getResources().getString(R.string.title_systemsetup));
		// Registered once here; forceUpdate on layoutItem5 later reports its outcome through this
		// listener.
		UmengUpdateAgent.setUpdateListener(new UmengUpdateListener() {

			@Override
			public void onUpdateReturned(int updateStatus, UpdateResponse updateInfo) {
				switch (updateStatus) {
				case 0: // has update
					ToastUtils.show(getContext(), "发现更新");
					break;
				case 1: // has no update
					ToastUtils.show(getContext(), "没有更新");
					break;
				case 2: // none wifi
					ToastUtils.show(getContext(),"没有wifi连接， 只在wifi下更新");
					break;
				case 3: // time out
					ToastUtils.show(getContext(),"超时");
					break;
				}
			}
		});

		findViewById(R.id.layoutItem6).setOnClickListener(this);
		findViewById(R.id.layoutItem4).setOnClickListener(this);
		findViewById(R.id.layoutItem5).setOnClickListener(this);
		findViewById(R.id.layoutItem10).setOnClickListener(this);
		findViewById(R.id.layoutItem7).setOnClickListener(this);
		
		xgPresenter = new IXGActPresenter(this);
		
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		if(v.getId() == R.id.layoutItem5){
			UmengUpdateAgent.forceUpdate(getApplicationContext());
		}else if(v.getId() == R.id.layoutItem6){
			// The dialog stays up until one of the logout callbacks hides it.
			showDialog(null);
			ClHXSDKHelper.getInstance().logout(new EMCallBack() {

				
				@Override
				public void onSuccess() {
					// The work is posted to the UI thread because it hides the dialog, starts an
					// activity and finishes this one.
					runOnUiThread(new Runnable() {
						
						@Override
						public void run() {
							hideDialog(true);
							xgPresenter.getData(2);
							UserInfo userInfo = UserInfo.getInstance();
							// After clearData each field is blanked. Login token is set to null
							// and then to "", so it ends as an empty string.
							userInfo.clearData(SystemSetupActivity.this);
							userInfo.setDeivceToken(null);
							userInfo.getData().setDoctor_id(0);;
							userInfo.getData().setDoctor_name(null);
							userInfo.getData().setMobile_number(null);
							userInfo.getData().setHospital_id(0);
							userInfo.getData().setHospital_name(null);
							userInfo.getData().setPassword(null);
							userInfo.getData().setPortrait(null);
							userInfo.getData().setLogin_token(null);
							userInfo.getData().setEasymob_id(null);
							userInfo.getData().setEasymob_password(null);
							userInfo.getData().setLogin_token("");
							ActivityChange.toLogin(SystemSetupActivity.this);
							// Finishing means pressing back from the login screen does not return
							// here.
							finish();
						}
					});
				}
				
				@Override
				public void onProgress(int progress, String status) {
					
				}
				
				@Override
				public void onError(int code, String error) {
					runOnUiThread(new Runnable() {
						
						@Override
						public void run() {
							// No user data is cleared on failure, so the doctor stays logged in
							// and can retry.
							showToast("登出失败，请重试");
							hideDialog(true);
						}
					});
				}
			});
		}else if(v.getId() == R.id.layoutItem4){
			WebViewActivity.gotoWebViewActivity(this, "用户协议", SetupUrl.protocal);
		}else if(v.getId() == R.id.layoutItem7){
			ActivityChange.toModifyPassWord(this);
		}else if(v.getId() == R.id.layoutItem10){
			WebViewActivity.gotoWebViewActivity(this, "加号服务说明", SetupUrl.jhfwglDoctor);
		}
	}

}
