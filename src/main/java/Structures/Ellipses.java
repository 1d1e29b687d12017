/*
 * Draws, at each grid position, either the closed ellipse traced by two oscillating field
 * components over one period or the single vector they form at one moment. setData supplies the
 * positions with a parallel list of amplitude and phase values, and setDimensions sets how many
 * cells the grid is split into. paint scales each shape so its larger component reaches half a
 * cell. Only painting and the foreground colour do anything; the other interface members are fixed
 * no-ops.
 */
package Structures;

import Grid.Grid;
import Grid.Point2D;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Graphics2D;
import java.awt.Point;
import java.util.ArrayList;

/**
 * Polarisation ellipses, or the field vectors at one time, of two field components
 * over a grid of positions. Each value list is {amplitude1, phase1, amplitude2, phase2}:
 * the first component is drawn across, the second up. Each is scaled to fit its cell.
 */
public class Ellipses implements Structure {

	/**
	 * Read only when enableEllipses is false, together with freq, to place the vector tip.
	 */
	public double time = 0;
	public boolean enableEllipses = true;
	Color foreground = Color.white;
	/**
	 * With nSteps at 36, the polyline has a vertex every 10 degrees of phase.
	 */
	int nX = 1, nY = 1, nSteps = 36;
	double freq;
	ArrayList<Point2D> positions = new ArrayList<Point2D>();
	ArrayList<ArrayList<Double>> values = new ArrayList<ArrayList<Double>>();

	public void setDimensions(int nX, int nY) {
		this.nX = nX;
		this.nY = nY;
	}

	public void setData(ArrayList<Point2D> positions, ArrayList<ArrayList<Double>> values, double freq) {
		this.positions = positions;
		this.values = values;
		this.freq = freq;
	}

	public void paint(Graphics2D g, Grid grid) {
		g.setColor(foreground);
		double halfWidth = grid.getWidth() / (2.0 * nX), halfHeight = grid.getHeight() / (2.0 * nY);
		for (int i = 0; i < positions.size(); i++) {
			ArrayList<Double> v = values.get(i);
			// Math.max returns NaN if either amplitude is NaN, so the check below skips such
			// positions as well as ones with no field.
			double max = Math.max(v.get(0), v.get(2));
			if (max == 0 || Double.isNaN(max)) continue;
			// The larger amplitude fills half a cell and the other is scaled in proportion: with
			// halfWidth 50, halfHeight 40 and amplitudes 2 and 1, scaleX is 50 and scaleY is 20.
			double scaleX = halfWidth * v.get(0) / max, scaleY = halfHeight * v.get(2) / max;
			Point centre = grid.convertCoordinateToPosition(positions.get(i));
			if (enableEllipses) {
				int[] x = new int[nSteps + 1], y = new int[nSteps + 1];
				// Step nSteps gives wt = 2π, the same point as step 0, so the polyline closes.
				for (int s = 0; s <= nSteps; s++) {
					double wt = 2 * Math.PI * s / nSteps;
					x[s] = centre.x + (int) (scaleX * Math.cos(wt + v.get(1)));
					// Subtracted because screen y grows downward while the second component is
					// drawn upward.
					y[s] = centre.y - (int) (scaleY * Math.cos(wt + v.get(3)));
				}
				g.drawPolyline(x, y, nSteps + 1);
			} else {
				double wt = 2 * Math.PI * freq * time;
				int x = centre.x + (int) (scaleX * Math.cos(wt + v.get(1)));
				int y = centre.y - (int) (scaleY * Math.cos(wt + v.get(3)));
				g.drawLine(centre.x, centre.y, x, y);
				g.fillOval(x - 2, y - 2, 4, 4);
			}
		}
	}

	public void setBackgroundColor(Color c) {}
	public void setForegroundColor(Color c) { foreground = c; }
	public boolean isEnabled() { return true; }
	public boolean enable(boolean enabled) { return false; }
	public boolean isSelecting(Point2D p) { return false; }
	public void changeProperty(ArrayList<Double> properties) {}
	public ArrayList<Point2D> getBounds() { return null; }
	public boolean isMouseActive(Point2D p) { return false; }
	public boolean isMouseActiveWhole(Point2D p) { return false; }
	public void drag(Graphics2D g, Point2D start, Point2D current) {}
	public void setActive(boolean isActive) {}
	public boolean isActive() { return false; }
	public void finalise(Graphics2D g) {}
	public void rightClickMenuVisible(Point p) {}
	public void rightClickMenuHidden() {}
	public void redraw() {}
	public Cursor getCursor() { return Grid.DEFAULT_CURSOR; }
}
