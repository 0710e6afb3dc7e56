/*
 * Covers the app's start: the splash leads to login over Home, logging in fills Home and the side
 * menu, and a stored login skips the login screen. logIn and text are the shared helpers that the
 * other test classes import.
 */
package com.syvador.doctor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.raltetia.cm.AppSession;
import com.syvador.doctor.activity.HomeActivity;
import com.syvador.doctor.activity.SplashActivity;
import com.syvador.doctor.activity.login.LoginActivity;
import com.syvador.doctor.start.Person;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	static Person logIn(String mobile, String password) {
		// Each Person launches a fresh splash. With no stored login, the login screen must be on
		// top.
		Person p = new Person().launch(SplashActivity.class);
		assertEquals(LoginActivity.class, p.top().getClass());
		p.type("tvMobile", mobile).type("tvPsw", password).press("tvLogin");
		return p;
	}

	static String text(Person p, String id) {
		// Throws ClassCastException for a view that is not a TextView. toString turns a styled
		// CharSequence into plain text.
		return ((TextView) p.find(id)).getText().toString();
	}

	@Test
	public void firstStartShowsLoginOverHome() {
		Person p = new Person().launch(SplashActivity.class);
		assertEquals(LoginActivity.class, p.top().getClass());
		// Backing out of login lands on Home, which lies under it.
		p.back();
		assertEquals(HomeActivity.class, p.top().getClass());
		assertEquals("申请", text(p, "tab01"));
		assertEquals("加号", text(p, "tab04"));
	}

	@Test
	public void aDeviceWithoutAnIdKeepsTheRandomSessionId() {
		new Person().launch(SplashActivity.class);
		// A session id is set even when the device reports no id.
		assertNotNull(AppSession.getInstance().getUuid());
	}

	@Test
	public void loggingInShowsHomeAndTheMenuNamesTheDoctor() {
		Person p = logIn("13800000001", "123456");
		assertEquals(HomeActivity.class, p.top().getClass());
		// tv_yc shows the same count on tab 1 and tab 3.
		assertEquals("今日已排班人数：1", text(p, "tv_yc"));
		p.press("tab03");
		assertEquals("今日已排班人数：1", text(p, "tv_yc"));
		assertEquals("新建模板", text(p, "tv_newmodel"));
		p.press("title_left1");
		assertEquals("张医生", text(p, "tv_Name"));
		assertEquals("北京协和医院", text(p, "tv_hospital"));
	}

	@Test
	public void aStoredLoginStartsStraightIntoHome() {
		// The first Person's login is stored and outlives it, so a new launch goes straight to
		// Home.
		logIn("13800000002", "123456");
		Person again = new Person().launch(SplashActivity.class);
		assertEquals(HomeActivity.class, again.top().getClass());
		again.press("tab02");
		again.press("title_left1");
		// The menu header names the second doctor, the one whose login was stored.
		assertEquals("李医生", text(again, "tv_Name"));
		assertTrue(again.screen().contains("我的患者"));
	}
}
