/*
 * Tests the visit-hospital list and the weekly schedule, starting from a newly registered doctor
 * or a seeded login. The helpers chain the setup each test needs. register makes a doctor with a
 * unique mobile number, addHospital fills the new-hospital form from the list, and
 * doctorWithHospital leaves a doctor with one hospital on ArrangeActivity. setCell fills a
 * schedule cell through the number dialog, and cell reads a cell straight from the pager's week
 * pages. Schedules are edited on ArrangeSetActivity, saved with title_right1 and checked back on
 * ArrangeActivity.
 */
package com.syvador.doctor;

import static com.syvador.doctor.StartTest.logIn;
import static com.syvador.doctor.StartTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.quasaza.syvador.doctor.R;
import com.syvador.doctor.activity.SplashActivity;
import com.syvador.doctor.activity.home.AddVisistHospitalActivity;
import com.syvador.doctor.activity.home.ArrangeActivity;
import com.syvador.doctor.activity.home.ArrangeSetActivity;
import com.syvador.doctor.activity.home.StopDiagnoseOptionActivity;
import com.syvador.doctor.activity.home.VisitHospitalManageActivity;
import com.syvador.doctor.start.Person;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.DayOfWeek;
import java.time.LocalDate;

@RunWith(RobolectricTestRunner.class)
public class ScheduleTest {

	/**
	 * Pre-incremented per registration. The base differs from PersonalTest's, so registrations
	 * from the two classes get different numbers.
	 */
	private static int next = 0;

	static Person register(String name) {
		return register(new Person().launch(SplashActivity.class), String.valueOf(13600007000L + ++next), name);
	}

	/** A new doctor, registered from the login screen through the three register screens; ends on HomeActivity. */
	static Person register(Person p, String mobile, String name) {
		return AccountTest.register(p, mobile, name, "abc123");
	}

	/** From the visit hospital list: 新建, the five fields, 确定. */
	static void addHospital(Person p, String hospital, String time) {
		// tv_bottom opens the new-hospital form from the list.
		p.press("tv_bottom");
		p.type("tv_hospital", hospital).type("tv_depart", "呼吸科").type("tv_address", "门诊楼二层东侧");
		// The price typed here is shown in the list as ¥20.
		p.type("tv_price", "20").type("tv_time", time).press("确定");
	}

	/** A new doctor with one visit hospital; ends on ArrangeActivity. */
	static Person doctorWithHospital(String name, String time) {
		Person p = register(name);
		p.press("查看排班 >").press("layoutAddHospital");
		addHospital(p, "上海瑞金医院", time);
		// back leaves the hospital list and returns to ArrangeActivity.
		return p.back();
	}

	/** On ArrangeSetActivity: presses a cell and confirms the number dialog with this number. */
	static void setCell(Person p, String cell, String number) {
		// The number is typed into the picker's own input field, so no scrolling of the picker is
		// needed.
		p.press(cell).type("numberpicker_input", number).press("确定");
	}

	/** The number shown in a cell of one week page of ArrangeActivity (0 this week, 1 next week). */
	static String cell(Person p, int week, int id) {
		// The pager's children are taken as the week pages in order, so week 1 requires a pager
		// that holds two pages.
		ViewGroup cell = (ViewGroup) ((ViewGroup) p.find("viewpager")).getChildAt(week).findViewById(id);
		// An empty cell has no child and reads as "". Otherwise the first child's tvNum holds the
		// number or the stopped text.
		return cell.getChildCount() == 0 ? "" : ((TextView) cell.getChildAt(0).findViewById(R.id.tvNum)).getText().toString();
	}

	@Test
	public void visitHospitalsAreAddedEditedAndDeletedAndOneStaysDefault() {
		Person p = register("欧阳青");
		p.press("查看排班 >").press("layoutAddHospital");
		assertEquals(VisitHospitalManageActivity.class, p.top().getClass());
		// A two-character hospital name is refused, and the form stays open.
		p.press("tv_bottom").type("tv_hospital", "协和").press("确定");
		assertTrue(p.newToasts().contains("输入医院名称不能少于四个字"));
		assertEquals(AddVisistHospitalActivity.class, p.top().getClass());
		p.back();
		addHospital(p, "北京协和医院", "就诊前半小时");
		addHospital(p, "上海瑞金医院", "上午八点前");
		String list = p.screen();
		assertTrue(list, list.contains("北京协和医院 呼吸科 ¥20 门诊楼二层东侧"));
		assertTrue(list, list.contains("上海瑞金医院 呼吸科 ¥20 门诊楼二层东侧"));

		p.press("tv_edit");
		// The plain tv_edit opens the most recently added hospital.
		assertEquals("上海瑞金医院", text(p, "tv_hospital"));
		assertEquals("上午八点前", text(p, "tv_time"));
		p.type("tv_hospital", "上海市第六人民医院").type("tv_price", "30").press("确定");
		assertTrue(p.screen().contains("上海市第六人民医院 呼吸科 ¥30 门诊楼二层东侧"));

		p.press("tv_del");
		// Deleting warns that this hospital's schedule will be set to 0. The row goes only after
		// the dialog is confirmed.
		assertTrue(p.screen().contains("将此坐诊医院所有排班设置为0"));
		p.press("确定");
		list = p.screen();
		assertFalse(list, list.contains("上海市第六人民医院"));
		assertTrue(list, list.contains("北京协和医院"));

		// places added here count as defaults: with three, the screen itself refuses a fourth
		addHospital(p, "上海瑞金医院", "上午八点前");
		addHospital(p, "广州市第一人民医院", "上午八点前");
		addHospital(p, "四川大学华西医院", "上午八点前");
		// The scroll brings the row into view before its numbered checkbox is pressed.
		p.scroll("list", 3).press("cbk_default 2");
		assertTrue(p.newToasts().contains("最多可设置3个默认坐诊医院"));
		// unticked rows stay unticked when the list is drawn again after a delete
		p.scroll("list", 2).press("cbk_default 1").press("cbk_default 2");
		p.scroll("list", 3).press("tv_del 2").press("确定");
		assertFalse(((CompoundButton) p.scroll("list", 2).find("cbk_default 1")).isChecked());

		// the last default one can't be unchecked
		p.back().press("layoutAddHospital").press("cbk_default 1");
		assertTrue(p.newToasts().contains("至少保留一个默认坐诊医院"));
		assertTrue(((CompoundButton) p.find("cbk_default 1")).isChecked());
		p.back();
		assertTrue(p.screen().contains("北京协和医院"));
	}

	@Test
	public void aPriceThatIsNoNumberIsRefused() {
		Person p = logIn("13800000001", "123456");
		p.press("查看排班 >").press("layoutAddHospital").press("tv_bottom");
		p.type("tv_hospital", "北京协和医院").type("tv_depart", "呼吸科").type("tv_address", "门诊楼二层东侧");
		// A lone point is refused as a price, and the form stays open.
		p.type("tv_price", ".").type("tv_time", "上午八点前").press("确定");
		assertTrue(p.newToasts().contains("请输入正确的就诊费用"));
		assertEquals(AddVisistHospitalActivity.class, p.top().getClass());
	}

	@Test
	public void theWeeklyScheduleIsSavedAndShownAgain() {
		Person p = doctorWithHospital("欧阳红", "就诊前半小时");
		p.press("tv_modify");
		assertEquals(ArrangeSetActivity.class, p.top().getClass());
		// Cell ids name the day number and the part of the day; the tests below show m as morning
		// and a as afternoon.
		setCell(p, "layout_m_1", "2");
		setCell(p, "layout_a_3", "5");
		// tv_set opens the period choice, and tv_period_1 sets a period of 1 week.
		p.press("tv_set").press("tv_period_1");
		assertEquals("1 周", text(p, "tv_period_num"));
		p.press("title_right1");
		assertEquals(ArrangeActivity.class, p.top().getClass());
		p.press("tv_modify");
		String screen = p.screen();
		assertTrue(screen, screen.contains("tvNum [TextView] 2"));
		assertTrue(screen, screen.contains("tvNum [TextView] 5"));
		// The period label reads long-term, while the number shown stays 1 week.
		assertTrue(screen, screen.contains("tv_period [TextView] 长期"));
		assertEquals("1 周", text(p, "tv_period_num"));
		p.back();
		// With a one-week period, the pager holds a single week page.
		assertEquals(1, ((ViewGroup) p.find("viewpager")).getChildCount());
	}

	@Test
	public void theScheduleShowsBothWeeksOfSlotsAndNoneForZeroPatients() {
		Person p = doctorWithHospital("欧阳蓝", "就诊前半小时");
		p.press("tv_modify");
		// m_2 is set to 3 but shows 0 on both pages, while e_4 set to 0 shows no slot at all.
		setCell(p, "layout_m_2", "3");
		setCell(p, "layout_e_4", "0");
		p.press("title_right1");
		for (int week = 0; week < 2; week++) {
			assertEquals("0", cell(p, week, R.id.layout_m_2));
			assertEquals("", cell(p, week, R.id.layout_e_4));
		}
		assertTrue(p.screen().contains("tv_name [TextView] 上海瑞金医院"));
		p.press("layout_e_4").press("layoutStopView");
		// Stopping with only an empty cell selected is refused.
		assertTrue(p.newToasts().contains("没有选择出诊项目"));
		// a slot this week, an empty cell next week, the slot this week again: the stop is for it
		p.press("layout_m_2 1").press("layout_e_4 2").press("layout_m_2 1").press("layoutStopView");
		assertEquals(StopDiagnoseOptionActivity.class, p.top().getClass());
		// with(TUESDAY) gives this ISO week's Tuesday (weeks start Monday), which matches cell m_2
		// on the week 0 page.
		assertEquals(LocalDate.now().with(DayOfWeek.TUESDAY) + " 上午", text(p, "tv_date"));
	}

	@Test
	public void aStoppedSlotShowsStoppedAndCantBeStoppedAgain() {
		Person p = doctorWithHospital("欧阳紫", "就诊前半小时");
		p.press("tv_modify");
		setCell(p, "layout_a_5", "4");
		p.press("title_right1");
		p.press("layout_a_5").press("layoutStopView");
		assertEquals(StopDiagnoseOptionActivity.class, p.top().getClass());
		// No patient has booked this slot yet.
		assertEquals("暂无预约患者", text(p, "tv_person"));
		assertTrue(text(p, "tv_date").endsWith(" 下午"));
		p.press("tv_ok");
		assertEquals(ArrangeActivity.class, p.top().getClass());
		// The stop shows on the week 1 cell, and the week 0 cell keeps 0.
		assertEquals("停诊", cell(p, 1, R.id.layout_a_5));
		assertEquals("0", cell(p, 0, R.id.layout_a_5));
		p.press("layout_a_5").press("layoutStopView");
		// Stopping the same slot again is refused.
		assertTrue(p.newToasts().contains("该时段已停诊"));
	}
}
