package Text;

import java.math.BigDecimal;
import java.math.MathContext;
import java.util.ArrayList;
import java.util.Collections;

/**
 * Reads numbers from text: the columns of a data line, and the parameter
 * expressions typed in the parameter fields.
 */
public class Text {
	/**
	 * Twelve significant digits strip floating-point noise from step sums: 0.1 + 0.2 gives 0.3,
	 * not 0.30000000000000004.
	 */
	private static final MathContext PRECISION = new MathContext(12);

	/**
	 * @return the numbers of a whitespace-separated line; tokens that are not numbers are skipped
	 */
	public static ArrayList<Double> split(String line) {
		ArrayList<Double> values = new ArrayList<Double>();
		for (String token : line.trim().split("\\s+")) {
			try {
				values.add(Double.valueOf(token));
			} catch (NumberFormatException e) {}
		}
		return values;
	}

	/**
	 * Expands a parameter expression: a comma-separated list of numbers (-999, 1E3),
	 * ranges start:step:end (end included), geometric ranges start:*factor:end,
	 * where the start may be a group (a;b), and powers base^(range).
	 *
	 * @return the values, or an empty list if the text does not parse
	 */
	public static ArrayList<Double> getDoubleArray(String text) {
		ArrayList<Double> values = new ArrayList<Double>();
		try {
			int depth = 0, start = 0;
			// The extra pass reads a virtual trailing comma so the last item is emitted.
			for (int i = 0; i <= text.length(); i++) {
				char c = i < text.length() ? text.charAt(i) : ',';
				// Commas inside parentheses, as in 10^(1:1:3), must not split the list.
				depth += c == '(' ? 1 : c == ')' ? -1 : 0;
				if (c == ',' && depth == 0) {
					values.addAll(getValues(text.substring(start, i).trim()));
					start = i + 1;
				}
			}
		} catch (Exception e) {
			// One bad item discards the whole list, and empty text gives an empty list.
			return new ArrayList<Double>();
		}
		return values;
	}

	private static ArrayList<Double> getValues(String item) {
		ArrayList<Double> values = new ArrayList<Double>();
		int power = item.indexOf("^(");
		// power > 0 requires a base before "^(".
		if (power > 0 && item.endsWith(")")) {
			double base = Double.parseDouble(item.substring(0, power));
			for (double exponent : getDoubleArray(item.substring(power + 2, item.length() - 1))) {
				values.add(round(Math.pow(base, exponent)));
			}
			return values;
		}

		String[] parts = item.split(":");
		ArrayList<Double> starts = new ArrayList<Double>();
		// One outer pair of parentheses is removed, so (1;2) yields two starts.
		for (String s : parts[0].replaceAll("^\\((.*)\\)$", "$1").split(";")) {
			starts.add(Double.parseDouble(s));
		}
		if (parts.length == 1) {
			return starts;
		}
		if (parts.length != 3) {
			throw new NumberFormatException(item);
		}
		boolean geometric = parts[1].startsWith("*");
		double step = Double.parseDouble(geometric ? parts[1].substring(1) : parts[1]);
		double end = Double.parseDouble(parts[2]);
		for (double start : starts) {
			// n counts the steps: 1:2:7 gives 3, so 1, 3, 5, 7; 1:*10:1000 gives 3, so 1, 10, 100,
			// 1000.
			double n = geometric ? Math.log(end / start) / Math.log(step) : (end - start) / step;
			// A zero step, or a geometric factor of 1, gives an infinite or NaN count and is
			// rejected.
			if (Double.isNaN(n) || Double.isInfinite(n)) {
				throw new NumberFormatException(item);
			}
			// The 1E-9 keeps an end that rounding puts just short of a whole step, e.g. n =
			// 2.9999999999.
			for (int i = 0; i <= Math.floor(n + 1E-9); i++) {
				values.add(round(geometric ? start * Math.pow(step, i) : start + i * step));
			}
		}
		if (starts.size() > 1) {
			// Merged ranges from several starts come out ascending; a single range keeps its own
			// order, so a negative step stays descending.
			Collections.sort(values);
		}
		return values;
	}

	private static double round(double value) {
		return new BigDecimal(value).round(PRECISION).doubleValue();
	}
}
