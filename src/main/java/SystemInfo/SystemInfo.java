/*
 * Reports facts about the host and the running JVM through static calls: OS name and type,
 * processor count, environment-variable details, the current date in several formats and JVM heap
 * figures. printSystemInfo gathers most of these into indented lines on standard output, and main
 * only calls it.
 */
package SystemInfo;

import java.text.DateFormat;
import java.text.SimpleDateFormat;

public class SystemInfo {
	public final static int LINUX = 1;
	public final static int WINDOWS = 0;
	/**
	 * Declared native, so a call throws UnsatisfiedLinkError unless a native implementation has
	 * been linked into the JVM.
	 */
	public static native long getProcessCPUTime();
	
	public static String getOSName() {
		return System.getProperty("os.name");
		
	}
	
	/**
	 * Any OS name without the exact substring "Windows" counts as LINUX, macOS included.
	 */
	public static int getOSType() {
		if (getOSName().contains("Windows")) {
			return WINDOWS;
		} else {
			return LINUX;
		}
	}
	
	
	public static int getNumberOfAvailableProcessors() {
		int processors = Runtime.getRuntime().availableProcessors();
		return processors;
	}
	public static String getReverseDate() {
		java.util.Date date = new java.util.Date();
		DateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
		return dateFormat.format(date); 
	}
	
	/**
	 * format is a SimpleDateFormat pattern, and an invalid one throws IllegalArgumentException;
	 * getReverseDate and getDate do the same with fixed patterns.
	 */
	public static String getFormatDate(String format) {
		java.util.Date date = new java.util.Date();
		DateFormat dateFormat = new SimpleDateFormat(format);
		return dateFormat.format(date); 
	}
	public static String getDate() {
		java.util.Date date = new java.util.Date();
		DateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
		return dateFormat.format(date); 
	}
	
	public static double getFreeMemory() {
		double freeMemory =  Runtime.getRuntime().freeMemory();
		System.getenv().keySet();
		return freeMemory;
	}
	
	/**
	 * These environment getters return null when the variable is unset on the host.
	 */
	public static String getProcessorArchitecture() {
		return 	System.getenv().get("PROCESSOR_ARCHITECTURE");
	}
	
	public static String getProcessorIdentifier() {
		return 	System.getenv().get("PROCESSOR_IDENTIFIER");
	}
	
	public static String getOS() {
		return 	System.getenv().get("OS");
	}
	
	/**
	 * Heap the JVM currently holds minus its free part, in bytes; the two figures are read at
	 * different moments.
	 */
	public static double getUsedMemory() {
		double usedMemory =  Runtime.getRuntime().totalMemory()-getFreeMemory();
		return usedMemory;
	}
	
	public static double getTotalMemory() {
		double totalMemory =  Runtime.getRuntime().totalMemory();
		return totalMemory;
	}
	
	public static String getUser() {
		return System.getenv().get("USERNAME");
	}

	public static void printSystemInfo() {
		System.out.println("\t...Operating system "+getOS());
		System.out.println("\t...OS Name "+getOSName());
		System.out.println("\t...Processor architecture "+getProcessorIdentifier());
		System.out.println("\t..."+getNumberOfAvailableProcessors()+" cores present");
		// Byte counts divided by 1024*1024 print as mebibyte doubles, e.g. 52428800 bytes prints
		// 50.0.
		System.out.println("\t..."+(getFreeMemory()/(1024*1024))+"\t"+"JVM Free Memory  (Mb)");
		System.out.println("\t..."+(getUsedMemory()/(1024*1024))+"\t"+"JVM Used Memory  (Mb)");
		System.out.println("\t..."+(getTotalMemory()/(1024*1024))+"\t"+"JVM Total Memory (Mb)");

		System.getenv().keySet();
	}
	
	public static void main(String[] args) {
		printSystemInfo();


	}

}
