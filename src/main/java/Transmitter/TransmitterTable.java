package Transmitter;

import Table.Table_2;

public class TransmitterTable extends Table_2{
	

	public TransmitterTable(){
		
	}
	
}
