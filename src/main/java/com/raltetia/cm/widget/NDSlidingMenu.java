/*
 * Builds a left slide-out menu around an activity's existing layout. The constructor inflates
 * drawer_layout once and keeps its drawer, content frame and left menu frame. attachToActivity
 * must run after the activity has set its content view: it moves that view into the content frame
 * and puts the drawer in its place. setMenu fills the menu panel, and open and close slide it.
 */
package com.raltetia.cm.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.widget.DrawerLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.raltetia.cm.R;

public class NDSlidingMenu {
	private Context context;
	private DrawerLayout mDrawerLayout;
	private FrameLayout mContentLayout;
	private FrameLayout mLeftLayout;
	
	public NDSlidingMenu(Context ctx) {
		this.context = ctx;
		init();
	}

	public void init() {
		View v = LayoutInflater.from(context).inflate(R.layout.drawer_layout,
				null);
		mDrawerLayout = (DrawerLayout) v.findViewById(R.id.drawer_layout);
		mContentLayout = (FrameLayout) v.findViewById(R.id.content_frame);
		mLeftLayout = (FrameLayout) v.findViewById(R.id.left_drawer);
	}
	
	/**
	 * Reads the theme's windowBackground resource, or 0 if it has none. This is used as the menu
	 * background unless the menu already has one.
	 */
	public void attachToActivity(Activity activity) {
        TypedArray a = activity.getTheme().obtainStyledAttributes(
                new int[] { android.R.attr.windowBackground });
        int background = a.getResourceId(0, 0);

        ViewGroup decor = ((ViewGroup) activity.findViewById(android.R.id.content));
        // The first child of android.R.id.content is the layout from setContentView. It is
        // detached first because a view cannot be added while it still has a parent.
        ViewGroup decorChild = (ViewGroup) decor.getChildAt(0);

        // Remove the decorChild from the decor
        decor.removeView(decorChild);

        // Add the slidingmenu
        decor.addView(mDrawerLayout);

        setContent(decorChild);

        if (mLeftLayout.getBackground() == null) {
            mLeftLayout.setBackgroundResource(background);
        }
    }
	
	/**
	 * Adds without clearing the frame, so repeated calls stack views on top of each other.
	 */
	public void setContent(View content) {
        mContentLayout.addView(content);
    }
	
	public void setMenu(int menuResId) {
		View v = LayoutInflater.from(context).inflate(menuResId, null);
		mLeftLayout.removeAllViews();
        mLeftLayout.addView(v);
    }
	
	/**
	 * Searches only the menu panel, not the content or the activity.
	 */
	public View findViewById(int id) {
		return mLeftLayout.findViewById(id);
	}
	
	public void close() {
		mDrawerLayout.closeDrawers();
	}
	
	public void open() {
		mDrawerLayout.openDrawer(mLeftLayout);
	}
}
