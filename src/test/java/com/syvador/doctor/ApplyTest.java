/*
 * Drives the doctor app under Robolectric through a Person helper that presses, types and picks
 * views by id or by text. The tests cover the applications a doctor receives from patients and
 * from other doctors, the doctor search, and accepting a request onto a schedule slot. The helpers
 * flatten list rows into "row N: texts" strings, so assertions can match position and status words
 * with regular expressions. Some tests register fresh accounts under unique mobiles and switch
 * between them by logging out and in; others add rows to the replacement server's store by
 * reflection before restarting the app.
 */
package com.syvador.doctor;

import static com.syvador.doctor.ScheduleTest.addHospital;
import static com.syvador.doctor.ScheduleTest.cell;
import static com.syvador.doctor.ScheduleTest.register;
import static com.syvador.doctor.ScheduleTest.setCell;
import static com.syvador.doctor.StartTest.logIn;
import static com.syvador.doctor.StartTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.quasaza.syvador.doctor.R;
import com.raltetia.cm.activity.ImageDetailActivity;
import com.syvador.doctor.UserInfo;
import com.syvador.doctor.activity.HomeActivity;
import com.syvador.doctor.activity.SplashActivity;
import com.syvador.doctor.activity.home.AddNumActivity;
import com.syvador.doctor.activity.home.ApplyInfoActivity;
import com.syvador.doctor.activity.home.MyPlusApplierInfoActivity;
import com.syvador.doctor.activity.home.MyPlusNumActivity;
import com.syvador.doctor.start.Person;
import com.syvador.doctor.start.StartApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ApplyTest {

	/**
	 * Static, so it is shared by every test in the class for the whole run; each newMobile call
	 * advances it, and no two calls return the same number.
	 */
	private static int next = 0;

	private static String newMobile() {
		// Pre-increment, so the first call returns the base plus one and the second call returns
		// the base plus two.
		return String.valueOf(13600008000L + ++next);
	}

	/** The rows of the list on top as they show ("row N: texts"). */
	static List<String> rows(Person p) {
		// The view found under the id "list" must be an AdapterView, or the cast throws.
		AdapterView<?> list = (AdapterView<?>) p.find("list");
		List<String> rows = new ArrayList<>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// The index prefix lets callers pin a row's position with patterns such as "row 2:
			// ...". Index 0 is the adapter's first item.
			StringBuilder sb = new StringBuilder("row " + i + ":");
			// A null convertView makes the adapter build a fresh view for every index, so rows
			// scrolled off screen are read too.
			texts(list.getAdapter().getView(i, null, list), sb);
			rows.add(sb.toString());
		}
		return rows;
	}

	private static void texts(View v, StringBuilder sb) {
		// A visible TextView with non-empty text adds a space and its text. A hidden view adds
		// nothing, and its subtree is not walked. The walk is depth-first, so texts come out in
		// layout order; a row showing "A" then "B" yields "row 2: A B".
		if (v.getVisibility() == View.VISIBLE && v instanceof TextView && ((TextView) v).getText().length() > 0) {
			sb.append(' ').append(((TextView) v).getText());
		} else if (v.getVisibility() == View.VISIBLE && v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				texts(((ViewGroup) v).getChildAt(i), sb);
			}
		}
	}

	/** The row of the list on top that shows this text ("" if none). */
	static String row(Person p, String text) {
		for (String row : rows(p)) {
			// Substring match, and the first hit wins, so a text that appears in several rows
			// returns the lowest index.
			if (row.contains(text)) {
				return row;
			}
		}
		// The empty string makes a caller's matches or contains simply fail, so no null check is
		// needed.
		return "";
	}

	static int count(String screen, String text) {
		// The limit -1 keeps trailing empty pieces, so pieces minus one equals the number of
		// occurrences even when the text ends the string. For "axbx" split on "x" the pieces are
		// "a", "b" and "", giving 2. With the default limit the trailing "" would be dropped,
		// giving 1. The text is used as a regex.
		return screen.split(text, -1).length - 1;
	}

	/** A field of the replacement server's objects. */
	static Object field(Object o, String name) throws ReflectiveOperationException {
		// getDeclaredField looks only in the object's own class, not its superclasses, and throws
		// NoSuchFieldException if the field is not there.
		Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}

	static Person logOutAndIn(Person p, String mobile) {
		// Settings then the sixth item logs out. The login that follows always uses the password
		// "abc123", so the mobile must belong to an account with that password. The method ends on
		// the home tab.
		p.press("title_left1").press("layoutSetup").press("layoutItem6");
		return p.type("tvMobile", mobile).type("tvPsw", "abc123").press("tvLogin").press("tab01");
	}

	/** From home: finds the doctor on the 加号 tab and asks for a number for a patient; ends on MyPlusNumActivity. */
	static void askForNumber(Person p, String doctor, String patient) {
		// pick("list", 1) takes the first search result, so the doctor's name must make it the
		// first result.
		p.press("tab04").type("SearchInput", doctor).press("layoutLeft").pick("list", 1);
		p.type("ed_name", patient).type("ed_age", "30").type("ed_type", "支气管炎").type("ed_describe", "反复咳嗽两周");
		// title_right1 submits the filled form.
		p.type("ed_talk", "请帮忙加号谢谢").press("title_right1");
	}

	@Test
	public void patientsApplicationsAreListedAcceptedAndRefused() throws Exception {
		Person p = logIn("13800000002", "123456");
		// The same checks run before and after a restart, so the list and its statuses must come
		// back from the server, not only from screen state.
		for (int i = 0; i < 2; i++) {
			assertEquals(1, count(rows(p).toString(), "医助小王"));
			assertTrue(row(p, "赵强").matches("row 2: 赵强 .* 待处理 .*"));
			assertTrue(row(p, "陈静").matches("row 3: 陈静 .* 待处理 .*"));
			assertTrue(row(p, "李明").matches("row 4: 李明 .* 已接受 .*"));
			p.restart();
		}
		// Index 2 is the first pending row checked above.
		p.pick("list", 2);
		assertEquals(ApplyInfoActivity.class, p.top().getClass());
		assertEquals("赵强", text(p, "tvTitle"));
		// LocalDate.toString gives the ISO form yyyy-MM-dd, followed by the afternoon label.
		assertEquals(LocalDate.now() + " 下午", text(p, "tvTime"));
		assertEquals("未就诊", text(p, "tv_info_4"));
		p.press("layoutAccept");
		assertEquals(HomeActivity.class, p.top().getClass());
		assertTrue(row(p, "赵强").contains(" 已接受 "));
		// Index 2 is picked again, but a different applicant is expected, so the row just accepted
		// must have moved away from that index.
		p.pick("list", 2);
		assertEquals("陈静", text(p, "tvTitle"));
		p.press("layoutRefuse");
		assertTrue(row(p, "陈静").contains(" 已拒绝 "));
		assertEquals(1, count(rows(p).toString(), "医助小王"));

		// today's count and the schedule's number follow the accepted one
		p.restart();
		assertEquals("今日已排班人数：2", text(p, "tv_yc"));
		p.press("tab02");
		assertEquals("今日已排班人数：2", text(p, "tv_yc"));
		p.press("tab01").press("查看排班 >");
		// The weekday's getValue is 1 for Monday through 7 for Sunday, so on a Wednesday this
		// reads the static int R.id.layout_a_3. getInt(null) works because the field is static.
		int today = R.id.class.getField("layout_a_" + LocalDate.now().getDayOfWeek().getValue()).getInt(null);
		assertEquals("2", cell(p, 0, today));
	}

	@Test
	public void anEmptyNextPageKeepsTheTwentyRowsShownOnBothTabs() throws Exception {
		Person p = register("欧阳青");
		// The logged-in doctor's id goes into the seeded rows so the server returns them to this
		// doctor.
		int me = UserInfo.getInstance().getDoctorId();
		// The lists are changed in place, so the server serves the added rows on the next fetch
		// without any other call.
		Object store = field(StartApp.server, "store");
		@SuppressWarnings("unchecked")
		List<Object> applications = (List<Object>) field(field(store, "seed"), "applications");
		@SuppressWarnings("unchecked")
		List<Object> plusApplies = (List<Object>) field(store, "plusApplies");
		Gson gson = new Gson();
		// The first seeded application's slot is reused so each new row points at an existing
		// slot.
		Object duty = field(applications.get(0), "duty_source_id");
		// Twenty of each kind with ids 900 to 919. user_id cycles through 1 to 6 via 1 + i % 6;
		// for example, i = 7 gives 2.
		for (int i = 0; i < 20; i++) {
			// Gson's lenient reader accepts the unquoted keys and single-quoted strings. The
			// nested model class is loaded by its binary name, with "$".
			applications.add(gson.fromJson("{apply_id:" + (900 + i) + ",user_id:" + (1 + i % 6) + ",doctor_id:" + me
					+ ",duty_source_id:" + duty + ",ci1_id:1,ci2_id:11}", Class.forName("stubserver.Model$Apply")));
			plusApplies.add(gson.fromJson("{apply_id:" + (900 + i) + ",apply_doctor_id:1,doctor_id:" + me
					+ ",patient_name:孙悦,apply_time:'2026-01-05 09:00'}", Class.forName("stubserver.Model$PlusApply")));
		}
		// The restart refetches with the seeded rows. The list is scrolled to its end and the next
		// page is asked for.
		p.restart().scroll("list 1", 21).press("查看更多");
		// both tabs' lists are on the screen: the patients' rows and the assistant's, the doctors' rows
		assertEquals(1, count(p.screen(), "医助小王"));
		// Forty pending rows is twenty patient applications plus twenty doctor requests, so the
		// extra page neither dropped nor duplicated any row.
		assertEquals(40, count(p.screen(), "待处理"));
		p.press("医生互助").scroll("list 2", 20).press("查看更多");
		// The second tab's twenty doctor requests must still be there exactly once each after its
		// own extra page.
		assertEquals(20, count(p.screen(), "张医生"));
	}

	@Test
	public void anApplicationsDetailShowsItsDiagnosisAndPictures() {
		Person p = logIn("13800000001", "123456");
		// substring(4, 5) takes the single digit after "row ", so this only works while the row
		// index is below 10.
		p.pick("list", Integer.parseInt(row(p, "赵强").substring(4, 5)));
		assertEquals("赵强", text(p, "tvTitle"));
		assertEquals("已就诊 门诊", text(p, "tv_info_4"));
		assertEquals(2, ((ViewGroup) p.find("layout_pics")).getChildCount());
		// screen() is a text dump, so this checks that no view with that id is listed.
		assertFalse(p.screen().contains("layoutBottom"));
		// The suffix 2 presses the second view with id img_main.
		p.press("img_main 2");
		assertEquals(ImageDetailActivity.class, p.top().getClass());
	}

	@Test
	public void aDoctorIsFoundAndAskedForANumber() {
		String asked = newMobile();
		// The doctor who will be asked is registered first. That doctor then logs out, and a
		// second doctor registers to do the asking.
		Person p = register(new Person().launch(SplashActivity.class), asked, "司马青");
		p.press("title_left1").press("layoutSetup").press("layoutItem6");
		register(p, newMobile(), "司马红");
		p.press("tab04").type("SearchInput", "司马青").press("layoutLeft");
		assertTrue(row(p, "司马青").matches("row 1: 司马青 .*北京协和医院.*"));
		p.pick("list", 1);
		assertEquals(MyPlusApplierInfoActivity.class, p.top().getClass());
		// A disease type of one character trips the first check. Each later step fixes the field
		// the previous toast named, so the next check can fire in turn.
		p.type("ed_name", "孙悦").type("ed_age", "30").type("ed_type", "炎").type("ed_describe", "反复咳嗽两周");
		p.type("ed_talk", "请帮忙加号谢谢").press("title_right1");
		assertTrue(p.newToasts().contains("疾病类型不能少于两个字"));
		p.type("ed_type", "支气管炎").type("ed_talk", "请帮").press("title_right1");
		assertTrue(p.newToasts().contains("留言不能为空且不能少于四个字"));
		p.type("ed_name", "Sun").type("ed_talk", "请帮忙加号谢谢").press("title_right1");
		assertTrue(p.newToasts().contains("姓名格式不合法，必须全部是中文"));
		// two pictures, the second deleted from its detail screen: only the first is sent
		p.picture("xray.png").press("添加图片").press("拍照").press("添加图片").press("拍照");
		p.press("img_main 2").press("title_right1");
		p.type("ed_name", "孙悦").press("title_right1");
		assertEquals(MyPlusNumActivity.class, p.top().getClass());
		assertTrue(row(p, "司马青").contains("待处理"));
		// Back leaves MyPlusNumActivity for home before logging in as the asked doctor.
		logOutAndIn(p.back(), asked);
		assertTrue(row(p, "司马红").contains("待处理"));
		p.pick("list", 1);
		assertEquals("孙悦", text(p, "tv_patienname"));
		// Only one picture arrives, so the one deleted in the viewer was not sent.
		assertEquals(1, ((ViewGroup) p.find("layout_pics")).getChildCount());
	}

	@Test
	public void theDoctorSearchTakesEachKeyOnceAndDropsTheDepartmentWithItsHospital() {
		Person p = logIn("13800000001", "123456").press("tab04");
		p.type("SearchInput", "司马青");
		View input = p.find("SearchInput");
		// Both the DOWN and the UP event are sent. The expected single-character removal means
		// only one of them may be acted on: the three-character name becomes two characters.
		input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
		input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
		assertEquals("司马", text(p, "SearchInput"));
		input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A));
		input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_A));
		// A letter key likewise appends once.
		assertEquals("司马a", text(p, "SearchInput"));

		p.press("select_tv_hospital").press("北京协和医院");
		p.press("select_tv_office").pick("list", 1);
		// Picking the first department replaces the placeholder label.
		assertFalse("选择科室".equals(text(p, "select_tv_office")));
		p.press("select_tv_hospital").press("上海瑞金医院");
		assertEquals("上海瑞金医院", text(p, "select_tv_hospital"));
		// Changing the hospital resets the department back to its placeholder.
		assertEquals("选择科室", text(p, "select_tv_office"));
	}

	@Test
	public void aRequestIsRefusedOrAcceptedOntoASlotAndTheAskingDoctorSeesWhereAndWhen() {
		String asked = newMobile();
		String asking = newMobile();
		Person p = register(new Person().launch(SplashActivity.class), asked, "上官青");
		p.press("查看排班 >").press("layoutAddHospital");
		addHospital(p, "上海瑞金医院", "上午八点前");
		p.back().press("tv_modify");
		// The asked doctor puts "3" into the layout_e_1 cell of the place just added before
		// saving.
		setCell(p, "layout_e_1", "3");
		p.press("title_right1").back();
		p.press("title_left1").press("layoutSetup").press("layoutItem6");
		register(p, asking, "上官红");
		// The same doctor is asked twice, once for each patient.
		askForNumber(p, "上官青", "孙悦");
		p.back();
		askForNumber(p, "上官青", "周明");
		logOutAndIn(p.back(), asked);

		// The later request is at index 1 and the earlier one at index 2, so the list shows newest
		// first.
		p.pick("list", 1);
		assertEquals("周明", text(p, "tv_patienname"));
		p.press("layoutRefuse").pick("list", 2);
		assertEquals("孙悦", text(p, "tv_patienname"));
		p.press("layoutAccept");
		assertEquals(AddNumActivity.class, p.top().getClass());
		p.press("确定");
		// Confirming with no slot picked keeps the screen and shows the date toast.
		assertTrue(p.newToasts().contains("请选择日期"));
		// this week's slot, an empty cell of next week, this week's slot again: the old cell is reset from its own item
		p.press("layout_e_1 1").press("layout_e_2 2").press("layout_e_1 1");
		p.press("layout_e_1").press("确定");
		p.back().restart();
		assertTrue(row(p, "row 1: 上官红").contains("已拒绝"));
		assertTrue(row(p, "row 2: 上官红").contains("已同意"));
		p.press("查看排班 >");
		assertEquals("1", cell(p, 1, R.id.layout_e_1));
		assertEquals("0", cell(p, 0, R.id.layout_e_1));

		logOutAndIn(p.back(), asking);
		p.press("tab04").press("title_right1");
		String monday = LocalDate.now().with(DayOfWeek.MONDAY).plusWeeks(1).toString();
		// The screen dump is passed as the failure message.
		assertTrue(p.screen(), row(p, "已同意").contains(monday));
		assertTrue(row(p, "已拒绝").contains("上官青"));
		// The accepted request's own row index is read from its "row N:" prefix, as above.
		p.pick("list", Integer.parseInt(row(p, "已同意").substring(4, 5)));
		assertEquals("上海瑞金医院 呼吸科 门诊楼二层东侧", text(p, "tv_offer_address"));
		assertEquals("上午八点前", text(p, "tv_offer_time"));
		// The slot lands on next week's Monday in the evening.
		assertEquals(monday + " 晚上", text(p, "tvTime"));
	}

	@Test
	public void aSlotPickedBeforeTheHospitalIsChangedIsNotSent() {
		String asked = newMobile();
		Person p = register(new Person().launch(SplashActivity.class), asked, "上官白");
		p.press("查看排班 >").press("layoutAddHospital");
		addHospital(p, "上海瑞金医院", "上午八点前");
		// Two places are added, and only the first place's cell is set.
		addHospital(p, "广州市第一人民医院", "上午八点前");
		p.back().press("tv_modify 1");
		setCell(p, "layout_e_1", "3");
		p.press("title_right1").back();
		p.press("title_left1").press("layoutSetup").press("layoutItem6");
		register(p, newMobile(), "上官黑");
		askForNumber(p, "上官白", "孙悦");
		logOutAndIn(p.back(), asked);
		p.pick("list", 1).press("layoutAccept");
		// a slot of the first place, then the other place: its pages have no slot picked
		p.press("layout_e_1 1").press("tv_modify").pick("list", 2).press("确定");
		assertTrue(p.newToasts().contains("请选择日期"));
		assertEquals(AddNumActivity.class, p.top().getClass());
	}
}
