/*
 * Draws a vertical colour bar onto a grid, filling each pixel row with the scheme's colour for the
 * value at that row. Changes to the range or the labels only set a reset flag. The next paint then
 * re-reads the scheme's range, writes it into the linked legend's text fields, and sets the grid's
 * extents and its log or linear vertical mode before drawing. The last non-null graphics context
 * and grid are kept so redraw can repaint on its own, and link must come before the first
 * resetting paint.
 */
package Structures;

import ColourMap.ColourScheme;
import ColourMap.ColourSchemeLegend;

import Grid.Grid;
import Grid.Point2D;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Graphics2D;
import java.awt.Point;
import java.util.ArrayList;

public class ColourScale implements Structure{
	ColourScheme scheme;
	double min;
	double max;
	Graphics2D g;
	Grid grid;
	/**
	 * Set whenever the range or labels change; paint rebuilds the grid extents and legend text
	 * once, then clears it.
	 */
	private boolean resetValues = true;
	ColourSchemeLegend parent;
	Double[] values;
	public void setMinMax(double min, double max){
		this.min = min;
		this.max = max;
		resetValues = true;
		redraw();
	}
	public ColourScale(ColourScheme scheme, double min, double max){
		this.scheme = scheme;
		this.min = min;
		this.max = max;
		resetValues = true;
	}
	/**
	 * Does not redraw; the new labels reach the grid's y-axis label values on the next paint.
	 */
	public void setLabelValues(Double[] values){
		this.values = values;
		resetValues = true;
	}
	public void link(ColourSchemeLegend parent){
		this.parent = parent;
	}
	@Override
	public void paint(Graphics2D g, Grid grid) {
		if(g != null && grid != null){
			this.g = g;
			this.grid = grid;
		}
		if(g == null || grid == null){
			return;
		}
		if(resetValues){
			min = scheme.getMin();
			max = scheme.getMax();
			parent.min.setText(min + "");
			parent.max.setText(max + "");
			grid.yAxisLabelValues = values;
			Point2D topLeft = new Point2D(0, max);
			Point2D bottomRight = new Point2D(0, min);
			grid.topLeft = topLeft;
			grid.bottomRight = bottomRight;
			if(scheme.isLog10()){
				if(grid.isVerticalLinearMode){
					grid.setVerticalLogMode();
				}
			} else {
				if(!grid.isVerticalLinearMode){
					grid.setVerticalLinearMode();
				}
			}
			resetValues = false;
			grid.setExtents(topLeft, bottomRight);
		}
		// One horizontal line per pixel row, from the grid inset to the full width, coloured by
		// the y value that row converts to.
		for(int i = 0; i < grid.getHeight(); i++){
			Point2D p = grid.convertPositionToCoordinate(new Point(0, i));
			Color c = scheme.getColorOfValue(p.y);
			g.setColor(c);
			g.drawLine(grid.inset, i, grid.getWidth(), i);
		}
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
		return false;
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
	@Override
	public void redraw() {
		// Before any paint has supplied a context and grid, this only sets the flag, because paint
		// returns early on nulls.
		resetValues = true;
		paint(g, grid);
	}
	@Override
	public Cursor getCursor() {
		return Grid.DEFAULT_CURSOR;
	}
}
