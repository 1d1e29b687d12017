/*
 * Holds a rectangular cell's four edge coordinates together with its resistivity value.
 */
package Structures;

public class GraphicsCell {
	public double left, right, top, bottom, resistivity;

	public GraphicsCell(double left, double right, double top, double bottom,
			double resistivity) {
		this.left = left;
		this.right = right;
		this.top = top;
		this.bottom = bottom;
		this.resistivity = new Double(resistivity);
	}
}
