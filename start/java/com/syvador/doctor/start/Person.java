package com.syvador.doctor.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Does the host's part for a person using the app under Robolectric: starts the activities that the
 * app asks for, hands results back, waits for the server's answers, shows the screen on top and
 * carries out a person's actions (press, type, pick a row, back).
 */
public class Person {

	private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
	private final List<Integer> requestCodes = new ArrayList<>();
	private int toastsSeen;

	private Class<? extends Activity> first;

	public Person launch(Class<? extends Activity> cls) {
		first = cls;
		open(new Intent(org.robolectric.RuntimeEnvironment.getApplication(), cls), -1);
		settle();
		return this;
	}

	/** Closes every screen and starts the app again, as after its process ended; what it stored stays. */
	public Person restart() {
		while (!stack.isEmpty()) {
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
		long quietSince = -1;
		long end = System.currentTimeMillis() + 15000;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			boolean changed = followActivities();
			boolean busy = changed || requestsInFlight() > 0 || !shadowOf(Looper.getMainLooper()).isIdle();
			if (busy) {
				quietSince = -1;
				sleep(5);
				continue;
			}
			if (quietSince < 0) {
				quietSince = System.currentTimeMillis();
			}
			Duration next = shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime();
			if (next.toMillis() > 0 && quietSince + 20 < System.currentTimeMillis() && next.toMillis() - now() <= 1500) {
				// a short timer (the splash delay, a dialog) is due: let its time pass
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.max(1, next.toMillis() - now())));
				quietSince = -1;
				continue;
			}
			if (System.currentTimeMillis() - quietSince > 60) {
				if (animateDrawers()) {
					quietSince = -1;
					continue;
				}
				return;
			}
			sleep(5);
		}
	}

	/** Draws frames while a menu drawer slides, as the screen would; true if one moved. */
	private boolean animateDrawers() {
		View decor = top() == null ? null : top().getWindow().getDecorView();
		DrawerLayout drawer = decor == null ? null : (DrawerLayout) findType(decor, DrawerLayout.class);
		if (drawer == null || drawer.getWidth() == 0) {
			return false;
		}
		String before = drawerState(drawer);
		Canvas canvas = new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888));
		for (int i = 0; i < 40; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
			decor.draw(canvas);
		}
		return !before.equals(drawerState(drawer));
	}

	private static String drawerState(DrawerLayout drawer) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < drawer.getChildCount(); i++) {
			sb.append(drawer.getChildAt(i).getLeft()).append(isClosedDrawer(drawer, drawer.getChildAt(i)));
		}
		return sb.toString();
	}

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

	private boolean followActivities() {
		boolean changed = false;
		Activity top = top();
		if (top == null) {
			return false;
		}
		ShadowActivity.IntentForResult next = shadowOf(top).getNextStartedActivityForResult();
		if (next != null) {
			open(next.intent, next.requestCode);
			return true;
		}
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
		String name = intent.getComponent() == null ? null : intent.getComponent().getClassName();
		if (name == null) {
			return; // no screen of this app answers it (a camera, a browser)
		}
		int flags = intent.getFlags();
		if ((flags & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
			while (!stack.isEmpty()) {
				destroy(stack.size() - 1);
			}
		} else if ((flags & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0) {
			for (int i = stack.size() - 1; i >= 0; i--) {
				if (stack.get(i).get().getClass().getName().equals(name)) {
					while (stack.size() > i + 1) {
						destroy(stack.size() - 1);
					}
					ActivityController<? extends Activity> c = stack.get(i);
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
			stack.get(stack.size() - 1).pause();
		}
		ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent);
		stack.add(c);
		requestCodes.add(requestCode);
		c.setup();
	}

	private void close(int index) {
		boolean wasTop = index == stack.size() - 1;
		Activity child = stack.get(index).get();
		int requestCode = requestCodes.get(index);
		stack.get(index).pause();
		if (wasTop && index > 0) {
			ActivityController<? extends Activity> parent = stack.get(index - 1);
			if (requestCode >= 0) {
				shadowOf(parent.get()).callOnActivityResult(requestCode, shadowOf(child).getResultCode(),
						shadowOf(child).getResultIntent());
			}
			parent.restart().resume();
		}
		destroy(index);
	}

	private void destroy(int index) {
		ActivityController<? extends Activity> c = stack.remove(index);
		requestCodes.remove(index);
		c.stop().destroy();
	}

	/** Requests that the open screens' Volley queues still hold. */
	private int requestsInFlight() {
		int n = 0;
		for (ActivityController<? extends Activity> c : stack) {
			Object queue = field(field(field(c.get(), "mNetManager"), "engineVolley"), "mQueue");
			Object current = field(queue, "mCurrentRequests");
			if (current instanceof Collection) {
				synchronized (current) {
					n += ((Collection<?>) current).size();
				}
			}
		}
		return n;
	}

	private static Object field(Object o, String name) {
		if (o == null) {
			return null;
		}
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
		return null;
	}

	private static void sleep(long ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}

	// ---- what a person sees ----

	public Dialog dialog() {
		List<Dialog> shown = ShadowDialog.getShownDialogs();
		for (int i = shown.size() - 1; i >= 0; i--) {
			if (shown.get(i).isShowing()) {
				return shown.get(i);
			}
		}
		return null;
	}

	private View window() {
		if (top() == null) {
			throw new IllegalStateException("the app has closed");
		}
		Dialog d = dialog();
		return d != null ? d.getWindow().getDecorView() : top().getWindow().getDecorView();
	}

	/** The toasts shown since the last call. */
	public List<String> newToasts() {
		List<String> out = new ArrayList<>();
		List<android.widget.Toast> toasts = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getShownToasts();
		for (int i = toastsSeen; i < toasts.size(); i++) {
			out.add(String.valueOf(field(shadowOf(toasts.get(i)), "text")));
		}
		toastsSeen = toasts.size();
		return out;
	}

	public String screen() {
		StringBuilder sb = new StringBuilder();
		Activity a = top();
		if (a == null) {
			return "(no screen: the app has closed)\n";
		}
		View title = find(a.getWindow().getDecorView(), "title_center");
		sb.append("== ").append(a.getClass().getSimpleName());
		if (title instanceof TextView && title.isShown()) {
			sb.append(" \u300c").append(((TextView) title).getText()).append("\u300d");
		}
		sb.append(" ==\n");
		describe(a.getWindow().getDecorView(), sb, "");
		Dialog d = dialog();
		if (d != null) {
			sb.append("-- dialog --\n");
			describe(d.getWindow().getDecorView(), sb, "");
		}
		for (String t : newToasts()) {
			sb.append("toast: ").append(t).append('\n');
		}
		return sb.toString();
	}

	private void describe(View v, StringBuilder sb, String indent) {
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		String id = idName(v);
		String text = text(v);
		boolean shown = id != null || text.length() > 0;
		if (shown) {
			sb.append(indent).append(id == null ? "-" : id).append(" [").append(v.getClass().getSimpleName()).append(']');
			if (text.length() > 0) {
				sb.append(' ').append(text);
			}
			sb.append('\n');
		}
		String inner = shown ? indent + "  " : indent;
		if (v instanceof AdapterView) {
			AdapterView<?> list = (AdapterView<?>) v;
			Adapter adapter = list.getAdapter();
			int count = adapter == null ? 0 : Math.min(adapter.getCount(), 40);
			for (int i = 0; i < count; i++) {
				View row = adapter.getView(i, null, list);
				StringBuilder rowText = new StringBuilder();
				rowTexts(row, rowText);
				sb.append(inner).append("row ").append(i).append(':').append(rowText).append('\n');
			}
			return;
		}
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				View child = g.getChildAt(i);
				if (g instanceof DrawerLayout && isClosedDrawer((DrawerLayout) g, child)) {
					continue;
				}
				describe(child, sb, inner);
			}
		}
	}

	private static boolean isClosedDrawer(DrawerLayout d, View child) {
		ViewGroup.LayoutParams lp = child.getLayoutParams();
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
		if (v instanceof TextView) {
			CharSequence t = ((TextView) v).getText();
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
		return sb.toString().trim();
	}

	private static String idName(View v) {
		if (v.getId() == View.NO_ID || v.getId() == 0) {
			return null;
		}
		try {
			return v.getResources().getResourceEntryName(v.getId());
		} catch (Resources.NotFoundException e) {
			return null;
		}
	}

	/** The first visible view with this id name, in the dialog on top if there is one. */
	public View find(String idName) {
		View v = find(window(), idName);
		if (v == null) {
			throw new IllegalArgumentException("no visible view " + idName + " on " + top().getClass().getSimpleName());
		}
		return v;
	}

	private static View find(View v, String idName) {
		if (v.getVisibility() != View.VISIBLE) {
			return null;
		}
		if (idName.equals(idName(v))) {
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
				View found = find(child, idName);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	private static View findText(View v, String text) {
		if (v.getVisibility() != View.VISIBLE) {
			return null;
		}
		if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
			return v;
		}
		if (v instanceof ViewGroup && !(v instanceof AdapterView)) {
			ViewGroup g = (ViewGroup) v;
			for (int i = g.getChildCount() - 1; i >= 0; i--) {
				View child = g.getChildAt(i);
				if (g instanceof DrawerLayout && isClosedDrawer((DrawerLayout) g, child)) {
					continue;
				}
				View found = findText(child, text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	// ---- what a person does ----

	/** Presses the view with this id, or else the one showing this text (or the part of the screen around it that takes the press). */
	public Person press(String idName) {
		View v = find(window(), idName);
		if (v == null) {
			v = findText(window(), idName);
			while (v != null && !v.isClickable() && v.getParent() instanceof View) {
				v = (View) v.getParent();
			}
		}
		if (v == null) {
			v = find(idName);
		}
		if (!v.performClick() && !(v instanceof CompoundButton)) {
			throw new IllegalArgumentException(idName + " does nothing when pressed");
		}
		settle();
		return this;
	}

	public Person type(String idName, String text) {
		View v = find(idName);
		if (!(v instanceof EditText)) {
			throw new IllegalArgumentException(idName + " is no text field");
		}
		v.requestFocus();
		((EditText) v).setText(text);
		settle();
		return this;
	}

	public Person pick(String idName, int row) {
		View v = find(idName);
		if (!(v instanceof AdapterView)) {
			throw new IllegalArgumentException(idName + " is no list");
		}
		AdapterView<?> list = (AdapterView<?>) v;
		View rowView = list.getAdapter().getView(row, null, list);
		list.performItemClick(rowView, row, list.getAdapter().getItemId(row));
		settle();
		return this;
	}

	public Person back() {
		Dialog d = dialog();
		if (d != null) {
			d.cancel();
		} else if (top() != null) {
			top().onBackPressed();
		}
		settle();
		return this;
	}

	/** Carries out one line of input; returns false for "quit". */
	public boolean act(String line) {
		String[] w = line.trim().split("\\s+", 3);
		switch (w[0]) {
			case "press":
				press(line.trim().substring(6).trim());
				return true;
			case "type":
				type(w[1], w.length > 2 ? w[2] : "");
				return true;
			case "pick":
				pick(w[1], Integer.parseInt(w[2]));
				return true;
			case "back":
				back();
				return true;
			case "restart":
				restart();
				return true;
			case "show":
			case "":
				settle();
				return true;
			case "quit":
				return false;
			default:
				throw new IllegalArgumentException("unknown action " + w[0]
						+ " (press ID, type ID TEXT, pick ID ROW, back, restart, show, quit)");
		}
	}
}
