/*
 * Tracks two-finger rotation on top of a multi-touch base class that supplies the event snapshot,
 * finger vectors, pressure and gestureInProgress. A second finger down starts a check with
 * isSloppyGesture. Only once that check passes does the listener get onRotateBegin. It then gets
 * onRotate on moves and onRotateEnd when a finger lifts or the gesture is cancelled.
 */
package com.welridor.rotate;

import android.content.Context;
import android.view.MotionEvent;

/**
 * This class detects rotation
 */
public class RotateGestureDetector extends MultiTouchDetector
{
	private final RotateListener listener;

	/**
	 * Holds the latest isSloppyGesture result; while it is true, the begin and end callbacks are
	 * held back.
	 */
	private boolean rotating;

	public RotateGestureDetector(Context context, RotateListener listener)
	{
		super(context);
		this.listener = listener;
	}

	@Override
	protected void reset()
	{
		super.reset();
		rotating = false;
	}

	@Override
	protected void processTouch(int action, MotionEvent event)
	{
		switch (action)
		{
		case MotionEvent.ACTION_POINTER_DOWN:
		{
			reset();
			// Keeps a copy because the system may reuse the incoming event.
			previousEvent = MotionEvent.obtain(event);
			timeDelta = 0;
			updateState(event);
			rotating = isSloppyGesture(event);
			if (!rotating)
			{
				gestureInProgress = listener.onRotateBegin(this);
			}
			break;
		}
		case MotionEvent.ACTION_MOVE:
		{
			if (rotating)
			{
				// Rechecks on each move until the touch stops being sloppy, then begins.
				rotating = isSloppyGesture(event);
				if (!rotating)
				{
					gestureInProgress = listener.onRotateBegin(this);
				}
			}
			break;
		}
		}
	}

	@Override
	protected void processTouchEnd(int action, MotionEvent event)
	{
		switch (action)
		{
		case MotionEvent.ACTION_POINTER_UP:
		{
			updateState(event);
			if (!rotating)
			{
				listener.onRotateEnd(this);
			}
			reset();
			break;
		}
		case MotionEvent.ACTION_CANCEL:
		{
			if (!rotating)
			{
				listener.onRotateEnd(this);
			}
			reset();
			break;
		}
		case MotionEvent.ACTION_MOVE:
		{
			try
			{
				updateState(event);
			}
			catch (Exception e)
			{
				// failures while updating the state are ignored
			}
			// Moves where pressure falls to 0.67 of the previous value or lower are not passed on,
			// e.g. 0.5 after 1.0.
			if (currentPressure / previousPressure > 0.67f)
			{
				if (this.listener.onRotate(this))
				{
					// The snapshot advances only when the listener returns true, so a false answer
					// lets the rotation build up against the older snapshot.
					previousEvent.recycle();
					previousEvent = MotionEvent.obtain(event);
				}
			}
			break;
		}
		}
	}

	public float getRotation()
	{
		// The angle of the previous finger vector minus that of the current one, in degrees and
		// with no wrapping: a previous (1,0) and a current (0,1) give -90.
		return (float) ((Math.atan2(previousFingerDiffY, previousFingerDiffX) - Math.atan2(currentFingerDiffY, currentFingerDiffX)) * 180 / Math.PI);
	}
}
