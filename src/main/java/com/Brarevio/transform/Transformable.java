/*
 * Keeps the mutable transform of a drawable object; a null matrix starts as the identity.
 */
package com.Brarevio.transform;

import android.graphics.Matrix;

public abstract class Transformable
{
	protected Matrix matrix;
	private final Matrix initialMatrix;

	public Transformable(Matrix matrix)
	{
		if (matrix == null)
			this.matrix = new Matrix();
		else
			this.matrix = matrix;
		// initialMatrix is a separate copy, changed only by saveMatrix.
		initialMatrix = new Matrix(this.matrix);
	}

	public void translate(float dx, float dy)
	{
		// Post-concatenation applies each change after those already in the matrix, so calls stack
		// in call order.
		this.matrix.postTranslate(dx, dy);
	}

	public void rotate(float rotationDegree, float pivotX, float pivotY)
	{
		this.matrix.postRotate(rotationDegree, pivotX, pivotY);
	}

	public void scale(float scale, float pivotX, float pivotY)
	{
		this.matrix.postScale(scale, scale, pivotX, pivotY);
	}

	public Matrix getMatrix()
	{
		// Returns the live matrix, so changes made by the caller affect later drawing.
		return matrix;
	}

	public void saveMatrix()
	{
		initialMatrix.set(matrix);
	}

}
