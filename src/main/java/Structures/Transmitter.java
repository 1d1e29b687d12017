/*
 * Draws one transmitter in the x-z plane as a dot with a line along its dipole direction, and lets
 * it be moved by dragging. paint stores the grid it draws on, and the hit test uses that grid's
 * conversion, so nothing is hit before the first paint. y is stored but not used in drawing or
 * dragging.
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
 * The transmitter drawn at (x, z) with its dipole direction. It can be dragged to a new place.
 * A y of -1 marks that there is no transmitter yet.
 */
public class Transmitter implements Structure {

	public double x, y, z;
	double inclination, declination;
	Color foreground = Color.red;
	boolean isActive = false;
	/**
	 * Kept from the last paint so that isMouseActive can convert points.
	 */
	Grid grid;
	public static final int TOLERANCE = 10, SIZE = 8, LENGTH = 20;

	public Transmitter(double x, double y, double z, double inclination, double declination) {
		this.x = x;
		this.y = y;
		this.z = z;
		this.inclination = inclination;
		this.declination = declination;
	}

	public void paint(Graphics2D g, Grid grid) {
		this.grid = grid;
		Point p = grid.convertCoordinateToPosition(new Point2D(x, z));
		int dx = (int) (LENGTH * Math.cos(declination) * Math.cos(inclination));
		int dy = (int) (LENGTH * Math.sin(declination));
		g.setColor(foreground);
		g.drawLine(p.x - dx, p.y + dy, p.x + dx, p.y - dy);
		g.fillOval(p.x - SIZE / 2, p.y - SIZE / 2, SIZE, SIZE);
	}

	public boolean isMouseActive(Point2D p) {
		if (grid == null) return false;
		Point mouse = grid.convertCoordinateToPosition(p);
		Point position = grid.convertCoordinateToPosition(new Point2D(x, z));
		// The hit test is in pixels, so the 10-pixel margin stays the same at every zoom.
		return mouse.distance(position) <= TOLERANCE;
	}

	/**
	 * start is ignored: the centre moves straight to the mouse's coordinate, and that coordinate's
	 * y becomes z.
	 */
	public void drag(Graphics2D g, Point2D start, Point2D current) {
		if (isActive) {
			x = current.x;
			z = current.y;
		}
	}

	public void setActive(boolean isActive) { this.isActive = isActive; }
	public boolean isActive() { return isActive; }
	public void setBackgroundColor(Color c) {}
	public void setForegroundColor(Color c) { foreground = c; }
	public boolean isEnabled() { return true; }
	public boolean enable(boolean enabled) { return false; }
	public boolean isSelecting(Point2D p) { return false; }
	public void changeProperty(ArrayList<Double> properties) {}
	public ArrayList<Point2D> getBounds() { return null; }
	public boolean isMouseActiveWhole(Point2D p) { return false; }
	public void finalise(Graphics2D g) {}
	public void rightClickMenuVisible(Point p) {}
	public void rightClickMenuHidden() {}
	public void redraw() {}
	public Cursor getCursor() { return Grid.HAND_CURSOR; }
}
