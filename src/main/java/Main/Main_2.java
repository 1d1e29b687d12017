package Main;

public class Main_2 {
	public static void main(String[] args) {
		new MEMMain();
	}
}
