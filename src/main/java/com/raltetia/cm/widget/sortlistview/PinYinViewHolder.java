package com.raltetia.cm.widget.sortlistview;

/**
 * PinYinAdapter的条目ViewHolder，子类里放各自的控件
 */
public class PinYinViewHolder {
}
