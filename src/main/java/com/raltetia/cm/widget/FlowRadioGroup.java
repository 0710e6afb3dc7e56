/*
 * Radio group whose RadioButtons may sit at any depth of nested layouts. addView walks each added
 * subtree, gives buttons an id if they have none, and attaches one shared listener. That listener
 * and check() keep at most one button checked and report the id and the button's order index to
 * the listener. mProtectFromCheckedChange suppresses the shared listener while the group itself
 * changes check states.
 */
package com.raltetia.cm.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import java.util.ArrayList;
import java.util.List;

/**
 * 单选组：RadioButton可以嵌套在任意层的子布局里（例如包在TipFrameLayout中）。
 * 回调的index是RadioButton在组内的先后顺序。
 */
public class FlowRadioGroup extends LinearLayout {

	/**
	 * Id of the checked button, or NO_ID when none is checked.
	 */
	private int mCheckedId = View.NO_ID;
	private boolean mProtectFromCheckedChange = false;
	private OnCheckedChangeListener mOnCheckedChangeListener;
	private CompoundButton.OnCheckedChangeListener mChildListener;

	public FlowRadioGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		mChildListener = new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Unchecks are ignored, as are changes made by the group itself while the flag is
				// set; only a user's new check drives selection.
				if (mProtectFromCheckedChange || !isChecked) {
					return;
				}
				// The flag stays set while the old button is unchecked, so its change does not
				// come back through this listener.
				mProtectFromCheckedChange = true;
				if (mCheckedId != View.NO_ID && mCheckedId != buttonView.getId()) {
					setCheckedStateForView(mCheckedId, false);
				}
				mProtectFromCheckedChange = false;
				setCheckedId(buttonView.getId());
			}
		};
	}

	@Override
	public void addView(View child, int index, ViewGroup.LayoutParams params) {
		super.addView(child, index, params);
		// ViewGroup's other addView variants, including inflation, end up here, so every added
		// subtree is bound.
		bindRadioButtons(child);
	}

	/**
	 * 给新加入的子树里的RadioButton设置监听，已选中的作为当前选中项
	 */
	private void bindRadioButtons(View view) {
		if (view instanceof RadioButton) {
			RadioButton button = (RadioButton) view;
			if (button.getId() == View.NO_ID) {
				// A generated id is needed because selection is tracked and looked up by id.
				button.setId(View.generateViewId());
			}
			button.setOnCheckedChangeListener(mChildListener);
			if (button.isChecked()) {
				// A button that is already checked when added replaces the previous selection
				// without notifying the listener.
				mProtectFromCheckedChange = true;
				if (mCheckedId != View.NO_ID && mCheckedId != button.getId()) {
					setCheckedStateForView(mCheckedId, false);
				}
				mProtectFromCheckedChange = false;
				mCheckedId = button.getId();
			}
		} else if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				bindRadioButtons(group.getChildAt(i));
			}
		}
	}

	/**
	 * 选中指定id的RadioButton，NO_ID表示清除选择
	 */
	public void check(int id) {
		// Re-checking the current id does nothing. check(NO_ID) still notifies, with index -1.
		if (id != View.NO_ID && id == mCheckedId) {
			return;
		}
		// This uncheck passes through the shared listener, which ignores it because isChecked is
		// false.
		if (mCheckedId != View.NO_ID) {
			setCheckedStateForView(mCheckedId, false);
		}
		if (id != View.NO_ID) {
			// The protection stops the shared listener from handling this programmatic check a
			// second time; setCheckedId below notifies once.
			mProtectFromCheckedChange = true;
			setCheckedStateForView(id, true);
			mProtectFromCheckedChange = false;
		}
		setCheckedId(id);
	}

	public int getCheckedRadioButtonId() {
		return mCheckedId;
	}

	private void setCheckedId(int id) {
		mCheckedId = id;
		if (mOnCheckedChangeListener != null) {
			// The index is the button's position among all RadioButtons in layout order.
			// findViewById(NO_ID) returns null, so clearing reports -1.
			mOnCheckedChangeListener.onCheckedChanged(this, id, getRadioButtons().indexOf(findViewById(id)));
		}
	}

	private void setCheckedStateForView(int viewId, boolean checked) {
		View checkedView = findViewById(viewId);
		if (checkedView instanceof RadioButton) {
			((RadioButton) checkedView).setChecked(checked);
		}
	}

	/**
	 * 按布局顺序列出组内所有RadioButton
	 */
	private List<RadioButton> getRadioButtons() {
		List<RadioButton> buttons = new ArrayList<RadioButton>();
		collectRadioButtons(this, buttons);
		return buttons;
	}

	private void collectRadioButtons(ViewGroup group, List<RadioButton> buttons) {
		for (int i = 0; i < group.getChildCount(); i++) {
			View child = group.getChildAt(i);
			if (child instanceof RadioButton) {
				buttons.add((RadioButton) child);
			} else if (child instanceof ViewGroup) {
				collectRadioButtons((ViewGroup) child, buttons);
			}
		}
	}

	public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
		mOnCheckedChangeListener = listener;
	}

	public interface OnCheckedChangeListener {
		/**
		 * @param checkedId 选中的RadioButton的id
		 * @param index 选中的RadioButton在组内的顺序，从0开始
		 */
		public void onCheckedChanged(FlowRadioGroup group, int checkedId, int index);
	}
}
