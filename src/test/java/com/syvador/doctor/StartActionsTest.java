/*
 * Checks that Person's touches reach the app's own handlers, judged by what the app does next: a
 * group in the patients tab folds and unfolds, and a template editor opens over Home.
 */
package com.syvador.doctor;

import static com.syvador.doctor.StartTest.logIn;
import static com.syvador.doctor.StartTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.AdapterView;

import com.syvador.doctor.activity.HomeActivity;
import com.syvador.doctor.activity.home.DiagnoseModelEditActivity;
import com.syvador.doctor.activity.patient.PatientDetailActivity;
import com.syvador.doctor.start.Person;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** What the start does for a person (touches, gestures, the device), each seen through the app's result. */
@RunWith(RobolectricTestRunner.class)
public class StartActionsTest {

	private static int rows(Person p, String list) {
		// getCount counts the rows the expandable list shows now, so folding a group lowers it.
		return ((AdapterView<?>) p.find(list)).getCount();
	}

	/** The child rows of 我的患者's expandable list take a press; a group's row folds and unfolds them. */
	@Test
	public void aPatientsRowOpensTheirPageAndTheGroupsRowFoldsIt() {
		Person p = logIn("13800000001", "123456").press("tab02");
		int unfolded = rows(p, "list");
		// Picking row 0, a group header, folds that group.
		p.pick("list", 0);
		assertTrue(rows(p, "list") < unfolded);
		// lineOf finds the dump line of row 0, and pressing "#n" presses the view printed on that
		// line, so the group row is reached by its place in the dump.
		p.press("#" + p.lineOf("row 0:"));
		assertEquals(unfolded, rows(p, "list"));
		p.press("赵强");
		assertEquals(PatientDetailActivity.class, p.top().getClass());
		assertEquals("赵强", text(p, "title_center"));
	}

	/** 编辑模版 starts HomeActivity and then the editor: both open, the editor on top of the one Home. */
	@Test
	public void editingACollectedTemplateOpensTheEditorOverHome() {
		Person p = AccountTest.register(AccountTest.newMobile(), "郑医生", "abc123");
		// Opens the disease templates, picks a category, a disease and then a template by their
		// shown texts.
		p.press("tab03").press("tv_model").press("心血管").press("高血压").press("高血压随访");
		p.press("title_right1").press("编辑模版");
		assertEquals(DiagnoseModelEditActivity.class, p.top().getClass());
		// Backing out of the editor shows Home, which was started under it.
		p.back();
		assertEquals(HomeActivity.class, p.top().getClass());
	}
}
