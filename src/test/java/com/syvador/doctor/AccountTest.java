/*
 * Robolectric tests that drive the doctor app's account flows through Person, which presses and
 * types into views named by id. They cover registration and its checks, login, an expired stored
 * token, password reset and change, logout, and the personal-center menu. Fresh accounts get
 * unique mobiles from newMobile and check codes from StartApp.server. The existing account
 * 13800000001 with password 123456 serves the tests that only need a login. Assertions check the
 * top Activity, toast texts and view texts.
 */
package com.syvador.doctor;

import static com.syvador.doctor.StartTest.logIn;
import static com.syvador.doctor.StartTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.syvador.doctor.activity.HomeActivity;
import com.syvador.doctor.activity.SplashActivity;
import com.syvador.doctor.activity.login.LoginActivity;
import com.syvador.doctor.activity.login.RegistActivity1;
import com.syvador.doctor.activity.login.RegistActivity2;
import com.syvador.doctor.activity.login.RegistActivity3;
import com.syvador.doctor.activity.personalcenter.ModifyPasswordActivity;
import com.syvador.doctor.activity.personalcenter.SystemSetupActivity;
import com.syvador.doctor.result.LoginResult;
import com.syvador.doctor.start.Person;
import com.syvador.doctor.start.StartApp;
import com.syvador.im.hx.ClHXSDKHelper;
import com.syvador.im.hx.HXSDKHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {

	/**
	 * Shared by every test in the class, so mobiles never repeat within one load of the class.
	 */
	private static int next = 0;

	/** A new doctor, registered through the three register screens; ends on HomeActivity. */
	static Person register(String mobile, String name, String password) {
		// Starts from the splash screen, which shows the login screen when no login is stored; the
		// overload below does the rest.
		return register(new Person().launch(SplashActivity.class), mobile, name, password);
	}

	/** The same from the login screen that p shows (北京协和医院, 主任医师). */
	static Person register(Person p, String mobile, String name, String password) {
		p.press("tvRegist").type("tvMobile", mobile).press("tvGetCheckCode");
		// The check code is read back from the server for this mobile after tvGetCheckCode
		// requested one. 8888 is the invite code these tests use.
		p.type("tvCheckCode", StartApp.server.lastSmsCode(mobile)).type("tvInviteCode", "8888").press("tvNext");
		p.type("tvName", name).type("tvPsw", password).type("tvPswConfirm", password).press("tvNext");
		// List position 1 picks the hospital and the title named above, and the department picker
		// uses position 2.
		p.press("layoutHospital").pick("list", 1);
		p.press("layoutDepart").pick("list", 2);
		p.press("layoutPosition").pick("list", 1);
		p.press("tvNext");
		return p;
	}

	static String newMobile() {
		// Pre-increment, so the first call returns 13700001001 and the second returns 13700001002.
		return String.valueOf(13700001000L + ++next);
	}

	@Test
	public void registeringOpensHomeLoggedInAndStaysLoggedIn() {
		String mobile = newMobile();
		Person p = register(mobile, "王医生", "abc123");
		// Registering ends logged in on HomeActivity without passing through the login screen.
		assertEquals(HomeActivity.class, p.top().getClass());
		p.press("title_left1");
		assertEquals("王医生", text(p, "tv_Name"));
		assertEquals("北京协和医院", text(p, "tv_hospital"));
		// restart checks that the login was stored: the name still shows after the app comes back.
		p.restart().press("title_left1");
		assertEquals("王医生", text(p, "tv_Name"));
	}

	@Test
	public void registerScreensRefuseWhatIsMissingOrWrong() {
		String mobile = newMobile();
		Person p = new Person().launch(SplashActivity.class).press("tvRegist");
		// The checks run in screen order: a missing mobile first, then a missing invite code
		// before a wrong check code, so each toast appears on its own press.
		p.press("tvNext");
		assertTrue(p.newToasts().contains("请输入手机号"));
		p.type("tvMobile", mobile).press("tvGetCheckCode").type("tvCheckCode", "000000").press("tvNext");
		assertTrue(p.newToasts().contains("请输入邀请码"));
		p.type("tvInviteCode", "8888").press("tvNext");
		// A wrong check code keeps the user on the first screen.
		assertEquals(RegistActivity1.class, p.top().getClass());
		assertTrue(p.newToasts().contains("验证码错误"));
		p.type("tvCheckCode", StartApp.server.lastSmsCode(mobile)).press("tvNext");
		assertEquals(RegistActivity2.class, p.top().getClass());
		p.type("tvName", "赵医生").type("tvPsw", "abc123").type("tvPswConfirm", "abc124").press("tvNext");
		assertTrue(p.newToasts().contains("两次输入的密码不一致"));
		p.type("tvPswConfirm", "abc123").press("tvNext");
		// A hospital and a department are chosen but no title, so the third screen refuses to
		// finish.
		p.press("layoutHospital").pick("list", 1).press("layoutDepart").pick("list", 1).press("tvNext");
		assertEquals(RegistActivity3.class, p.top().getClass());
		assertTrue(p.newToasts().contains("请选择职称"));
	}

	@Test
	public void anotherHospitalFromTheNextPageDropsTheDepartmentPickedBefore() {
		String mobile = newMobile();
		Person p = new Person().launch(SplashActivity.class).press("tvRegist");
		p.type("tvMobile", mobile).press("tvGetCheckCode");
		p.type("tvCheckCode", StartApp.server.lastSmsCode(mobile)).type("tvInviteCode", "8888").press("tvNext");
		p.type("tvName", "钱医生").type("tvPsw", "abc123").type("tvPswConfirm", "abc123").press("tvNext");
		p.press("layoutHospital").pick("list", 1).press("layoutDepart").pick("list", 2);
		// After a full choice, the hospital list is opened again to switch hospitals.
		p.press("layoutPosition").pick("list", 1).press("layoutHospital");
		// the eleventh hospital comes with the second page
		p.scroll("list", 10).press("xlistview_footer_hint_textview");
		// Picking a different hospital must clear the department, which is why tvNext asks for it
		// again.
		p.pick("list", 11).press("tvNext");
		assertEquals("山东省立医院", text(p, "tvHospital"));
		assertTrue(p.newToasts().contains("请选择科室"));
		assertEquals(RegistActivity3.class, p.top().getClass());
	}

	@Test
	public void aRegisteredMobileCannotRegisterAgain() {
		Person p = new Person().launch(SplashActivity.class).press("tvRegist");
		p.type("tvMobile", "13800000001").press("tvGetCheckCode");
		// Refused as soon as a code is requested.
		assertTrue(p.newToasts().contains("该手机号已注册"));
	}

	@Test
	public void aWrongPasswordIsRefusedWithTheServersMessage() {
		Person p = logIn("13800000001", "wrong1");
		assertEquals(LoginActivity.class, p.top().getClass());
		assertTrue(p.newToasts().contains("密码错误"));
		// An empty password gets the app's own toast, unlike the server's message above.
		p.type("tvPsw", "").press("tvLogin");
		assertTrue(p.newToasts().contains("请输入密码"));
	}

	@Test
	public void anUnknownStoredTokenLeadsToTheLoginScreen() {
		LoginResult.LoginResultData data = new LoginResult.LoginResultData();
		data.setDoctor_id(1);
		data.setLogin_token("unknown");
		// Stores a login whose token the server does not know.
		UserInfo.getInstance().setData(data);
		UserInfo.getInstance().saveUserInfo(RuntimeEnvironment.getApplication(), UserInfo.getInstance());
		Person p = new Person().launch(SplashActivity.class);
		assertEquals(LoginActivity.class, p.top().getClass());
		assertTrue(p.newToasts().contains("登录已过期，请重新登录"));
		// The rejected login must also be cleared locally.
		assertFalse(UserInfo.getInstance().isLogin());
	}

	@Test
	public void aResetPasswordIsTheOnlyOneThatLogsIn() {
		String mobile = newMobile();
		register(mobile, "钱医生", "first1");
		Person p = new Person().launch(SplashActivity.class);
		// A fresh Person starting at the splash screen is still logged in from register;
		// layoutItem6 in the setup screen logs out.
		p.press("title_left1").press("layoutSetup").press("layoutItem6");
		p.press("tvFrogetPsw").type("tvMobile", mobile).press("tvGetCheckCode");
		p.type("tvCheckCode", StartApp.server.lastSmsCode(mobile)).press("tvNext");
		// The reset flow reuses the second register screen to enter the new password.
		assertEquals(RegistActivity2.class, p.top().getClass());
		p.type("tvPsw", "second2").type("tvPswConfirm", "second2").press("tvNext");
		assertEquals(LoginActivity.class, p.top().getClass());
		p.type("tvMobile", mobile).type("tvPsw", "first1").press("tvLogin");
		// The old password no longer works after the reset.
		assertTrue(p.newToasts().contains("密码错误"));
		p.type("tvPsw", "second2").press("tvLogin");
		assertEquals(HomeActivity.class, p.top().getClass());
	}

	@Test
	public void changingThePasswordChecksTheOldOneAndEndsStoredLogins() {
		String mobile = newMobile();
		Person p = register(mobile, "孙医生", "first1");
		// layoutItem7 in the setup screen opens the password change.
		p.press("title_left1").press("layoutSetup").press("layoutItem7");
		assertEquals(ModifyPasswordActivity.class, p.top().getClass());
		p.type("etOldPassword", "nope00").type("etNewPassword", "second2").type("etNewPasswordConfirm", "second2");
		p.press("tvNewCommit");
		assertEquals(ModifyPasswordActivity.class, p.top().getClass());
		assertTrue(p.newToasts().contains("原始密码错误"));
		p.type("etOldPassword", "first1").press("tvNewCommit");
		assertEquals(SystemSetupActivity.class, p.top().getClass());
		// After a password change the stored login is gone, so a restart opens the login screen.
		p.restart();
		assertEquals(LoginActivity.class, p.top().getClass());
		p.type("tvMobile", mobile).type("tvPsw", "second2").press("tvLogin");
		assertEquals(HomeActivity.class, p.top().getClass());
	}

	@Test
	public void loggingOutForgetsTheLoginAndOpensTheLoginScreen() {
		Person p = logIn("13800000001", "123456");
		// the chat login that opening a patient's chat makes
		ClHXSDKHelper chat = ClHXSDKHelper.getInstance();
		// Uses the chat credentials that UserInfo holds for this doctor.
		chat.setHXId(UserInfo.getInstance().getHxUsername());
		chat.setPassword(UserInfo.getInstance().getHxPasswd());
		chat.login(new HXSDKHelper.HxLoginCallback() {
			public void onSucess() {
			}

			public void onError(int code, String message) {
			}
		});
		// Checked directly on the SDK state, since the callback above records nothing.
		assertTrue(chat.isLogined());
		p.press("title_left1").press("layoutSetup").press("layoutItem6");
		assertEquals(LoginActivity.class, p.top().getClass());
		// Logging out of the app must also end the chat login.
		assertFalse(ClHXSDKHelper.getInstance().isLogined());
		p.restart();
		assertEquals(LoginActivity.class, p.top().getClass());
		// After going back, title_left1 shows tvLogin reading 登录, and tvRegist from there opens
		// registration.
		p.back().press("title_left1");
		assertEquals("登录", text(p, "tvLogin"));
		p.press("tvRegist");
		assertEquals(RegistActivity1.class, p.top().getClass());
	}

	@Test
	public void eachMenuRowOpensItsScreen() {
		Person p = logIn("13800000001", "123456");
		// rows and screens are matched by index, so both arrays must keep the same order and
		// length.
		String[] rows = {"layoutHead", "layoutZige", "layoutQuanwei", "layoutSkill", "layoutPersonTag",
				"layoutViewCondition", "layoutCharge", "layoutMywallet", "layoutGift", "layoutContact", "layoutSetup"};
		String[] screens = {"PersonalInfoActivity", "QualifyCertificationActivity", "AuthorityCertificationActivity",
				"SpecialSkillActivity", "PersonalTagActivity", "ViewPatientConditionActivity", "ServiceChargeActivity",
				"MyWalletActivity", "GiftCenterActivity", "ContactAssistActivity", "SystemSetupActivity"};
		for (int i = 0; i < rows.length; i++) {
			p.press("title_left1").press(rows[i]);
			assertEquals(screens[i], p.top().getClass().getSimpleName());
			p.back();
		}
		List<String> none = p.newToasts();
		// Toasts from the whole walk are collected once. The list is the failure message, so any
		// unexpected toast shows up.
		assertFalse(none.toString(), none.contains("加载失败"));
	}

	@Test
	public void theWalletShowsNoOtherScreensContent() {
		Person p = logIn("13800000001", "123456").press("title_left1").press("layoutMywallet");
		assertEquals("我的钱包", text(p, "title_center"));
		// layout_c1 must not appear in the wallet's screen dump, and the dump is the failure
		// message.
		assertFalse(p.screen(), p.screen().contains("layout_c1"));
	}
}
