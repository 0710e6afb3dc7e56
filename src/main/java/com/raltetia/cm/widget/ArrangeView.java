/*
 * Shows a week as seven day columns, each split into morning, afternoon and evening cells, and
 * lets the user tap a cell to select it. setDate or setStartDate fills the columns from a week
 * start, tagging each cell with a SelectedDateInfo and each date label with a year-month-day
 * string; setDays does the same from a caller's list. nextPeriod and prePeriod move one week using
 * firstDate and lastDate, which the fill methods keep current. Callers find cells by period and
 * column, or by date string, to add child views. A tap reports the cell's SelectedDateInfo to the
 * OnItemSelected listener and highlights that cell.
 */
package com.raltetia.cm.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltetia.cm.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 工作安排
 *
 */
public class ArrangeView extends FrameLayout{
	
	LinearLayout layoutMorning;
	LinearLayout layoutAfternoon;
	LinearLayout layoutEvening;
	/**
	 * Seven cells per period, index 0 to 6, matching the columns of dateList and titleList; every
	 * lookup by column index relies on all five lists keeping the same order.
	 */
	List<LinearLayout> mormingList;
	List<LinearLayout> afternoonList;
	List<LinearLayout> eveningList;
	List<TextView> dateList;
	List<TextView> titleList;
	Context context;
	/**
	 * Starts at the current time so prePeriod and nextPeriod have a date before any week is set;
	 * setStartDate later sets it to column 1, setDays to the first list entry.
	 */
	Date firstDate;//选择日期，第一天
	Date lastDate;//选择日期，最后一天
	/**
	 * Period codes stored in SelectedDateInfo and accepted by getLayout; any other value there
	 * yields null.
	 */
	public static final int MORNING = 1;//上午
	public static final int AFTERNOOL = 2;//下午
	public static final int EVENING = 4;//晚上
	/**
	 * Column whose date shows today's month and day, or -1 when the shown week has none.
	 */
	int todayIndex = -1;
	/**
	 * Opaque ARGB colour painted on today's three cells.
	 */
	int todayColor = 0xfff3f7f8;
	
	/**
	 * Weekday names indexed by Calendar.DAY_OF_WEEK minus 1, so index 0 is Sunday.
	 */
	String days[] = new String[]{"日", "一", "二", "三", "四", "五", "六"};
	LinearLayout mainLayout;
	
	OnItemSelected onItemSelected ;//选择监听器
	/**
	 * Cell tapped last, highlighted until another tap replaces it; oldView holds the same view and
	 * reaches the listener as the previous selection.
	 */
	LinearLayout selecteLayout;
	View oldView;
	private ItemClick itemClick;
	
	public static final int TPYE_NONE = 0;
	public static final int TPYE_SHOW = 1;//显示，不能选择
	public static final int TPYE_SET = 2;//设置，能够选择
	private int type= TPYE_NONE;//1,显示模式，2：设置模式
	
	public ArrangeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		this.context = context;
		this.firstDate = new Date();
		this.lastDate = new Date();
		// In the layout editor the week layout is not inflated, so the lookups below find none of
		// its cells and click binding is skipped further down.
		if(!this.isInEditMode()){
			setView();
		}
		// Lookups must follow setView, since these ids belong to the inflated week layout.
		layoutMorning= (LinearLayout)findViewById(R.id.layout_morning);
		layoutAfternoon = (LinearLayout)findViewById(R.id.layout_afternoon);
		layoutEvening = (LinearLayout)findViewById(R.id.layout_evening);
		
		mormingList = new ArrayList<LinearLayout>();
		mormingList.add((LinearLayout)findViewById(R.id.layout_m_1));
		mormingList.add((LinearLayout)findViewById(R.id.layout_m_2));
		mormingList.add((LinearLayout)findViewById(R.id.layout_m_3));
		mormingList.add((LinearLayout)findViewById(R.id.layout_m_4));
		mormingList.add((LinearLayout)findViewById(R.id.layout_m_5));
		mormingList.add((LinearLayout)findViewById(R.id.layout_m_6));
		mormingList.add((LinearLayout)findViewById(R.id.layout_m_7));
		
		afternoonList = new ArrayList<LinearLayout>();
		afternoonList.add((LinearLayout)findViewById(R.id.layout_a_1));
		afternoonList.add((LinearLayout)findViewById(R.id.layout_a_2));
		afternoonList.add((LinearLayout)findViewById(R.id.layout_a_3));
		afternoonList.add((LinearLayout)findViewById(R.id.layout_a_4));
		afternoonList.add((LinearLayout)findViewById(R.id.layout_a_5));
		afternoonList.add((LinearLayout)findViewById(R.id.layout_a_6));
		afternoonList.add((LinearLayout)findViewById(R.id.layout_a_7));
		
		
		eveningList = new ArrayList<LinearLayout>();
		eveningList.add((LinearLayout)findViewById(R.id.layout_e_1));
		eveningList.add((LinearLayout)findViewById(R.id.layout_e_2));
		eveningList.add((LinearLayout)findViewById(R.id.layout_e_3));
		eveningList.add((LinearLayout)findViewById(R.id.layout_e_4));
		eveningList.add((LinearLayout)findViewById(R.id.layout_e_5));
		eveningList.add((LinearLayout)findViewById(R.id.layout_e_6));
		eveningList.add((LinearLayout)findViewById(R.id.layout_e_7));
		
		dateList = new ArrayList<TextView>();
		dateList.add((TextView)findViewById(R.id.tv_date_1));
		dateList.add((TextView)findViewById(R.id.tv_date_2));
		dateList.add((TextView)findViewById(R.id.tv_date_3));
		dateList.add((TextView)findViewById(R.id.tv_date_4));
		dateList.add((TextView)findViewById(R.id.tv_date_5));
		dateList.add((TextView)findViewById(R.id.tv_date_6));
		dateList.add((TextView)findViewById(R.id.tv_date_7));
		
		titleList = new ArrayList<TextView>();
		titleList.add((TextView)findViewById(R.id.tv_title_1));
		titleList.add((TextView)findViewById(R.id.tv_title_2));
		titleList.add((TextView)findViewById(R.id.tv_title_3));
		titleList.add((TextView)findViewById(R.id.tv_title_4));
		titleList.add((TextView)findViewById(R.id.tv_title_5));
		titleList.add((TextView)findViewById(R.id.tv_title_6));
		titleList.add((TextView)findViewById(R.id.tv_title_7));
		// One shared listener serves all 21 cells; it reads each cell's tag to know which day and
		// period was tapped.
		if(!isInEditMode()){
			itemClick = new ItemClick();
			bindClick(mormingList);
			bindClick(afternoonList);
			bindClick(eveningList);
		}
		
	}
	
	/**
	 * 给List<LinearLayout> 集合添加事件
	 * @param list
	 */
	private void bindClick(List<LinearLayout> list){
		for(LinearLayout ll : list){
			ll.setOnClickListener(itemClick);
		}
	}
	
	/**
	 * 给当天设置不同颜色背景
	 */
	private void setTodayBackground(){
		// With today in view its three cells get todayColor; otherwise every cell is reset to
		// white, which also clears colour left from an earlier week.
		if(todayIndex!=-1){
			mormingList.get(todayIndex).setBackgroundColor(todayColor);
			afternoonList.get(todayIndex).setBackgroundColor(todayColor);
			eveningList.get(todayIndex).setBackgroundColor(todayColor);
		}else {
			clearCellBack();
		}
	}
	
	/**
	 * Returns cells holding at least one child: all morning cells first, then afternoon, then
	 * evening, each in column order; empty when nothing was added.
	 */
	public List<ViewGroup> getValidItems(){
		List<ViewGroup> items = new ArrayList<ViewGroup>();
		for(LinearLayout layout : mormingList){
			if(layout.getChildCount()>0){
				items.add(layout);
			}
		}
		
		for(LinearLayout layout : afternoonList){
			if(layout.getChildCount()>0){
				items.add(layout);
			}
		}
		
		for(LinearLayout layout : eveningList){
			if(layout.getChildCount()>0){
				items.add(layout);
			}
		}
		
		return items;
		
	}
	
	/**
	 * Removes content from all 21 cells and whitens them, which also drops today's highlight until
	 * the next setStartDate.
	 */
	public void clear(){
		for(LinearLayout layout : mormingList){
			layout.removeAllViews();
		}
		for(LinearLayout layout : afternoonList){
			layout.removeAllViews();
		}
		for(LinearLayout layout : eveningList){
			layout.removeAllViews();
		}
		clearCellBack();
	}
	
	private void clearCellBack(){//清除背景色
		for(LinearLayout layout : mormingList){
			layout.setBackgroundColor(getResources().getColor(R.color.white));
		}
		for(LinearLayout layout : afternoonList){
			layout.setBackgroundColor(getResources().getColor(R.color.white));
		}
		for(LinearLayout layout : eveningList){
			layout.setBackgroundColor(getResources().getColor(R.color.white));
		}
	}
	
	public OnItemSelected getOnItemSelected() {
		return onItemSelected;
	}

	public void setOnItemSelected(OnItemSelected onItemSelected) {
		this.onItemSelected = onItemSelected;
	}

	/**
	 * Null or empty lists are ignored; otherwise the first and last entries become the range ends
	 * used by prePeriod and nextPeriod. The list must hold at most seven dates, one per column.
	 */
	public void setDays(List<Date> dates){
		if(dates==null || dates.size()==0) return;
		this.firstDate = dates.get(0);
		this.lastDate = dates.get(dates.size()-1);
		fillDates(dates);
	}
	
	/**
	 * 时间绑定到每周日期
	 * @param dates
	 */
	private void fillDates(List<Date> dates){
		// Titles follow column position, not the dates' weekdays: column i shows days[i+1] and
		// column 6 shows days[0], so a Monday-first list reads 一 through 日.
		SimpleDateFormat sdf=new SimpleDateFormat("MM-dd");
		for(int i=0; i<dates.size(); i++){
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(dates.get(i));
			if(i==6){
				titleList.get(i).setText("周"+days[0]);
			}else{
				titleList.get(i).setText("周"+days[i+1]);
			}
			String df = sdf.format(dates.get(i));
			dateList.get(i).setText(df);
			// The tag is the year, "-", then the "MM-dd" text, the form findColIndexByDate
			// compares against.
			dateList.get(i).setTag(calendar.get(Calendar.YEAR)+"-"+df);
			
			SelectedDateInfo sdi =new SelectedDateInfo();
			// DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday; each of the three cells gets
			// its own SelectedDateInfo with this index, its period code and the date.
			int dateIndex = calendar.get(Calendar.DAY_OF_WEEK);
			sdi.setDateIndex(dateIndex);
			sdi.setPeriodType(ArrangeView.MORNING);
			sdi.setDate(dates.get(i));
			
			mormingList.get(i).setTag(sdi);
			
			SelectedDateInfo sdi_a =new SelectedDateInfo();
			sdi_a.setDateIndex(dateIndex);
			sdi_a.setPeriodType(ArrangeView.AFTERNOOL);
			sdi_a.setDate(dates.get(i));
			
			afternoonList.get(i).setTag(sdi_a);
			
			SelectedDateInfo sdi_e =new SelectedDateInfo();
			sdi_e.setDateIndex(dateIndex);
			sdi_e.setPeriodType(ArrangeView.EVENING);
			sdi_e.setDate(dates.get(i));
			
			eveningList.get(i).setTag(sdi_e);
		}
		
	}
	
	/**
	 * 设置日历周
	 * @param date
	 */
	public void setDate(Date date){
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		// Moves back to the latest week start strictly before the date. With Sunday as first day
		// and a Wednesday (dow 4): (4-1+7)%7 = 3 days back to Sunday; a Sunday itself goes back 7
		// to the previous Sunday.
		int fdow = calendar.getFirstDayOfWeek();
		int dow = calendar.get(Calendar.DAY_OF_WEEK);
		//一周时间轴
		if(dow == fdow){
			calendar.add(Calendar.DATE, -7);
		}else {
			calendar.add(Calendar.DATE, ((dow-fdow+7)%7)*-1);
		}
		setStartDate(calendar.getTime());
	}
	
	/**
	 * 设置开始时间
	 * @param startData
	 */
	public void setStartDate(Date startData){
		// Reset first so a week without today leaves -1 and setTodayBackground whitens all cells.
		todayIndex = -1;
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(startData);
		// Stepping back one day lets the loop add a day before each column, so column 0 is
		// startData itself.
		calendar.add(Calendar.DATE, -1);
		SimpleDateFormat sdf=new SimpleDateFormat("MM-dd");
		for(int i=0; i<7; i++){
			calendar.add(Calendar.DATE, 1);
			
			SelectedDateInfo sdi =new SelectedDateInfo();
			int dateIndex = calendar.get(Calendar.DAY_OF_WEEK);
			sdi.setDateIndex(dateIndex);
			sdi.setPeriodType(ArrangeView.MORNING);
			sdi.setDate(calendar.getTime());
			
			mormingList.get(i).setTag(sdi);
			
			SelectedDateInfo sdi_a =new SelectedDateInfo();
			sdi_a.setDateIndex(dateIndex);
			sdi_a.setPeriodType(ArrangeView.AFTERNOOL);
			sdi_a.setDate(calendar.getTime());
			
			afternoonList.get(i).setTag(sdi_a);
			
			SelectedDateInfo sdi_e =new SelectedDateInfo();
			sdi_e.setDateIndex(dateIndex);
			sdi_e.setPeriodType(ArrangeView.EVENING);
			sdi_e.setDate(calendar.getTime());
			
			eveningList.get(i).setTag(sdi_e);
			
			String df = sdf.format(calendar.getTime());
			dateList.get(i).setText(df);
			dateList.get(i).setTag(calendar.get(Calendar.YEAR)+"-"+df);
			int dayIndex=calendar.get(Calendar.DAY_OF_WEEK);
			titleList.get(i).setText("周"+days[dayIndex-1]);
			
			// Today is matched by the "MM-dd" text alone, so the year is not compared.
			String today = sdf.format(new Date());
			if(df.equals(today))
				todayIndex = i;
			// firstDate is column 1, not column 0: one day before it is column 0, a week start,
			// which setDate maps to the start of the previous week, as prePeriod needs. Example
			// with Sunday first: Monday minus 1 is Sunday, taken back 7 days.
			if(i==1){
				firstDate = calendar.getTime();
			}else if(i==6){
				lastDate = calendar.getTime();
			}
		}
		setTodayBackground();
	}
	
	/**
	 * 根据日期返回标的索引
	 * @param date 格式 "yyyy-MM-dd"
	 * @return
	 */
	private int findColIndexByDate(String date){
		// Returns the first column whose date tag equals the string, or -1; labels must already be
		// tagged by setStartDate or fillDates, since getTag is called on each one checked.
		int index = -1;
		for(int i=0 ; i<dateList.size(); i++){
			if(dateList.get(i).getTag().toString().equals(date)){
				index = i;
				break;
			}
		}
		return index;
	}
	
	
	private void clearTodayBackground(){
		// 当前显示的周不包含今天时没有需要清除的背景
		if(todayIndex==-1) return;
		mormingList.get(todayIndex).setBackgroundColor(getResources().getColor(R.color.white));
		afternoonList.get(todayIndex).setBackgroundColor(getResources().getColor(R.color.white));
		eveningList.get(todayIndex).setBackgroundColor(getResources().getColor(R.color.white));
	}
	/**
	 * 下一周
	 */
	public void nextPeriod(){
		// Only today's colour is cleared here; setStartDate then recolours today or whitens the
		// new week.
		clearTodayBackground();
		Calendar calendar = Calendar.getInstance();
		// Hands setDate the second day after column 6, which setDate then moves back to a week
		// start; the first day after it would map one week back.
		calendar.setTime(lastDate);
		calendar.add(Calendar.DATE, 2);
		setDate(calendar.getTime());
	}
	
	/**
	 * 上一周
	 */
	public void prePeriod(){
		clearTodayBackground();
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(firstDate);
		// One day before column 1 is the week start, which setDate turns into the previous week's
		// start.
		calendar.add(Calendar.DATE, -1);
		setDate(calendar.getTime());
	}
	
	/**
	 * Inflated without a parent, so the root's own layout attributes are not applied; explicit
	 * MATCH_PARENT params make it fill this frame.
	 */
	private void setView(){
		FrameLayout.LayoutParams p= new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		mainLayout = (LinearLayout)LayoutInflater.from(context).inflate(R.layout.arrangeview, null);
		this.addView(mainLayout, p);
	}
	
	/**
	 * An unknown period code gives null; an index outside 0 to 6 throws from List.get.
	 */
	public LinearLayout getLayout(int timePhase, int index){
		LinearLayout layout=null;
		if(timePhase == ArrangeView.MORNING)
			layout = mormingList.get(index);
		else if(timePhase == ArrangeView.AFTERNOOL)
			layout = afternoonList.get(index);
		else if(timePhase == ArrangeView.EVENING)
			layout = eveningList.get(index);
		
		return layout;
	}
	
	/**
	 * Finds the column by its year-month-day tag and returns null when the shown week lacks that
	 * date.
	 */
	public LinearLayout getLayout(int timePhase, String date){
		LinearLayout layout=null;
		int index = this.findColIndexByDate(date);
		if(index<0) return null;
		layout = this.getLayout(timePhase, index);
		
		return layout;
	}
	
	public LinearLayout getSelecteLayout(){
		return this.selecteLayout;
	}
	
	/**
	 * 点击事件
	 *
	 */
	private class ItemClick implements View.OnClickListener{
		@Override
		public void onClick(View view) {
			// Taps do nothing until a listener is set. The listener runs before the highlight
			// moves, so it gets the new cell, the previous tapped cell (null on the first tap) and
			// the new cell's SelectedDateInfo tag.
			if(onItemSelected!=null){
				onItemSelected.ItemSelected(view, oldView, (SelectedDateInfo)view.getTag());
				// The previous cell returns to plain white, even when it was one of today's
				// coloured cells.
				if(selecteLayout!=null)
					selecteLayout.setBackgroundColor(getResources().getColor(R.color.white));
				selecteLayout = (LinearLayout)view;
				selecteLayout.setBackgroundColor(getResources().getColor(R.color.maincolor));
				oldView =view;
			}
		}
	}
	
	/**
	 * 定义选择日期的信息
	 */
	public class SelectedDateInfo{
		/**
		 * Holds Calendar.DAY_OF_WEEK of the column's date, 1 for Sunday to 7 for Saturday.
		 */
		private int dateIndex;
		/**
		 * Defaults to MORNING; fillDates and setStartDate set it explicitly for each cell.
		 */
		private int periodType=MORNING;//时间段类型
		private Date date;
		/**
		 * Free slot for callers; nothing in this view sets it.
		 */
		private Object tag;
		
		public int getPeriodType() {
			return periodType;
		}

		public void setPeriodType(int periodType) {
			this.periodType = periodType;
		}

		public Date getDate() {
			return date;
		}

		public void setDate(Date date) {
			this.date = date;
		}

		public Object getTag() {
			return tag;
		}

		public void setTag(Object tag) {
			this.tag = tag;
		}
		public int getDateIndex() {
			return dateIndex;
		}
		public void setDateIndex(int dateIndex) {
			this.dateIndex = dateIndex;
		}
		
	}
	
	/**
	 * 选择日期事件
	 */
	public interface OnItemSelected{
		/**
		 * Called for each tap once a listener is set, with the tapped cell, the previously tapped
		 * cell and the tapped cell's info.
		 */
		public void ItemSelected(View v, View oldView, SelectedDateInfo dateInfo);
	}
	
	/**
	 * 模板类型：显示or设置
	 * @param type
	 */
	public void setType(int type){
		this.type = type;
	}
}
