/*
 * Draws a body made of rectangular cells, each filled with a colour that the colour scheme picks
 * from that cell's resistivity. Cells come from the constructor's list or from addCell, which
 * stamps each new cell with the current value of the public resistivity field. Most Structure
 * methods here do nothing or return false, so the body cannot be selected, dragged or enabled.
 */
package Structures;

import ColourMap.ColourScheme;

import Grid.Grid;
import Grid.Point2D;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Graphics2D;
import java.awt.Point;
import java.util.ArrayList;

public class PrismaticBody implements Structure {

	private Color background = Color.white;
	private Color foreground = Color.gray;
	public double resistivity;
	/**
	 * A non-empty list is required by getBounds, which reads the first cell before looping.
	 */
	public ArrayList<GraphicsCell> prisms = new ArrayList<GraphicsCell>();
	ColourScheme colourScheme;
	
	public PrismaticBody(ArrayList<GraphicsCell> prisms, ColourScheme colourScheme){
		// The caller's list is stored, not copied, so later addCell calls also append to the list
		// the caller holds.
		this.prisms = prisms;
		this.colourScheme = colourScheme;
	}
	
	/**
	 * Starts with the empty list from the field initialiser.
	 */
	public PrismaticBody(ColourScheme colourScheme){
		this.colourScheme = colourScheme;
	}
	
	public void paint(Graphics2D g, Grid grid) {

		g.setBackground(background); g.setColor(foreground);
		
		for(GraphicsCell p : this.prisms){
			//Get the position in display space of this cell
			Point2D topLeft = new Point2D(p.left, p.top);
			Point2D bottomRight = new Point2D(p.right, p.bottom);
			
			Point topLeftPosition = grid.convertCoordinateToPosition(topLeft);
			Point bottomRightPosition = grid.convertCoordinateToPosition(bottomRight);
			
			// The abs and min calls give the same rectangle whichever way the grid orients its
			// axes; if larger y maps to a smaller pixel row, the top corner has the smaller pixel
			// y and min picks it as the rectangle's origin.
			int width = Math.abs(bottomRightPosition.x - topLeftPosition.x);
			int height = Math.abs(bottomRightPosition.y - topLeftPosition.y);
			
			//Colour is a function of resistivity here
			Color c = colourScheme.getColorOfValue(p.resistivity);
			
			// Colour is set per cell because each cell can have its own resistivity.
			g.setColor(c); g.setBackground(c);
			g.fillRect(Math.min(topLeftPosition.x, bottomRightPosition.x), 
					Math.min(topLeftPosition.y, bottomRightPosition.y), width, height);
		}
		
		//Default colours
		g.setColor(Color.white);
	}

	public void setBackgroundColor(Color c) {
	}

	public void setForegroundColor(Color c) {
	}

	public void addCell(double left, double right, double top, double bottom){
		// The cell takes whatever resistivity holds now, so set that field before each addCell
		// call when cells differ.
		this.prisms.add(new GraphicsCell(left, right, top, bottom, this.resistivity));
	}

	public void changeProperty(ArrayList<Double> properties) {

	}

	public boolean enable(boolean b) {
		return false;
	}

	public boolean isEnabled() {
		return false;
	}

	public boolean isSelecting(Point2D p) {
		return false;
	}

	public ArrayList<Point2D> getBounds() {

		ArrayList<Point2D> p = new ArrayList<Point2D>();
		
		// Starting from the first cell means an empty list throws IndexOutOfBoundsException here.
		double left   = this.prisms.get(0).left,  right = this.prisms.get(0).right;
		double top    = this.prisms.get(0).top,    bottom = this.prisms.get(0).bottom;
		
		for(GraphicsCell c : this.prisms){
			left = Math.min(left, c.left); right = Math.max(right, c.right);
			// Top is the largest y and bottom the smallest, so cells (0,10,5,0) and (10,20,8,2)
			// give left 0, right 20, top 8, bottom 0.
			top = Math.max(top, c.top);     bottom = Math.min(bottom, c.bottom);
		}
		
		// The result always has two points: (left, top) first, then (right, bottom).
		p.add(new Point2D(left, top)); p.add(new Point2D(right, bottom));
		
		return p;
	}

	public void drag(Graphics2D g, Point2D start, Point2D current) {}

	public boolean isMouseActive(Point2D p) {
		return false;
	}

	public boolean isActive = false;
	public boolean isActive() {
		return this.isActive;
	}

	public void setActive(boolean isActive) {
		this.isActive = isActive;
	}

	public void finalise(Graphics2D g) {
	}

	public void rightClickMenuHidden() {
	}

	public void rightClickMenuVisible(Point p) {
	}

	public boolean isMouseActiveWhole(Point2D p) {
		return false;
	}

	public void redraw() {
	}

	public Cursor getCursor() {
		return Grid.DEFAULT_CURSOR;
	}
}
