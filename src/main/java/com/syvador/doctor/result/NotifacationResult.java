/*
 * Result extending BaseResult with an empty nested item class and no fields of its own.
 */
package com.syvador.doctor.result;

import com.raltetia.cm.bean.BaseResult;

public class NotifacationResult extends BaseResult{

	public static class NotifacationItem{
	}

}
