/*
 * Plain request body for a bulk message, not a BaseResult. from_id and from_type name the sender,
 * to_type and to_ids name the recipients, and message holds the text.
 */
package com.syvador.doctor.result;

import java.util.List;

/**
 * 群发消息的请求体: 从医生(from_type 2)发给一组患者(to_type 1)。
 */
public class SendMessageP {

	private int from_id;

	private int from_type;

	private int to_type;

	private String message;

	/**
	 * Unlike the response models, this list has no default, so to_ids is null until setTo_ids is
	 * called.
	 */
	private List<Integer> to_ids;

	public int getFrom_id() {
		return from_id;
	}

	public void setFrom_id(int from_id) {
		this.from_id = from_id;
	}

	public int getFrom_type() {
		return from_type;
	}

	public void setFrom_type(int from_type) {
		this.from_type = from_type;
	}

	public int getTo_type() {
		return to_type;
	}

	public void setTo_type(int to_type) {
		this.to_type = to_type;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public List<Integer> getTo_ids() {
		return to_ids;
	}

	public void setTo_ids(List<Integer> to_ids) {
		this.to_ids = to_ids;
	}

}
