/*
 * Maps numbers to colours, either by direct index or by scaling a value between min and max,
 * linearly or by log10. Linked structures redraw on changes.
 */
package ColourMap;

import Structures.Structure;

import java.awt.Color;

public interface ColourScheme {

	public abstract Color getColor(int value);

	public abstract Color getColorOfValue(double value);

	public abstract void setLog10();

	public abstract void setLinear();

	public abstract void setMaxMinValues(double min, double max);

	public abstract boolean isLog10();

	public abstract double getMin();

	public abstract double getMax();

	public abstract void linkToStructure(Structure structure);
}
