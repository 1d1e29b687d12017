/*
 * An EMItem that has a position and can be copied to another point.
 */
package Transmitter;

import DataStructures.Point3D;

import Table.EMItem;

public interface Transmitter extends EMItem{

	public Point3D getPosition();
	public Transmitter translate(Point3D point);
	
}
