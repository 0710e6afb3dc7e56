package com.syvador.doctor;

import static com.syvador.doctor.StartTest.logIn;
import static com.syvador.doctor.StartTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.syvador.doctor.activity.HomeActivity;
import com.syvador.doctor.activity.SplashActivity;
import com.syvador.doctor.activity.patient.PatientGroupActivity;
import com.syvador.doctor.activity.patient.PatientGroupMembersActivity;
import com.syvador.doctor.activity.patient.PatientNotifacationDetailActivity;
import com.syvador.doctor.activity.patient.PatientNotifacationSelectActivity;
import com.syvador.doctor.activity.patient.PatientSelectActivity;
import com.syvador.doctor.start.Person;
import com.syvador.doctor.start.StartApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Patients, groups, notices and a patient's page. 周医生 (13800000003) is the seeded doctor of this
 * area: 孙丽, 周涛 and 王芳 are his patients, 陈静 has applied to him.
 */
@RunWith(RobolectricTestRunner.class)
public class PatientTest {

	private static final String DOCTOR = "13800000003";

	private static Person doctor() {
		return logIn(DOCTOR, "123456");
	}

	/** A new doctor with no patients, registered through the register screens; ends on HomeActivity. */
	private static Person newDoctor() {
		String mobile = String.valueOf(13700009000L + System.nanoTime() % 1000);
		Person p = new Person().launch(SplashActivity.class);
		p.press("tvRegist").type("tvMobile", mobile).press("tvGetCheckCode");
		p.type("tvCheckCode", StartApp.server.lastSmsCode(mobile)).type("tvInviteCode", "8888").press("tvNext");
		p.type("tvName", "吴医生").type("tvPsw", "abc123").type("tvPswConfirm", "abc123").press("tvNext");
		p.press("layoutHospital").pick("list", 1);
		p.press("layoutDepart").pick("list", 1);
		p.press("layoutPosition").pick("list", 1);
		p.press("tvNext");
		assertEquals(HomeActivity.class, p.top().getClass());
		return p;
	}

	// ---- views in list rows ----

	private static String name(View v) {
		try {
			return v.getId() > 0 ? v.getResources().getResourceEntryName(v.getId()) : null;
		} catch (RuntimeException e) {
			return null;
		}
	}

	private static View root(Person p) {
		return p.dialog() != null ? p.dialog().getWindow().getDecorView() : p.top().getWindow().getDecorView();
	}

	private static View findText(View v, String text) {
		if (!v.isShown()) {
			return null;
		}
		if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
			return v;
		}
		if (v instanceof ViewGroup) {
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

	/** Presses the view with this id in the list row that shows this text (the row itself for a null id). */
	private static void pressInRow(Person p, String text, String id) {
		View v = findText(root(p), text);
		assertNotNull("no row shows " + text, v);
		while (!(v.getParent() instanceof AdapterView)) {
			v = (View) v.getParent();
		}
		View target = id == null ? v : findId(v, id);
		assertNotNull("no " + id + " in the row of " + text, target);
		if (id == null && !v.hasOnClickListeners()) {
			AdapterView<?> list = (AdapterView<?>) v.getParent();
			int position = list.getPositionForView(v);
			list.performItemClick(v, position, list.getItemIdAtPosition(position));
		} else {
			target.performClick();
		}
		p.settle();
	}

	/** Opens a patient from the home tab 我的患者 by pressing the patient's row. */
	private static void openPatient(Person p, String patient) {
		pressInRow(p, patient, null);
		assertEquals("PatientDetailActivity", p.top().getClass().getSimpleName());
	}

	/** The texts of the rows the list with this id shows (rows of groups and children for an expandable list). */
	private static List<String> rows(Person p, String id) {
		List<String> out = new ArrayList<>();
		View v = p.find(id);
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
			if (!row.isEmpty()) {
				out.add(row);
			}
		}
		return out;
	}

	private static String texts(View v) {
		StringBuilder sb = new StringBuilder();
		collect(v, sb);
		return sb.toString().trim();
	}

	private static void collect(View v, StringBuilder sb) {
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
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
			p.find(id);
			return true;
		} catch (IllegalArgumentException e) {
			return false;
		}
	}

	// ---- the jobs ----

	@Test
	public void aDoctorWithNoPatientsSeesTheEmptyPictureUnderTheHeader() {
		Person p = newDoctor().press("tab02");
		assertTrue(shown(p, "LayoutEmptyPictrue"));
		assertFalse(shown(p, "layoutMainList"));
		assertTrue(shown(p, "group_tv_send"));
		assertTrue(shown(p, "refresh_layout"));
		p.press("group_tv_manage");
		assertEquals(PatientGroupActivity.class, p.top().getClass());
	}

	@Test
	public void groupsAreAddedAndRenamedAndTheHomeTabFollows() {
		Person p = doctor().press("tab02").press("group_tv_manage");
		p.press("tv_bottom").press("title_right1");
		assertTrue(p.newToasts().contains("请输入组名"));
		p.type("edit_title", "老病号").press("title_right1");
		assertEquals(PatientGroupActivity.class, p.top().getClass());
		assertTrue(rows(p, "list").contains("老病号(0)"));
		p.press("tv_bottom").type("edit_title", "老病号").press("title_right1");
		assertTrue(p.newToasts().contains("分组名称已存在"));
		p.back();
		pressInRow(p, "老病号(0)", null);
		assertEquals(PatientGroupMembersActivity.class, p.top().getClass());
		p.press("tv_btn2").type("edit_title", "复诊患者").press("title_right1");
		assertEquals("复诊患者(0)", text(p, "title_center"));
		p.back();
		assertTrue(rows(p, "list").contains("复诊患者(0)"));
		assertFalse(rows(p, "list").contains("老病号(0)"));
		p.back();
		assertTrue(rows(p, "list").contains("复诊患者(0)"));
	}

	@Test
	public void membersAreAddedFromTheUngroupedSearchedAndRemovedAndCountsFollow() {
		Person p = doctor().press("tab02").press("group_tv_manage");
		p.press("tv_bottom").type("edit_title", "家属").press("title_right1");
		pressInRow(p, "家属(0)", null);
		p.press("tv_btn1");
		assertEquals(PatientSelectActivity.class, p.top().getClass());
		p.press("title_right1");
		assertTrue(p.newToasts().contains("请选择患者"));
		pressInRow(p, "孙丽", "check1");
		pressInRow(p, "周涛", "check1");
		assertEquals("2", text(p, "tv_size_select"));
		p.press("title_right1");
		assertEquals(PatientGroupMembersActivity.class, p.top().getClass());
		assertEquals(List.of("孙丽", "周涛"), rows(p, "list"));
		p.back();
		assertTrue(rows(p, "list").contains("家属(2)"));
		pressInRow(p, "家属(2)", null);
		p.type("SearchInput", "周");
		assertEquals(List.of("周涛"), rows(p, "list"));
		p.type("SearchInput", "");
		pressInRow(p, "孙丽", "ivDel");
		assertEquals(List.of("周涛"), rows(p, "list"));
		p.back();
		assertTrue(rows(p, "list").contains("家属(1)"));
		p.back();
		List<String> home = rows(p, "list");
		assertTrue(home.toString(), home.contains("家属(1)"));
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
		p.press("title_right1");
		pressInRow(p, "复诊提醒", "imAdd");
		p.back();
		assertTrue(rows(p, "list").contains("选用 复诊提醒 请您按约定时间来院复诊，并带好既往病历和检查结果。"));
		// the first row comes ticked: untick it
		View first = findId(root(p), "check");
		first.performClick();
		p.settle();
		p.press("tv_bottom");
		assertTrue(p.newToasts().contains("还未选择消息"));
		pressInRow(p, "复诊提醒", "check");
		p.press("tv_bottom");
		assertEquals(HomeActivity.class, p.top().getClass());
		assertTrue(p.newToasts().contains("消息发送成功"));
		assertEquals(List.of("请您按约定时间来院复诊，并带好既往病历和检查结果。"), messagesTo(2));
		assertEquals(List.of("请您按约定时间来院复诊，并带好既往病历和检查结果。"), messagesTo(6));
	}

	@Test
	public void noticeTemplatesAreCollectedCreatedAndMyOwnEdited() {
		Person p = doctor().press("tab02").press("group_tv_send");
		pressInRow(p, "孙丽", "check1");
		p.press("title_right1").press("title_right1");
		pressInRow(p, "用药提醒", "imAdd");
		assertTrue(p.newToasts().contains("添加成功"));
		pressInRow(p, "用药提醒", "imAdd");
		assertTrue(p.newToasts().contains("该模板已收藏"));
		pressInRow(p, "饮食建议", null);
		assertEquals(PatientNotifacationDetailActivity.class, p.top().getClass());
		assertFalse(shown(p, "title_right1"));
		p.back();
		p.press("title_right1").press("title_right1");
		assertTrue(p.newToasts().contains("请输入模板名字和内容"));
		p.type("edit_title", "术后随访").type("edit_content", "术后一周请来院换药。").press("title_right1");
		assertEquals(PatientNotifacationSelectActivity.class, p.top().getClass());
		assertTrue(rows(p, "list").contains("选用 术后随访 术后一周请来院换药。"));
		assertTrue(rows(p, "list").contains("选用 用药提醒 请按医嘱按时服药，不要自行停药或加减药量。"));
		pressInRow(p, "术后随访", "layout");
		p.press("title_right1").type("edit_content", "术后一周请来院换药拆线。").press("title_right1");
		assertEquals(PatientNotifacationSelectActivity.class, p.top().getClass());
		assertTrue(rows(p, "list").contains("选用 术后随访 术后一周请来院换药拆线。"));
	}

	@Test
	public void theAssistantsRowOpensChatOnly() {
		Person p = doctor();
		pressInRow(p, "医助小王", null);
		assertEquals("PatientDetailActivity", p.top().getClass().getSimpleName());
		assertTrue(shown(p, "et_sendmessage"));
		assertFalse(shown(p, "indicator"));
		assertFalse(shown(p, "img_statue"));
	}

	/** What the server kept as sent to this patient. */
	@SuppressWarnings("unchecked")
	private static List<String> messagesTo(int userId) {
		List<String> out = new ArrayList<>();
		for (Object m : (List<Object>) field(field(StartApp.server, "store"), "messages")) {
			if ((int) field(m, "to_id") == userId) {
				out.add((String) field(m, "message"));
			}
		}
		return out;
	}

	private static Object field(Object o, String name) {
		try {
			Field f = o.getClass().getDeclaredField(name);
			f.setAccessible(true);
			return f.get(o);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}
}
