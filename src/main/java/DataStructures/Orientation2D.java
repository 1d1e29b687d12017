/*
 * Holds a direction as two angles in radians: inclination measured in the x-y plane from the x
 * axis, and declination as elevation above that plane. Instances come from a vector or straight
 * from angles, and isEast, isNorth and isVertical test exact equality against the preset
 * constants.
 */
package DataStructures;

public class Orientation2D {
	public double inclination, declination;
	public static Orientation2D EAST_ORIENTATION = new Orientation2D(0, 0);
	public static Orientation2D NORTH_ORIENTATION = new Orientation2D(Math.PI / 2, 0);
	public static Orientation2D VERTICAL_ORIENTATION = new Orientation2D(0, Math.PI / 2);
	public double getInclinationInDegrees() { return inclination * 180 / Math.PI; }
	public double getDeclinationInDegrees() { return declination * 180 / Math.PI; }
	
	/**
	 * The vector's length cancels out, so only its direction matters; for example (0, 1, 0) gives
	 * inclination π/2 and declination 0, which equals NORTH_ORIENTATION.
	 */
	public Orientation2D(double x, double y, double z) {
		inclination = Math.atan2(y, x);
		declination = Math.atan2(z, Math.sqrt(Math.pow(x, 2) + Math.pow(y, 2)));
		
	}

	public Orientation2D(double inclination, double declination) {
		this.inclination = inclination;
		this.declination = declination;
	}

	public boolean isEast(){return this.equals(EAST_ORIENTATION);}
	public boolean isNorth(){return this.equals(NORTH_ORIENTATION);}
	public boolean isVertical(){return this.equals(VERTICAL_ORIENTATION);}

	public Object clone() {return new Orientation2D(new Double(inclination), new Double(declination));}
	/**
	 * A NaN inclination prints as an empty string.
	 */
	public String toString() {return Double.isNaN(inclination) ? "" : "inc=" + inclination + ", dec=" + declination;}
	public boolean equals(Object obj){
		if(!(obj instanceof Orientation2D)) return false;
		Orientation2D o = (Orientation2D) obj;
		// Double.compare makes NaN equal NaN and treats 0.0 and -0.0 as different.
		return Double.compare(inclination, o.inclination) == 0 && Double.compare(declination, o.declination) == 0;
	}
	public int hashCode(){
		// Sums both scaled angles and truncates, so equal orientations get equal hashes.
		return (int)(inclination*100000.0 + declination*100000.0);
	}

}
