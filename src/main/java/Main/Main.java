/*
 * Entry point: constructing the main window builds and shows the whole program.
 */
package Main;

public class Main {
	public static void main(String[] args) {
		new MEMMain();
	}
}
