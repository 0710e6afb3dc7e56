/*
 * Lets a doctor edit the weekly schedule grid of one hospital, identified by the VIEW_HOSPITAL_ID
 * extra. setArrangePresenter loads the saved schedules, and addArrangeItems places each one as a
 * cell view inside ArrangeView. Tapping a cell opens a number dialog, and the confirmed value
 * replaces that cell's content. The title button gathers every cell into the shared
 * SetScheduleRequest through getSchedules and posts it. The state that ties these steps together
 * is the DoctorScheduleOutputData stored as the tag of each cell's first child: addArrangeItem
 * writes it, and both the tap handler and getSchedules read it back.
 */
package com.syvador.doctor.activity.home;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.syvador.doctor.UserInfo;
import com.syvador.doctor.presenter.IPostSetArrangePresenter;
import com.syvador.doctor.presenter.ISetArrangePresenter;
import com.syvador.doctor.request.SetScheduleRequest;
import com.syvador.doctor.result.arrange.DoctorScheduleOutputData;
import com.syvador.doctor.result.arrange.DoctorScheduleResult;
import com.syvador.doctor.result.arrange.DoctorZuozhenOutputData;
import com.syvador.doctor.util.DialogHelper;
import com.syvador.doctor.util.Utils;
import com.quasaza.syvador.doctor.R;
import com.raltetia.cm.activity.BaseViewActivity;
import com.raltetia.cm.bean.BaseResult;
import com.raltetia.cm.utils.ToastUtils;
import com.raltetia.cm.widget.ArrangeView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class ArrangeSetActivity extends BaseViewActivity{
	
	ArrangeView arrangeView;
	LinearLayout layoutHospital,layoutAddHospital,layoutStopView;
	SetScheduleRequest request;
	ISetArrangePresenter setArrangePresenter;
	IPostSetArrangePresenter postSetArrangePresenter;
	public static final String VIEW_HOSPITAL_ID="VIEW_HOSPITAL_ID";
	int viewHospitalID;//查看的医院ID，作为修改该医院排班的入口
	TextView tvPeriodNum;
	PopupWindow popupWindow;
	/**
	 * addHospital indexes this array directly with the hospital's icon type, so that type must be
	 * 0, 1 or 2.
	 */
	int[] icons = new int[]{
		R.drawable.icon_hospital_1,
		R.drawable.icon_hospital_2,
		R.drawable.icon_hospital_3
	};
	int[] icons_sel = new int[]{
		R.drawable.icon_hospital_4,
		R.drawable.icon_hospital_5,
		R.drawable.icon_hospital_6
	};
	private ItemClick itemClick;
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_arrangeset);
		setTitle(getResources().getString(R.string.title_arrangeset));
		titleRight1.setText(getResources().getString(com.raltetia.cm.R.string.valide));

		itemClick = new ItemClick();
		layoutHospital = (LinearLayout) findViewById(R.id.layoutHospital);
		arrangeView = (ArrangeView) findViewById(R.id.arrangeView1);
		// Handles a tap on a grid cell: the previously selected cell returns to its grey style,
		// the new cell turns white, and a number dialog opens.
		arrangeView.setOnItemSelected(new ArrangeView.OnItemSelected() {
			@Override
			public void ItemSelected(final View v, View oldView, final ArrangeView.SelectedDateInfo info) {
				//排班时点击状态显示——屏蔽点击其他后取消选择时间背景
				int num = 1;
				// The style is reset only when the old cell holds an item view; empty cells have
				// no children to restyle.
				if(oldView!=null){
					ViewGroup oldGroup = (ViewGroup)oldView;
					if(oldGroup.getChildCount()!= 0){
						//原来选中的条目改为可操作状态样式
						View selChild = oldGroup.getChildAt(0);
						((ImageView)selChild.findViewById(R.id.imageView2)).setImageDrawable(getResources().getDrawable(R.drawable.icon_peaple));
						((TextView)selChild.findViewById(R.id.tvNum)).setTextColor(getResources().getColor(com.raltetia.cm.R.color.font_999999));
						((TextView)selChild.findViewById(R.id.tv_period)).setTextColor(0xffafb5c3);
					}
				}
				//当前时间点可用数由排班时间段状态而定——idel下可用数默认为1
				if(v instanceof LinearLayout){
					LinearLayout ll = (LinearLayout)v;
					// A cell that already holds an item opens the dialog with that item's
					// available number, so editing starts from the current value; an empty cell
					// starts at 1.
					if(ll.getChildCount() > 0){
						View childView = ll.getChildAt(0);
						DoctorScheduleOutputData item  = (DoctorScheduleOutputData)childView.getTag();
						num = item.getAvailable_number();
						((ImageView)childView.findViewById(R.id.imageView2)).setImageDrawable(getResources().getDrawable(R.drawable.icon_peaple_white));
						((TextView)childView.findViewById(R.id.tvNum)).setTextColor(getResources().getColor(R.color.white));
						((TextView)childView.findViewById(R.id.tv_period)).setTextColor(getResources().getColor(R.color.white));
					}
				}
				// On confirm a new item is always built rather than the tagged one being edited,
				// so any earlier dispatch type in that cell is replaced by 1.
				DialogHelper.showNumDialog(ArrangeSetActivity.this,num, new DialogHelper.DialogConfirmIntertface() {
					@Override
					public void onConfirm(int number, int position, Object obj) {
						if (v instanceof LinearLayout) {
							DoctorScheduleOutputData item = new DoctorScheduleOutputData();
							// Dispatch type 1 is anything other than 2, so addArrangeItem labels
							// it "长期".
							item.setDispatch_type(1);
							item.setDuty_code(info.getPeriodType());
							item.setAvailable_number(number);
							// The grid's date index is converted to week 1–7: index 1 becomes 7,
							// and any other index n becomes n-1 (for example 2 becomes 1).
							// addArrangeItems later subtracts 1 again to find the column.
							if(info.getDateIndex()==1){
								item.setWeek(7);
							}else{
								item.setWeek(info.getDateIndex()-1);
							}
							// addArrangeItem clears the cell first, so a second confirm on the
							// same cell overwrites the item instead of stacking a new one.
							addArrangeItem((LinearLayout) v, item);
						}
					}
				});
			}
		});
		// Each grid column gets the next future date of its weekday, Monday first; see getDates.
		arrangeView.setDays(getDates());

		// When the extra is missing the ID is 0, and that 0 is what the save sends as zuozhen_id.
		viewHospitalID = getIntent().getIntExtra(VIEW_HOSPITAL_ID,0);
		initPresenter();
		setArrangePresenter.getData();
		findViewById(R.id.tv_set).setOnClickListener(this);//选择周期显示可用数按钮
		initPopView();//选择周期显示可用数弹出框
		// Unit 2 is also written again before each save, so the posted unit is always 2 whatever
		// the load returns.
		request = new SetScheduleRequest();
		request.setPeriod_unit(2);
		tvPeriodNum = (TextView)findViewById(R.id.tv_period_num);
	}
	
	@Override
	public void onClick(View v) {
		// Saving copies the grid into the request and posts it; postSetArrangePresenter closes the
		// screen on code 0 and shows the server message otherwise.
		if(v.getId()==R.id.title_right1){
			//保存排班基本信息
			request.setDoctor_id(UserInfo.getInstance().getDoctorId());
			request.setZuozhen_id(viewHospitalID);
			request.setPeriod_unit(2);
			request.setSchedules(getSchedules());
			postSetArrangePresenter.getData(request);
			
		}else if (v.getId()==R.id.tv_set) {
			//显示选择周期显示可用数弹出框
			popupWindow.showAsDropDown(v);

		}else if (v.getId()==R.id.tv_period_1||v.getId()==R.id.tv_period_2) {
			//设置周期可用数
			if (popupWindow.isShowing()) {
				popupWindow.dismiss();
			}
			// Each popup option carries its period in weeks as its tag, so the tag must parse as
			// an integer; a tag of 4 shows "4 周" and sets period 4.
			tvPeriodNum.setText(v.getTag().toString()+" 周");
			//request接口参数赋值
			request.setPeriod(Integer.parseInt(v.getTag().toString()));
			// The chosen period is sent at once, separate from the full save; the callback for
			// this call only delegates to super.
			postSetArrangePresenter.setSchedulePeriod(request.getPeriod(),request.getPeriod_unit());
		}
		// The base handler runs after the branches above, for every click this activity receives.
		super.onClick(v);
	}
	
	/**
	 * Converts each cell that ArrangeView reports as valid into a request entry, copying dispatch
	 * type, duty code, week and available number from the tagged item.
	 */
	private List<SetScheduleRequest.DoctorScheduleInput> getSchedules(){
		List<ViewGroup> listItems = arrangeView.getValidItems();
		List<SetScheduleRequest.DoctorScheduleInput> schedules = new ArrayList<SetScheduleRequest.DoctorScheduleInput>();
		for(ViewGroup vg:listItems){
			// Cells whose first child has no tag carry no schedule and are left out of the
			// request.
			if(vg.getChildAt(0).getTag()!=null){
				DoctorScheduleOutputData item = (DoctorScheduleOutputData)vg.getChildAt(0).getTag();
				SetScheduleRequest.DoctorScheduleInput schedule = new SetScheduleRequest.DoctorScheduleInput();
				schedule.setDispatch_type(item.getDispatch_type());
				schedule.setDuty_code(item.getDuty_code());
				schedule.setWeek(item.getWeek());
				schedule.setAvailable_number(item.getAvailable_number());
				schedules.add(schedule);
			}
		}
		return schedules;
	} 
	
	//选择周期显示可用数弹出框
	private void initPopView() {
		// Builds the period popup once; tv_set later shows it below itself.
		View view =  LayoutInflater.from(this).inflate(R.layout.pop_select_periodfornum, null);  
		
		popupWindow = new PopupWindow(view, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT,
				false);  
		// A non-null background combined with focusable lets the popup close when the user touches
		// outside it or presses back.
		popupWindow.setBackgroundDrawable(new ColorDrawable(0));  
        popupWindow.setFocusable(true);  
        popupWindow.setContentView(view);  
        
        // Both options route to this activity's onClick, which closes the popup and applies the
        // tag as the period.
        view.findViewById(R.id.tv_period_1).setOnClickListener(this);
        view.findViewById(R.id.tv_period_2).setOnClickListener(this);
	}
	
	/**
	 * Adds a hospital row to layoutHospital showing the name, the icon picked by icon type, and
	 * the fee, with the people icon hidden.
	 */
	private void addHospital(DoctorZuozhenOutputData item){
		LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(-1, -2,1);  
		View v = getLayoutInflater().inflate(R.layout.item_arrange_hospital,null);
		v.findViewById(R.id.tv_modify).setOnClickListener(itemClick);
		TextView tvStop = (TextView)v.findViewById(R.id.tv_modify);
		tvStop.setText(getResources().getString(R.string.stopdiagnose_set));
		((TextView)v.findViewById(R.id.tv_name)).setText(item.getZuozhen_hospital_name());
		ImageView img = (ImageView) v.findViewById(R.id.img_HospitalIcon);
		img.setImageDrawable(getResources().getDrawable(icons[item.getIcon_type()]));
		v.findViewById(R.id.imageView2).setVisibility(View.GONE);
		// The fee is shown with two decimals after a yuan sign; a fee of 12.5 prints as "¥12.50".
		DecimalFormat df = new DecimalFormat("0.00");
		((TextView)v.findViewById(R.id.tvNum)).setText("¥"+df.format((float) item.getZuozhen_fee()));
		layoutHospital.addView(v,p);
	}
	
	private class ItemClick implements View.OnClickListener{
		@Override
		public void onClick(View v) {
		}
	}
	
	private void initPresenter() {
		// The load callback fills the grid, shows the period, and seeds request.period, so a save
		// without choosing a period in the popup keeps the loaded value.
		setArrangePresenter = new ISetArrangePresenter(this,viewHospitalID) {
			@Override
			public void onGetDataCallback(DoctorScheduleResult.DoctorScheduleData data) {
				super.onGetDataCallback(data);
				// The server icon type is stored shifted down by one, so type 1 gives index 0.
				iconIndex =  data.getZuozhen_info().getIcon_type()-1;
				addArrangeItems(data.getSchedules());
				// The period label joins the number with the unit text from Utils.getPeriodForNum,
				// for example "2" plus the unit for period_unit.
				tvPeriodNum.setText(data.getPeriod() +" "+ Utils.getPeriodForNum(data.getPeriod_unit()));
				//request接口参数赋值
				request.setPeriod(data.getPeriod());
			}
		};
		postSetArrangePresenter = new IPostSetArrangePresenter(this) {
			@Override
			public void onGetDataCallback(BaseResult data) {
				super.onGetDataCallback(data);
				// Only code 0 ends the activity; any other result keeps the edits on screen and
				// shows the message.
				if(data.getCode()==0){
					finish();
				}else{
					ToastUtils.show(data.getMsg());
				}
			}
			@Override
			public void onSetScheduleCallback(BaseResult data) {
				super.onSetScheduleCallback(data);
			}
		};
	}
	
	int iconIndex = -1;//医院图标索引
	/**
	 * Returns seven dates, Monday through Sunday, each being the next occurrence of that weekday
	 * after today. Calendar numbers Sunday as 1, so on a Sunday the list is simply the next seven
	 * days.
	 */
	private List<Date> getDates(){
		List<Date> list = new ArrayList<Date>();  
		Calendar calendar=Calendar.getInstance();
		calendar.setTime(new Date());
		int dayOfWeek = calendar.get(calendar.DAY_OF_WEEK);  //获得当前日期是一个星期的第几天
		if(dayOfWeek == 1){//周日
			for(int i=0;i<7;i++){  
				calendar.add(Calendar.DAY_OF_MONTH, 1);  
				list.add(calendar.getTime());  
			} 
		}else{
		// Example, Wednesday (4): moving 8-4=4 days lands on Sunday, and the loop adds the
		// following Mon, Tue and Wed, so today's weekday falls in next week.
		calendar.add(Calendar.DATE, 8-dayOfWeek); 
		for(int j=2;j<=dayOfWeek;j++){  
			calendar.add(Calendar.DAY_OF_MONTH, 1);  
			list.add(calendar.getTime());  
		} 
		// From today again, the loop adds Thu, Fri and Sat (i = 4, 5, 6), and the step below adds
		// Sunday, for 3+3+1 = 7 dates.
		calendar.setTime(new Date());
		for(int i=dayOfWeek;i<7;i++){  
			calendar.add(Calendar.DAY_OF_MONTH, 1);  
			list.add(calendar.getTime());  
		}  if(dayOfWeek != 1){calendar.add(Calendar.DAY_OF_MONTH, 1);  }
		list.add(calendar.getTime());  }
		calendar.setTime(new Date());
		return list;
	} 
	
	/**
	 * Places every loaded schedule into its grid cell; a null list leaves the grid empty.
	 */
	private void addArrangeItems(List<DoctorScheduleOutputData> items){
		if (items != null) {
			for(DoctorScheduleOutputData item:items){
				// Week 1–7 maps to column 0–6 inside the row for the duty code.
				LinearLayout layout = arrangeView.getLayout(item.getDuty_code(), item.getWeek()-1);
				addArrangeItem(layout, item);
			}
		}
	}

	/**
	 * Renders one schedule as the only child of a cell and tags it with the item, which the tap
	 * handler and getSchedules read back from child 0.
	 */
	private void addArrangeItem(final LinearLayout layout, DoctorScheduleOutputData item){
		View v = getLayoutInflater().inflate(R.layout.item_arrange,null);
		v.setTag(item);
		LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT,1);
		((TextView)v.findViewById(R.id.tvNum)).setText(String.valueOf(item.getAvailable_number()));
		v.findViewById(R.id.img_HospitalIcon).setVisibility(View.GONE);
		v.findViewById(R.id.layoutPeriod).setVisibility(View.VISIBLE);
		// Dispatch type 2 is labelled "单次"; every other value is labelled "长期". The type is also
		// kept as the label's tag.
		if(item.getDispatch_type() == 2){
			//单次
			((TextView)v.findViewById(R.id.tv_period)).setText("单次");
			v.findViewById(R.id.tv_period).setTag(item.getDispatch_type());
		}else{
			//长期
			((TextView)v.findViewById(R.id.tv_period)).setText("长期");
			v.findViewById(R.id.tv_period).setTag(item.getDispatch_type());
		}
		// With a null layout the view is built but never shown; removeAllViews ensures each cell
		// holds at most one item view.
		if (layout != null) {
			layout.removeAllViews();
			layout.setOrientation(LinearLayout.VERTICAL);
			layout.addView(v,p);
		}
	}
}
