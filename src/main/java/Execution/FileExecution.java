package Execution;

import java.io.File;

public class FileExecution {
	/**
	 * Runs the program in the given directory and waits until it ends
	 */
	public static void runProcess(File program, File workingDirectory) {
		// Blocks the calling thread until the program exits. An interrupt restores the thread's
		// flag; any other failure is only printed.
		try {
			Process p = new ProcessBuilder(program.getAbsolutePath()).directory(workingDirectory).inheritIO().start();
			p.waitFor();
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
