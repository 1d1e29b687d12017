/*
 * A Table subclass with no members of its own beyond an empty constructor.
 */
package Transmitter;

import Table.Table;

public class TransmitterTable extends Table{
	

	public TransmitterTable(){
		
	}
	
}
