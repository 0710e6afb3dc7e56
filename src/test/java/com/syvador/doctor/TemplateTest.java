/*
 * Tests the follow-up template tab: creating and editing templates, copying disease templates,
 * putting patients on a template with ticked steps and a start date, and each patient's plan with
 * its paging. Lists are read through their adapters rather than the dump, so rows that are off
 * screen count too. rowText builds a row's text; row finds a row's position for pick; rows lists
 * every row; count counts the rows that match. The flow helpers (create, putAllPatientsOn,
 * tickTheLongPlan, loadMore) each end on the screen their own comment names. Several tests depend
 * on the server sending 20 rows per page.
 */
package com.syvador.doctor;

import static com.syvador.doctor.StartTest.logIn;
import static com.syvador.doctor.StartTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.syvador.doctor.UserInfo;
import com.syvador.doctor.activity.HomeActivity;
import com.syvador.doctor.activity.home.AddDiagnoseModelActivity;
import com.syvador.doctor.activity.home.AddPersonToDiagnoseModelActivity;
import com.syvador.doctor.activity.home.DiagnoseDetailActivity;
import com.syvador.doctor.activity.home.DiagnoseModelEditActivity;
import com.syvador.doctor.start.Person;
import com.syvador.doctor.start.StartApp;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

// a phone tall enough to show the four steps of a plan at once (the start's own screen shows two or three)
@Config(qualifiers = "w360dp-h800dp")
@RunWith(RobolectricTestRunner.class)
public class TemplateTest {

	/** A new doctor with no templates, registered through the register screens; on the follow-up tab. */
	private static Person newDoctor(String name) {
		// tab03 is the follow-up tab.
		return AccountTest.register(AccountTest.newMobile(), name, "abc123").press("tab03");
	}

	/** The texts of a list's row, each after a space. */
	private static String rowText(View v) {
		StringBuilder sb = new StringBuilder();
		// A hidden view hides its whole subtree, so text the user cannot see never counts.
		if (v.getVisibility() == View.VISIBLE) {
			if (v instanceof TextView) {
				// A TextView's text is added after one space, depth first; for example, a step row
				// gives " 1. content 首次".
				sb.append(' ').append(((TextView) v).getText());
			}
			if (v instanceof ViewGroup) {
				for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
					sb.append(rowText(((ViewGroup) v).getChildAt(i)));
				}
			}
		}
		// Runs of whitespace collapse to one space at every level. The leading space is kept, and
		// a trailing one may remain, which rows and rowShowing strip.
		return sb.toString().replaceAll("\\s+", " ");
	}

	/** The number of the first row of the list that shows this text, as `pick` counts rows. */
	private static int row(Person p, String list, String text) {
		AdapterView<?> l = (AdapterView<?>) p.find(list);
		for (int i = 0; i < l.getAdapter().getCount(); i++) {
			// getView gets no view to reuse, so a fresh row is built for each position and a
			// recycled view cannot mix two rows.
			View r = l.getAdapter().getView(i, null, l);
			if (r != null && rowText(r).contains(text)) {
				return i;
			}
		}
		// Prints the whole screen when the text is not found.
		throw new AssertionError("no row showing " + text + " in\n" + p.screen());
	}

	private static String rowShowing(Person p, String list, String text) {
		AdapterView<?> l = (AdapterView<?>) p.find(list);
		// row builds each row up to the match; the matching row is then built once more to read
		// its text.
		return rowText(l.getAdapter().getView(row(p, list, text), null, l)).replaceAll("\\s+$", "");
	}

	/** Every row of the list as rowText shows it, without the trailing spaces. */
	private static List<String> rows(Person p, String list) {
		AdapterView<?> l = (AdapterView<?>) p.find(list);
		List<String> out = new ArrayList<>();
		for (int i = 0; i < l.getAdapter().getCount(); i++) {
			View r = l.getAdapter().getView(i, null, l);
			// A null or text-free row becomes "", which is how the blank separator rows appear in
			// the plan lists.
			out.add(r == null ? "" : rowText(r).replaceAll("\\s+$", ""));
		}
		return out;
	}

	/** Picks a count and a unit in the time dialog of the step on row `row` (from 1) of the editor. */
	private static void stepTime(Person p, int row, String count, String unit) {
		p.press("tv_time " + row);
		// The first NumberPicker line in the dump is the count and the next line is the unit. set
		// writes a value into the view printed on a line.
		int line = p.lineOf("[NumberPicker]");
		p.set("#" + line, count).set("#" + (line + 1), unit).press("确定");
	}

	/** Creates a template on the follow-up tab; a step is "content" (首次) or "content|count unit"; back on the tab. */
	private static void create(Person p, String name, String... steps) {
		// iv_del 2 removes the second step row, leaving the first row for steps[0]; later steps
		// are added with tv_bottom.
		p.press("tv_newmodel").type("edit_title", name).press("iv_del 2");
		for (int i = 0; i < steps.length; i++) {
			// Splits on "|" or space, so "x|1 周" gives [x, 1, 周]. A plain "x" gives [x], which
			// gets 0 天 below.
			String[] step = steps[i].split("[| ]");
			if (i > 0) {
				p.press("tv_bottom");
			}
			p.type("edit_content", step[0]);
			stepTime(p, i + 1, step.length > 1 ? step[1] : "0", step.length > 1 ? step[2] : "天");
		}
		p.press("title_right1");
	}

	/** Puts all of the doctor's patients on the one-step template; back on the tab; returns how many. */
	private static int putAllPatientsOn(Person p, String template) {
		// select_all ticks every patient, and tv_size_select shows how many were ticked.
		p.pick("list", row(p, "list", template)).press("添加随访患者").press("select_all");
		int n = Integer.parseInt(text(p, "tv_size_select"));
		// check 1 ticks the template's only step before confirm.
		p.press("title_right1").press("check 1").press("confirm");
		return n;
	}

	private static String day(int fromToday) {
		// LocalDate's ISO yyyy-MM-dd form matches the dates the screens print.
		return LocalDate.now().plusDays(fromToday).toString();
	}

	/** Takes a copy of the 22-step 帕金森长期随访 and opens the ticking of its steps for all the doctor's patients. */
	private static void tickTheLongPlan(Person p) {
		p.press("tv_model").pick("left_list", 3).pick("right_list", row(p, "right_list", "帕金森病"));
		// title_right1 takes the copy and 返回 closes the success dialog, back on the tab where the
		// copy is listed.
		p.pick("list", row(p, "list", "帕金森长期随访")).press("title_right1").press("返回");
		p.pick("list", row(p, "list", "帕金森长期随访")).press("添加随访患者").press("select_all").press("title_right1");
	}

	/** Scrolls to the end of the list and presses its "more" footer. */
	private static void loadMore(Person p) {
		// Scrolling near the end brings the footer into view so that it can be found and pressed.
		p.scroll("list", ((AdapterView<?>) p.find("list")).getCount() - 2).press("xlistview_footer_hint_textview");
	}

	/** How many rows of the list show this text. */
	private static long count(Person p, String text) {
		return rows(p, "list").stream().filter(r -> r.contains(text)).count();
	}

	@Test
	public void myTemplatesCountVisitingAndVisitedAndAnUnusedOneGoesAfterConfirmation() {
		Person p = logIn("13800000001", "123456").press("tab03");
		create(p, "计数模板", "首次复诊");
		assertTrue(rowShowing(p, "list", "计数模板").contains("还没有随访记录"));
		// Putting all patients on twice gives each patient two runs, so n patients count as 2n
		// visiting.
		int n = putAllPatientsOn(p, "计数模板");
		putAllPatientsOn(p, "计数模板");
		assertEquals(HomeActivity.class, p.top().getClass());
		assertTrue(rowShowing(p, "list", "计数模板").contains("正在访问人数： " + 2 * n + " , 随访已结束人数： 0"));
		// Stops the first patient's plan and backs out, which moves one run from visiting to
		// ended.
		p.pick("list", row(p, "list", "计数模板")).press("left_layout 1").press("title_right1").back().back();
		assertTrue(rowShowing(p, "list", "计数模板").contains("正在访问人数： " + (2 * n - 1) + " , 随访已结束人数： 1"));

		create(p, "备用模板", "首次复诊");
		// The newest template is listed first, so the plain iv_del targets the spare one.
		// Cancelling keeps it.
		p.press("iv_del");
		assertTrue(p.screen().contains("是否删除模版"));
		p.press("取消");
		assertTrue(p.screen().contains("备用模板"));
		p.press("iv_del").press("确定");
		assertFalse(p.screen().contains("备用模板"));
		assertTrue(p.screen().contains("计数模板"));
	}

	@Test
	public void afterADeletionTheNextPageBringsTheTemplateThatMovedUp() throws Exception {
		Person p = newDoctor("钱医生");
		// ApplyTest.field reaches the server's store by reflection, and 21 templates are added to
		// it for this doctor without going through the app.
		Object store = ApplyTest.field(StartApp.server, "store");
		@SuppressWarnings("unchecked")
		List<Object> templates = (List<Object>) ApplyTest.field(store, "templates");
		for (int i = 1; i <= 21; i++) {
			// Ids and names follow i, so the names run from 模板101 to 模板121.
			templates.add(new Gson().fromJson("{doctor_template_id:" + (900 + i) + ",doctor_id:"
					+ UserInfo.getInstance().getDoctorId() + ",doctor_template_name:模板" + (100 + i) + "}",
					Class.forName("stubserver.Model$DoctorTemplate")));
		}
		p.restart().press("tab03");
		// After the restart the first page holds 20 templates and leaves out 模板121.
		assertFalse(rows(p, "list").toString().contains("模板121"));
		// Deleting the first row removes 模板101, so 模板121 moves up into the first page's range.
		p.press("iv_del 1").press("确定");
		assertFalse(rows(p, "list").toString().contains("模板101"));
		// The next page must bring 模板121, which moved up, and still show 模板120.
		p.scroll("list", 19).press("查看更多");
		assertTrue(rows(p, "list").toString().contains("模板121"));
		assertTrue(rows(p, "list").toString().contains("模板120"));
	}

	@Test
	public void aTemplateIsCreatedWithStepsAndTheirTimesAndEditedLater() {
		Person p = newDoctor("周医生");
		// A one-character name is refused.
		p.press("tv_newmodel").type("edit_title", "术").press("title_right1");
		assertTrue(p.newToasts().contains("模版名称不能少于两个字"));
		// The first step keeps its first-visit time because no time is set for it.
		p.type("edit_title", "术后复查").press("iv_del 2").type("edit_content", "伤口换药");
		p.press("tv_bottom").type("edit_content", "拆线检查");
		stepTime(p, 2, "2", "周");
		p.press("tv_bottom").type("edit_content", "拍片复查");
		stepTime(p, 3, "1", "月");
		p.press("title_right1");
		assertEquals(HomeActivity.class, p.top().getClass());
		assertTrue(rowShowing(p, "list", "术后复查").contains("还没有随访记录"));

		p.pick("list", row(p, "list", "术后复查")).press("title_right1");
		assertEquals(DiagnoseModelEditActivity.class, p.top().getClass());
		assertEquals("术后复查", text(p, "edit_title"));
		assertEquals(Arrays.asList(" 1. 伤口换药 首次", " 2. 拆线检查 2周后", " 3. 拍片复查 1月后"), rows(p, "list"));
		// Deleting step 2 moves the third step up into row 2, and that row's time is then changed
		// to 3 months.
		p.type("edit_title", "术后复查计划").press("iv_del 2");
		stepTime(p, 2, "3", "月");
		p.press("title_right1");
		// Saving an edit goes on to the add-patients screen.
		assertEquals(AddPersonToDiagnoseModelActivity.class, p.top().getClass());
		p.back();
		// The trailing space means only the old name as a whole can match, since the new name
		// continues after it.
		assertFalse(p.screen().contains("术后复查 "));
		p.pick("list", row(p, "list", "术后复查计划")).press("title_right1");
		assertEquals(Arrays.asList(" 1. 伤口换药 首次", " 2. 拍片复查 3月后"), rows(p, "list"));
	}

	@Test
	public void theEditorRefusesAMissingNameAndIncompleteSteps() {
		Person p = newDoctor("吴医生");
		p.press("tv_newmodel").press("title_right1");
		assertTrue(p.newToasts().contains("请输入模版名称"));
		// the first step starts at 首次, an added one with no time
		p.type("edit_title", "复查").press("iv_del 2").type("edit_content", "复查血压").press("tv_bottom");
		// An added step left empty is refused.
		p.press("title_right1");
		assertTrue(p.newToasts().contains("请输入完整信息"));
		// Content without a time is still incomplete.
		p.type("edit_content", "查").press("title_right1");
		assertTrue(p.newToasts().contains("请输入完整信息"));
		stepTime(p, 2, "1", "周");
		p.press("title_right1");
		// Once the step is complete, its one-character content is refused.
		assertTrue(p.newToasts().contains("随访内容不能少于两个字"));
		assertEquals(DiagnoseModelEditActivity.class, p.top().getClass());
	}

	@Test
	public void aDiseaseTemplateIsTakenAsACopyAmongMine() {
		Person p = newDoctor("郑医生");
		p.press("tv_model");
		// The first category is selected by default and lists its three diseases.
		assertEquals(Arrays.asList(" 肿瘤", " 血液病", " 心血管", " 神经系统", " 骨科病"), rows(p, "left_list"));
		assertEquals(Arrays.asList(" 肺癌", " 乳腺癌", " 胃癌"), rows(p, "right_list"));
		p.pick("left_list", 1);
		assertEquals(Arrays.asList(" 缺铁性贫血", " 白血病"), rows(p, "right_list"));
		p.pick("right_list", 0);
		p.pick("list", row(p, "list", "贫血补铁观察"));
		assertTrue(p.screen().contains("tv_title [TextView] 贫血补铁观察"));
		// The detail screen prints the time with a space before 后, while the editor prints it
		// without one.
		assertTrue(rowShowing(p, "list", "2.").contains("复查血常规及网织红细胞 2周 后"));
		p.press("title_right1");
		assertTrue(p.screen().contains("收藏就诊模板成功"));
		p.press("编辑模版");
		assertEquals(DiagnoseModelEditActivity.class, p.top().getClass());
		assertEquals("贫血补铁观察", text(p, "edit_title"));
		assertEquals(Arrays.asList(" 1. 首次随访：记录血红蛋白与服铁剂情况 首次", " 2. 复查血常规及网织红细胞 2周后",
				" 3. 复查铁蛋白，决定疗程 2月后"), rows(p, "list"));
		// Backing out of the editor lands on Home.
		p.back();
		assertEquals(HomeActivity.class, p.top().getClass());
		assertTrue(rowShowing(p, "list", "贫血补铁观察").contains("还没有随访记录"));
	}

	@Test
	public void aDiseaseWithAFullPageOfTemplatesShowsNoEmptyNoticeWhenNoMoreCome() {
		Person p = logIn("13800000002", "123456").press("tab03").press("tv_model");
		p.pick("left_list", 3).pick("right_list", row(p, "right_list", "帕金森病"));
		// The disease has exactly one full page of 20, so loadMore gets nothing.
		assertEquals(20, count(p, "帕金森"));
		loadMore(p);
		assertEquals(20, count(p, "帕金森"));
		assertFalse(p.screen().contains("暂无此类随访模板"));
		// The list must not gain rows, must not show the empty notice, and must drop its footer.
		assertFalse(p.screen().contains("xlistview_footer_hint_textview"));
	}

	@Test
	public void patientsArePutOnATemplateWithTheTickedStepsFromAStartDate() {
		Person p = logIn("13800000003", "123456").press("tab03");
		create(p, "疗程模板", "首次复诊", "复查血压|1 周", "复查血脂|1 月");
		// Going on with no patient selected is refused.
		p.pick("list", row(p, "list", "疗程模板")).press("添加随访患者").press("title_right1");
		assertTrue(p.newToasts().contains("请选择患者"));
		p.press("select_all");
		int n = Integer.parseInt(text(p, "tv_size_select"));
		assertEquals(3, n);
		p.press("title_right1");
		assertEquals(AddDiagnoseModelActivity.class, p.top().getClass());
		// The start date defaults to today. A 1-week step adds 7 days and a 1-month step adds 30,
		// so the dates are day(0), day(7) and day(30).
		assertEquals(Arrays.asList(" 0. 首次复诊 " + day(0), " 1. 复查血压 " + day(7), " 2. 复查血脂 " + day(30)), rows(p, "list"));
		p.press("confirm");
		// Confirming with no step ticked is refused.
		assertTrue(p.newToasts().contains("步骤不能为空"));
		p.press("tv_start_time").set("datePicker", day(2)).press("OK");
		assertEquals(day(2), text(p, "tv_start_time"));
		// A start two days later shifts every date by 2, giving 2, 9 and 32.
		assertEquals(Arrays.asList(" 0. 首次复诊 " + day(2), " 1. 复查血压 " + day(9), " 2. 复查血脂 " + day(32)), rows(p, "list"));
		p.press("layout_tip");
		int line = p.lineOf("[NumberPicker]");
		// The first reminder picker sets the days ahead and the second sets the time.
		p.set("#" + line, "提前1天").set("#" + (line + 1), "10:00").press("确定");
		assertEquals("提前1天  10:00", text(p, "tv_tip_time"));
		// Only steps 2 and 3 are ticked, so the first step is left out and the next visit falls on
		// day(9).
		p.press("check 2").press("check 3").press("confirm");

		assertEquals(HomeActivity.class, p.top().getClass());
		assertTrue(rowShowing(p, "list", "疗程模板").contains("正在访问人数： " + n + " ,"));
		p.pick("list", row(p, "list", "疗程模板"));
		int sun = row(p, "list", "孙丽");
		assertTrue(rowShowing(p, "list", "孙丽").contains("下次随访：" + day(9) + " 进行中"));
		p.press("left_layout " + sun);
		// The plan groups steps by date as a blank row, a date header, the steps and a blank row.
		// Only the two ticked steps appear, each with the 10:00 reminder.
		assertEquals(Arrays.asList("", " " + day(9) + " 待随访", " 随访时间 10:00 随访内容 复查血压 随访人 孙丽 删除", "",
				" " + day(32) + " 待随访", " 随访时间 10:00 随访内容 复查血脂 随访人 孙丽 删除", ""), rows(p, "list"));
	}

	@Test
	public void aTickedStepStaysTickedWhenTheStepsAreScrolledThrough() {
		Person p = logIn("13800000002", "123456").press("tab03");
		tickTheLongPlan(p);
		p.press("第1次随访");
		// Scrolling through all 22 rows reuses the ticked row's view. confirm must still see the
		// tick.
		for (int row = 1; row < 22; row++) {
			p.scroll("list", row);
		}
		p.press("confirm");
		assertFalse(p.newToasts().contains("步骤不能为空"));
		assertEquals(HomeActivity.class, p.top().getClass());
	}

	@Test
	public void aPatientsPlanGroupsStepsByDateAndIsStoppedResumedAndDeleted() {
		Person p = logIn("13800000001", "123456").press("tab03").press("tv_model");
		p.pick("left_list", 0).pick("right_list", row(p, "right_list", "肺癌"));
		p.pick("list", row(p, "list", "肺癌术后随访")).press("title_right1").press("返回");
		p.pick("list", row(p, "list", "肺癌术后随访")).press("添加随访患者").press("select_all").press("title_right1");
		// Ticks the first four steps.
		p.press("check 1").press("check 2").press("check 3").press("check 4").press("confirm");
		p.pick("list", row(p, "list", "肺癌术后随访"));
		p.press("left_layout " + row(p, "list", "赵强"));
		assertEquals(DiagnoseDetailActivity.class, p.top().getClass());
		String a = " " + day(0) + " 待随访";
		String b = " " + day(14) + " 待随访";
		String c = " " + day(90) + " 待随访";
		String step = " 随访时间 16:00 随访内容 %s 随访人 赵强 删除";
		// Steps 3 and 4 share a date and sit under one header.
		assertEquals(Arrays.asList("", a, String.format(step, "出院宣教：伤口护理与呼吸锻炼"), "",
				b, String.format(step, "复查血常规，询问咳嗽咳痰"), "",
				c, String.format(step, "复查胸部CT及肿瘤标志物"), String.format(step, "复查肺功能"), ""), rows(p, "list"));
		// right_layout 2 deletes the second step with no dialog, and its whole date group goes
		// with it.
		p.press("right_layout 2");
		assertEquals(Arrays.asList("", a, String.format(step, "出院宣教：伤口护理与呼吸锻炼"), "",
				c, String.format(step, "复查胸部CT及肿瘤标志物"), String.format(step, "复查肺功能"), ""), rows(p, "list"));

		// title_right1 switches between stop and continue. Stopping marks the later date
		// cancelled, and continuing restores it.
		p.press("title_right1");
		assertEquals("继续", text(p, "title_right1"));
		assertTrue(rows(p, "list").contains(" " + day(90) + " 已取消"));
		p.press("title_right1");
		assertEquals("停止", text(p, "title_right1"));
		assertTrue(rows(p, "list").contains(c));
		// Stopping once more and leaving shows the patient as stopped, with no next visit.
		p.press("title_right1").back();
		assertEquals(AddPersonToDiagnoseModelActivity.class, p.top().getClass());
		assertFalse(rowShowing(p, "list", "赵强").contains("下次随访"));
		assertTrue(rowShowing(p, "list", "赵强").contains("已停止"));
		p.press("right_layout " + row(p, "list", "赵强"));
		// Deleting a patient from the list waits for confirmation.
		assertTrue(p.screen().contains("是否删除？"));
		p.press("确定");
		assertFalse(p.screen().contains("赵强"));
	}

	@Test
	public void aLongPlanLoadsItsLaterStepsAfterAStepIsDeleted() {
		Person p = logIn("13800000001", "123456").press("tab03");
		tickTheLongPlan(p);
		for (int k = 1; k <= 22; k++) {
			// Each step is scrolled into view before it is pressed, so all 22 get ticked.
			p.scroll("list", k - 1).press("第" + k + "次随访");
		}
		p.press("confirm").pick("list", row(p, "list", "帕金森长期随访")).press("left_layout 1");
		// The plan shows the first page of 20 steps.
		assertEquals(20, count(p, "随访内容"));
		p.press("right_layout 1");
		loadMore(p);
		loadMore(p);
		// After one step is deleted, 21 remain. Loading twice must fetch the rest with no repeats
		// or gaps, so steps 21 and 22 each appear exactly once.
		assertEquals(21, count(p, "随访内容"));
		assertEquals(1, count(p, "第21次随访"));
		assertEquals(1, count(p, "第22次随访"));
	}

	@Test
	public void aTemplateFollowedByMoreThanAPageLoadsTheRestAfterAPatientIsDeleted() {
		Person p = logIn("13800000003", "123456").press("tab03");
		create(p, "多人随访模板", "首次复诊");
		for (int i = 0; i < 8; i++) {
			putAllPatientsOn(p, "多人随访模板");
		}
		p.pick("list", row(p, "list", "多人随访模板"));
		assertEquals(20, count(p, "进行中"));
		// Stops the first patient's plan, backs out, then deletes that row after confirming.
		p.press("left_layout 1").press("title_right1").back().press("right_layout 1").press("确定");
		loadMore(p);
		loadMore(p);
		// 8 runs of 3 patients make 24. One is deleted, so loading all pages must show 23 in
		// progress.
		assertEquals(23, count(p, "进行中"));
	}
}
