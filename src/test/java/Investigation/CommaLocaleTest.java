package Investigation;

import static org.junit.Assert.assertEquals;

import ColourMap.ColourSchemeRainbow;

import Math.Approximate;

import java.util.Locale;

import org.junit.Test;

/** Numbers the program formats and reads back, under a locale whose decimal separator is a comma (this class runs in a JVM of its own) */
public class CommaLocaleTest {

	static {
		// Set in a static block, so the comma locale is the default before any test uses the
		// classes under test.
		Locale.setDefault(Locale.GERMANY);
	}

	@Test
	public void roundedNumbersAndSliderValuesAreReadBack() {
		// Under this locale 0.123 is written "0,123", and it must still come back as 0.123.
		assertEquals(0.123, Approximate.round(0.1234, 3), 0);
		assertEquals(0.1234, Approximate.round(0.1234), 0);

		ColourSchemeRainbow scheme = new ColourSchemeRainbow();
		scheme.setMaxMinValues(0.123, 3.5);
		assertEquals(0.123, scheme.getMin(), 0);

		SurveyParameters p = new SurveyParameters(null);
		// -55 gives 10^(-55 / 100) = 0.2818.
		p.frequencySlider.setValue(-55);
		assertEquals("0.2818", p.frequencyText.getText());
		// the sliders hold tenths of a degree
		p.transmitterDeclinationSlider.setValue(125);
		assertEquals("12.5", p.transmitterDeclination.getText());
		p.transmitterInclinationSlider.setValue(35);
		assertEquals("3.5", p.transmitterInclination.getText());
	}
}
