/*
 * Subclasses decide when a gesture begins and ends; this base only routes events by
 * gestureInProgress and supplies shared helpers. reset has to run when a gesture ends, so that the
 * stored previous event is recycled and routing goes back to processTouch.
 */
package com.welridor.rotate;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * Base of two-finger gesture detectors. Until a gesture is in progress each event goes to
 * processTouch, which may begin one; while it is, events go to processTouchEnd. updateState
 * compares the current event with previousEvent: the vector from the first finger to the second,
 * and the summed pressure.
 */
public abstract class MultiTouchDetector
{
	private final Context context;
	/**
	 * Recycled in reset, so it must be an event this detector owns, such as one made with
	 * MotionEvent.obtain.
	 */
	protected MotionEvent previousEvent;
	/**
	 * Milliseconds between previousEvent and the current event, set in updateState.
	 */
	protected long timeDelta;
	protected boolean gestureInProgress;
	protected float currentPressure;
	protected float previousPressure;
	protected float currentFingerDiffX;
	protected float currentFingerDiffY;
	protected float previousFingerDiffX;
	protected float previousFingerDiffY;
	/**
	 * Pixel margin taken from the system's scaled edge slop and used by isSloppyGesture.
	 */
	private final float edgeSlop;

	public MultiTouchDetector(Context context)
	{
		this.context = context;
		edgeSlop = ViewConfiguration.get(context).getScaledEdgeSlop();
	}

	public boolean onTouchEvent(MotionEvent event)
	{
		int action = event.getActionMasked();
		if (!gestureInProgress)
			processTouch(action, event);
		else
			processTouchEnd(action, event);
		// Returns true in every case, whether or not the event changed any state.
		return true;
	}

	protected abstract void processTouch(int action, MotionEvent event);

	protected abstract void processTouchEnd(int action, MotionEvent event);

	protected void reset()
	{
		if (previousEvent != null)
		{
			// Recycling returns the event to the system pool, so it must not be used after this.
			previousEvent.recycle();
			previousEvent = null;
		}
		gestureInProgress = false;
	}

	protected void updateState(MotionEvent current)
	{
		MotionEvent previous = previousEvent;
		// Both events need at least two pointers, since index 1 is read from each.
		previousFingerDiffX = previous.getX(1) - previous.getX(0);
		previousFingerDiffY = previous.getY(1) - previous.getY(0);
		// Fingers at (100,200) and (400,600) give a vector of (300,400).
		currentFingerDiffX = current.getX(1) - current.getX(0);
		currentFingerDiffY = current.getY(1) - current.getY(0);
		timeDelta = current.getEventTime() - previous.getEventTime();
		// Pressure is summed over the first two fingers only.
		currentPressure = current.getPressure(0) + current.getPressure(1);
		previousPressure = previous.getPressure(0) + previous.getPressure(1);
	}

	/**
	 * A gesture is sloppy while either of the first two fingers lies within the edge slop of the
	 * screen, where a finger is often only partly on the glass, or while fewer than two are down.
	 */
	protected boolean isSloppyGesture(MotionEvent event)
	{
		if (event.getPointerCount() < 2)
			return true;
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		// Raw minus local coordinates gives the view's offset on screen, taken from pointer 0 and
		// applied to both fingers.
		float offsetX = event.getRawX() - event.getX();
		float offsetY = event.getRawY() - event.getY();
		for (int i = 0; i < 2; i++)
		{
			float x = event.getX(i) + offsetX;
			float y = event.getY(i) + offsetY;
			// With an edge slop of 24 on a 1080-wide screen, an x below 24 or above 1056 counts as
			// sloppy.
			if (x < edgeSlop || y < edgeSlop || x > metrics.widthPixels - edgeSlop
					|| y > metrics.heightPixels - edgeSlop)
				return true;
		}
		return false;
	}
}
