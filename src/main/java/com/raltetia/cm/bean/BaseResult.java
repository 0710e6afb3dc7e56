/*
 * Holds the code and msg fields shared by responses, read only through getters; subclasses add
 * their own data.
 */
package com.raltetia.cm.bean;

import java.io.Serializable;

/**
 * 接口返回的公共部分：code 为 0 表示成功，其他为错误码；msg 为提示信息。
 * data 由各子类自己声明。
 */
public class BaseResult implements Serializable {

	private static final long serialVersionUID = 1L;

	private int code;
	private String msg;

	public int getCode() {
		return code;
	}

	public String getMsg() {
		return msg;
	}
}
