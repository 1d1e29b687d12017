package Transmitter;

import DataStructures.Point3D;

import Table.EMItem;

public interface Transmitter_2 extends EMItem{

	public Point3D getPosition();
	public Transmitter_2 translate(Point3D point);
	
}
