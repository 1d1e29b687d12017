/*
 * Plots up to six electromagnetic field components as small filled squares on a grid. Each sample
 * sits at its offset on the horizontal axis and its value on the vertical. values holds one list
 * per component, indexed 0 to 5 as Ex, Ey, Ez, Hx, Hy, Hz, and each list matches offset by
 * position. Every enabled component is drawn in turn in its own colour, which background colouring
 * can dim and rotate; most Structure callbacks are empty or return fixed answers.
 */
package Structures;

import Grid.Grid;
import Grid.Point2D;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Graphics2D;
import java.awt.Point;
import java.util.ArrayList;

public class EMField implements Structure {
	public Color ExColor = Color.blue, EyColor = Color.green,
			EzColor = Color.cyan, HxColor = Color.red,
			HyColor = Color.orange, HzColor = Color.yellow;
	public boolean ExEnabled = true, EyEnabled = false, EzEnabled = false,
			HxEnabled = false, HyEnabled = false, HzEnabled = false;
	public boolean isBackgroundColouring = false;
	public Color getColour(Color c){
		if(isBackgroundColouring){
			// Channels rotate and halve: red takes blue / 2, green takes red / 2, blue takes green
			// / 2, so orange (255, 200, 0) becomes (0, 127, 100).
			int r = c.getBlue() / 2;
			int g = c.getRed() / 2;
			int b = c.getGreen() / 2;
			return new Color(r, g, b);
		}
		return c;
	}
	public ArrayList<Double> offset = new ArrayList<Double>();
	public ArrayList<ArrayList<Double>> values = new ArrayList<ArrayList<Double>>();
	/**
	 * Keeps the caller's lists themselves rather than copies, so later changes to them show on the
	 * next paint.
	 */
	public void setData(ArrayList<Double> offset,
			ArrayList<ArrayList<Double>> values) {
		this.offset = offset;
		this.values = values;
	}

	@Override
	public boolean isActive() {
		return true;
	}

	@Override
	public void finalise(Graphics2D g) {
	}

	@Override
	public void drag(Graphics2D g, Point2D start, Point2D current) {
	}

	@Override
	public boolean isEnabled() {
		return true;
	}

	@Override
	public boolean enable(boolean enabled) {
		return false;
	}

	@Override
	public void setActive(boolean isActive) {
	}

	@Override
	public boolean isSelecting(Point2D p) {
		return false;
	}

	@Override
	public void setBackgroundColor(Color c) {
	}

	@Override
	public void setForegroundColor(Color c) {
	}

	@Override
	public ArrayList<Point2D> getBounds() {
		return null;
	}

	@Override
	public boolean isMouseActive(Point2D p) {
		return false;
	}

	@Override
	public void changeProperty(ArrayList<Double> array) {
	}

	@Override
	public boolean isMouseActiveWhole(Point2D p) {
		return false;
	}

	@Override
	public void rightClickMenuVisible(Point p) {
	}

	@Override
	public void rightClickMenuHidden() {
	}

	/**
	 * Side of each square in pixels; the corner is placed squareSize/2 up and left of the point,
	 * so with 4 a square spans p.x - 2 to p.x + 1.
	 */
	public int squareSize = 4;
	@Override
	public void paint(Graphics2D g, Grid grid) {
		if(ExEnabled){
			// The grid's foreground is left as the colour of the last enabled component drawn.
			grid.setForeground(getColour(ExColor));
			g.setColor(getColour(ExColor));
			// Ex loops over its own list's length and the others over offset's length; offset and
			// the component list must both be at least that long, or get throws
			// IndexOutOfBoundsException.
			for(int i = 0; i < values.get(0).size(); i++) {
				double offset = this.offset.get(i);
				double value = values.get(0).get(i);
				Point p = grid.convertCoordinateToPosition(new Point2D(
						offset, value));
				g.fillRect(p.x - squareSize/2, p.y - squareSize/2, squareSize, squareSize);
			}
		}
		if(EyEnabled){
			grid.setForeground(getColour(EyColor));
			g.setColor(getColour(EyColor));
			for(int i = 0; i < offset.size(); i++) {
				double offset = this.offset.get(i);
				// values needs at least two lists when Ey is enabled, and likewise up to six when
				// Hz is enabled.
				double value = values.get(1).get(i);
				Point p = grid.convertCoordinateToPosition(new Point2D(
						offset, value));
				g.fillRect(p.x - squareSize/2, p.y - squareSize/2, squareSize, squareSize);
			}
		}
		if(EzEnabled){
			grid.setForeground(getColour(EzColor));
			g.setColor(getColour(EzColor));
			for(int i = 0; i < offset.size(); i++) {
				double offset = this.offset.get(i);
				double value = values.get(2).get(i);
				Point p = grid.convertCoordinateToPosition(new Point2D(
						offset, value));
				g.fillRect(p.x - squareSize/2, p.y - squareSize/2, squareSize, squareSize);
			}
		}
		if(HxEnabled){
			grid.setForeground(getColour(HxColor));
			g.setColor(getColour(HxColor));
			for(int i = 0; i < offset.size(); i++) {
				double offset = this.offset.get(i);
				double value = values.get(3).get(i);
				Point p = grid.convertCoordinateToPosition(new Point2D(
						offset, value));
				g.fillRect(p.x - squareSize/2, p.y - squareSize/2, squareSize, squareSize);
			}
		}
		if(HyEnabled){
			grid.setForeground(getColour(HyColor));
			g.setColor(getColour(HyColor));
			for(int i = 0; i < offset.size(); i++) {
				double offset = this.offset.get(i);
				double value = values.get(4).get(i);
				Point p = grid.convertCoordinateToPosition(new Point2D(
						offset, value));
				g.fillRect(p.x - squareSize/2, p.y - squareSize/2, squareSize, squareSize);
			}
		}
		if(HzEnabled){
			grid.setForeground(getColour(HzColor));
			g.setColor(getColour(HzColor));
			for(int i = 0; i < offset.size(); i++) {
				double offset = this.offset.get(i);
				double value = values.get(5).get(i);
				Point p = grid.convertCoordinateToPosition(new Point2D(
						offset, value));
				g.fillRect(p.x - squareSize/2, p.y - squareSize/2, squareSize, squareSize);
			}
		}
	}

	@Override
	public Cursor getCursor() {
		return Grid.DEFAULT_CURSOR;
	}

	@Override
	public void redraw() {
	}
}
