/*
 * Exercises the patients tab, patient groups, notices to patients and a patient's page, mostly as
 * the seeded doctor. The helpers walk the view tree of the showing dialog, or else the top
 * activity: they find rows by their exact text and buttons by resource entry name, and build list
 * rows through each adapter so rows off screen count too. Reflection reaches the replacement
 * server to drop a route, add patients to a doctor, change a seeded patient, and read the messages
 * it kept. Each test starts from a fresh login, and tests that register a new doctor start from an
 * empty patient list.
 */
package com.syvador.doctor;

import static com.syvador.doctor.StartTest.logIn;
import static com.syvador.doctor.StartTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvador.doctor.UserInfo;
import com.syvador.doctor.activity.HomeActivity;
import com.syvador.doctor.activity.patient.PatientGroupActivity;
import com.syvador.doctor.activity.patient.PatientGroupMembersActivity;
import com.syvador.doctor.activity.patient.PatientManagerGroupActivity;
import com.syvador.doctor.activity.patient.PatientNotifacationDetailActivity;
import com.syvador.doctor.activity.patient.PatientNotifacationSelectActivity;
import com.syvador.doctor.activity.patient.PatientSelectActivity;
import com.syvador.doctor.start.Person;
import com.syvador.doctor.start.StartApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Patients, groups, notices and a patient's page. 周医生 (13800000003) is the seeded doctor of this
 * area: 孙丽, 周涛 and 王芳 are his patients, 陈静 has applied to him.
 */
@RunWith(RobolectricTestRunner.class)
public class PatientTest {

	private static final String DOCTOR = "13800000003";

	/**
	 * The seeded doctor's password is "123456".
	 */
	private static Person doctor() {
		return logIn(DOCTOR, "123456");
	}

	// ---- views in list rows ----

	private static String name(View v) {
		try {
			// Views with no id, or with an id that is not a resource, give null.
			// getResourceEntryName throws Resources.NotFoundException, a RuntimeException, for
			// unknown ids; that is caught here.
			return v.getId() > 0 ? v.getResources().getResourceEntryName(v.getId()) : null;
		} catch (RuntimeException e) {
			return null;
		}
	}

	private static View root(Person p) {
		// A showing dialog takes precedence, so while one is open only its views are searched.
		return p.dialog() != null ? p.dialog().getWindow().getDecorView() : p.top().getWindow().getDecorView();
	}

	/** The view showing exactly this text, or null. */
	private static View findText(View v, String text) {
		// Hidden views prune their whole subtree.
		if (v.getVisibility() != View.VISIBLE) {
			return null;
		}
		// contentEquals needs an exact match, unlike the substring search in ApplyTest, so one
		// name does not match a longer text that contains it.
		if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
			return v;
		}
		// Lists are not descended into, because their rows are read through the adapter instead.
		if (v instanceof ViewGroup && !(v instanceof AdapterView)) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View found = findText(((ViewGroup) v).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	private static View findId(View v, String id) {
		// findId ignores visibility; pressInRow checks it.
		if (id.equals(name(v))) {
			return v;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View found = findId(((ViewGroup) v).getChildAt(i), id);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	private static void lists(View v, List<AdapterView<?>> out) {
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		// A list's own children are not searched, so only lists reached through visible groups are
		// collected.
		if (v instanceof AdapterView) {
			out.add((AdapterView<?>) v);
		} else if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				lists(((ViewGroup) v).getChildAt(i), out);
			}
		}
	}

	/** True if a row of a list on the screen shows this text. */
	private static boolean inRows(Person p, String text) {
		List<AdapterView<?>> found = new ArrayList<>();
		lists(root(p), found);
		for (AdapterView<?> list : found) {
			for (int i = 0; i < list.getAdapter().getCount(); i++) {
				// Every adapter position is built with a null convertView, so a row scrolled off
				// screen still counts.
				if (findText(list.getAdapter().getView(i, null, list), text) != null) {
					return true;
				}
			}
		}
		return false;
	}

	/** Presses the view with this id in the list row that shows this text (the row itself for a null id). */
	private static void pressInRow(Person p, String text, String id) {
		if (id == null) {
			p.press(text);
			return;
		}
		List<AdapterView<?>> found = new ArrayList<>();
		lists(root(p), found);
		// nth counts the visible views with this id in all rows walked so far, including the
		// matched row, because the count comes before the text test. It is the 1-based position
		// handed to press. If every row has a visible check1, the third row gives nth = 3.
		int nth = 0;
		for (AdapterView<?> list : found) {
			for (int i = 0; i < list.getAdapter().getCount(); i++) {
				View row = list.getAdapter().getView(i, null, list);
				View target = findId(row, id);
				if (target != null && target.getVisibility() == View.VISIBLE) {
					nth++;
				}
				if (findText(row, text) != null) {
					// The matched row must contain a view with this id, or the test fails with
					// this message.
					assertNotNull("no " + id + " in the row of " + text, target);
					p.press(id, nth);
					return;
				}
			}
		}
		// The screen dump shows what the rows held.
		throw new AssertionError("no row shows " + text + "\n" + p.screen());
	}

	/** Opens a patient from the home tab 我的患者 by pressing the patient's row. */
	private static void openPatient(Person p, String patient) {
		p.press(patient);
		assertEquals("PatientDetailActivity", p.top().getClass().getSimpleName());
	}

	/** The texts of the rows the list with this id shows (rows of groups and children for an expandable list). */
	private static List<String> rows(Person p, String id) {
		List<String> out = new ArrayList<>();
		View v = p.find(id);
		// Each group is listed, followed by all its children, whether or not it is expanded,
		// because views are built straight from the adapter.
		if (v instanceof ExpandableListView) {
			ExpandableListView list = (ExpandableListView) v;
			ExpandableListAdapter a = list.getExpandableListAdapter();
			for (int g = 0; g < a.getGroupCount(); g++) {
				out.add(texts(a.getGroupView(g, true, null, list)));
				for (int c = 0; c < a.getChildrenCount(g); c++) {
					out.add(texts(a.getChildView(g, c, false, null, list)));
				}
			}
			return out;
		}
		AdapterView<?> list = (AdapterView<?>) v;
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			String row = texts(list.getAdapter().getView(i, null, list));
			// Empty rows are dropped only for plain lists; expandable lists keep every group and
			// child.
			if (!row.isEmpty()) {
				out.add(row);
			}
		}
		return out;
	}

	private static String texts(View v) {
		StringBuilder sb = new StringBuilder();
		collect(v, sb);
		// trim drops the leading space of the first append, so a row with one text equals that
		// text, and the result can be compared to plain names.
		return sb.toString().trim();
	}

	private static void collect(View v, StringBuilder sb) {
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		// Unlike ApplyTest's texts, a view that is both a TextView and a ViewGroup would give its
		// own text and also its children's.
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
			sb.append(' ').append(((TextView) v).getText());
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				collect(((ViewGroup) v).getChildAt(i), sb);
			}
		}
	}

	private static boolean shown(Person p, String id) {
		try {
			// Any failure of find with IllegalArgumentException counts as the view not being on
			// screen.
			p.find(id);
			return true;
		} catch (IllegalArgumentException e) {
			return false;
		}
	}

	// ---- the jobs ----

	@Test
	public void myPatientsByGroupAndAnAcceptedPatientAppearsAfterPullToRefresh() {
		Person p = doctor().press("tab02");
		assertTrue(inRows(p, "王芳"));
		assertFalse(inRows(p, "陈静"));
		// The home list is pulled so the new applicant shows up, and that applicant is accepted.
		p.press("tab01").pull("list 1").press("陈静");
		p.press("layoutAccept");
		assertEquals(HomeActivity.class, p.top().getClass());
		p.press("tab02");
		// The patients tab keeps its old list until it is pulled itself.
		assertFalse(inRows(p, "陈静"));
		p.pull("refresh_layout");
		assertTrue(inRows(p, "陈静"));
		assertTrue(rows(p, "list").contains("陈静"));
	}

	@Test
	public void aFailedRefreshOfMyPatientsSaysSoAndRetriesOnAPress() {
		Person p = doctor().press("tab02");
		@SuppressWarnings("unchecked")
		Map<String, Object> routes = (Map<String, Object>) field(StartApp.server, "routes");
		// With the route removed, the server cannot answer the refresh. It is put back right after
		// the pull, so only that request fails and the retry press is answered.
		Object list = routes.remove("pdoctor/buddy/list.json");
		p.pull("refresh_layout");
		routes.put("pdoctor/buddy/list.json", list);
		assertEquals("加载失败,点击屏幕重试", text(p, "load_text"));
		p.press("load_text");
		assertFalse(shown(p, "load_text"));
		assertTrue(inRows(p, "王芳"));
	}

	@Test
	public void aDoctorWithNoPatientsSeesTheEmptyPictureUnderTheHeader() {
		// A freshly registered doctor has no patients, yet the header buttons and the refresh
		// layout stay on screen.
		Person p = AccountTest.register(AccountTest.newMobile(), "吴医生", "abc123").press("tab02");
		assertTrue(shown(p, "LayoutEmptyPictrue"));
		assertFalse(shown(p, "layoutMainList"));
		assertTrue(shown(p, "group_tv_send"));
		assertTrue(shown(p, "refresh_layout"));
		p.press("group_tv_manage");
		assertEquals(PatientGroupActivity.class, p.top().getClass());
	}

	@Test
	public void groupsAreAddedRenamedReorderedAndDeletedAndTheHomeTabFollows() {
		Person p = doctor().press("tab02").press("group_tv_manage");
		p.press("tv_bottom").press("title_right1");
		// Saving with an empty name is refused.
		assertTrue(p.newToasts().contains("请输入组名"));
		p.type("edit_title", "老病号").press("title_right1");
		assertEquals(PatientGroupActivity.class, p.top().getClass());
		assertTrue(rows(p, "list").contains("老病号(0)"));
		p.press("tv_bottom").type("edit_title", "老病号").press("title_right1");
		// A second group with an existing name is refused, and back closes that form.
		assertTrue(p.newToasts().contains("分组名称已存在"));
		p.back();
		p.press("老病号(0)");
		assertEquals(PatientGroupMembersActivity.class, p.top().getClass());
		// tv_btn2 renames the group from its members page.
		p.press("tv_btn2").type("edit_title", "复诊患者").press("title_right1");
		assertEquals("复诊患者(0)", text(p, "title_center"));
		p.back();
		assertTrue(rows(p, "list").contains("复诊患者(0)"));
		assertFalse(rows(p, "list").contains("老病号(0)"));

		// a new group dragged above the renamed one, which is then deleted
		p.press("tv_bottom").type("edit_title", "随访组").press("title_right1");
		p.press("title_right1");
		assertEquals(PatientManagerGroupActivity.class, p.top().getClass());
		// This screen lists bare group names without counts.
		List<String> groups = rows(p, "list");
		int renamed = groups.indexOf("复诊患者");
		int added = groups.indexOf("随访组");
		// List indexes are 0-based and press suffixes are 1-based, hence the +1. A negative
		// distance drags upward: with the renamed group at 2 and the added one at 4, "item_move 5"
		// moves by -2, so the added group takes index 2 and the renamed one shifts to 3.
		p.drag("item_move " + (added + 1), renamed - added);
		assertEquals(renamed, rows(p, "list").indexOf("随访组"));
		assertEquals(renamed + 1, rows(p, "list").indexOf("复诊患者"));
		// renamed + 2 is the 1-based position of the renamed group, which now sits at index
		// renamed + 1.
		p.press("state", renamed + 2).press("item_del");
		assertFalse(rows(p, "list").contains("复诊患者"));
		p.press("title_right1");
		assertEquals(PatientGroupActivity.class, p.top().getClass());
		List<String> kept = rows(p, "list");
		assertEquals(renamed, kept.indexOf("随访组(0)"));
		assertFalse(kept.contains("复诊患者(0)"));
		p.back();
		List<String> home = rows(p, "list");
		// The home list mixes group headers "name(n)" with member rows. Keeping only headers,
		// minus the ungrouped one, must give the same order as the group screen.
		home.removeIf(row -> !row.matches(".*\\(\\d+\\)") || row.startsWith("未分组"));
		assertEquals(kept, home);
	}

	@Test
	public void membersAreAddedFromTheUngroupedSearchedAndRemovedAndCountsFollow() {
		Person p = doctor().press("tab02").press("group_tv_manage");
		p.press("tv_bottom").type("edit_title", "家属").press("title_right1");
		p.press("家属(0)");
		p.press("tv_btn1");
		assertEquals(PatientSelectActivity.class, p.top().getClass());
		p.press("title_right1");
		assertTrue(p.newToasts().contains("请选择患者"));
		pressInRow(p, "孙丽", "check1");
		pressInRow(p, "周涛", "check1");
		// The counter follows the ticks, two here.
		assertEquals("2", text(p, "tv_size_select"));
		p.press("title_right1");
		assertEquals(PatientGroupMembersActivity.class, p.top().getClass());
		assertEquals(List.of("孙丽", "周涛"), rows(p, "list"));
		assertEquals("家属(2)", text(p, "title_center"));
		p.back();
		assertTrue(rows(p, "list").contains("家属(2)"));
		p.press("家属(2)");
		p.type("SearchInput", "周");
		// The search keeps only matching members, and an empty search restores the list.
		assertEquals(List.of("周涛"), rows(p, "list"));
		p.type("SearchInput", "");
		pressInRow(p, "孙丽", "ivDel");
		assertEquals(List.of("周涛"), rows(p, "list"));
		assertEquals("家属(1)", text(p, "title_center"));
		p.back();
		assertTrue(rows(p, "list").contains("家属(1)"));
		p.back();
		List<String> home = rows(p, "list");
		assertTrue(home.toString(), home.contains("家属(1)"));
		// In the home expandable list, a member row directly follows its group's row.
		assertEquals("周涛", home.get(home.indexOf("家属(1)") + 1));
	}

	@Test
	public void aNoticeGoesToEachPickedPatient() {
		Person p = doctor().press("tab02").press("group_tv_send");
		p.press("title_right1");
		assertTrue(p.newToasts().contains("请选择患者"));
		pressInRow(p, "王芳", "check1");
		pressInRow(p, "周涛", "check1");
		p.press("title_right1");
		assertEquals(PatientNotifacationSelectActivity.class, p.top().getClass());
		assertEquals("当前条件已选择患者2人", text(p, "TextView01"));
		// The second title button opens the template library, where imAdd collects a template.
		p.press("title_right1");
		pressInRow(p, "复诊提醒", "imAdd");
		p.back();
		// Collected templates show in the select list with the use label before the name and
		// content.
		assertTrue(rows(p, "list").contains("选用 复诊提醒 请您按约定时间来院复诊，并带好既往病历和检查结果。"));
		// the first row comes ticked: untick it
		pressInRow(p, rows(p, "list").get(0).split(" ")[1], "check");
		p.press("tv_bottom");
		assertTrue(p.newToasts().contains("还未选择消息"));
		pressInRow(p, "复诊提醒", "check");
		p.press("tv_bottom");
		assertEquals(HomeActivity.class, p.top().getClass());
		assertTrue(p.newToasts().contains("消息发送成功"));
		// The seed must give the two picked patients the user ids 2 and 6.
		assertEquals(List.of("请您按约定时间来院复诊，并带好既往病历和检查结果。"), messagesTo(2));
		assertEquals(List.of("请您按约定时间来院复诊，并带好既往病历和检查结果。"), messagesTo(6));
	}

	@Test
	public void aTickedPatientStaysTickedWhenItsRowScrollsAwayAndSelectAllCounts() throws Exception {
		Person p = AccountTest.register(AccountTest.newMobile(), "吴医生", "abc123");
		Object store = field(StartApp.server, "store");
		// addBuddy takes the doctor id, then the user id. It is private, hence setAccessible.
		Method addBuddy = store.getClass().getDeclaredMethod("addBuddy", int.class, int.class);
		addBuddy.setAccessible(true);
		for (int user = 1; user <= 6; user++) {
			addBuddy.invoke(store, UserInfo.getInstance().getDoctorId(), user);
		}
		p.press("tab02").press("group_tv_send");
		pressInRow(p, "陈静", "check1");
		// The ticked row is dragged away. The count stays 1, so the tick is not lost when the
		// row's view is rebuilt.
		p.drag("陈静", -5);
		assertEquals("1", text(p, "tv_size_select"));
		// Select all ticks all six added patients.
		p.press("select_all");
		assertEquals("6", text(p, "tv_size_select"));
	}

	@Test
	public void noticeTemplatesAreCollectedCreatedAndMyOwnEdited() {
		Person p = doctor().press("tab02").press("group_tv_send");
		pressInRow(p, "孙丽", "check1");
		// The first press moves on to the select screen; the second opens the template library.
		p.press("title_right1").press("title_right1");
		pressInRow(p, "用药提醒", "imAdd");
		assertTrue(p.newToasts().contains("添加成功"));
		// Collecting the same template twice is refused.
		pressInRow(p, "用药提醒", "imAdd");
		assertTrue(p.newToasts().contains("该模板已收藏"));
		p.press("饮食建议");
		assertEquals(PatientNotifacationDetailActivity.class, p.top().getClass());
		// A library template opens without the title button used to edit one's own templates.
		assertFalse(shown(p, "title_right1"));
		p.back();
		p.press("title_right1").press("title_right1");
		// An empty new template is refused.
		assertTrue(p.newToasts().contains("请输入模板名字和内容"));
		p.type("edit_title", "术后随访").type("edit_content", "术后一周请来院换药。").press("title_right1");
		assertEquals(PatientNotifacationSelectActivity.class, p.top().getClass());
		assertTrue(rows(p, "list").contains("选用 术后随访 术后一周请来院换药。"));
		assertTrue(rows(p, "list").contains("选用 用药提醒 请按医嘱按时服药，不要自行停药或加减药量。"));
		// Pressing the layout of one's own template opens it for editing.
		pressInRow(p, "术后随访", "layout");
		p.press("title_right1").type("edit_content", "术后一周请来院换药拆线。").press("title_right1");
		assertEquals(PatientNotifacationSelectActivity.class, p.top().getClass());
		assertTrue(rows(p, "list").contains("选用 术后随访 术后一周请来院换药拆线。"));
	}

	@Test
	public void serviceSettingsShowThePatientAndKeepTheSwitchPerPatient() {
		Person p = doctor().press("tab02");
		openPatient(p, "王芳");
		p.press("服务设置");
		assertEquals("女 38岁", text(p, "tvInfo"));
		// Icons are compared by the resource name they were loaded from.
		assertEquals("icon_switch_open", icon(p, "img_statue"));
		p.press("img_statue");
		assertEquals("icon_switch_close", icon(p, "img_statue"));
		p.back();
		openPatient(p, "王芳");
		p.press("服务设置");
		// The switch state is kept for this patient after leaving and reopening the page.
		assertEquals("icon_switch_close", icon(p, "img_statue"));
		p.back();
		openPatient(p, "周涛");
		p.press("服务设置");
		assertEquals("男 33岁", text(p, "tvInfo"));
		// Another patient's switch is unaffected.
		assertEquals("icon_switch_open", icon(p, "img_statue"));
		p.press("layout3");
		assertEquals("ServiceChargeActivity", p.top().getClass().getSimpleName());
	}

	@Test
	public void chatMessagesAreKeptAnEmptyOneIsRefusedAndTheAssistantHasChatOnly() {
		Person p = doctor();
		p.press("医助小王");
		assertEquals("PatientDetailActivity", p.top().getClass().getSimpleName());
		assertTrue(shown(p, "et_sendmessage"));
		// The assistant's page shows the chat input but not the indicator or the service switch.
		assertFalse(shown(p, "indicator"));
		assertFalse(shown(p, "img_statue"));
		p.back().press("tab02");
		openPatient(p, "孙丽");
		p.press("btn_send");
		assertTrue(p.newToasts().contains("消息内容不能为空"));
		p.type("et_sendmessage", "您好，今天感觉怎么样？").press("btn_send");
		p.type("et_sendmessage", "记得按时服药。").press("btn_send");
		// A sent message clears the input.
		assertEquals("", text(p, "et_sendmessage"));
		p.back();
		openPatient(p, "孙丽");
		assertTrue(inRows(p, "您好，今天感觉怎么样？"));
		assertTrue(inRows(p, "记得按时服药。"));
		p.back();
		openPatient(p, "周涛");
		// Messages are kept per patient.
		assertFalse(inRows(p, "记得按时服药。"));
	}

	@Test
	public void casesAreAddedWithPicturesWhenCompleteOpenedReadOnlyAndDeletedAfterConfirming() {
		Person p = doctor().press("tab02");
		openPatient(p, "周涛");
		p.press("患者病案").press("tv_bottom");
		// The first tv_bottom opens a new case from the case list; the second tries to save the
		// empty form.
		p.press("tv_bottom");
		assertTrue(p.newToasts().contains("请将信息填写完整"));
		p.press("layout_c1").pick("list", 1).press("layout_c2").pick("list", 1);
		p.press("layout_descript").pick("list", 1).pick("list", 2).press("title_right1");
		// picked again: the new pick replaces the first, on screen and in the case
		p.press("layout_descript").pick("list", 2).press("title_right1");
		String symptom = text(p, "tv_info");
		p.picture("chart_front").press("tv_uploadpic").press("拍照");
		// The album path ticks the first photo checkbox and confirms, adding a second picture.
		p.picture("chart_back").press("tv_uploadpic").press("从相册选择").press("cb_photo_lpsi", 1).press("title_right1");
		assertEquals(2, ((ViewGroup) p.find("layout_pics")).getChildCount());
		p.type("ed_describe", "血压控制欠佳。").press("tv_bottom");
		assertEquals("PatientDetailActivity", p.top().getClass().getSimpleName());
		assertTrue(inRows(p, "血压控制欠佳。"));

		// another category clears the subtype: the screen asks for it again
		p.press("tv_bottom").press("layout_c1").pick("list", 1).press("layout_c2").pick("list", 1);
		// Changing the category clears the subtype, so saving is refused until the subtype is
		// picked again.
		p.press("layout_c1").pick("list", 2).type("ed_describe", "夜间咳嗽。").press("tv_bottom");
		assertTrue(p.newToasts().contains("请将信息填写完整"));
		p.press("layout_c2").pick("list", 1).press("tv_bottom");
		assertTrue(inRows(p, "夜间咳嗽。"));

		p.press("血压控制欠佳。");
		assertEquals("病历详情", text(p, "title_center"));
		assertFalse(shown(p, "tv_bottom"));
		assertFalse(p.find("ed_describe").isEnabled());
		assertEquals(List.of(symptom), chips(p));
		assertEquals(2, ((ViewGroup) p.find("layout_pics")).getChildCount());
		// The screen dump shows the image views holding pictures.
		assertTrue(p.screen().contains("img_main [ImageView] (picture"));
		p.back();
		pressInRow(p, "血压控制欠佳。", "tv_del");
		// Back dismisses the confirmation, so the case is kept.
		p.back();
		assertTrue(inRows(p, "血压控制欠佳。"));
		pressInRow(p, "血压控制欠佳。", "tv_del");
		p.press("确定");
		assertFalse(inRows(p, "血压控制欠佳。"));
		assertTrue(inRows(p, "夜间咳嗽。"));
	}

	@Test
	public void aSymptomCheckedBeforeScrollingTheListStaysPicked() {
		Person p = newCase("周涛");
		// The first symptom is ticked, the list is scrolled so row 12 is built and ticked, then
		// the list is scrolled back; both ticks must survive.
		p.press("layout_descript").pick("list", 1).scroll("list", 12).pick("list", 12).scroll("list", 0).press("title_right1");
		assertEquals(List.of("咳血", "吞咽困难"), chips(p));
	}

	@Test
	public void aPictureDeletedInTheViewerIsNotSentWithTheCase() {
		Person p = newCase("孙丽");
		p.picture("scan_a").press("tv_uploadpic").press("拍照");
		p.picture("scan_b").press("tv_uploadpic").press("拍照");
		p.press("img_main 2").press("title_right1");
		assertEquals(1, ((ViewGroup) p.find("layout_pics")).getChildCount());
		p.type("ed_describe", "复查眼底。").press("tv_bottom");
		p.press("复查眼底。");
		assertEquals(1, ((ViewGroup) p.find("layout_pics")).getChildCount());
	}

	@Test
	public void aPassportNumberShowsWholeAboveThePatientsCases() throws Exception {
		Object fang = null;
		for (Object patient : (List<?>) field(field(field(StartApp.server, "store"), "seed"), "patients")) {
			// The patient with user_id 2 is found in the seed, and the card number is set in place
			// before logging in.
			if ((int) field(patient, "user_id") == 2) {
				fang = patient;
			}
		}
		Field card = fang.getClass().getDeclaredField("card_number");
		card.setAccessible(true);
		card.set(fang, "E12345678");
		Person p = doctor().press("tab02");
		// The patient's row is scrolled into view before it is pressed by text.
		p.scroll("list", rows(p, "list").indexOf("王芳"));
		openPatient(p, "王芳");
		p.press("患者病案");
		// The passport-style number is shown whole.
		assertEquals("E12345678", text(p, "tv_sex_age"));
	}

	/** A new case of this patient, with the first disease and its first subtype picked. */
	private static Person newCase(String patient) {
		Person p = doctor().press("tab02");
		openPatient(p, patient);
		p.press("患者病案").press("tv_bottom");
		// Index 1 is the first item of each picker.
		return p.press("layout_c1").pick("list", 1).press("layout_c2").pick("list", 1);
	}

	private static List<String> chips(Person p) {
		List<String> out = new ArrayList<>();
		ViewGroup g = (ViewGroup) p.find("layoutIllDescript");
		for (int i = 0; i < g.getChildCount(); i++) {
			// Each child of layoutIllDescript is one picked symptom chip.
			out.add(texts(g.getChildAt(i)));
		}
		return out;
	}

	private static String icon(Person p, String id) {
		// The shadow records the resource id the drawable was created from, and its entry name
		// makes the comparison readable.
		int res = shadowOf(((ImageView) p.find(id)).getDrawable()).getCreatedFromResId();
		return p.top().getResources().getResourceEntryName(res);
	}

	/** What the server kept as sent to this patient. */
	@SuppressWarnings("unchecked")
	private static List<String> messagesTo(int userId) {
		List<String> out = new ArrayList<>();
		// The server's message list is filtered by recipient, keeping its order.
		for (Object m : (List<Object>) field(field(StartApp.server, "store"), "messages")) {
			if ((int) field(m, "to_id") == userId) {
				out.add((String) field(m, "message"));
			}
		}
		return out;
	}

	private static Object field(Object o, String name) {
		// Unlike ApplyTest's field, the search walks up through superclasses, so inherited fields
		// are found. An access failure is rethrown unchecked, and a name found in no class fails
		// with its name in the message.
		for (Class<?> k = o.getClass(); k != null; k = k.getSuperclass()) {
			try {
				Field f = k.getDeclaredField(name);
				f.setAccessible(true);
				return f.get(o);
			} catch (NoSuchFieldException e) {
				// look in the superclass
			} catch (IllegalAccessException e) {
				throw new IllegalStateException(e);
			}
		}
		throw new IllegalStateException("no field " + name);
	}
}
