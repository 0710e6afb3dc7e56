/*
 * Empty fragment that uses the base frame with no content added.
 */
package com.raltetia.cm.activity.fragment;

public class HomeFragment1 extends BaseFragment {
}
