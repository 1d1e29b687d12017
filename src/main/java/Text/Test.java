/*
 * Prints 3300 polygon lines, each an 8 followed by eight point indices from four rows spaced 3301
 * apart, then a POLYGONS trailer.
 */
package Text;

public class Test {
	  public static void main (String[] args) {
		  int firstRow = 0;
		  int secondRow = 3301;
		  int thirdRow = 6602;
		  int fourthRow = 9903;
		  int n = 0;
		  for (int i = 0; i <  3300; i++){
			  // Nine numbers per line, so n ends at 29700.
			  n += 9;
			  System.out.println("8\t"+i+"\t"+(secondRow+i)+"\t"+(thirdRow+i)+"\t"+(fourthRow+i)+"\t"+(fourthRow+i+1)+"\t"+(thirdRow+i+1)+"\t"+(secondRow+i+1)+"\t"+(i+1));
		  }
		  System.out.println("POLYGONS 3300 "+n);
	  }
}
