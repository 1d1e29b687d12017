package WelriVo;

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
	
	public FDVector cross(FDVector v){
		double xReal = y.getReal()*v.z.getReal() - z.getReal()*v.y.getReal();
		double yReal = z.getReal()*v.x.getReal() - x.getReal()*v.z.getReal();
		double zReal = x.getReal()*v.y.getReal() - y.getReal()*v.x.getReal();
		
		double xImag = y.getImag()*v.z.getImag() - z.getImag()*v.y.getImag();
		double yImag = z.getImag()*v.x.getImag() - x.getImag()*v.z.getImag();
		double zImag = x.getImag()*v.y.getImag() - y.getImag()*v.x.getImag();
		
		return new FDVector( new Complex(xReal,xImag), new Complex(yReal,yImag),new Complex(zReal,zImag));
		
	}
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
