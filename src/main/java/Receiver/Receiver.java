package Receiver;

import DataStructures.Point3D;

import Table.EMItem;

/**
 * Receiver is an extension of the EM Item class. This interface represents the minimum implemented
 * methods for any Receiver. Classes that implement this interface should model _how_ the received
 * data is represented within the device (e.g. Ey component only). Additionally classes should be
 * mappable using a well defined constant system to allow their properties to be retrieved/set.
 * <br><br>
 *
 */
public interface Receiver extends EMItem{

	/**
	 * Get the world reference position of this receiver.
	 * @return Position of recreiver.
	 */
	public Point3D getPosition();
	
	/**
	 * This method translates the recreiver from it's current position to the one
	 * specified by pos. A new receiver positioned at pos is then returned.
	 * @param pos The new position.
	 * @return A new receiver at position pos.
	 */
	public Receiver translate(Point3D pos);
		
}
