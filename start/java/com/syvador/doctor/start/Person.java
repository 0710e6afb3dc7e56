/*
 * Drives an app under Robolectric as a person would, keeping its own back stack of
 * ActivityControllers alongside the request code each screen was started with. After every action,
 * settle runs the main looper until it is quiet. Along the way, followActivities opens the
 * activities the app started and closes those that finished, through open, close and destroy.
 * Implicit intents go to Device, whose Answer is delivered as an activity result. For the screen
 * on top, lines renders the views, dialogs and list rows as numbered lines. screen prints those
 * lines, and target resolves "#N", "ID N", an id or a text against the same numbering, so the
 * action methods and the printout always agree.
 */
package com.syvador.doctor.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.support.v4.widget.DrawerLayout;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * Does the host's part for a person using the app under Robolectric: starts the activities that the
 * app asks for, hands results back, waits for the server's answers, shows the screen on top and
 * carries out a person's actions (press, type, pick a row, back).
 */
public class Person {

	/**
	 * The screens, bottom first; requestCodes holds the code for the screen at the same index, and
	 * -1 marks a screen that was not started for a result. open, close and destroy change both
	 * lists together.
	 */
	private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
	private final List<Integer> requestCodes = new ArrayList<>();
	/**
	 * How many of the application's shown toasts newToasts has already returned.
	 */
	private int toastsSeen;

	/**
	 * The activity class of the latest launch, which restart starts again; null only before the
	 * first launch.
	 */
	private Class<? extends Activity> first;

	/** Only a guard against an app that never goes quiet: a slow machine may take long to settle. */
	private static final long SETTLE_LIMIT = 120000;

	public Person launch(Class<? extends Activity> cls) {
		if (first == null) {
			// The device is set up only at the first launch, so pictures survive a restart.
			Device.setUp();
		}
		first = cls;
		// Request code -1: the launched screen delivers no result to anyone.
		open(new Intent(org.robolectric.RuntimeEnvironment.getApplication(), cls), -1);
		settle();
		return this;
	}

	/** Closes every screen and starts the app again, as after its process ended; what it stored stays. */
	public Person restart() {
		while (!stack.isEmpty()) {
			// Each screen is paused before destroy stops and destroys it, so it passes through the
			// whole closing lifecycle.
			stack.get(stack.size() - 1).pause();
			destroy(stack.size() - 1);
		}
		return launch(first);
	}

	public Activity top() {
		return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
	}

	/** Runs the main looper until no request is on its way and nothing is due, starting and closing activities as asked. */
	public void settle() {
		// quietSince is when the loop first found nothing to do, or -1 while work remains; frames
		// caps the extra layout frames at 5 per call.
		long quietSince = -1;
		int frames = 0;
		long start = System.currentTimeMillis();
		while (true) {
			if (System.currentTimeMillis() - start > SETTLE_LIMIT) {
				System.out.println("! the app was not quiet after " + SETTLE_LIMIT / 1000 + " s; going on");
				return;
			}
			// Runs every task that is due now, without moving the clock.
			shadowOf(Looper.getMainLooper()).idle();
			boolean changed = followActivities();
			// Any opened or closed screen, pending network or image work, or a task still due
			// counts as busy and restarts the quiet period.
			boolean busy = changed || requestsInFlight() > 0 || !shadowOf(Looper.getMainLooper()).isIdle();
			if (busy) {
				quietSince = -1;
				sleep(5);
				continue;
			}
			if (quietSince < 0) {
				quietSince = System.currentTimeMillis();
			}
			// The time of the next scheduled task in uptime milliseconds, or 0 when none is
			// scheduled.
			Duration next = shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime();
			// After 20 ms of quiet, the clock moves ahead to a task due within 1500 ms. For a task
			// due at now + 1000, idleFor(1000) runs it. Later tasks stay queued, so long timers do
			// not fire.
			if (next.toMillis() > 0 && quietSince + 20 < System.currentTimeMillis() && next.toMillis() - now() <= 1500) {
				// a short timer (the splash delay, a dialog) is due: let its time pass
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.max(1, next.toMillis() - now())));
				quietSince = -1;
				continue;
			}
			// Only after 60 ms of real quiet are drawers and pending layouts checked before
			// returning.
			if (System.currentTimeMillis() - quietSince > 60) {
				if (animateDrawers()) {
					quietSince = -1;
					continue;
				}
				// A frame is run only while some window still requests layout, and at most 5
				// times, so a view that requests layout on every pass cannot hold settle forever.
				if (frames++ < 5 && layoutPending()) {
					// a list told of new data lays its rows out at the next frame
					shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
					quietSince = -1;
					continue;
				}
				return;
			}
			sleep(5);
		}
	}

	private boolean layoutPending() {
		if (top() == null) {
			return false;
		}
		for (View root : roots()) {
			if (root.isLayoutRequested()) {
				return true;
			}
		}
		return false;
	}

	/** Draws frames while a menu drawer slides, as the screen would; true if one moved. */
	private boolean animateDrawers() {
		// Only the first DrawerLayout found in the top screen's content is driven.
		View decor = top() == null ? null : top().getWindow().getDecorView();
		DrawerLayout drawer = decor == null ? null : (DrawerLayout) findType(decor, DrawerLayout.class);
		if (drawer == null || drawer.getWidth() == 0) {
			return false;
		}
		String before = drawerState(drawer);
		// Drawing each frame is what lets the drawer advance its slide; the bitmap only gives the
		// drawing a target of the screen's size.
		Canvas canvas = new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888));
		// 40 frames of 16 ms each cover 640 ms of clock time.
		for (int i = 0; i < 40; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
			decor.draw(canvas);
		}
		return !before.equals(drawerState(drawer));
	}

	/**
	 * Concatenates each child's left edge with its closed flag; any difference between two calls
	 * means a drawer moved or opened.
	 */
	private static String drawerState(DrawerLayout drawer) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < drawer.getChildCount(); i++) {
			sb.append(drawer.getChildAt(i).getLeft()).append(isClosedDrawer(drawer, drawer.getChildAt(i)));
		}
		return sb.toString();
	}

	/**
	 * Depth-first in child order; the first match wins.
	 */
	private static View findType(View v, Class<?> type) {
		if (type.isInstance(v)) {
			return v;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View found = findType(((ViewGroup) v).getChildAt(i), type);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	private static long now() {
		return android.os.SystemClock.uptimeMillis();
	}

	/**
	 * Opens what the top screen started since the last call and closes finishing screens; returns
	 * true when the stack changed.
	 */
	private boolean followActivities() {
		boolean changed = false;
		Activity top = top();
		if (top == null) {
			return false;
		}
		// all that was started since the last look (Robolectric hands out the latest first): the last one ends on top
		List<ShadowActivity.IntentForResult> started = new ArrayList<>();
		// Each new entry is inserted at the front, turning Robolectric's latest-first order into
		// start order, so the last started ends on top.
		for (ShadowActivity.IntentForResult next; (next = shadowOf(top).getNextStartedActivityForResult()) != null;) {
			started.add(0, next);
		}
		for (ShadowActivity.IntentForResult next : started) {
			open(next.intent, next.requestCode);
		}
		// Finishing screens wait for the next pass, after the new screens are in place.
		if (!started.isEmpty()) {
			return true;
		}
		// Walking down from the top means close(i) never shifts an index that has not been checked
		// yet.
		for (int i = stack.size() - 1; i >= 0; i--) {
			Activity a = stack.get(i).get();
			if (a.isFinishing()) {
				close(i);
				changed = true;
			}
		}
		return changed;
	}

	private void open(Intent intent, int requestCode) {
		// An intent with no component (for example the camera's) is not matched against the app's
		// screens.
		String name = intent.getComponent() == null ? null : intent.getComponent().getClassName();
		if (name == null) {
			// no screen of this app takes it: the device answers (camera, album, crop) or nothing does
			Device.Answer answer = Device.answer(intent);
			// The answer is delivered only to a screen that asked with a request code. The screen
			// is paused and resumed around it, as if the answering screen had come and gone.
			if (answer != null && requestCode >= 0 && !stack.isEmpty()) {
				ActivityController<? extends Activity> c = stack.get(stack.size() - 1);
				c.pause();
				shadowOf(c.get()).callOnActivityResult(requestCode, answer.resultCode, answer.data);
				c.resume();
			}
			return;
		}
		// The launch mode is read from the manifest's activity info and combined with the intent's
		// flags.
		int flags = intent.getFlags();
		int launchMode = ActivityInfo.LAUNCH_MULTIPLE;
		try {
			launchMode = org.robolectric.RuntimeEnvironment.getApplication().getPackageManager()
					.getActivityInfo(intent.getComponent(), 0).launchMode;
		} catch (PackageManager.NameNotFoundException e) {
			// not in the manifest: the standard mode
		}
		// Single top reuses a matching screen only when it is on top.
		boolean topOnly = launchMode == ActivityInfo.LAUNCH_SINGLE_TOP || (flags & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0;
		// CLEAR_TASK destroys every screen, then falls through to build the new one.
		if ((flags & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
			while (!stack.isEmpty()) {
				destroy(stack.size() - 1);
			}
		} else if ((flags & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0 || launchMode == ActivityInfo.LAUNCH_SINGLE_TASK
				|| launchMode == ActivityInfo.LAUNCH_SINGLE_INSTANCE || topOnly) {
			// CLEAR_TOP and single task or instance search the whole stack. For [A,B,C] opening B,
			// index 1 matches, C is destroyed, and B gets the intent and is restarted and resumed.
			// Single top opening C checks only index 2.
			boolean clearTop = (flags & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0 || launchMode == ActivityInfo.LAUNCH_SINGLE_TASK
					|| launchMode == ActivityInfo.LAUNCH_SINGLE_INSTANCE;
			for (int i = stack.size() - 1; i >= (clearTop ? 0 : stack.size() - 1); i--) {
				if (stack.get(i).get().getClass().getName().equals(name)) {
					while (stack.size() > i + 1) {
						destroy(stack.size() - 1);
					}
					ActivityController<? extends Activity> c = stack.get(i);
					// The kept screen receives the intent through onNewIntent before it comes back
					// to the front.
					c.newIntent(intent).restart().resume();
					return;
				}
			}
		}
		Class<? extends Activity> cls;
		try {
			cls = Class.forName(name).asSubclass(Activity.class);
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
		if (!stack.isEmpty()) {
			// The old top is paused before the new screen is created, as on a device.
			stack.get(stack.size() - 1).pause();
		}
		ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent);
		stack.add(c);
		requestCodes.add(requestCode);
		// setup takes the new screen through create, start, resume and becoming visible.
		c.setup();
	}

	private void close(int index) {
		// Only a closing top screen hands its result to the one below and brings it back; a
		// finishing screen lower down is just destroyed.
		boolean wasTop = index == stack.size() - 1;
		Activity child = stack.get(index).get();
		int requestCode = requestCodes.get(index);
		stack.get(index).pause();
		if (wasTop && index > 0) {
			ActivityController<? extends Activity> parent = stack.get(index - 1);
			// A screen opened with -1 returns no result.
			if (requestCode >= 0) {
				shadowOf(parent.get()).callOnActivityResult(requestCode, shadowOf(child).getResultCode(),
						shadowOf(child).getResultIntent());
			}
			// restart and resume bring the parent back to the front after it was paused.
			parent.restart().resume();
		}
		destroy(index);
	}

	private void destroy(int index) {
		// Both lists are trimmed at the same index so they stay aligned.
		ActivityController<? extends Activity> c = stack.remove(index);
		requestCodes.remove(index);
		c.stop().destroy();
	}

	/** Requests that the open screens' Volley queues and upload threads still hold, and pictures loading. */
	private int requestsInFlight() {
		// Every lookup goes through field, which returns null at any step it cannot find, so a
		// screen without these members adds 0.
		int n = 0;
		for (ActivityController<? extends Activity> c : stack) {
			Object net = field(c.get(), "mNetManager");
			Object current = field(field(field(net, "engineVolley"), "mQueue"), "mCurrentRequests");
			if (current instanceof Collection) {
				// The set is locked while it is read, since request threads change it.
				synchronized (current) {
					n += ((Collection<?>) current).size();
				}
			}
			n += busy(field(field(net, "engineRunnable"), "mExecutor"));
		}
		// Passing a Class reads a static field: the response listener's shared executor.
		n += busy(field(com.raltetia.cm.net.ResponseHandlerListener.class, "mExecutor"));
		Object engine = field(com.nostra13.universalimageloader.core.ImageLoader.getInstance(), "engine");
		// The image loader's three executors count too, so settle waits for pictures to load.
		for (String executor : new String[] { "taskExecutor", "taskExecutorForCachedImages", "taskDistributor" }) {
			n += busy(field(engine, executor));
		}
		return n;
	}

	private static int busy(Object executor) {
		if (executor instanceof ThreadPoolExecutor) {
			ThreadPoolExecutor e = (ThreadPoolExecutor) executor;
			// Tasks running plus tasks waiting; any other kind of executor counts as 0.
			return e.getActiveCount() + e.getQueue().size();
		}
		return 0;
	}

	private static Object field(Object o, String name) {
		if (o == null) {
			return null;
		}
		// Walks from the class up through its superclasses, so inherited private fields are found;
		// for a Class argument the field is read statically with a null receiver.
		for (Class<?> k = o instanceof Class ? (Class<?>) o : o.getClass(); k != null; k = k.getSuperclass()) {
			try {
				Field f = k.getDeclaredField(name);
				f.setAccessible(true);
				return f.get(o instanceof Class ? null : o);
			} catch (NoSuchFieldException e) {
				// look in the superclass
			} catch (IllegalAccessException e) {
				throw new IllegalStateException(e);
			}
		}
		return null;
	}

	private static void sleep(long ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			// Restores the interrupt flag that Thread.sleep cleared, so callers further up can
			// still see it.
			Thread.currentThread().interrupt();
		}
	}

	// ---- what a person sees ----

	public Dialog dialog() {
		// The dialog shown most recently that is still showing, or null.
		List<Dialog> shown = ShadowDialog.getShownDialogs();
		for (int i = shown.size() - 1; i >= 0; i--) {
			if (shown.get(i).isShowing()) {
				return shown.get(i);
			}
		}
		return null;
	}

	/** The windows on screen, bottom first: the top screen's, then the dialogs and popups over it. */
	private List<View> roots() {
		if (top() == null) {
			throw new IllegalStateException("the app has closed");
		}
		View decor = top().getWindow().getDecorView();
		List<View> out = new ArrayList<>();
		out.add(decor);
		// The global window list in the order windows were added; windows after the top screen's
		// decor were opened over it.
		Object all = field(WindowManagerGlobal.getInstance(), "mViews");
		List<?> views = all instanceof List ? new ArrayList<>((List<?>) all) : new ArrayList<>();
		// When the decor is absent, indexOf gives -1, i starts at 0, the loop does not run, and
		// only the decor is returned.
		for (int i = views.indexOf(decor) + 1; i > 0 && i < views.size(); i++) {
			View v = (View) views.get(i);
			if (v.getVisibility() == View.VISIBLE && v.isAttachedToWindow()) {
				out.add(v);
			}
		}
		return out;
	}

	/** The toasts shown since the last call. */
	public List<String> newToasts() {
		List<String> out = new ArrayList<>();
		List<android.widget.Toast> toasts = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getShownToasts();
		for (int i = toastsSeen; i < toasts.size(); i++) {
			// The toast's text is read from its shadow's field.
			out.add(String.valueOf(field(shadowOf(toasts.get(i)), "text")));
		}
		toastsSeen = toasts.size();
		return out;
	}

	/** One printed line: the view it shows, or a list's row (view null where the row is not laid out). */
	private static final class Line {
		final View view;
		/**
		 * list and row are set for a list row; view is null when that row is not laid out, which
		 * tells target to pick the row rather than return a view.
		 */
		final AdapterView<?> list;
		final int row;
		final String text;

		Line(View view, AdapterView<?> list, int row, String text) {
			this.view = view;
			this.list = list;
			this.row = row;
			this.text = text;
		}

		/** A view or a row gets a number; a "-- dialog --" heading does not. */
		boolean numbered() {
			return view != null || list != null;
		}
	}

	/** What the screen shows, in printed order. */
	private List<Line> lines() {
		List<Line> out = new ArrayList<>();
		List<View> roots = roots();
		for (int i = 0; i < roots.size(); i++) {
			View root = roots.get(i);
			if (i > 0) {
				// Sub-window types are printed as popups; every other window over the screen is
				// printed as a dialog.
				int type = ((WindowManager.LayoutParams) root.getLayoutParams()).type;
				boolean popup = type >= WindowManager.LayoutParams.FIRST_SUB_WINDOW
						&& type <= WindowManager.LayoutParams.LAST_SUB_WINDOW;
				out.add(new Line(null, null, -1, popup ? "-- popup --" : "-- dialog --"));
			}
			describe(root, out, "");
		}
		return out;
	}

	public String screen() {
		StringBuilder sb = new StringBuilder();
		Activity a = top();
		if (a == null) {
			return "(no screen: the app has closed)\n";
		}
		// The screen's title comes from a view named title_center when it is shown.
		View title = find(a.getWindow().getDecorView(), "title_center", false);
		sb.append("== ").append(a.getClass().getSimpleName());
		if (title instanceof TextView && title.isShown()) {
			sb.append(" \u300c").append(((TextView) title).getText()).append("\u300d");
		}
		sb.append(" ==\n");
		// Only numbered lines count, exactly as in lineOf and target, so "#N" always means the Nth
		// number printed here.
		int n = 0;
		for (Line line : lines()) {
			if (line.numbered()) {
				sb.append('#').append(++n).append(' ');
			}
			sb.append(line.text).append('\n');
		}
		// Printing the screen consumes the toasts, so each toast appears once.
		for (String t : newToasts()) {
			sb.append("toast: ").append(t).append('\n');
		}
		return sb.toString();
	}

	/** The number of the first printed line that holds this text, or -1. */
	public int lineOf(String part) {
		int n = 0;
		for (Line line : lines()) {
			if (line.numbered()) {
				n++;
				if (line.text.contains(part)) {
					return n;
				}
			}
		}
		return -1;
	}

	private void describe(View v, List<Line> out, String indent) {
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		// When a view gets its own line, its children are indented two more spaces beneath it.
		boolean shown = add(v, out, indent, false);
		String inner = shown ? indent + "  " : indent;
		// A picker's inner views are not listed; its value is printed on its own line.
		if (v instanceof NumberPicker || v instanceof DatePicker) {
			return;
		}
		if (v instanceof AdapterView) {
			AdapterView<?> list = (AdapterView<?>) v;
			Adapter adapter = list.getAdapter();
			// At most 60 rows are listed. A row not laid out gets a fresh view from the adapter,
			// used for its text only.
			int count = adapter == null ? 0 : Math.min(adapter.getCount(), 60);
			for (int i = 0; i < count; i++) {
				View row = rowView(list, i);
				boolean laidOut = row != null;
				if (!laidOut) {
					row = adapter.getView(i, null, list);
				}
				StringBuilder rowText = new StringBuilder();
				rowTexts(row, rowText);
				// A row not laid out gets a line with no view, and its parts are not listed since
				// they cannot be pressed.
				out.add(new Line(laidOut ? row : null, list, i, inner + "row " + i + ":" + rowText));
				if (laidOut) {
					rowParts(row, out, inner + "  ");
				}
			}
			return;
		}
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				View child = g.getChildAt(i);
				// A closed drawer's contents are left out, as they are not on screen.
				if (g instanceof DrawerLayout && isClosedDrawer((DrawerLayout) g, child)) {
					continue;
				}
				describe(child, out, inner);
			}
		}
	}

	/** Adds a line for a view that has an id, a text or its own press; in a row, those that take a press or input, or show no text. */
	private static boolean add(View v, List<Line> out, String indent, boolean inRow) {
		String id = idName(v);
		String text = text(v);
		boolean pressable = v.hasOnClickListeners() || v instanceof CompoundButton;
		// Outside a row, a view is listed when it has an id, text, its own press or a picker.
		// Inside a row, only pressable views, text fields and views with an id but no text are
		// listed, since the row line already shows the texts.
		boolean shown = inRow ? pressable || v instanceof EditText || (id != null && text.length() == 0) : id != null || text.length() > 0 || pressable
				|| v instanceof NumberPicker || v instanceof DatePicker;
		if (shown) {
			String picture = image(v);
			out.add(new Line(v, null, -1, indent + (id == null ? "-" : id) + " [" + v.getClass().getSimpleName() + ']'
					+ (text.length() > 0 ? " " + text : "") + (picture.length() > 0 ? " " + picture : "")));
		}
		return shown;
	}

	private static void rowParts(View v, List<Line> out, String indent) {
		if (v instanceof ViewGroup && !(v instanceof AdapterView)) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				View child = g.getChildAt(i);
				if (child.getVisibility() == View.VISIBLE) {
					add(child, out, indent, true);
					rowParts(child, out, indent);
				}
			}
		}
	}

	/** The laid-out view of a list's row, or null. */
	private static View rowView(AdapterView<?> list, int row) {
		int first = list.getFirstVisiblePosition();
		// Maps a row position to a child. With first visible row 10 and 4 children, rows 10 to 13
		// are laid out; anything else is null.
		return row >= first && row - first < list.getChildCount() ? list.getChildAt(row - first) : null;
	}

	private static boolean isClosedDrawer(DrawerLayout d, View child) {
		ViewGroup.LayoutParams lp = child.getLayoutParams();
		// A child with non-zero gravity is a drawer; the content child has gravity 0 and is never
		// treated as closed.
		return lp instanceof DrawerLayout.LayoutParams && ((DrawerLayout.LayoutParams) lp).gravity != 0
				&& !d.isDrawerOpen(child);
	}

	private void rowTexts(View v, StringBuilder sb) {
		if (v == null || v.getVisibility() != View.VISIBLE) {
			return;
		}
		String t = text(v);
		if (t.length() > 0) {
			sb.append(' ').append(t);
		}
		if (v instanceof ViewGroup && !(v instanceof AdapterView)) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				rowTexts(g.getChildAt(i), sb);
			}
		}
	}

	private static String text(View v) {
		StringBuilder sb = new StringBuilder();
		if (v instanceof NumberPicker) {
			NumberPicker p = (NumberPicker) v;
			String[] names = p.getDisplayedValues();
			// With displayed names, the name is indexed by value minus minimum: with minimum 1 and
			// value 3, names[2] is shown.
			sb.append('<').append(names == null ? String.valueOf(p.getValue()) : names[p.getValue() - p.getMinValue()]).append('>');
		} else if (v instanceof DatePicker) {
			DatePicker d = (DatePicker) v;
			// DatePicker months count from 0, so 1 is added: January prints as 01.
			sb.append(String.format("<%d-%02d-%02d>", d.getYear(), d.getMonth() + 1, d.getDayOfMonth()));
		} else if (v instanceof android.webkit.WebView) {
			// the page's address, and its title when it has its own
			android.webkit.WebView w = (android.webkit.WebView) v;
			sb.append(w.getUrl() == null ? "" : w.getUrl());
			if (w.getTitle() != null && !w.getTitle().equals(w.getUrl())) {
				sb.append(" \u300c").append(w.getTitle()).append('\u300d');
			}
		} else if (v instanceof TextView) {
			CharSequence t = ((TextView) v).getText();
			// A text field is always bracketed, even when empty, so an empty field still prints;
			// its hint is added only when it is empty.
			if (v instanceof EditText) {
				sb.append('\u300c').append(t).append('\u300d');
				CharSequence hint = ((TextView) v).getHint();
				if (t.length() == 0 && hint != null) {
					sb.append(" (").append(hint).append(')');
				}
			} else if (t != null && t.length() > 0) {
				sb.append(t.toString().replace('\n', ' '));
			}
		}
		if (v instanceof CompoundButton) {
			sb.append(((CompoundButton) v).isChecked() ? " [x]" : " [ ]");
		}
		// trim drops the leading space of a checkbox mark when there is no text, giving "[x]"
		// rather than " [x]".
		return sb.toString().trim();
	}

	/** What an ImageView holds: its drawable's resource name, or a picture's size. */
	private static String image(View v) {
		if (!(v instanceof ImageView) || ((ImageView) v).getDrawable() == null) {
			return "";
		}
		// A drawable set from a resource id is named by that resource when the view's mResource
		// field holds one.
		Object res = field(v, "mResource");
		if (res instanceof Integer && (Integer) res != 0) {
			return "(" + v.getResources().getResourceEntryName((Integer) res) + ")";
		}
		Drawable d = ((ImageView) v).getDrawable();
		try {
			// Otherwise the drawable's shadow is asked, by reflection, which resource it was made
			// from; any failure means a picture.
			Object made = Shadow.extract(d).getClass().getMethod("getCreatedFromResId").invoke(Shadow.extract(d));
			if (made instanceof Integer && (Integer) made > 0) {
				return "(" + v.getResources().getResourceEntryName((Integer) made) + ")";
			}
		} catch (ReflectiveOperationException | RuntimeException e) {
			// no record of a resource: a picture
		}
		// A drawable recording a bitmap rectangle prints that rectangle's size instead of its
		// intrinsic size.
		Object rect = field(d, "mBitmapRect"); // a picture drawn round or with round corners
		if (rect instanceof android.graphics.RectF) {
			return "(picture " + (int) ((android.graphics.RectF) rect).width() + "x" + (int) ((android.graphics.RectF) rect).height() + ")";
		}
		return "(picture " + d.getIntrinsicWidth() + "x" + d.getIntrinsicHeight() + ")";
	}

	private static String idName(View v) {
		// Views with no id print as "-" and cannot be found by id.
		if (v.getId() == View.NO_ID || v.getId() == 0) {
			return null;
		}
		try {
			return v.getResources().getResourceEntryName(v.getId());
		} catch (Resources.NotFoundException e) {
			return null;
		}
	}

	/** The view meant by an id (the first visible, in the window on top first), "ID N", "#N" or a text shown. */
	public View find(String what) {
		// target returns null only for a "#N" row that is not laid out, and it has already picked
		// that row by then.
		View v = target(what);
		if (v == null) {
			throw new IllegalArgumentException(what + " is a row that is not laid out");
		}
		return v;
	}

	/** The first visible view with this id name (or, byText, showing this text), the last-drawn first. */
	private static View find(View v, String what, boolean byText) {
		// An invisible view hides its whole subtree from the search.
		if (v.getVisibility() != View.VISIBLE) {
			return null;
		}
		// An id match compares against the resource entry name; a text match needs the whole text
		// to be equal.
		if (byText ? v instanceof TextView && what.contentEquals(((TextView) v).getText()) : what.equals(idName(v))) {
			return v;
		}
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			// the last child is drawn on top (an open menu over the content): look there first
			for (int i = g.getChildCount() - 1; i >= 0; i--) {
				View child = g.getChildAt(i);
				if (g instanceof DrawerLayout && isClosedDrawer((DrawerLayout) g, child)) {
					continue;
				}
				View found = find(child, what, byText);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/**
	 * The view a person means: "#N" (the view printed on line N), "ID N" (the Nth printed view with
	 * this id), an id, or else a text shown.
	 */
	private View target(String what) {
		List<Line> printed = new ArrayList<>();
		for (Line line : lines()) {
			if (line.numbered()) {
				printed.add(line);
			}
		}
		// "#N" counts numbered lines from 1, as screen prints them.
		if (what.matches("#\\d+")) {
			int n = Integer.parseInt(what.substring(1));
			if (n < 1 || n > printed.size()) {
				throw new IllegalArgumentException("no line " + what);
			}
			Line line = printed.get(n - 1);
			if (line.view == null) {
				// A row with no laid-out view can only be picked, so the pick happens here.
				pick(line.list, line.row);
				return null;
			}
			return line.view;
		}
		String[] w = what.split(" ");
		// "ID N" counts only views with that id, never rows. "delete 2" gives the second printed
		// view whose id is delete.
		if (w.length == 2 && w[1].matches("\\d+")) {
			int nth = Integer.parseInt(w[1]);
			for (Line line : printed) {
				if (line.view != null && line.list == null && w[0].equals(idName(line.view)) && --nth == 0) {
					return line.view;
				}
			}
		}
		List<View> roots = roots();
		// Ids are tried before texts, each in the top window first, so a dialog's view wins over
		// the screen's.
		for (boolean byText : new boolean[] { false, true }) {
			for (int i = roots.size() - 1; i >= 0; i--) {
				View v = find(roots.get(i), what, byText);
				if (v != null) {
					return v;
				}
			}
		}
		throw new IllegalArgumentException("no visible view " + what + " on " + top().getClass().getSimpleName());
	}

	// ---- what a person does ----

	/** Presses a view: by id, "ID N", "#N" or the text it shows (the part of the screen around it that takes the press). */
	public Person press(String what) {
		View v = target(what);
		if (v != null) {
			// as a touch does: the press goes to the innermost part that takes it
			while (!v.isClickable() && v.getParent() instanceof View && !(v.getParent() instanceof AdapterView)) {
				v = (View) v.getParent();
			}
			// A row without its own press is picked through the list.
			if (v.getParent() instanceof AdapterView && !v.hasOnClickListeners()) {
				AdapterView<?> list = (AdapterView<?>) v.getParent();
				pick(list, list.getPositionForView(v));
				return this;
			}
			// A CompoundButton toggles on performClick even when it has no listener, so false from
			// it is not an error.
			if (!v.performClick() && !(v instanceof CompoundButton)) {
				throw new IllegalArgumentException(what + " does nothing when pressed");
			}
		}
		// A null target means the row was already picked and settled in target.
		settle();
		return this;
	}

	public Person press(String idName, int nth) {
		return press(idName + " " + nth);
	}

	public Person type(String idName, String text) {
		View v = target(idName);
		if (!(v instanceof EditText)) {
			throw new IllegalArgumentException(idName + " is no text field");
		}
		// The field is focused before its text is set, as typing into it would be.
		v.requestFocus();
		((EditText) v).setText(text);
		settle();
		return this;
	}

	public Person pick(String idName, int row) {
		View v = target(idName);
		if (!(v instanceof AdapterView)) {
			throw new IllegalArgumentException(idName + " is no list");
		}
		pick((AdapterView<?>) v, row);
		return this;
	}

	private void pick(AdapterView<?> list, int row) {
		View rowView = rowView(list, row);
		if (rowView == null) {
			// A row that is not laid out is picked with a fresh adapter view.
			rowView = list.getAdapter().getView(row, null, list);
		}
		// The item id comes from the adapter, as on a real tap.
		list.performItemClick(rowView, row, list.getAdapter().getItemId(row));
		settle();
	}

	/** Scrolls a list until this row is at its top, as a person's swipe would; its parts can be pressed then. */
	public Person scroll(String what, int row) {
		View v = target(what);
		if (!(v instanceof AbsListView)) {
			throw new IllegalArgumentException(what + " is no list");
		}
		((AbsListView) v).setSelection(row);
		settle();
		return this;
	}

	/** Sets a picker's column: a NumberPicker to a value it shows, a DatePicker to yyyy-MM-dd. */
	public Person set(String what, String value) {
		View v = target(what);
		if (v instanceof NumberPicker) {
			NumberPicker p = (NumberPicker) v;
			String[] names = p.getDisplayedValues();
			// A value missing from the names gives indexOf -1, an index of minimum - 1, which the
			// range check rejects.
			int index = names == null ? Integer.parseInt(value) : p.getMinValue() + java.util.Arrays.asList(names).indexOf(value);
			if (index < p.getMinValue() || index > p.getMaxValue()) {
				throw new IllegalArgumentException(value + " is not among " + what + "'s values");
			}
			try {
				// as the wheel does when turned: the listener hears of it
				java.lang.reflect.Method m = NumberPicker.class.getDeclaredMethod("setValueInternal", int.class, boolean.class);
				m.setAccessible(true);
				m.invoke(p, index, true);
			} catch (ReflectiveOperationException e) {
				p.setValue(index);
			}
		} else if (v instanceof DatePicker) {
			// yyyy-MM-dd is split on '-', and the month is lowered by 1 for DatePicker.
			String[] ymd = value.split("-");
			((DatePicker) v).updateDate(Integer.parseInt(ymd[0]), Integer.parseInt(ymd[1]) - 1, Integer.parseInt(ymd[2]));
		} else {
			throw new IllegalArgumentException(what + " is no picker");
		}
		settle();
		return this;
	}

	/** Pulls a list down from its top and lets go, as to refresh it. */
	public Person pull(String what) {
		View v = target(what);
		float dp = v.getResources().getDisplayMetrics().density;
		int[] at = new int[2];
		v.getLocationInWindow(at);
		// The touch starts 10 dp below the view's top edge at its centre and moves 300 dp down.
		gesture(v.getRootView(), at[0] + v.getWidth() / 2f, at[1] + 10 * dp, 300 * dp);
		return this;
	}

	/** Drags a view (a row's handle) by this many rows, down or (negative) up, and lets go. */
	public Person drag(String what, int rows) {
		View v = target(what);
		View row = v;
		// row is the ancestor directly under the list, or the window's root when there is none,
		// and its height sets the drag distance.
		while (row.getParent() instanceof View && !(row.getParent() instanceof AdapterView)) {
			row = (View) row.getParent();
		}
		int[] at = new int[2];
		v.getLocationInWindow(at);
		// Moves by rows times the row height: with 48-pixel rows, 2 rows is 96 pixels down and -2
		// is 96 up.
		gesture(v.getRootView(), at[0] + v.getWidth() / 2f, at[1] + v.getHeight() / 2f, rows * row.getHeight());
		return this;
	}

	private void gesture(View root, float x, float y, float dy) {
		long down = android.os.SystemClock.uptimeMillis();
		root.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
		// 30 moves 10 ms apart give a 300 ms gesture, each a thirtieth further along.
		int steps = 30;
		for (int i = 1; i <= steps; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
			root.dispatchTouchEvent(MotionEvent.obtain(down, now(), MotionEvent.ACTION_MOVE, x, y + dy * i / steps, 0));
		}
		root.dispatchTouchEvent(MotionEvent.obtain(down, now(), MotionEvent.ACTION_UP, x, y + dy, 0));
		settle();
	}

	/** Puts a picture on the device (its album); the camera's next shot and an album pick give it. */
	public Person picture(String name) {
		Device.picture(name);
		return this;
	}

	public Person back() {
		List<View> roots = roots();
		Dialog d = dialog();
		// The top window is checked in order: a showing dialog is cancelled, another window (a
		// popup) gets the back key, and a lone screen gets onBackPressed.
		if (roots.size() > 1 && d != null && d.getWindow().getDecorView() == roots.get(roots.size() - 1)) {
			d.cancel();
		} else if (roots.size() > 1) {
			// a popup closes on the back key
			roots.get(roots.size() - 1).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			roots.get(roots.size() - 1).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		} else if (top() != null) {
			top().onBackPressed();
		}
		settle();
		return this;
	}

	/** Carries out one line of input; returns false for "quit". */
	public boolean act(String line) {
		// At most three words are split off, so a typed text keeps its spaces; rest is everything
		// after the first word.
		String[] w = line.trim().split("\\s+", 3);
		String rest = line.trim().substring(w[0].length()).trim();
		switch (w[0]) {
			case "press":
				press(rest);
				return true;
			case "type":
				type(w[1], w.length > 2 ? w[2] : "");
				return true;
			case "pick":
				pick(w[1], Integer.parseInt(w[2]));
				return true;
			case "scroll":
				scroll(w[1], Integer.parseInt(w[2]));
				return true;
			case "set":
				set(rest.substring(0, rest.lastIndexOf(' ')), rest.substring(rest.lastIndexOf(' ') + 1));
				return true;
			case "pull":
				pull(rest);
				return true;
			case "drag":
				drag(rest.substring(0, rest.lastIndexOf(' ')), Integer.parseInt(rest.substring(rest.lastIndexOf(' ') + 1)));
				return true;
			case "picture":
				picture(rest);
				return true;
			case "back":
				back();
				return true;
			case "restart":
				restart();
				return true;
			case "show":
			// An empty line, like show, only lets the app settle.
			case "":
				settle();
				return true;
			case "quit":
				return false;
			default:
				throw new IllegalArgumentException("unknown action " + w[0] + " (press ID|ID N|#N|TEXT, type ID TEXT, "
						+ "pick ID ROW, scroll ID ROW, set WHAT VALUE, pull WHAT, drag WHAT ROWS, picture NAME, back, restart, show, quit)");
		}
	}
}
