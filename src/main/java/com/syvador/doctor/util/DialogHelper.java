/*
 * Builds the app's AlertDialogs in code. Pickers are NumberPicker widgets made by newPicker, and
 * for two-column choices row lays them side by side. Every picker dialog reports through the same
 * three-argument DialogConfirmIntertface, and only when the positive button is pressed. The cancel
 * buttons get a null listener, so cancelling reports nothing. The confirm listener is optional and
 * is skipped when null.
 */
package com.syvador.doctor.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.quasaza.syvador.doctor.R;
import com.syvador.doctor.consts.Enums;

/**
 * 应用内的对话框：数字选择、确认取消、随访时间选择、提醒时间选择
 */
public class DialogHelper {

    /**
     * The first and second arguments depend on the dialog: (count, 0), (number, unit index) or
     * (day index, time index). Every shown caller passes null as the third.
     */
    public interface DialogConfirmIntertface {
        void onConfirm(int a, int b, Object o);
    }

    /**
     * 选择数量，确定后数量在 a 中返回
     */
    public static void showNumDialog(Context ctx, int num, final DialogConfirmIntertface listener) {
        // The upper bound grows to fit the current value, so the starting value is always
        // selectable. For example, num 80 gives the range 0..80 and num 10 gives 0..50.
        final NumberPicker picker = newPicker(ctx, 0, Math.max(50, num), null);
        // A negative num would fall below the minimum of 0, so it is shown as 0.
        picker.setValue(Math.max(0, num));
        new AlertDialog.Builder(ctx)
                .setTitle("设置号源数量")
                .setView(picker)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Clearing focus makes the picker commit a number typed into its text
                        // field before getValue reads it; without this step a typed value can be
                        // lost.
                        picker.clearFocus();
                        if (listener != null) {
                            listener.onConfirm(picker.getValue(), 0, null);
                        }
                    }
                }).show();
    }

    /**
     * The dialog stays cancelable by default, so the back key or an outside tap dismisses it
     * without calling okListener.
     */
    public static void showDialogConfirmCancel(Context ctx, String msg, DialogInterface.OnClickListener okListener) {
        new AlertDialog.Builder(ctx)
                .setMessage(msg)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", okListener)
                .show();
    }

    /**
     * 两个按钮的文字和事件由调用者给出，左边为 leftText
     */
    public static void showDialogConfirmCancel(Context ctx, String msg, String leftText, String rightText,
            DialogInterface.OnClickListener leftListener, DialogInterface.OnClickListener rightListener) {
        // Not cancelable, so the dialog closes only through one of the two buttons.
        new AlertDialog.Builder(ctx)
                .setMessage(msg)
                .setCancelable(false)
                .setNegativeButton(leftText, leftListener)
                .setPositiveButton(rightText, rightListener)
                .show();
    }

    /**
     * 随访时间：数量（0 为首次）和单位，返回 (time_point, time_point_unit)
     */
    public static void showTimeTipDialog(Context ctx, final DialogConfirmIntertface listener) {
        // The picker position indexes this array, and the confirm handler maps it back through
        // units[...].getIndex(). The order here therefore sets both what is shown and what is
        // returned: choosing the second row returns WEEK's index.
        final Enums.TimeUnit[] units = {Enums.TimeUnit.DAY, Enums.TimeUnit.WEEK, Enums.TimeUnit.MONTH};
        String[] unitNames = new String[units.length];
        for (int i = 0; i < units.length; i++) {
            unitNames[i] = Enums.TimeUnit.getName(units[i].getIndex());
        }
        // Plain numbers from 0 to 100, with no displayed names.
        final NumberPicker numPicker = newPicker(ctx, 0, 100, null);
        final NumberPicker unitPicker = newPicker(ctx, 0, units.length - 1, unitNames);
        new AlertDialog.Builder(ctx)
                .setTitle("选择随访时间")
                .setView(row(ctx, numPicker, unitPicker))
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        numPicker.clearFocus();
                        if (listener != null) {
                            // The second argument is the enum index, not the picker position, so
                            // callers don't depend on the order of the array above.
                            listener.onConfirm(numPicker.getValue(), units[unitPicker.getValue()].getIndex(), null);
                        }
                    }
                }).show();
    }

    /**
     * 提醒时间：当天/提前1天/提前2天 和 R.array.time_array 中的时间，返回 (天数, 时间下标)
     */
    public static void showTimeTip2Dialog(Context ctx, final DialogConfirmIntertface listener) {
        String[] days = {"当天", "提前1天", "提前2天"};
        String[] times = ctx.getResources().getStringArray(R.array.time_array);
        // Max is the array length minus one, so every name in days and times has exactly one
        // position.
        final NumberPicker dayPicker = newPicker(ctx, 0, days.length - 1, days);
        final NumberPicker timePicker = newPicker(ctx, 0, times.length - 1, times);
        new AlertDialog.Builder(ctx)
                .setTitle("选择提醒时间")
                .setView(row(ctx, dayPicker, timePicker))
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            // Both values are positions. A dayPicker value of 1 means 提前1天, and
                            // the timePicker value indexes R.array.time_array, so callers look up
                            // the text themselves.
                            listener.onConfirm(dayPicker.getValue(), timePicker.getValue(), null);
                        }
                    }
                }).show();
    }

    /**
     * The range is set before the displayed values because setDisplayedValues needs at least max -
     * min + 1 names. Callers pass max = names.length - 1 to meet that.
     */
    private static NumberPicker newPicker(Context ctx, int min, int max, String[] names) {
        NumberPicker picker = new NumberPicker(ctx);
        picker.setMinValue(min);
        picker.setMaxValue(max);
        if (names != null) {
            picker.setDisplayedValues(names);
        }
        // Called after setMinValue and setMaxValue, because those calls reset the wrap setting
        // themselves; a call made before them could be overwritten.
        picker.setWrapSelectorWheel(false);
        return picker;
    }

    /**
     * A horizontal, centered container holding the left picker, then the right one, used as the
     * dialog's single view.
     */
    private static LinearLayout row(Context ctx, NumberPicker left, NumberPicker right) {
        LinearLayout layout = new LinearLayout(ctx);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER);
        layout.addView(left);
        layout.addView(right);
        return layout;
    }
}
