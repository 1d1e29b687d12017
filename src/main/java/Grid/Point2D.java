/*
 * Holds a two-dimensional point as a pair of double coordinates.
 */
package Grid;

public class Point2D {
	/**
	 * Public and non-final, so callers read and change coordinates directly.
	 */
	public double x, y;

	public Point2D(double x, double y) {
		this.x = x;
		this.y = y;
	}
}
