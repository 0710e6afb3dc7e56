/*
 * Drives the personal-center screens under Robolectric through a scripted Person, which presses
 * views by id name or text, types, picks list rows and reads back a printed dump of the screen.
 * Most tests register a fresh doctor so the profile, skills, tags, fees and patient conditions
 * start empty, and the gift and setup tests log in to seeded accounts. Each change is checked by
 * leaving and reopening the screen or by restarting the app, so a value is shown to come back from
 * the server or the stored session rather than staying in a view. The helpers read results from
 * the dump (texts), from radio buttons (checked) and from the page a WebView loaded (page).
 */
package com.syvador.doctor;

import static com.syvador.doctor.StartTest.logIn;
import static com.syvador.doctor.StartTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.RadioButton;

import com.raltetia.cm.activity.WebViewActivity;
import com.syvador.doctor.activity.personalcenter.QualifyCertificationIngActivity;
import com.syvador.doctor.activity.personalcenter.SetPatientConditionActivity;
import com.syvador.doctor.activity.personalcenter.SpecialSkillActivity;
import com.syvador.doctor.activity.personalcenter.ViewPatientConditionActivity;
import com.syvador.doctor.result.LoginResult;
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

	/**
	 * Shared by every test in the class and pre-incremented in register, so no two registrations
	 * in one run use the same mobile number.
	 */
	private static int next = 0;

	/** A new doctor (北京协和医院, 主任医师), registered through the three register screens; ends on HomeActivity. */
	private static Person register(String name) {
		// The counter is added to a fixed base: the first call registers base plus 1, the second
		// base plus 2. The name and the password pass through unchanged.
		return AccountTest.register(String.valueOf(13700002000L + ++next), name, "abc123");
	}

	/** The texts of the visible views with this id name, in the order printed on the screen. */
	private static List<String> texts(Person p, String id) {
		List<String> out = new ArrayList<>();
		for (String line : p.screen().split("\n")) {
			// Dump lines may begin with a #n marker, which is removed before matching.
			String t = line.replaceFirst("^#\\d+", "").trim();
			// The id must be followed by a space and a bracket, so one id name never matches a
			// longer id that starts with it.
			if (t.startsWith(id + " [")) {
				// Keeps the text after the first closing bracket. For an image view this is its
				// drawable name in parentheses, which is how the head photo test reads it.
				out.add(t.substring(t.indexOf(']') + 1).trim());
			}
		}
		// The list is empty when no visible view has the id, so a caller's get(0) then fails with
		// an index error.
		return out;
	}

	private static boolean checked(Person p, String id) {
		// Throws ClassCastException if the id names a view that is not a RadioButton.
		return ((RadioButton) p.find(id)).isChecked();
	}

	@Test
	public void personalInfoIsSavedAndTheMenuHeaderFollows() {
		Person p = register("周医生");
		p.press("title_left1").press("layoutHead");
		assertEquals("主任医师", text(p, "tv_position"));
		// Picks row 3 of the position list and row 3 of the hospital list. These rows give the
		// title and hospital asserted after saving.
		p.press("layoutPosition").pick("list", 3).press("layoutAddress").pick("list", 3);
		// A new doctor has no department, so the save below must be refused with the
		// choose-department toast.
		assertEquals("", text(p, "tv_depart"));
		p.press("title_right1");
		assertTrue(p.newToasts().contains("请选择科室"));
		p.press("layoutDepart").pick("list", 1).type("ed_brief", "擅长心律失常的诊治。").press("title_right1");
		assertTrue(p.newToasts().contains("保存成功"));
		// The menu header must show the new title and hospital as soon as the editor closes,
		// without a restart.
		p.press("title_left1");
		assertEquals("主治医师", text(p, "tv_Position"));
		assertEquals("广州市第一人民医院", text(p, "tv_hospital"));
		// The department's name comes from the server's list, so it is captured here instead of
		// being written into the test.
		String depart = text(p, "tv_Depart");
		assertFalse(depart.isEmpty());
		// restart reloads from the stored state. Reopening the editor then shows that all four
		// fields were saved, not just kept in the views.
		p.restart().press("title_left1").press("layoutHead");
		assertEquals("主治医师", text(p, "tv_position"));
		assertEquals("广州市第一人民医院", text(p, "tv_address"));
		assertEquals(depart, text(p, "tv_depart"));
		assertEquals("擅长心律失常的诊治。", text(p, "ed_brief"));
	}

	@Test
	public void theHeadPhotoIsTakenOrPickedUploadedAndShown() {
		Person p = register("蒋医生");
		p.press("title_left1").press("layoutHead");
		assertEquals("(doctor_defaultphoto_male)", texts(p, "iv_head").get(0));
		// picture sets the image that the next capture or album pick returns, so it is called
		// before the chooser opens.
		p.picture("shot").press("iv_head").press("拍照");
		assertTrue(texts(p, "iv_head").get(0).startsWith("(picture"));
		// The portrait in UserInfo must be a URL under the server's files path, which shows the
		// image was uploaded before the profile was saved.
		String shot = UserInfo.getInstance().getData().getPortrait();
		assertTrue(shot, shot.startsWith(StartApp.server.baseUrl() + "files/"));
		p.back().press("title_left1").press("layoutHead").picture("album").press("iv_head").press("从相册选择");
		String picked = UserInfo.getInstance().getData().getPortrait();
		// A different URL shows that the album pick uploaded a new file instead of reusing the
		// shot.
		assertFalse(picked.equals(shot));
		p.restart().press("title_left1");
		assertEquals(picked, UserInfo.getInstance().getData().getPortrait());
		// After the restart, the menu's imgHead must show a loaded picture and not the default
		// drawable.
		assertTrue(texts(p, "imgHead").get(0).startsWith("(picture"));
	}

	/** Adds two pictures to the certification screen on top, one shot and one from the album, and submits them. */
	private static void certify(Person p) {
		p.press("title_right1");
		// Submitting with no pictures must be refused first.
		assertTrue(p.newToasts().contains("请选择认证照片"));
		p.picture("front").press("tv_UpdatePictrue").press("拍照");
		p.picture("back").press("tv_UpdatePictrue").press("从相册选择");
		// Each added picture appears as one img_main view.
		assertEquals(2, texts(p, "img_main").size());
		p.press("title_right1");
		// A successful submit leaves the in-review screen on top.
		assertEquals(QualifyCertificationIngActivity.class, p.top().getClass());
	}

	@Test
	public void qualificationAndAuthorityPicturesGoEachToTheirOwnCall() {
		Person p = register("沈医生");
		p.press("title_left1").press("layoutZige");
		certify(p);
		// The restart refills UserInfo from the server's login data.
		p.restart();
		LoginResult.LoginResultData me = UserInfo.getInstance().getData();
		// The qualification pictures are stored as one comma-joined string of two distinct URLs.
		String[] certificate = me.getCertificate_portrait().split(",");
		assertEquals(2, certificate.length);
		assertTrue(certificate[0].startsWith(StartApp.server.baseUrl() + "files/") && !certificate[0].equals(certificate[1]));
		assertEquals(1, me.getIs_certificate());
		assertEquals(0, me.getIs_authority());
		p.press("title_left1").press("layoutQuanwei");
		certify(p);
		p.restart();
		me = UserInfo.getInstance().getData();
		// The authority submission must leave the qualification string unchanged. Its two URLs go
		// to the separate front and back fields, and neither of them appears in the certificate
		// string.
		assertEquals(String.join(",", certificate), me.getCertificate_portrait());
		assertEquals(1, me.getIs_authority());
		assertTrue(me.getFront_authority_portrait().startsWith(StartApp.server.baseUrl() + "files/"));
		assertFalse(me.getFront_authority_portrait().equals(me.getBack_authority_portrait()));
		assertFalse(me.getCertificate_portrait().contains(me.getFront_authority_portrait()));
	}

	@Test
	public void specialSkillsAreAddedByCategoryAndDiseasesAndDeletedAfterConfirming() {
		Person p = register("吴医生");
		// Adding before a category is chosen is refused.
		p.press("title_left1").press("layoutSkill").press("添加");
		assertTrue(p.newToasts().contains("请选择疾病分类"));
		// With a category chosen but the disease screen confirmed with nothing ticked, the add is
		// still refused.
		p.press("layout_c1").pick("list", 1).press("layout_c3").press("title_right1").press("添加");
		assertTrue(p.newToasts().contains("请选择疾病细分"));
		// Two diseases are ticked, so complex holds both names joined by a comma.
		p.press("layout_c3").pick("list", 1).pick("list", 3).press("title_right1");
		String complex = text(p, "tv_illseltype");
		// rb_yes marks this pair as complex; rb_no below marks the next disease as plain.
		p.press("rb_yes").press("添加");
		p.press("layout_c1").pick("list", 2).press("layout_c3").pick("list", 1).press("title_right1");
		String plain = text(p, "tv_illseltype");
		p.press("rb_no").press("添加");
		// Each ticked disease becomes its own skill row. The first add (two names) and the second
		// (one name) therefore give exactly the three row names.
		assertEquals(complex + "," + plain, String.join(",", texts(p, "tv_skillname")));
		// the mark of a complex disease shows on the first two only
		assertEquals(2, texts(p, "imageView1").size());
		// Nothing is removed until the confirm dialog is answered; afterwards only the two complex
		// rows remain.
		p.press("del_view");
		assertEquals("是否删除所选择的擅长项目", text(p, "message"));
		p.press("确定");
		assertEquals(complex, String.join(",", texts(p, "tv_skillname")));
		// Leaving and reopening reloads the list, which shows the delete reached the server.
		p.back().press("title_left1").press("layoutSkill");
		assertEquals(SpecialSkillActivity.class, p.top().getClass());
		assertEquals(complex, String.join(",", texts(p, "tv_skillname")));
	}

	@Test
	public void theDiseasesAddedAreTheOnesShownUnderTheCategoryShown() {
		Person p = register("卫医生");
		p.press("title_left1").press("layoutSkill");
		p.press("layout_c1").pick("list", 1).press("layout_c3").pick("list", 1).press("title_right1");
		String chosen = text(p, "tv_illseltype");
		// backing out of the diseases keeps those chosen before
		p.press("layout_c3").back().press("添加");
		assertEquals(chosen, String.join(",", texts(p, "tv_skillname")));
		// diseases of one category are not sent under another
		p.press("layout_c1").pick("list", 1).press("layout_c3").pick("list", 2).press("title_right1");
		p.press("layout_c1").pick("list", 2).press("添加");
		assertTrue(p.newToasts().contains("请选择疾病细分"));
		assertEquals(chosen, String.join(",", texts(p, "tv_skillname")));
	}

	@Test
	public void diseasesCheckedBeforeAndAfterScrollingAreAllChosen() {
		Person p = register("杨医生");
		p.press("title_left1").press("layoutSkill").press("layout_c1").press("骨科病").press("layout_c3");
		// scrolled a row at a time, the view of the first disease's row comes back as the last row
		p.pick("list", 1).scroll("list", 2).scroll("list", 3);
		// Ticks whatever row is last visible after the scrolls. Two diseases in the result show
		// that the first tick stayed with its row and not with the reused view.
		p.pick("list", ((AdapterView<?>) p.find("list")).getLastVisiblePosition()).press("title_right1");
		assertEquals(2, text(p, "tv_illseltype").split(",").length);
	}

	@Test
	public void aMentorAndATextTagAreAddedAndOneDeleted() {
		Person p = register("郑医生");
		p.press("title_left1").press("layoutPersonTag").press("添加标签");
		// Pressing a mentor's name selects it on the add-tag screen.
		p.press("钟南风").press("添加");
		// The trailing newline makes the match exact, so a longer row that starts with the same
		// text would not pass.
		assertTrue(p.screen().contains("row 1: 钟南风\n"));
		// tv_spec_title switches to a free-text tag. One character is refused.
		p.press("添加标签").press("tv_spec_title").type("editText1", "甲").press("添加");
		assertTrue(p.newToasts().contains("输入标签内容不能少于两个字"));
		p.type("editText1", "国务院特殊津贴专家").press("添加");
		assertTrue(p.screen().contains("row 2: 国务院特殊津贴专家\n"));
		// imgOperate deletes the tag at once, with no dialog.
		p.press("imgOperate");
		assertFalse(p.screen().contains("国务院特殊津贴专家"));
		p.back().press("title_left1").press("layoutPersonTag");
		assertTrue(p.screen().contains("row 1: 钟南风\n"));
		assertFalse(p.screen().contains("国务院特殊津贴专家"));
	}

	@Test
	public void theMentorChosenIsAddedAfterTheListIsScrolled() {
		Person p = register("秦医生");
		p.press("title_left1").press("layoutPersonTag").press("添加标签");
		// scrolled a row at a time, the first row comes back in a view that showed another mentor
		p.press("王振华").scroll("list", 1).scroll("list", 2).scroll("list", 0).press("添加");
		// Passing the dump as the message prints the screen when the assertion fails.
		assertTrue(p.screen(), p.screen().contains("row 1: 王振华\n"));
	}

	@Test
	public void serviceChargeSettingsAreKeptOnReopening() {
		Person p = register("冯医生");
		p.press("title_left1").press("layoutCharge");
		// A new doctor's charge switch starts open.
		assertEquals("(icon_switch_open)", texts(p, "img_statue").get(0));
		// Row 2, row 3 and row 2 of the three choice lists give the texts asserted after
		// reopening; img_statue then closes the switch.
		p.press("layoutFirstView").pick("list", 2).press("layoutByTimes").pick("list", 3);
		p.press("layout_timelimit").pick("list", 2).press("img_statue");
		p.back().press("title_left1").press("layoutCharge");
		assertEquals("首次咨询免费", text(p, "tv_first"));
		assertEquals("20元/次", text(p, "tv_bytimes"));
		assertEquals("3天", text(p, "tv_timelimit"));
		assertEquals("(icon_switch_close)", texts(p, "img_statue").get(0));
		p.press("layoutIntroduce");
		assertEquals("医生自费介绍", text(p, "title_center"));
		assertTrue(page(p).contains("诊金由医生自行设置"));
	}

	/** The page that the WebView on top loads: its address must be the replacement server's. */
	private static String page(Person p) {
		assertEquals(WebViewActivity.class, p.top().getClass());
		// The URL is taken from Robolectric's shadow record of the last load. The page's text is
		// then fetched again over the network from that address.
		String url = shadowOf((WebView) p.find("webview")).getLastLoadedUrl();
		assertTrue(url, url.startsWith(StartApp.server.baseUrl()));
		try (InputStream in = new URL(url).openStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		} catch (java.io.IOException e) {
			throw new AssertionError(e);
		}
	}

	@Test
	public void patientConditionsAreSavedAndShownAgain() {
		Person p = register("陈医生");
		p.press("title_left1").press("layoutViewCondition");
		p.press("radioButton1").press("rb_no_1").press("rb_yes_4").type("et_personalCondition", "请带近期检查报告");
		// A maximum age of 10, below the minimum of 20, is refused and the set screen stays open.
		p.press("layoutCondition").press("rb_woman").type("editText1", "20").type("editText2", "10").press("确定");
		assertEquals(SetPatientConditionActivity.class, p.top().getClass());
		assertTrue(p.newToasts().contains("最大年龄填写有误"));
		// A maximum of 0 is accepted where 10 was not. The minimum of 20 stays in place.
		p.type("editText2", "0").type("EditText01", "0").type("EditText5", "40").press("确定");
		p.press("title_right1");
		// Saving closes the view screen and raises no toast.
		assertFalse(p.top() instanceof ViewPatientConditionActivity);
		assertTrue(p.newToasts().isEmpty());
		p.press("title_left1").press("layoutViewCondition");
		// rb_yes_2 was never pressed, so it comes back checked as a default.
		assertTrue(checked(p, "radioButton1") && checked(p, "rb_no_1") && checked(p, "rb_yes_4") && checked(p, "rb_yes_2"));
		assertEquals("请带近期检查报告", text(p, "et_personalCondition"));
		p.press("layoutCondition");
		assertTrue(checked(p, "rb_woman"));
		// The untouched fields come back as 0.0 and 250.0. The typed decimals come back in double
		// form (40 becomes 40.0), while the two age fields keep their integer form.
		assertEquals("20,0,0.0,250.0,40.0,0.0", String.join(",", text(p, "editText1"), text(p, "editText2"),
				text(p, "editText3"), text(p, "editText4"), text(p, "EditText5"), text(p, "EditText01")));
	}

	@Test
	public void aLoneDecimalPointIsTakenAsNoValue() {
		Person p = register("韩医生");
		p.press("title_left1").press("layoutViewCondition").press("layoutCondition");
		// A lone point is accepted, and the screen returns to the view screen.
		p.type("EditText5", ".").press("确定");
		assertEquals(ViewPatientConditionActivity.class, p.top().getClass());
		p.press("layoutCondition");
		// The lone point reloads as 0.
		assertEquals("0", text(p, "EditText5"));
	}

	@Test
	public void eachDoctorSeesTheGiftsSentToThem() {
		Person p = logIn("13800000001", "123456");
		p.press("title_left1").press("layoutGift");
		String screen = p.screen();
		assertTrue(screen.contains(" 鲜花 谢谢张医生的耐心诊治！"));
		assertTrue(screen.contains(" 锦旗 医术精湛，医德高尚。"));
		assertFalse(screen.contains("感谢李医生！"));
		// layoutItem6 in the settings leads back to the login screen, where the second doctor logs
		// in within the same session.
		p.back().press("title_left1").press("layoutSetup").press("layoutItem6");
		p.type("tvMobile", "13800000002").type("tvPsw", "123456").press("tvLogin");
		p.press("title_left1").press("layoutGift");
		screen = p.screen();
		// Only the second doctor's gift is listed, and none of the first doctor's, so gifts are
		// filtered by doctor.
		assertTrue(screen.contains(" 鲜花 感谢李医生！"));
		assertFalse(screen.contains("张医生"));
		assertFalse(screen.contains("锦旗"));
	}

	@Test
	public void systemSetupOpensTheAgreementsFromTheServerAndChecksForUpdates() {
		Person p = logIn("13800000001", "123456");
		p.press("title_left1").press("layoutSetup").press("layoutItem4");
		assertEquals("用户协议", text(p, "title_center"));
		assertTrue(page(p).contains("不能代替医生面对面诊断"));
		p.back().press("layoutItem10");
		assertEquals("加号服务说明", text(p, "title_center"));
		assertTrue(page(p).contains("认真回复患者的咨询与申请"));
		// The newToasts call drains the toasts seen so far, so the list read after the update
		// check holds only that check's toast.
		p.back().newToasts();
		p.press("layoutItem5");
		// The list must contain exactly one toast, the no-update one.
		assertEquals(java.util.Collections.singletonList("没有更新"), p.newToasts());
	}

	@Test
	public void aSkillOrAMentorTheDoctorHasAlreadyIsNotAddedTwice() {
		Person p = register("褚医生");
		p.press("title_left1").press("layoutSkill");
		// Adds the same category 1, disease 2 skill twice.
		for (int i = 0; i < 2; i++) {
			p.press("layout_c1").pick("list", 1).press("layout_c3").pick("list", 2).press("title_right1").press("添加");
		}
		assertTrue(p.newToasts().contains("所选技能已添加"));
		assertEquals(1, texts(p, "tv_skillname").size());
		p.back().press("title_left1").press("layoutPersonTag").press("添加标签");
		p.press("王振华").press("添加").press("添加标签").press("王振华").press("添加");
		assertTrue(p.newToasts().contains("该导师已添加"));
		String screen = p.back().screen();
		// The duplicate mentor is not added, so row 1 holds the mentor and row 2 is empty.
		assertTrue(screen, screen.contains("row 1: 王振华\n") && screen.contains("row 2:\n"));
	}
}
