/*
 * Models an electric bipole transmitter as a position, a two-angle orientation and a length. It
 * exposes them as six numbered properties: getEMpropertyList gives the ids, and getPropertyName,
 * getPropertyUnits and getPropertyValue switch on those same ids. Ordering, hashing and equality
 * are built from the same three parts, with ordering by position alone.
 */
package Transmitter;

import DataStructures.Orientation2D;
import DataStructures.Point3D;

import Table.EMItem;

import java.util.ArrayList;
import java.util.Comparator;

public class ElectricBipoleTransmitter implements Transmitter{

	/**
	 * Stays -1 until setID is called, and toString prints it as the prefix.
	 */
	private int ID = -1;
	
	private Point3D position;
	private Orientation2D orientation;
	
	private double length;
	
	/**
	 * Property ids shared by the list and the three switch methods, so a new property needs a case
	 * in each of them.
	 */
	public static final int TRANSMITTER_X = 1;
	public static final int TRANSMITTER_Y = 2;
	public static final int TRANSMITTER_Z = 3;
	public static final int BIPOLE_INCLINATION = 4;
	public static final int BIPOLE_DECLINATION = 5;
	public static final int BIPOLE_LENGTH = 6;
	
	public ElectricBipoleTransmitter(Point3D position, Orientation2D orientation, double length){
		
		this.position = position;
		this.orientation = orientation;
		this.length = length;
		
	}

	public Point3D getPosition() {
		return this.position;
	}

	/**
	 * The new transmitter sits at a clone of the given point rather than at an offset from this
	 * one; the orientation is cloned and the length copied.
	 */
	public Transmitter translate(Point3D position) {
		
		return new ElectricBipoleTransmitter((Point3D) position.clone(), (Orientation2D) this.orientation.clone(), new Double(this.length));
		
	}

	public ArrayList<Integer> getEMpropertyList() {
		
		ArrayList<Integer> list = new ArrayList<Integer>();
		
		list.add(TRANSMITTER_X);
		list.add(TRANSMITTER_Y);
		list.add(TRANSMITTER_Z);
		list.add(BIPOLE_INCLINATION);
		list.add(BIPOLE_DECLINATION);
		list.add(BIPOLE_LENGTH);
		return list;
		
	}

	public int getID() {
		return this.ID;
	}

	public String getPropertyName(int propertyID) {
		
		switch(propertyID){
		
		case TRANSMITTER_X	:	return "Transmitter X";
		case TRANSMITTER_Y	:	return "Transmitter Y";
		case TRANSMITTER_Z	:	return "Transmitter Z";
		case BIPOLE_INCLINATION	:	return "Bipole Inclination";
		case BIPOLE_DECLINATION	:	return "Bipole Declination";
		case BIPOLE_LENGTH	:	return "Bipole Length";
		default : return "UNKNOWN";
		
		}
		
	}

	public String getPropertyUnits(int propertyID) {
		
		switch(propertyID){
		
		case TRANSMITTER_X	:	return "m";
		case TRANSMITTER_Y	:	return "m";
		case TRANSMITTER_Z	:	return "m";
		// Angles are reported in radians, as TransmitterPanel converts the degrees it is given
		// before storing them.
		case BIPOLE_INCLINATION	:	return "Rad";
		case BIPOLE_DECLINATION	:	return "Rad";
		case BIPOLE_LENGTH	:	return "m";
		default : return "UNKNOWN";
		
		}
		
	}

	public Double getPropertyValue(int propertyID) {
		
		switch(propertyID){
		
		case TRANSMITTER_X	:	return position.getX();
		case TRANSMITTER_Y	:	return position.getY();
		case TRANSMITTER_Z	:	return position.getZ();
		case BIPOLE_INCLINATION	:	return orientation.inclination;
		case BIPOLE_DECLINATION	:	return orientation.declination;
		case BIPOLE_LENGTH	:	return length;
		// An unknown id yields -1 rather than null or an exception.
		default : return -1d;
		
		}
		
	}

	public void setID(int ID) {
		this.ID = ID;
	}

	/**
	 * The property argument is ignored, so every property sorts by position through compareTo; any
	 * EMItem of another type makes the cast throw ClassCastException.
	 */
	public Comparator<EMItem> getComparator(final int property) {

		return new Comparator<EMItem>(){

			public int compare(EMItem o1, EMItem o2) {

				ElectricBipoleTransmitter t1 = (ElectricBipoleTransmitter) o1;
				ElectricBipoleTransmitter t2 = (ElectricBipoleTransmitter) o2;
				return t1.compareTo(t2);
				
			}
			
		};
		
	}

	public int compareTo(EMItem other) {

		int comparator = this.position.compareTo(((ElectricBipoleTransmitter)other).getPosition());
		return comparator;
		
	}
	
	public String toString(){
		
		return this.getID() + ": " + this.position.toString();
		
	}

	public int hashCode() {
		
		// The length is added to the orientation hash before truncation, so a length of 1.5 with
		// an orientation hash of 10 contributes (int)11.5 = 11.
		return this.position.hashCode() + (int)(length + this.orientation.hashCode());
		
	}
	
	/**
	 * Two transmitters are equal only when position, orientation and length all match; the ID is
	 * not compared.
	 */
	public boolean equals(Object obj){
	
		if(obj instanceof ElectricBipoleTransmitter){
			
			ElectricBipoleTransmitter t = (ElectricBipoleTransmitter)obj;
			
			boolean equals = t.getPosition().equals(this.getPosition());
			
				equals = equals && t.getOrientation().equals(this.getOrientation());
				
				equals = equals && t.getLength() == this.getLength();
				
			return equals;
			
		}
			
		else return false;
		
	}

	public Orientation2D getOrientation() {
		return orientation;
	}

	public double getLength() {
		return length;
	}
}
