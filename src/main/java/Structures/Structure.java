/*
 * Sets the operations a drawable item on a grid must support: colours, painting in grid
 * coordinates, bounds, selection and mouse tests, dragging, activation and right-click menu
 * events.
 */
package Structures;

import Grid.Grid;
import Grid.Point2D;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Graphics2D;
import java.awt.Point;
import java.util.ArrayList;

public interface Structure {

	public void setBackgroundColor(Color c);

	public void setForegroundColor(Color c);

	public void paint(Graphics2D g, Grid grid);

	public boolean isEnabled();

	public boolean enable(boolean enabled);

	public boolean isSelecting(Point2D p);

	public void changeProperty(ArrayList<Double> properties);

	/**
	 * Here PrismaticBody returns two corner points, while Profile returns null.
	 */
	public ArrayList<Point2D> getBounds();

	boolean isMouseActive(Point2D p);

	boolean isMouseActiveWhole(Point2D p);

	public void drag(Graphics2D g, Point2D start, Point2D current);

	public void setActive(boolean isActive);

	public boolean isActive();

	public void finalise(Graphics2D g);

	public void rightClickMenuVisible(Point p);
	
	public void rightClickMenuHidden();
	
	public void redraw();
	
	public Cursor getCursor();
}
