/*
 * Builds a 256-entry blue-to-red colour table. It maps values into it linearly or on a log10 scale
 * between stored bounds, which are rounded to a few significant digits. Registered structures are
 * redrawn whenever the bounds or scale mode change.
 */
package ColourMap;

import Structures.Structure;

import java.awt.Color;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Locale;

public class ColourSchemeRainbow implements ColourScheme {

	/**
	 * The map is normalised from 0 to |max - min| Therefore, all values are
	 * translated from -|min| to 0
	 */
	private double minimum;

	private double maximum;
	public boolean isLog10 = false;

	private Color[] map = new Color[256];
	ArrayList<Structure> linkedStructures = new ArrayList<Structure>();

	public ColourSchemeRainbow() {
		int blue = 0;
		int green = 0;
		int red = 0;

		// Four ramps of 64 steps each, stepping by 4: green rises with blue full, then blue falls,
		// then red rises, then green falls. For example, i = 100 gives blue = 255 - 4*36 = 111
		// with green 255.
		for (int i = 0; i < 256; i++) {
			if (i == 255) {
				blue = 0;
				green = 0;
				red = 255;
			} else if (i == 0) {
				blue = 0;
				green = 0;
				red = 0;
			} else if (i > 0 && i <= 63) {
				int temp = 4 * (i - 0);
				blue = 255;
				green = temp;
			} else if (i > 63 && i <= 127) {
				int temp = 4 * (i - 64);
				green = 255;
				blue = 255 - temp;
			} else if (i > 127 && i <= 191) {
				int temp = 4 * (i - 128);
				green = 255;
				red = temp;
			} else if (i > 191 && i <= 254) {
				int temp = 4 * (i - 192);
				red = 255;
				green = 255 - temp;
			}

			map[255] = Color.red;
			map[0] = Color.blue;
			map[i] = new Color(red, green, blue);

		}
	}

	@Override
	public void linkToStructure(Structure structure) {
		linkedStructures.add(structure);

	}

	/**
	 * Locale.ROOT keeps '.' as the decimal separator, so Double.valueOf can parse the formatted
	 * text.
	 */
	public static final DecimalFormat df = new DecimalFormat("##.##E00", DecimalFormatSymbols.getInstance(Locale.ROOT));

	@Override
	public void setMaxMinValues(double min, double max) {
		minimum = Double.valueOf(df.format(min));
		maximum = Double.valueOf(df.format(max));
		updateStructures();
	}

	private void updateStructures() {
		for (Structure s : linkedStructures)
			try {
				s.redraw();
			} catch (Exception e) {
				e.printStackTrace();
			}
	}

	@Override
	public Color getColor(int value) {

		// No range check is made. Indexes outside 0–255 throw ArrayIndexOutOfBoundsException.
		return map[value];
	}

	@Override
	public Color getColorOfValue(double value) {

		// In log mode, a non-positive minimum is replaced by 0.001 so that log10 stays defined.
		double minimum = (this.minimum <= 0 && isLog10) ? 0.001 : this.minimum;

		double d = (isLog10) ? ((value - minimum <= 0) ? 0 : Math.log10(value) - Math.log10(minimum)) : value - minimum;
		// For log mode with bounds 0.01 and 250, s = (2.398 + 2) / 255 ≈ 0.01725. A value of 1
		// gives d = 2, so c = 115.
		double s = (isLog10) ? (Math.log10(maximum) - Math.log10(minimum)) / 255 : (maximum - minimum) / (255);

		int c = (int) (d / s);

		c = (c <= 0) ? 0 : (c >= 255) ? 255 : c;

		// Both clamped ends return the fixed red and blue, regardless of the table.
		if (c == 255) {
			return Color.red;
		}
		if (c == 0) {
			return Color.blue;
		}
		return getColor(c);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see ColourMap.ColourScheme#setLog10()
	 */
	@Override
	public void setLog10() {
		isLog10 = true;
		updateStructures();
	}

	public static void main(String[] args) {
		ColourSchemeRainbow r = new ColourSchemeRainbow();
		r.setMaxMinValues(0.2, 3);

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
		return isLog10;
	}

	@Override
	public void setLinear() {
		isLog10 = false;
		updateStructures();
	}
}
