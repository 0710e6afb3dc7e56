/*
 * Response type for the token call, with no fields beyond BaseResult's code and msg.
 */
package com.raltetia.cm.bean;

/**
 * getToken 接口的返回，只看 code。
 */
public class TokenResult extends BaseResult {

	private static final long serialVersionUID = 1L;
}
