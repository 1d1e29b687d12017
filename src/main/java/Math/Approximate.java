/*
 * Helpers that round doubles through DecimalFormat text and compare them within a tolerance or
 * after rounding.
 */
package Math;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class Approximate {
	/**
	 * Keeps at most nine fractional digits.
	 */
	public static final DecimalFormat df = format("###.#########");
	
	/** A format whose text Double.valueOf reads back, whatever the default locale */
	private static DecimalFormat format(String pattern) {
		DecimalFormatSymbols symbols = DecimalFormatSymbols.getInstance(Locale.ROOT);
		symbols.setInfinity("Infinity");
		symbols.setNaN("NaN");
		return new DecimalFormat(pattern, symbols);
	}
	
	/**
	 * The tolerance is inclusive: 2.0 and 2.5 with precision 0.5 match, since 2.5 >= 2.5 and 1.5
	 * <= 2.5; two NaNs also match.
	 */
	public static boolean isApproimatelyEquals(double n1, double n2, double precision) {
		if(Double.isNaN(n1) && Double.isNaN(n2)) return true;
		if(n1 == n2) return true;
		if(n1 + precision >= n2 && n1 - precision <= n2) return true;
		return false;
	}
	
	/**
	 * The count is of fractional digits, not significant figures; both values are rounded to that
	 * many places and then compared exactly.
	 */
	public static boolean isApproimatelyEquals(double n1, double n2, int significantFigures) {
		String format = "###.";
		for(int i = 0; i < significantFigures; i++) format += "#";
		DecimalFormat df = format(format);
		
		if(Double.isNaN(n1) && Double.isNaN(n2)) return true;
		if(round(n1, df) == round(n2, df)) return true;
		return false;
	}
	
	public static double round(double n1) {
		return Double.valueOf(df.format(n1));
	}
	
	public static double round(double n1, DecimalFormat f) {
		return Double.valueOf(f.format(n1));
	}
	
	/**
	 * DecimalFormat rounds half-even by default, so round(0.125, 2) gives 0.12.
	 */
	public static double round(double n1, int siginificantFigures) {
		String format = "###.";
		for(int i = 0; i < siginificantFigures; i++) format += "#";
		DecimalFormat df = format(format);
		
		return Double.valueOf(df.format(n1));
	}
}
