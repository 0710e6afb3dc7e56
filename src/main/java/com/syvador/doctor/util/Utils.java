/*
 * Stateless helpers for list paging and merging, status colors, period units, and placing a phone
 * call after the user confirms.
 */
package com.syvador.doctor.util;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.raltetia.cm.R;
import com.raltetia.cm.dialog.DialogManage;

import java.util.ArrayList;
import java.util.List;

/**
 * 常用方法封装类
 */
public class Utils {

	/**
	 * 1 and any unmatched value, including 0, give the day unit; 2 gives week and 3 gives month.
	 */
	public static String getPeriodForNum(int period) {
		String unitName = "天";
		if (period == 1) {
			unitName = "天";
		} else if (period == 2) {
			unitName = "周";
		} else if (period == 3) {
			unitName = "月";
		}
		return unitName;
	}

	/**
	 * Example: page 5 with 25 deleted and a size of 10 gives 5-25/10=3, and the remainder of 5
	 * lowers it to 2. Results below 1 become 1, and a PageSize of 0 throws ArithmeticException.
	 */
	public static int getLoadMorePage(int currentPage, int delCount, int PageSize) {
		int cuPage = currentPage - (delCount / PageSize);
		if ((delCount % PageSize) != 0) {
			cuPage = cuPage - 1;
		}
		if (cuPage < 1) {
			cuPage = 1;
		}
		return cuPage;
	}

	public interface UniqueInterface<T> {
		public boolean isUnique(T data1, T data2);
	}

	/**
	 * An item of adds is skipped when isUnique returns true for any item already in datas. Kept
	 * items are appended only after the loop, so they are not checked against each other.
	 */
	public static <T> void addAllDataToListUnique(List<T> datas, final List<T> adds, UniqueInterface<T> uniqueCheck) {
		List<T> temps = new ArrayList<T>();

		for (int i = 0; i < adds.size(); i++) {
			boolean isHave = false;
			for (int j = 0; j < datas.size(); j++) {
				if (uniqueCheck.isUnique(datas.get(j), adds.get(i))) {
					isHave = true;
					break;
				}
			}
			if (!isHave) {
				temps.add(adds.get(i));
			}
		}

		datas.addAll(temps);
	}

	/**
	 * Status 1 gives the yellow color, 2 gives the main color, and any other value gives the grey
	 * font_cccccc.
	 */
	public static int getDiagnoseStateColor(Context ctx, int status) {
		int color = 0;
		if (status == 1) {
			color = ctx.getResources().getColor(R.color.yellow_ffa500);
		} else if (status == 2) {
			color = ctx.getResources().getColor(com.quasaza.syvador.doctor.R.color.maincolor);
		} else {
			color = ctx.getResources().getColor(com.quasaza.syvador.doctor.R.color.font_cccccc);
		}
		return color;
	}

	public static void ToCall(final Context context, final String phone) {
		DialogManage.showTwoButtonDialog(context, "是否拨打电话\n" + phone, "取消", "拨打", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				// ACTION_CALL dials without further user input and needs the CALL_PHONE permission
				// at runtime.
				Intent call = new Intent("android.intent.action.CALL", Uri.parse("tel:" + phone));
				context.startActivity(call);
			}
		});

	}
}
