/*
 * Holds an item's integer id, display name and selection flag for choice lists, with plain getters
 * and setters, and is Serializable so it can be passed in an Intent or Bundle.
 */
package com.raltetia.cm.bean;

import java.io.Serializable;

/**
 * 选择列表的通用条目：id、名称、是否选中。子类可重写 getId / getName 映射自己的字段。
 */
public class NormalItem implements Serializable {

	private static final long serialVersionUID = 1L;

	private int id;
	private String name;
	private boolean selected;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}
}
