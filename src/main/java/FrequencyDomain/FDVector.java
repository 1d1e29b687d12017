/*
 * A three-component vector of complex values, with in-place merging, a cross product that returns
 * a new vector, and root-sum-square magnitudes.
 */
package FrequencyDomain;

import DataStructures.Complex;

public class FDVector{
	
	public static FDVector  blank(){
		return new FDVector(Complex.blank(),Complex.blank(), Complex.blank() );
	}
	
	public Complex x;
	public Complex y;
	public Complex z;
	public FDVector (Complex x, Complex y, Complex z){
		this.x = x;
		this.y = y;
		this.z=z;
	}
	public void merge(FDVector v){
		x.merge(v.x);
		y.merge(v.y);
		z.merge(v.z);
	}
	
	/**
	 * Complex cross product without conjugation: the x component is y*v.z - z*v.y, multiplied as
	 * (a+bi)(c+di) = (ac-bd) + (ad+bc)i. For example, a real unit x crossed with a real unit y
	 * gives a z component of 1+0i.
	 */
	public FDVector cross(FDVector v){
		double xReal = y.getReal()*v.z.getReal() - y.getImag()*v.z.getImag() - (z.getReal()*v.y.getReal() - z.getImag()*v.y.getImag());
		double yReal = z.getReal()*v.x.getReal() - z.getImag()*v.x.getImag() - (x.getReal()*v.z.getReal() - x.getImag()*v.z.getImag());
		double zReal = x.getReal()*v.y.getReal() - x.getImag()*v.y.getImag() - (y.getReal()*v.x.getReal() - y.getImag()*v.x.getImag());
		
		double xImag = y.getReal()*v.z.getImag() + y.getImag()*v.z.getReal() - (z.getReal()*v.y.getImag() + z.getImag()*v.y.getReal());
		double yImag = z.getReal()*v.x.getImag() + z.getImag()*v.x.getReal() - (x.getReal()*v.z.getImag() + x.getImag()*v.z.getReal());
		double zImag = x.getReal()*v.y.getImag() + x.getImag()*v.y.getReal() - (y.getReal()*v.x.getImag() + y.getImag()*v.x.getReal());
		
		return new FDVector( new Complex(xReal,xImag), new Complex(yReal,yImag),new Complex(zReal,zImag));
		
	}
	/**
	 * Root-sum-square of the three component amplitudes, so 3, 4 and 0 give 5; the next two
	 * methods apply the same formula to phases and to amplitudes at a given time.
	 */
	public double getTotalAmplitude(){
		return Math.sqrt(Math.pow(x.getAmplitude(),2)+Math.pow(y.getAmplitude(),2)+Math.pow(z.getAmplitude(),2));
	}
	public double getTotalPhase(){
		return Math.sqrt(Math.pow(x.getPhase(),2)+Math.pow(y.getPhase(),2)+Math.pow(z.getPhase(),2));
	}
	public double getTotalAmplitudeAtTime(double freq, double time){
		return Math.sqrt(Math.pow(x.getAmplitudeAtTime(freq, time),2)+Math.pow(y.getAmplitudeAtTime(freq, time),2)+Math.pow(z.getAmplitudeAtTime(freq, time),2));
	}

}
