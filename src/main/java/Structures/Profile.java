/*
 * Draws a set of data points as small filled squares at (offset, value) grid positions. setData
 * must be called before paint, and paint must run before redraw, because redraw repeats the last
 * paint with the Graphics2D and Grid that paint stored.
 */
package Structures;

import Grid.Grid;
import Grid.Point2D;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Graphics2D;
import java.awt.Point;
import java.util.ArrayList;

public class Profile implements Structure{

	Color background = Color.blue, foreground = Color.blue;
	Graphics2D g; Grid grid;
	ArrayList<Double> offset, data; int markerSize = 4;
	boolean isTarget;
	
	public Profile(boolean isTarget, Color c){
		this.isTarget = isTarget;
		// isTarget is set first because getColour reads it.
		foreground = getColour(c);
	}
	
	public Color getColour(Color c){
		if(!isTarget){
			// A non-target profile rotates the channels and halves them: red takes blue/2, green
			// takes red/2 and blue takes green/2, so (200,100,50) becomes (25,100,50).
			int r = (int) (c.getBlue()/2.0); int g = (int) (c.getRed()/2.0); int b = (int) (c.getGreen()/2.0);
			return new Color(r,g,b);
		} else {
			return c;
		}
	}
	
	public void setBackgroundColor(Color c) {
		this.background = c;
	}

	public void setForegroundColor(Color c) {
		this.foreground = c;
	}
	
	public void setData(ArrayList<Double> offset, ArrayList<Double> data){
		this.offset = offset; this.data = data;
	}
	
	public void paint(Graphics2D g, Grid grid) {
		g.setColor(this.foreground);
		this.g = g; this.grid = grid;
		// Offsets and values are paired by index, so data must hold at least as many entries as
		// offset.
		for(int i = 0; i < offset.size(); i++){
			double offset = this.offset.get(i);
			double value = data.get(i);
			
			Point p = grid.convertCoordinateToPosition(new Point2D(offset, value));
			
			// Subtracting half the marker size centres the 4-pixel square on the point.
			g.fillRect(p.x-markerSize/2, p.y-markerSize/2, markerSize, markerSize);
		}
	}
	
	public void redraw(){
		// Before any paint call both fields are null.
		this.paint(g, grid);
	}

	public boolean isEnabled() {
		return false;
	}

	public boolean enable(boolean b) {
		return false;
	}

	public boolean isSelecting(Point2D p) {
		return false;
	}

	public void changeProperty(ArrayList<Double> properties) {
	}

	public ArrayList<Point2D> getBounds() {
		return null;
	}

	public boolean isMouseActive(Point2D p) {
		return false;
	}

	public boolean isMouseActiveWhole(Point2D p) {
		return false;
	}

	public void drag(Graphics2D g, Point2D start, Point2D current) {
	}

	public void setActive(boolean isActive) {
	}

	public boolean isActive() {
		return false;
	}

	public void finalise(Graphics2D g) {
	}

	public void rightClickMenuVisible(Point p) {
	}

	public void rightClickMenuHidden() {
	}

	public Cursor getCursor() {
		return Grid.DEFAULT_CURSOR;
	}
}
