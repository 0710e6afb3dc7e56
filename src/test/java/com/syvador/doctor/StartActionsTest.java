package com.syvador.doctor;

import static com.syvador.doctor.StartTest.logIn;
import static com.syvador.doctor.StartTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.AdapterView;

import com.syvador.doctor.activity.HomeActivity;
import com.syvador.doctor.activity.home.DiagnoseModelEditActivity;
import com.syvador.doctor.activity.patient.PatientDetailActivity;
import com.syvador.doctor.start.Person;
import com.syvador.doctor.start.StartApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** What the start does for a person (touches, gestures, the device), each seen through the app's result. */
@RunWith(RobolectricTestRunner.class)
public class StartActionsTest {

	private static int rows(Person p, String list) {
		return ((AdapterView<?>) p.find(list)).getCount();
	}

	@Test
	public void aPatientsRowOpensTheirPageAndTheGroupsRowFoldsIt() {
		Person p = logIn("13800000001", "123456").press("tab02");
		int unfolded = rows(p, "list");
		p.pick("list", 0);
		assertTrue(rows(p, "list") < unfolded);
		p.press("#" + p.lineOf("row 0:"));
		assertEquals(unfolded, rows(p, "list"));
		p.press("赵强");
		assertEquals(PatientDetailActivity.class, p.top().getClass());
		assertEquals("赵强", text(p, "title_center"));
	}

	@Test
	public void pullingMyPatientsDownLoadsWhatChangedElsewhere() throws Exception {
		Person p = logIn("13800000002", "123456").press("tab02");
		// the doctor adds a group on another phone
		HttpURLConnection c = (HttpURLConnection) new URL(StartApp.server.baseUrl() + "pdoctor/buddy/addGroup.json").openConnection();
		c.setRequestMethod("POST");
		c.setDoOutput(true);
		c.setRequestProperty("Content-Type", "application/json");
		try (OutputStream out = c.getOutputStream()) {
			out.write("{\"doctor_id\":\"2\",\"group_name\":\"另一台手机\"}".getBytes(StandardCharsets.UTF_8));
		}
		assertEquals(200, c.getResponseCode());
		assertEquals(-1, p.lineOf("另一台手机"));
		p.pull("list");
		assertTrue(p.screen(), p.lineOf("另一台手机(0)") > 0);
	}

	@Test
	public void aGroupDraggedByItsHandleMovesDown() {
		Person p = AccountTest.register(AccountTest.newMobile(), "周医生", "abc123").press("tab02");
		p.press("group_tv_manage");
		for (String name : new String[] { "甲组", "乙组" }) {
			p.press("tv_bottom").type("edit_title", name).press("title_right1");
		}
		p.press("title_right1").drag("item_move 1", 1);
		assertTrue(p.screen(), p.lineOf("row 0: 乙组") > 0 && p.lineOf("row 1: 甲组") > 0);
	}

	@Test
	public void theSchedulesPeriodIsPickedInItsPopup() {
		Person p = AccountTest.register(AccountTest.newMobile(), "吴医生", "abc123");
		p.press("查看排班 >").press("layoutAddHospital").press("tv_bottom");
		p.type("tv_hospital", "北京协和医院").type("tv_depart", "心内科").type("tv_address", "门诊楼二层东侧")
				.type("tv_price", "50").type("tv_time", "就诊前半小时").press("tv_bottom").back();
		p.press("tv_modify").press("tv_set");
		assertTrue(p.screen(), p.screen().contains("-- popup --"));
		p.press("tv_period_1");
		assertEquals("1 周", text(p, "tv_period_num"));
	}

	@Test
	public void editingACollectedTemplateOpensTheEditorOverHomeAndPickersSetAStepsTime() {
		Person p = AccountTest.register(AccountTest.newMobile(), "郑医生", "abc123");
		p.press("tab03").press("tv_model").press("心血管").press("高血压").press("高血压随访");
		p.press("title_right1").press("编辑模版");
		assertEquals(DiagnoseModelEditActivity.class, p.top().getClass());
		p.press("tv_time 2");
		p.set("#" + p.lineOf("[NumberPicker]"), "3").set("#" + (p.lineOf("[NumberPicker]") + 1), "月").press("确定");
		assertEquals("3月后", text(p, "tv_time 2"));
		p.back();
		assertEquals(HomeActivity.class, p.top().getClass());
	}

	@Test
	public void aPictureTakenWithTheCameraBecomesTheHeadPhotoAndTheAlbumListsThePictures() {
		Person p = logIn("13800000002", "123456").picture("face");
		p.press("title_left1").press("layoutHead").press("iv_head").press("拍照");
		assertTrue(p.screen(), p.lineOf("iv_head [ImageView] (picture 300x300)") > 0);
		p.back().press("title_left1").press("layoutHead");
		assertTrue(p.screen(), p.lineOf("iv_head [ImageView] (picture") > 0);

		p.back().picture("chart").press("tab02").press("李明").press("添加病历").press("tv_uploadpic").press("从相册选择");
		assertEquals(2, rows(p, "gv_photos_ar"));
		p.pick("gv_photos_ar", 0).press("title_right1");
		assertEquals(1, ((ViewGroup) p.find("layout_pics")).getChildCount());
	}
}
