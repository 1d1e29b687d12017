/*
 * Draws the survey geometry in one of three projections chosen by view: each receiver as a small
 * square and each transmitter as a dot with a line along its dipole direction. Receivers and
 * transmitters are added one at a time and cleared as whole lists. The transmitter list and its
 * orientation list stay index-aligned, and paint reads both by the same index.
 */
package Structures;

import DataStructures.Orientation2D;
import DataStructures.Point3D;

import Grid.Grid;
import Grid.Point2D;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Graphics2D;
import java.awt.Point;
import java.util.ArrayList;

/**
 * The survey layout: every receiver and transmitter projected on the current view
 * (0 inline X-Z, 1 broadside Y-Z, 2 plan X-Y).
 */
public class SurveyArray implements Structure {

	/**
	 * Any value other than 1 or 2 falls back to the inline X-Z projection.
	 */
	public int view = 0;
	Color receiverColor = Color.green, transmitterColor = Color.red;
	ArrayList<Point3D> receivers = new ArrayList<Point3D>();
	ArrayList<Point3D> transmitters = new ArrayList<Point3D>();
	ArrayList<Orientation2D> orientations = new ArrayList<Orientation2D>();
	public static final int SIZE = 6, LENGTH = 12;

	public void resetReceivers() {
		receivers = new ArrayList<Point3D>();
	}

	public void resetTransmitters() {
		transmitters = new ArrayList<Point3D>();
		// Cleared together with transmitters so that orientation i still belongs to transmitter i.
		orientations = new ArrayList<Orientation2D>();
	}

	public void addReceiver(double x, double y, double z) {
		receivers.add(new Point3D(x, y, z));
	}

	public void addTransmitter(double x, double y, double z, double inclination, double declination) {
		transmitters.add(new Point3D(x, y, z));
		orientations.add(new Orientation2D(inclination, declination));
	}

	private Point2D project(Point3D p) {
		if (view == 1) return new Point2D(p.y, p.z);
		if (view == 2) return new Point2D(p.x, p.y);
		return new Point2D(p.x, p.z);
	}

	public void paint(Graphics2D g, Grid grid) {
		g.setColor(receiverColor);
		for (Point3D r : receivers) {
			Point p = grid.convertCoordinateToPosition(project(r));
			g.fillRect(p.x - SIZE / 2, p.y - SIZE / 2, SIZE, SIZE);
		}
		g.setColor(transmitterColor);
		for (int i = 0; i < transmitters.size(); i++) {
			Orientation2D o = orientations.get(i);
			// This is the dipole's unit vector from its two angles in radians: inclination 0 and
			// declination 0 give (1, 0, 0).
			Point3D direction = new Point3D(Math.cos(o.declination) * Math.cos(o.inclination),
					Math.cos(o.declination) * Math.sin(o.inclination), Math.sin(o.declination));
			// The direction is projected like a position. In the broadside view the example above
			// becomes (0, 0), and the line shrinks to the dot.
			Point2D d = project(direction);
			Point p = grid.convertCoordinateToPosition(project(transmitters.get(i)));
			// The line runs LENGTH pixels each side of the centre in each axis. The vertical part
			// is subtracted for the far end because screen y grows downward.
			g.drawLine(p.x - (int) (LENGTH * d.x), p.y + (int) (LENGTH * d.y), p.x + (int) (LENGTH * d.x), p.y - (int) (LENGTH * d.y));
			g.fillOval(p.x - SIZE / 2, p.y - SIZE / 2, SIZE, SIZE);
		}
	}

	public void setBackgroundColor(Color c) {}
	public void setForegroundColor(Color c) {}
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
