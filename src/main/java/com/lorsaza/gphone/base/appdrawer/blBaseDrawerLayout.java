/*
 * DrawerLayout that sends errors thrown while drawing a child to the application's crash handler.
 * Errors thrown while handling a touch are dropped and the touch is reported as unhandled.
 * Disabling the view through setEnabled also turns off all touch handling.
 */
package com.lorsaza.gphone.base.appdrawer;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.support.v4.widget.DrawerLayout;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import unnamed.BaseApplication;

/**
 * Drawer layout that swallows exceptions thrown while drawing children or handling touches.
 */
public class blBaseDrawerLayout extends DrawerLayout {
	/**
	 * Mirrors the enabled state. While it is false, both touch methods return false without
	 * calling the drawer code.
	 */
	private boolean touchEnabled;

	public blBaseDrawerLayout(Context context) {
		super(context);
		// Each constructor does this so that touchEnabled starts out true.
		setEnabled(true);
	}

	public blBaseDrawerLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setEnabled(true);
	}

	public blBaseDrawerLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setEnabled(true);
	}

	@Override
	protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
		boolean result = false;
		try {
			result = super.drawChild(canvas, child, drawingTime);
		}
		catch (Throwable t) {
			// A failing child returns false, and the error goes to the crash handler instead of
			// ending the draw pass for the remaining children.
			BaseApplication.getInstance().handleCrash(Thread.currentThread(), t);
		}
		return result;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (touchEnabled) {
			try {
				return super.onInterceptTouchEvent(ev);
			}
			catch (Throwable t) {
			}
		}
		// Reached both when touch is disabled and when the drawer's own handling threw.
		return false;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		return super.onKeyUp(keyCode, event);
	}

	@Override
	@SuppressLint("ClickableViewAccessibility")
	public boolean onTouchEvent(MotionEvent ev) {
		if (touchEnabled) {
			try {
				return super.onTouchEvent(ev);
			}
			catch (Throwable t) {
			}
		}
		return false;
	}

	@Override
	public void setEnabled(boolean enabled) {
		touchEnabled = enabled;
		// The flag is set before the view's own enabled state is changed.
		super.setEnabled(enabled);
	}
}
