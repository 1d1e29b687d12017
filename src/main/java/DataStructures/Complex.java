package DataStructures;

public class Complex {
	private double real, imag;

	public Complex(double real, double imag) {
		this.real = real;
		this.imag = imag;
	}

	public static Complex blank() {
		return new Complex(0, 0);
	}

	public double getReal() {
		return real;
	}

	public double getImag() {
		return imag;
	}

	public double getAmplitude() {
		return Math.hypot(real, imag);
	}

	public double getPhase() {
		return Math.atan2(imag, real);
	}

	/**
	 * The instantaneous value of this phasor at the given time
	 */
	public double getAmplitudeAtTime(double freq, double time) {
		return getAmplitude() * Math.cos(2 * Math.PI * freq * time + getPhase());
	}

	/**
	 * Adds another value into this one
	 */
	public void merge(Complex c) {
		real += c.real;
		imag += c.imag;
	}
}
