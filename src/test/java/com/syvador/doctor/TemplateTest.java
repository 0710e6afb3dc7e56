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

import com.syvador.doctor.activity.HomeActivity;
import com.syvador.doctor.activity.SplashActivity;
import com.syvador.doctor.activity.home.AddDiagnoseModelActivity;
import com.syvador.doctor.activity.home.AddPersonToDiagnoseModelActivity;
import com.syvador.doctor.activity.home.DiagnoseDetailActivity;
import com.syvador.doctor.activity.home.DiagnoseModelEditActivity;
import com.syvador.doctor.start.Person;
import com.syvador.doctor.start.StartApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TemplateTest {

	private static int next = 0;

	/** A new doctor with no templates, registered through the register screens; ends on the follow-up tab. */
	private static Person newDoctor(String name) {
		String mobile = String.valueOf(13600008000L + ++next);
		Person p = new Person().launch(SplashActivity.class);
		p.press("tvRegist").type("tvMobile", mobile).press("tvGetCheckCode");
		p.type("tvCheckCode", StartApp.server.lastSmsCode(mobile)).type("tvInviteCode", "8888").press("tvNext");
		p.type("tvName", name).type("tvPsw", "abc123").type("tvPswConfirm", "abc123").press("tvNext");
		p.press("layoutHospital").pick("list", 1);
		p.press("layoutDepart").pick("list", 1);
		p.press("layoutPosition").pick("list", 1);
		p.press("tvNext");
		return p.press("tab03");
	}

	/** The texts of a list's row, each after a space. */
	private static String rowText(View v) {
		StringBuilder sb = new StringBuilder();
		if (v.getVisibility() == View.VISIBLE) {
			if (v instanceof TextView) {
				sb.append(' ').append(((TextView) v).getText());
			}
			if (v instanceof ViewGroup) {
				for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
					sb.append(rowText(((ViewGroup) v).getChildAt(i)));
				}
			}
		}
		return sb.toString().replaceAll("\\s+", " ");
	}

	/** The number of the first row of the list that shows this text, as `pick` counts rows. */
	private static int row(Person p, String list, String text) {
		AdapterView<?> l = (AdapterView<?>) p.find(list);
		for (int i = 0; i < l.getAdapter().getCount(); i++) {
			View r = l.getAdapter().getView(i, null, l);
			if (r != null && rowText(r).contains(text)) {
				return i;
			}
		}
		throw new AssertionError("no row showing " + text + " in\n" + p.screen());
	}

	private static String rowShowing(Person p, String list, String text) {
		AdapterView<?> l = (AdapterView<?>) p.find(list);
		return rowText(l.getAdapter().getView(row(p, list, text), null, l)).replaceAll("\\s+$", "");
	}

	/** Creates a template on the follow-up tab, each step at 首次; back on the tab. */
	private static void create(Person p, String name, String... steps) {
		p.press("tv_newmodel").type("edit_title", name).press("iv_del");
		for (int i = 0; i < steps.length; i++) {
			if (i > 0) {
				p.press("tv_bottom");
			}
			p.type("edit_content", steps[i]).press("tv_time").press("确定");
		}
		p.press("title_right1");
	}

	/** Puts all of the doctor's patients on the one-step template; back on the tab; returns how many. */
	private static int putAllPatientsOn(Person p, String template) {
		p.pick("list", row(p, "list", template)).press("添加随访患者").press("select_all");
		int n = Integer.parseInt(text(p, "tv_size_select"));
		p.press("title_right1").press("check").press("confirm");
		return n;
	}

	@Test
	public void myTemplatesCountVisitingAndVisitedAndAnUnusedOneGoesAfterConfirmation() {
		Person p = logIn("13800000001", "123456").press("tab03");
		create(p, "计数模板", "首次复诊");
		assertTrue(rowShowing(p, "list", "计数模板").contains("还没有随访记录"));
		int n = putAllPatientsOn(p, "计数模板");
		putAllPatientsOn(p, "计数模板");
		assertEquals(HomeActivity.class, p.top().getClass());
		assertTrue(rowShowing(p, "list", "计数模板"), rowShowing(p, "list", "计数模板").contains("正在访问人数： " + 2 * n + " , 随访已结束人数： 0"));
		p.pick("list", row(p, "list", "计数模板")).press("left_layout").press("title_right1").back().back();
		assertTrue(rowShowing(p, "list", "计数模板").contains("正在访问人数： " + (2 * n - 1) + " , 随访已结束人数： 1"));

		create(p, "备用模板", "首次复诊");
		p.press("iv_del");
		assertTrue(p.screen().contains("是否删除模版"));
		p.press("取消");
		assertTrue(p.screen().contains("备用模板"));
		p.press("iv_del").press("确定");
		assertFalse(p.screen().contains("备用模板"));
		assertTrue(p.screen().contains("计数模板"));
	}

	@Test
	public void aTemplateIsCreatedWithItsStepsAndEditedLater() {
		Person p = newDoctor("周医生");
		p.press("tv_newmodel").type("edit_title", "术").press("title_right1");
		assertTrue(p.newToasts().contains("模版名称不能少于两个字"));
		p.type("edit_title", "术后复查").press("iv_del");
		p.type("edit_content", "伤口换药").press("tv_time").press("确定");
		p.press("tv_bottom").type("edit_content", "拆线检查").press("tv_time").press("确定");
		p.press("title_right1");
		assertEquals(HomeActivity.class, p.top().getClass());
		assertTrue(rowShowing(p, "list", "术后复查").contains("还没有随访记录"));

		p.pick("list", row(p, "list", "术后复查")).press("title_right1");
		assertEquals(DiagnoseModelEditActivity.class, p.top().getClass());
		assertEquals("术后复查", text(p, "edit_title"));
		assertTrue(rowShowing(p, "list", "1.").contains("伤口换药"));
		assertTrue(rowShowing(p, "list", "2.").contains("拆线检查"));
		p.type("edit_title", "术后复查计划").press("iv_del").press("title_right1");
		assertEquals(AddPersonToDiagnoseModelActivity.class, p.top().getClass());
		p.back();
		assertTrue(p.screen().contains("术后复查计划"));
		p.pick("list", row(p, "list", "术后复查计划")).press("title_right1");
		assertTrue(rowShowing(p, "list", "1.").contains("伤口换药"));
		assertFalse(p.screen().contains("拆线检查"));
	}

	@Test
	public void theEditorRefusesAMissingNameAndIncompleteSteps() {
		Person p = newDoctor("吴医生");
		p.press("tv_newmodel").press("title_right1");
		assertTrue(p.newToasts().contains("请输入模版名称"));
		// the first step starts at 首次, an added one with no time
		p.type("edit_title", "复查").press("iv_del").type("edit_content", "复查血压").press("tv_bottom");
		p.press("title_right1");
		assertTrue(p.newToasts().contains("请输入完整信息"));
		p.type("edit_content", "查").press("title_right1");
		assertTrue(p.newToasts().contains("请输入完整信息"));
		p.press("tv_time").press("确定").press("title_right1");
		assertTrue(p.newToasts().contains("随访内容不能少于两个字"));
		assertEquals(DiagnoseModelEditActivity.class, p.top().getClass());
	}

	@Test
	public void aDiseaseTemplateIsTakenAsACopyAmongMine() {
		Person p = newDoctor("郑医生");
		p.press("tv_model");
		String screen = p.screen();
		assertTrue(screen, screen.contains("row 0: 肿瘤\n") && screen.contains("row 4: 骨科病\n"));
		assertTrue(screen, screen.contains("row 0: 肺癌\n"));
		p.pick("left_list", 1);
		assertEquals(" 缺铁性贫血", rowShowing(p, "right_list", "缺铁性贫血"));
		p.pick("right_list", row(p, "right_list", "缺铁性贫血"));
		p.pick("list", row(p, "list", "贫血补铁观察"));
		assertTrue(p.screen().contains("tv_title [TextView] 贫血补铁观察"));
		assertTrue(rowShowing(p, "list", "2.").contains("复查血常规及网织红细胞 2周 后"));
		p.press("title_right1");
		assertTrue(p.screen().contains("收藏就诊模板成功"));
		p.press("返回");
		assertEquals(HomeActivity.class, p.top().getClass());
		assertTrue(rowShowing(p, "list", "贫血补铁观察").contains("还没有随访记录"));
		p.pick("list", row(p, "list", "贫血补铁观察")).press("title_right1");
		assertTrue(rowShowing(p, "list", "3.").contains("复查铁蛋白，决定疗程 2月后"));
	}

	@Test
	public void aPatientsPlanStopsResumesAndIsDeletedOnceStopped() {
		Person p = logIn("13800000001", "123456").press("tab03");
		create(p, "停复模板", "复查血压");
		putAllPatientsOn(p, "停复模板");
		p.pick("list", row(p, "list", "停复模板"));
		String today = java.time.LocalDate.now().toString();
		assertTrue(rowShowing(p, "list", "赵强").contains("下次随访：" + today + " 进行中"));
		p.press("left_layout");
		assertEquals(DiagnoseDetailActivity.class, p.top().getClass());
		assertEquals(" " + today + " 待随访", rowShowing(p, "list", today));
		assertTrue(rowShowing(p, "list", "复查血压").contains("随访时间 16:00 随访内容 复查血压"));
		p.press("title_right1");
		assertEquals("继续", text(p, "title_right1"));
		assertEquals(" " + today + " 已取消", rowShowing(p, "list", today));
		p.press("title_right1");
		assertEquals("停止", text(p, "title_right1"));
		assertEquals(" " + today + " 待随访", rowShowing(p, "list", today));
		p.press("title_right1").back();
		assertFalse(rowShowing(p, "list", "已停止").contains("下次随访"));
		int before = ((AdapterView<?>) p.find("list")).getAdapter().getCount();
		p.press("right_layout");
		assertTrue(p.screen().contains("是否删除？"));
		p.press("确定");
		assertEquals(before - 1, ((AdapterView<?>) p.find("list")).getAdapter().getCount());
	}

	@Test
	public void patientsArePutOnATemplateWithItsTickedSteps() {
		Person p = logIn("13800000001", "123456").press("tab03");
		create(p, "疗程模板", "首次复诊", "复查血压");
		p.pick("list", row(p, "list", "疗程模板")).press("添加随访患者").press("title_right1");
		assertTrue(p.newToasts().contains("请选择患者"));
		p.press("select_all");
		int n = Integer.parseInt(text(p, "tv_size_select"));
		p.press("title_right1");
		assertEquals(AddDiagnoseModelActivity.class, p.top().getClass());
		String today = java.time.LocalDate.now().toString();
		assertEquals(" 0. 首次复诊 " + today, rowShowing(p, "list", "首次复诊"));
		assertEquals(" 1. 复查血压 " + today, rowShowing(p, "list", "复查血压"));
		p.press("confirm");
		assertTrue(p.newToasts().contains("步骤不能为空"));
		p.press("check").press("confirm");
		assertEquals(HomeActivity.class, p.top().getClass());
		assertTrue(rowShowing(p, "list", "疗程模板").contains("正在访问人数： " + n + " ,"));
		p.pick("list", row(p, "list", "疗程模板"));
		assertTrue(rowShowing(p, "list", "赵强").contains("下次随访：" + today + " 进行中"));
	}
}
