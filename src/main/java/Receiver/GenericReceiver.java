package Receiver;

import DataStructures.Point3D;

import Table.EMItem;

import java.util.ArrayList;
import java.util.Comparator;

/**
 * Generic receiver is an implementation of a receiver that makes no assumptions about the network 
 * (no attached clock, battery, sensor etc).
 * <br><br>
 *
 */
public class GenericReceiver implements Receiver{
	//constants
	public static final int RECEIVER_X = 1;
	/**
	 * Property IDs for the three coordinates; getEMpropertyList and the switches below rely on
	 * these values.
	 */
	public static final int RECEIVER_Y = 2;
	public static final int RECEIVER_Z = 3;	
	
	/**
	 * Stays -1 until setID is called, including on receivers made by translate.
	 */
	private int ID = -1;
	private Point3D position;
	
	public GenericReceiver(Point3D position){
		this.position = position;
	}

	/**
	 * Equality and hashCode use only the position; two receivers with different IDs but the same
	 * point are equal.
	 */
	public boolean equals(Object obj){
		if(obj instanceof GenericReceiver){
			GenericReceiver r = (GenericReceiver) obj;
			return r.getPosition().equals(position);
			
		} else {
			return false;
		}
	}
	
	@Override
	public Point3D getPosition() {
		return position;
	}

	@Override
	public Receiver translate(Point3D position) {
		// Builds a new receiver with ID -1 and leaves this one unchanged.
		return new GenericReceiver(position);
	}
	
	@Override
	public int hashCode(){
		return position.hashCode();
	}
	
	/**
	 * Get the unique ID of the current receiver. 
	 * @return The unique ID of current receiver.
	 */
	@Override
	public int getID() {
		return ID;
	}
	
	/**
	 * Set ID of the this receiver to specified ID.
	 * @param ID The new desired ID of this receiver.
	 */
	public void setID(int ID){
		this.ID = ID;
	}
	
	@Override
	public ArrayList<Integer> getEMpropertyList() {
		ArrayList<Integer> propertyList = new ArrayList<>();
		propertyList.add(RECEIVER_X);
		propertyList.add(RECEIVER_Y);
		propertyList.add(RECEIVER_Z);
		return propertyList;
	}

	@Override
	public String getPropertyName(int propertyID) {
		switch(propertyID){
		case GenericReceiver.RECEIVER_X:
			return "Receiver X";
		case GenericReceiver.RECEIVER_Y:
			return "Receiver Y";
		case GenericReceiver.RECEIVER_Z:
			return "Receiver Z";
		default:
			return "UNKNOWN";
		}
	}

	@Override
	public String getPropertyUnits(int propertyID) {
		switch(propertyID){
		case GenericReceiver.RECEIVER_X:
			return "m";
		case GenericReceiver.RECEIVER_Y:
			return "m";
		case GenericReceiver.RECEIVER_Z:
			return "m";
		default:
			return "UNKNOWN";
		}
	}

	@Override
	public Double getPropertyValue(int propertyID) {
		switch(propertyID){
		case GenericReceiver.RECEIVER_X:
			return position.getX();
		case GenericReceiver.RECEIVER_Y:
			return position.getY();
		case GenericReceiver.RECEIVER_Z:
			return position.getZ();
		default:
			// Any other property ID yields -1.0 rather than null.
			return -1.0;
		}
	}
	
	public String toString(){
		return getID() + ": " + position.toString();
	}

	@Override
	public Comparator<EMItem> getComparator(int Property) {
		//create and return comparator. Receivers are compared by position
		//whatever property is requested.
		
		Comparator<EMItem> comparator = new Comparator<EMItem>(){
			@Override
			public int compare(EMItem o1, EMItem o2) {
				// Casts both items, so a non-GenericReceiver throws ClassCastException; the
				// Property argument is ignored.
				GenericReceiver r1 = (GenericReceiver) o1;
				GenericReceiver r2 = (GenericReceiver) o2;
				return r1.position.compareTo(r2.position);	
			}
		};
		return comparator;
	}

	@Override
	public int compareTo(EMItem arg0) {
		// Same ordering as getComparator; throws ClassCastException for other EMItem types.
		return this.position.compareTo(((GenericReceiver)arg0).getPosition());
	}
	
	
}
