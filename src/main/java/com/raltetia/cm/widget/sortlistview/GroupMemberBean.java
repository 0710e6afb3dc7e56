/*
 * Plain holder for one entry of the pinyin-sorted list: PinYinListView.setDatas derives
 * sortLetters from name and sorts by it, and PinYinAdapter reads sortLetters to decide where
 * letter headers go.
 */
package com.raltetia.cm.widget.sortlistview;

import android.view.View;

/**
 * 按拼音排序的列表项
 */
public class GroupMemberBean {

	private String name;// 显示的名字
	private int id;
	private View item;
	private boolean ishChecked;// 是否勾选
	private String easymobId;// 环信id
	private int gender;
	private String head;// 头像
	/**
	 * Read with charAt(0), so a set value must not be empty; null means not yet sorted and hides
	 * the row's letter header.
	 */
	private String sortLetters;// 名字拼音的首字母，A-Z或#

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public View getItem() {
		return item;
	}

	public void setItem(View item) {
		this.item = item;
	}

	public boolean isIshChecked() {
		return ishChecked;
	}

	public void setIshChecked(boolean ishChecked) {
		this.ishChecked = ishChecked;
	}

	public String getEasymobId() {
		return easymobId;
	}

	public void setEasymobId(String easymobId) {
		this.easymobId = easymobId;
	}

	public int getGender() {
		return gender;
	}

	public void setGender(int gender) {
		this.gender = gender;
	}

	public String getHead() {
		return head;
	}

	public void setHead(String head) {
		this.head = head;
	}

	public String getSortLetters() {
		return sortLetters;
	}

	public void setSortLetters(String sortLetters) {
		this.sortLetters = sortLetters;
	}
}
