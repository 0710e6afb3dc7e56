/*
 * Shows one patient in a tabbed pager, and picks the tabs from the record passed in the launching
 * Intent. onCreate reads a serialized item from the "data" extra, or builds one from the chat
 * extras when that is absent. An item with id 0 gets a single chat tab with the indicator hidden.
 * Any other id gets three fragments, with the first and third sharing one argument bundle, and
 * opens on the middle one. The static launcher sets the chat credentials from the current user,
 * logs in first when needed, then starts this screen with the extras onCreate reads.
 */
package com.syvador.doctor.activity.patient;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;

import com.syvador.doctor.UserInfo;
import com.syvador.doctor.activity.fragment.PatientMRFragment;
import com.syvador.doctor.activity.fragment.PatientSPFragment;
import com.syvador.doctor.result.MyPatientListResult;
import com.syvador.im.hx.ChatFragment;
import com.syvador.im.hx.ClHXSDKHelper;
import com.syvador.im.hx.HXSDKHelper;
import com.raltetia.cm.R;
import com.raltetia.cm.activity.BasePaperActivity;
import com.raltetia.cm.tool.imgae.NImageLoader;
import com.raltetia.cm.utils.ScreenUtils;

public class PatientDetailActivity extends BasePaperActivity {
	
	/**
	 * The patient shown, set once in onCreate either from the Intent or by initItemFromHX.
	 */
	MyPatientListResult.MyPatientItem item = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		item = (MyPatientListResult.MyPatientItem) getIntent().getSerializableExtra("data");
		if(item==null){
			initItemFromHX(getIntent());
		}
		// Id 0 selects the single-tab layout; an item rebuilt by initItemFromHX has id -1, so it
		// takes the three-tab branch.
		if(item.getId()==0){
			tableBtnStrs = new String[] { "医助留言"};
			NImageLoader.getInstance().reset();
			addChildFragment(ChatFragment.class.getName());
			init();
			indicator.setVisibility(View.GONE);
			mViewPager.setCurrentItem(0);
		}else{
			tableBtnStrs = new String[] { "服务设置", "患者聊天" ,"患者病案"};
			NImageLoader.getInstance().reset();
			addChildFragment(PatientMRFragment.class.getName());
			addChildFragment(ChatFragment.class.getName());
			addChildFragment(PatientSPFragment.class.getName());
			Bundle bundle =new Bundle();
			// The int patientId extra, default 0, is passed on as a string; e.g. 1234 becomes
			// "1234".
			bundle.putString("patientId", new StringBuilder(String.valueOf(getIntent().getIntExtra("patientId", 0))).toString());
			bundle.putString("patientHead", getIntent().getStringExtra("patientHead"));
			bundle.putSerializable("data",item);
			// The same bundle goes to positions 0 and 2, the first and third fragments added; the
			// chat fragment at position 1 gets none here.
			addParams(0,bundle);
			addParams(2, bundle);
			init();

			Drawable divider = getResources().getDrawable(R.drawable.divider_vertical);
			indicator.setDividerDrawable(divider, (int) ScreenUtils.dpToPx(this, 5));
			// Opens on position 1, the chat fragment.
			mViewPager.setCurrentItem(1);
		}
		setTitle(getIntent().getStringExtra("userName"));
	}
	
	/**
	 * Used when no "data" extra is present: builds a minimal item from the patientId, userId and
	 * userName extras, with the numeric ones defaulting to 0 when missing and the id fixed at -1.
	 */
	private void initItemFromHX(Intent intent){
		
		item = new MyPatientListResult.MyPatientItem();
		item.setUser_id(intent.getIntExtra("patientId", 0));
		item.setId(-1);
		item.setEasymob_id(String.valueOf(intent.getIntExtra("userId", 0)));
		item.setUsername(intent.getStringExtra("userName"));
		
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// A new Intent delivered to a running instance only switches the pager to position 2; its
		// extras are not read.
		mViewPager.setCurrentItem(2);
	}

	/**
	 * Stores the current user's chat id and password in the helper first; if not logged in, the
	 * screen starts only from the success callback, and on error the message is printed and
	 * nothing starts.
	 */
	public static void gotoPatientDetailActivity(final Context ctx, final MyPatientListResult.MyPatientItem item) {
		new Intent(ctx, PatientDetailActivity.class);
		ClHXSDKHelper.getInstance().setHXId(UserInfo.getInstance().getHxUsername());
		ClHXSDKHelper.getInstance().setPassword(UserInfo.getInstance().getHxPasswd());

		if (!ClHXSDKHelper.getInstance().isLogined()) {
			ClHXSDKHelper.getInstance().login(new HXSDKHelper.HxLoginCallback() {
				
				@Override
				public void onSucess() {
					Intent i = new Intent(ctx, PatientDetailActivity.class);
					i.putExtra("data", item);
					i.putExtra("userId", item.getEasymob_id().toLowerCase());
					i.putExtra("userName", item.getUsername());
					i.putExtra("patientId", item.getUser_id());
					i.putExtra("patientHead", item.getPortrait());
					ctx.startActivity(i);
				}
				
				@Override
				public void onError(int code, String message) {
					System.out.println(message);
				}
			});
		} else {
			Intent i = new Intent(ctx, PatientDetailActivity.class);
			i.putExtra("data", item);
			i.putExtra("userId", item.getEasymob_id().toLowerCase());
			i.putExtra("userName", item.getUsername());
			i.putExtra("patientId", item.getUser_id());
			i.putExtra("patientHead", item.getPortrait());
			ctx.startActivity(i);
		}
	}

}
