/*
 * Declares the three callbacks a rotation detector makes over one gesture, each handed the
 * detector that saw it.
 */
package com.welridor.rotate;

/**
 * Told by RotateGestureDetector when a two-finger rotation begins, moves and ends. onRotate
 * returns true when it has used the change, so the next one is measured from this event.
 */
public interface RotateListener
{
	boolean onRotateBegin(RotateGestureDetector detector);

	boolean onRotate(RotateGestureDetector detector);

	void onRotateEnd(RotateGestureDetector detector);
}
