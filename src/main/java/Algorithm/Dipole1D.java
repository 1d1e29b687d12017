/*
 * Runs the DIPOLE1D executable for one survey configuration and loads its results into a
 * frequency-domain table. The setters must supply the survey, configuration, table and execution
 * directory before the thread from getExecutionThread is started. That thread copies the binaries
 * into the directory if they are absent, writes the RUNFILE from the survey's transmitters,
 * frequencies, receivers and earth layers, and runs the program. It then parses
 * dipole1Doutput.csem into one FDDatatype per transmitter, frequency and receiver. Runtime objects
 * share the outer isRunning flag, so only one run per instance proceeds at a time.
 */
package Algorithm;

import DataStructures.Complex;
import DataStructures.Orientation2D;
import DataStructures.Point3D;

import Earth.EarthModel;
import Earth.Layer;

import Execution.FileExecution;

import FrequencyDomain.EHVector;
import FrequencyDomain.FDDatatable;
import FrequencyDomain.FDDatatype;
import FrequencyDomain.FDField;
import FrequencyDomain.FDVector;

import File.CopyUtils;

import Receiver.GenericReceiver;

import Survey.SurveyConfiguration;
import Survey.Survey;

import SystemInfo.SystemInfo;

import Text.Text;

import Transmitter.ElectricBipoleTransmitter;

import Waveform.FrequencyAmplitudePair;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.ArrayList;

public class Dipole1D implements Algorithm {

	public SurveyConfiguration c;

	public Survey s;

	public FDDatatable table;

	public File executionDirectory;

	@Override
	public ArrayList<File> getAlgorithmFiles() {
		ArrayList<File> files = new ArrayList<File>();
		// The list always holds exactly one entry.
		File f = new File("./Algorithms/DIPOLE1D");
		files.add(f);

		return files;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see Algorithm.Algorithm#getAlgorithmOutputFilenames()
	 */
	@Override
	public ArrayList<String> getAlgorithmOutputFilenames() {
		return null;
	}

	@Override
	public Thread getExecutionThread() {
		// Each call makes a new thread. Every thread shares this instance's fields and isRunning
		// flag.
		return new Thread(new Dipole1DRuntime());
	}

	@Override
	public void setConfiguration(SurveyConfiguration c) {
		this.c = c;

	}

	@Override
	public void setFDDatatable(FDDatatable table) {
		this.table = table;

	}

	@Override
	public void setSurvey(Survey s) {
		this.s = s;

	}

	@Override
	public void importData(ArrayList<File> outputFiles) {

		String line = "";
		// The survey is pointed at this table before parsing, so rows added below are visible
		// through the survey.
		s.dataTable = table;

		for (File f : outputFiles) {
			if (f.getPath().contains("*.csem")) {
			}

			try (BufferedReader in = new BufferedReader(new FileReader(f))) {
				/*
				 * Skip header information. This header contains
				 * frequencies/transmitter information. The number of lines
				 * to skip is calculated from the SurveyConfiguration.
				 */
				int nLines = 2 + c.transmitterIdentifiers.size() + 1 + c.frequencyAmplitudePairIdentifiers.size()
				        + 1 + ((EarthModel) s.earthTable.getItem(c.earthModelID)).getLayering().size()
				        + c.receiverIdentifiers.size() + 1;

				for (int i = 0; i <= nLines; i++) {
					in.readLine();
				}

				/*
				 * Allocate results to the correct sample (FDDatatype)
				 */

				// Iterate through every transmitter
				for (int transID : c.transmitterIdentifiers) {
					// And for each transmitter, iterate through every
					// frequency-amplitude pair
					for (int freqAmpPair : c.frequencyAmplitudePairIdentifiers) {
						// And for each transmitter-frequency pair, iterate
						// through every receiver
						for (int recID : c.receiverIdentifiers) {
							// Data rows must appear with the transmitter loop outermost, then
							// frequency, then receiver, one row each. This order is what maps each
							// row to its identifiers.
							line = in.readLine();

							ArrayList<Double> values = new ArrayList<Double>();
							try {
								values = Text.split(line);
							} catch (Exception e) {
								// If the split fails, values stays empty and the next get throws.
								// The outer catch then prints the line and abandons the rest of
								// this file.
								System.out.println("NO LINE " + line);
							}

							// Each row holds 12 numbers: real then imaginary parts of Ex, Ey, Ez,
							// Hx, Hy and Hz, in that order.
							double ExRe = values.get(0);
							double ExIm = values.get(1);
							double EyRe = values.get(2);
							double EyIm = values.get(3);
							double EzRe = values.get(4);
							double EzIm = values.get(5);

							double HxRe = values.get(6);
							double HxIm = values.get(7);
							double HyRe = values.get(8);
							double HyIm = values.get(9);
							double HzRe = values.get(10);
							double HzIm = values.get(11);

							Complex Ex = new Complex(ExRe, ExIm);
							Complex Ey = new Complex(EyRe, EyIm);
							Complex Ez = new Complex(EzRe, EzIm);

							Complex Hx = new Complex(HxRe, HxIm);
							Complex Hy = new Complex(HyRe, HyIm);
							Complex Hz = new Complex(HzRe, HzIm);

							FDVector E = new FDVector(Ex, Ey, Ez);
							FDVector H = new FDVector(Hx, Hy, Hz);

							EHVector v = new EHVector(E, H);
							FDField field = new FDField(v);

							FDDatatype d = new FDDatatype(recID, transID, freqAmpPair, c.earthModelID);
							d.field = field;

							// The import runs on the execution thread, so additions to the shared
							// table are made under its lock.
							synchronized (table) {
								table.addItem(d);
							}
						}
					}
				}

			} catch (Exception e) {
				System.out.println(line);
				e.printStackTrace();
			}

		}

	}

	@Override
	public void writeInputFile(File directory) {
		String filename = "RUNFILE";

		// Creates the directory and any missing parents, so the FileWriter below can open the
		// file.
		directory.mkdirs();
		File inputFile = new File(directory.getPath() + "/" + filename);
		// Initialise the buffer writer
		try (BufferedWriter out = new BufferedWriter(new FileWriter(inputFile))) {

			ArrayList<Integer> receiverIdentifiers = c.receiverIdentifiers;
			ArrayList<Integer> transmitterIdentifiers = c.transmitterIdentifiers;
			ArrayList<Integer> frequencyAmplitudePairs = c.frequencyAmplitudePairIdentifiers;
			EarthModel earth = (EarthModel) s.earthTable.getItem(c.earthModelID);

			// Initialise strings for each portion of the file
			String header = "VERSION:          DIPOLE1D\n";
			String transmitterHeader = "# TRANSMITTERS:   " + c.transmitterIdentifiers.size() + "\n";
			String transmitterHeaderInfo = "#         X       Y        Z   AZIMUTH     DIP \n";
			String transmitterParameters = "";

			String frequencyHeader = "# FREQUENCIES:     " + frequencyAmplitudePairs.size() + "\n";
			String frequencyParameters = "";

			String receiverHeader = "# RECEIVERS: " + receiverIdentifiers.size() + "\n";
			String receiverParameters = "";

			// The count is one more than the model's layers because an extra fixed row is written
			// before them.
			String earthHeader = "# LAYERS: " + (earth.getLayering().size() + 1) + "\n";
			String earthParameters = "";

			// Transmitters
			for (int transID : transmitterIdentifiers) {
				ElectricBipoleTransmitter t = (ElectricBipoleTransmitter) s.transmitterTable.getItem(transID);
				t.getLength();
				Orientation2D orientation = t.getOrientation();
				Point3D position = t.getPosition();
				// Z is negated on output, so a position with z = 10 is written as -10.0.
				transmitterParameters = transmitterParameters + position.getX() + "    " + position.getY() + "    "
				        + -position.getZ() + "    ";
				// Angles are stored in radians and written in degrees, so an inclination of π/2 is
				// written as 90.0. A NaN declination is written as 0.
				transmitterParameters = transmitterParameters + 360 * orientation.inclination / (2 * Math.PI) + "    "
				        + ((Double.isNaN(orientation.declination)) ? "0" : 360 * orientation.declination
				                / (2 * Math.PI));
				transmitterParameters += "\n";
			}

			// Frequencies
			for (int freqID : frequencyAmplitudePairs) {
				FrequencyAmplitudePair p = (FrequencyAmplitudePair) s.waveformTable.getItem(freqID);
				double frequency = p.getFrequency();
				double amplitude = p.getAmplitude();
				frequencyParameters = frequencyParameters + frequency + "     " + amplitude;
				frequencyParameters = frequencyParameters + "\n";
			}

			// Receivers
			for (int recID : receiverIdentifiers) {
				GenericReceiver r = (GenericReceiver) s.receiverTable.getItem(recID);
				Point3D p = r.getPosition();
				receiverParameters = receiverParameters + p.getX() + "     " + p.getY() + "     " + -p.getZ();
				receiverParameters = receiverParameters + "\n";
			}

			// Earth model
			earthParameters += "-100000 1d12\n";
			double depth = 0;
			for (Layer l : earth.getLayering()) {
				earthParameters += depth + "     " + l.getResistivity() + "\n";
				depth += l.getThickness();
			}

			// Sections are assembled in memory first and written in a fixed order: header,
			// transmitters, frequencies, receivers, earth.
			out.write(header);
			out.write(transmitterHeader);
			out.write(transmitterHeaderInfo);
			out.write(transmitterParameters);

			out.write(frequencyHeader);
			out.write(frequencyParameters);

			out.write(receiverHeader);
			out.write(receiverParameters);

			out.write(earthHeader);
			out.write(earthParameters);
			out.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	int i = 0;

	/**
	 * Guards run() against overlapping runs on the same instance. It is cleared only after the
	 * import finishes.
	 */
	boolean isRunning = false;

	public class Dipole1DRuntime implements Runnable {

		@Override
		public void run() {
			// A thread started while another run is active returns without doing anything.
			if (!isRunning) {
				isRunning = true;

				// Prepare the directory used as the DIPOLE1D execution path
				initialiseExecutionDirectory();

				// Generate the file which defines a model to be run

				writeInputFile(executionDirectory);

				/*
				 * Execute the DIPOLE1D application in this directory, with the
				 * defined input parameters
				 */

				String executionFile = "DIPOLE1D" + ((OS == SystemInfo.WINDOWS) ? ".EXE" : "");
				File toExecute = new File(executionDirectory.getPath() + "/" + executionFile);
				// an earlier run's output is not this run's result
				new File(executionDirectory.getPath() + "/dipole1Doutput.csem").delete();
				// Execution must finish before the import below. Otherwise importData would read a
				// file that is absent or only partly written.
				executeProgram(toExecute, executionDirectory);

				// Read the output file written by DIPOLE1D into the datatable

				ArrayList<File> outputFiles = new ArrayList();
				outputFiles.add(new File(executionDirectory.getPath() + "/dipole1Doutput.csem"));
				importData(outputFiles);
				isRunning = false;

			}

		}
	}

	private void executeProgram(File exe, File cwd) {
		FileExecution.runProcess(exe, cwd);

	}

	/**
	 * Each binary is copied in its own try block, so a failed copy of one still lets the other be
	 * attempted. Existing files are never overwritten.
	 */
	private void initialiseExecutionDirectory() {
		/*
		 * Copy the binary executable file to the directory, if needed
		 */
		try {
			if (!(new File(executionDirectory.getPath() + "/" + "DIPOLE1D")).exists())
				CopyUtils.copyFile(new File("./Algorithms/Dipole1D/DIPOLE1D"), new File(executionDirectory.getPath()
				        + "/" + "DIPOLE1D"));
		} catch (Exception e) {
			e.printStackTrace();
		}

		/*
		 * Copy the binary executable file for Windows systems
		 */
		try {
			if (!(new File(executionDirectory.getPath() + "/" + "DIPOLE1D.EXE")).exists())
				CopyUtils.copyFile(new File("./Algorithms/Dipole1D/DIPOLE1D.EXE"), new File(executionDirectory.getPath()
				        + "/" + "DIPOLE1D.EXE"));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void setExecutionDirectory(File dir) {
		this.executionDirectory = dir;

	}

	/**
	 * Evaluated once when the instance is created. It decides whether the ".EXE" suffix is used in
	 * run().
	 */
	public int OS = SystemInfo.getOSType();

}
