/*
 * Fills a rectangle of the grid with coloured cells, one per entry of a 2-D array of values, each
 * coloured by the public colour scheme. The cell size is the rectangle's extent divided by the
 * array's dimensions, and each cell's two corners are converted to screen points separately. Apart
 * from paint, the interface members do nothing.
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

/**
 * An image of values over a rectangle: im[i][j] is the cell i across from
 * the left and j down from the top, coloured by the colour scheme.
 */
public class Image implements Structure {

	/**
	 * Must be set before paint is called, because the constructor leaves it null.
	 */
	public ColourScheme colourScheme;
	double[][] im;
	double left, right, top, bottom;

	public Image(double[][] im, double left, double right, double top, double bottom) {
		this.im = im;
		this.left = left;
		this.right = right;
		this.top = top;
		this.bottom = bottom;
	}

	public void paint(Graphics2D g, Grid grid) {
		double width = (right - left) / im.length;
		// Every column is taken to have im[0].length entries; with left 0, right 1000 and 10
		// columns, width is 100 and column 2 covers 200 to 300.
		double height = (top - bottom) / im[0].length;
		for (int i = 0; i < im.length; i++) {
			for (int j = 0; j < im[i].length; j++) {
				Point topLeft = grid.convertCoordinateToPosition(new Point2D(left + i * width, top - j * height));
				Point bottomRight = grid.convertCoordinateToPosition(new Point2D(left + (i + 1) * width, top - (j + 1) * height));
				g.setColor(colourScheme.getColorOfValue(im[i][j]));
				// Min and abs keep the size positive whichever way the conversion orients the
				// axes. The extra pixel closes gaps left where adjacent corners round to integers.
				g.fillRect(Math.min(topLeft.x, bottomRight.x), Math.min(topLeft.y, bottomRight.y),
						Math.abs(bottomRight.x - topLeft.x) + 1, Math.abs(bottomRight.y - topLeft.y) + 1);
			}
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
