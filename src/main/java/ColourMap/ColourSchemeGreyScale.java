package ColourMap;

import Structures.Structure;

import java.awt.Color;
import java.util.ArrayList;

public class ColourSchemeGreyScale implements ColourScheme {

	ArrayList<Structure> linkedStructures = new ArrayList<Structure>();

	/*
	 * (non-Javadoc)
	 * 
	 * @see ColourMap.ColourScheme#getColor(int)
	 */
	@Override
	public Color getColor(int v) {

		// v must be between 0 and 255, or the Color constructor throws.
		return (new Color(v, v, v));
	}

	/**
	 * The map is normalised from 0 to |max - min| Therefore, all values are
	 * translated from -|min| to 0
	 */
	private double minimum;

	private double maximum;

	@Override
	public void setMaxMinValues(double min, double max) {
		minimum = min;
		maximum = max;
		updateStructures();
	}

	private void updateStructures() {
		for (Structure s : linkedStructures)
			s.redraw();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see ColourMap.ColourScheme#getColorOfValue(double)
	 */
	@Override
	public Color getColorOfValue(double v) {
		double d = v - minimum;
		// A range of 0 to 510 gives a step of 2, so the value 100 maps to grey 50. If min equals
		// max, the step is 0, and the result clamps to 0 or 255.
		double s = (maximum - minimum) / (255);

		int c = (int) (d / s);

		// Out-of-range values are clamped to the darkest or brightest grey.
		c = (c <= 0) ? 0 : (c >= 255) ? 255 : c;

		return (getColor(c));

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see ColourMap.ColourScheme#setLog10()
	 */
	@Override
	public void setLog10() {
		// Not implemented
		return;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see ColourMap.ColourScheme#setLinear()
	 */
	@Override
	public void setLinear() {
		// Not implemented
		return;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see ColourMap.ColourScheme#getMax()
	 */
	@Override
	public double getMax() {
		return maximum;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see ColourMap.ColourScheme#getMin()
	 */
	@Override
	public double getMin() {
		return minimum;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see ColourMap.ColourScheme#isLog10()
	 */
	@Override
	public boolean isLog10() {
		// Not implemented
		return false;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * ColourMap.ColourScheme#linkToStructure(Structures.Structure)
	 * 
	 * Not implemented
	 */
	@Override
	public void linkToStructure(Structure s) {
		return;
	}

}
