package com.syvador.doctor;

import static com.syvador.doctor.StartTest.logIn;
import static com.syvador.doctor.StartTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.quasaza.syvador.doctor.R;
import com.raltetia.cm.activity.WebViewActivity;
import com.syvador.doctor.activity.SplashActivity;
import com.syvador.doctor.activity.personalcenter.SetPatientConditionActivity;
import com.syvador.doctor.activity.personalcenter.SpecialSkillActivity;
import com.syvador.doctor.activity.personalcenter.ViewPatientConditionActivity;
import com.syvador.doctor.start.Person;
import com.syvador.doctor.start.StartApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PersonalTest {

	private static int next = 0;

	/** A new doctor (北京协和医院, 主任医师), registered through the three register screens; ends on HomeActivity. */
	private static Person register(String name) {
		String mobile = String.valueOf(13700002000L + ++next);
		Person p = new Person().launch(SplashActivity.class);
		p.press("tvRegist").type("tvMobile", mobile).press("tvGetCheckCode");
		p.type("tvCheckCode", StartApp.server.lastSmsCode(mobile)).type("tvInviteCode", "8888").press("tvNext");
		p.type("tvName", name).type("tvPsw", "abc123").type("tvPswConfirm", "abc123").press("tvNext");
		p.press("layoutHospital").pick("list", 1);
		p.press("layoutDepart").pick("list", 2);
		p.press("layoutPosition").pick("list", 1);
		p.press("tvNext");
		return p;
	}

	/** The texts of the visible views with this id name, in the order printed on the screen. */
	private static List<String> texts(Person p, String id) {
		List<String> out = new ArrayList<>();
		for (String line : p.screen().split("\n")) {
			String t = line.trim();
			if (t.startsWith(id + " [")) {
				out.add(t.substring(t.indexOf(']') + 1).trim());
			}
		}
		return out;
	}

	private static int drawable(Person p, String id) {
		return shadowOf(((ImageView) p.find(id)).getDrawable()).getCreatedFromResId();
	}

	private static boolean checked(Person p, String id) {
		return ((RadioButton) p.find(id)).isChecked();
	}

	@Test
	public void personalInfoIsSavedAndTheMenuHeaderFollows() {
		Person p = register("周医生");
		p.press("title_left1").press("layoutHead");
		assertEquals("主任医师", text(p, "tv_position"));
		p.press("layoutPosition").pick("list", 3).press("layoutAddress").pick("list", 3);
		assertEquals("", text(p, "tv_depart"));
		p.press("title_right1");
		assertTrue(p.newToasts().contains("请选择科室"));
		p.press("layoutDepart").pick("list", 1).type("ed_brief", "擅长心律失常的诊治。").press("title_right1");
		assertTrue(p.newToasts().contains("保存成功"));
		p.press("title_left1");
		assertEquals("主治医师", text(p, "tv_Position"));
		assertEquals("广州市第一人民医院", text(p, "tv_hospital"));
		String depart = text(p, "tv_Depart");
		assertFalse(depart.isEmpty());
		p.restart().press("title_left1").press("layoutHead");
		assertEquals("主治医师", text(p, "tv_position"));
		assertEquals("广州市第一人民医院", text(p, "tv_address"));
		assertEquals(depart, text(p, "tv_depart"));
		assertEquals("擅长心律失常的诊治。", text(p, "ed_brief"));
	}

	@Test
	public void specialSkillsAreAddedByCategoryAndDiseasesAndDeletedAfterConfirming() {
		Person p = register("吴医生");
		p.press("title_left1").press("layoutSkill").press("添加");
		assertTrue(p.newToasts().contains("请选择疾病分类"));
		p.press("layout_c1").pick("list", 1).press("layout_c3").press("title_right1").press("添加");
		assertTrue(p.newToasts().contains("请选择疾病细分"));
		p.press("layout_c3").pick("list", 1).pick("list", 3).press("title_right1");
		String complex = text(p, "tv_illseltype");
		p.press("rb_yes").press("添加");
		p.press("layout_c1").pick("list", 2).press("layout_c3").pick("list", 1).press("title_right1");
		String plain = text(p, "tv_illseltype");
		p.press("rb_no").press("添加");
		assertEquals(complex + "," + plain, String.join(",", texts(p, "tv_skillname")));
		// the mark of a complex disease shows on the first two only
		assertEquals(2, texts(p, "imageView1").size());
		p.press("del_view");
		assertEquals("是否删除所选择的擅长项目", ((TextView) p.dialog().findViewById(R.id.message)).getText().toString());
		p.press("确定");
		assertEquals(complex, String.join(",", texts(p, "tv_skillname")));
		p.back().press("title_left1").press("layoutSkill");
		assertEquals(SpecialSkillActivity.class, p.top().getClass());
		assertEquals(complex, String.join(",", texts(p, "tv_skillname")));
	}
}
