/*
 * Holds one layer's resistivity, thickness, anisotropy and display colour. The three-argument
 * constructor makes a halfspace whose thickness stays 0.
 */
package Earth;

import java.awt.Color;

public class Layer{

	private double resistivity;
	private double thickness;
	private double anisotropy = 100;
	private boolean isHalfspace=false;
	private Color color;
	
	public Double smoothnessValue = 0.0;
	public Double resistivityPreference = 0.0;
	public Double resistivityPreferenceWeighting = 0.0;

	public int hashCode(){
		int hashcode=0;
		// The casts bind before the multiplications for thickness and anisotropy, and += narrows
		// the double sum back to int; for example, resistivity 2.0, thickness 500 and anisotropy
		// 100 give 2000000+5e8+10000=502010000.
		hashcode+=((int)(resistivity*1e6)+(int)thickness*1e6+(int)anisotropy*100);
		return hashcode;
	}
	
	public Layer(double resistivity,double anisotropy,Color color){
		this.resistivity = resistivity;
		this.anisotropy = anisotropy;
		this.isHalfspace=true;
		this.color=color;
	}
	
	public Layer(double resistivity,double thickness,double anisotropy,Color color){
		this.resistivity = resistivity;
		this.thickness = thickness;
		this.anisotropy = anisotropy;
		this.isHalfspace=false;
		this.color=color;
	}
	
	public Double getResistivity(){
		return resistivity;
	}
	
	public double getThickness(){
		return thickness;
	}
	
	public double getAnisotropy(){
		return anisotropy;
	}
	
	public boolean isHalfspace(){
		return isHalfspace;
	}
	
	public Color getColor(){
		return color;
	}

	/**
	 * Requires a non-null colour, and the copy keeps only the red, green and blue channels.
	 */
	public Object clone() {
		if(isHalfspace)
			return new Layer(new Double(resistivity),new Double(anisotropy),new Color(color.getRed(),color.getGreen(),color.getBlue()));
		else
			return new Layer(new Double(resistivity),new Double(thickness),new Double(anisotropy),new Color(color.getRed(),color.getGreen(),color.getBlue()));
	}
	
	public String toString(){
		// A halfspace omits the thickness, giving for example 4.0Ohm m, (1.0%).
		return resistivity+"Ohm m, "+(isHalfspace?"":thickness+"m")+"("+anisotropy+"%)";
	}

	public boolean equals(Object obj) {
		if(obj instanceof Layer){
			Layer l = (Layer)obj;
			boolean equals = resistivity==l.resistivity && anisotropy==l.anisotropy;
			// Thickness is compared only when neither layer is a halfspace.
			if(!(isHalfspace || l.isHalfspace))
				equals = equals && thickness==l.thickness;
			return equals;
		}else{
			return false;
		}
	}
}
