package Receiver;

import DataStructures.Point3D;

import Table.Table;

/**
 * This class is a generic implementation of a table. It's sole purpose is to host collections
 * of Receivers
 * <br><br>
 *
 */
public class ReceiverTable extends Table{

	//test
	public static void main(String[] args){
		// Timing run that adds 100000 receivers along the x axis, then queries the table's varying
		// properties.
		System.out.print("Start...");
		long start = System.nanoTime();
		
		ReceiverTable t = new ReceiverTable();
		double size = 100000;
		double change = 1;
		int sizePercentage = (int) (size*0.1);
		int i = 0;
		for(double x = 0; x<size; x+=change){
			GenericReceiver r = new GenericReceiver(new Point3D(x,0,0));
			t.addItem(r);
			// Prints a progress dot every 10000 items, which is 10% of size.
			if(i++%sizePercentage==0)System.out.print(".");
		}
		
		t.getVaryingProperties();
		
		GenericReceiver r = new GenericReceiver(Point3D.ORIGIN);
		for(Integer integer : r.getEMpropertyList()){
		}
		
		long end = System.nanoTime();
		System.out.println("End (" + ((double)(end-start))/1000000 + "ms)");
	}	
	
}
