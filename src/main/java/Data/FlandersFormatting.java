/*
 * Builds a frequency-domain Survey from a folder of text files. getSurvey reads the bathymetry
 * first, then the receivers, then one Ex folder and one Hy folder holding a subfolder per
 * frequency. When an Hy value has the same receiver, transmitter and frequency as an Ex value,
 * both go into one FDDatatype. The order matters: importData looks up receiver positions by the
 * IDs that setReceivers returns, and it drops any transmitter with no bathymetry match. run stores
 * the result in survey, and main runs that on a thread and then writes a filtered tab-separated
 * export.
 */
package Data;

import DataStructures.Complex;
import DataStructures.Orientation2D;
import DataStructures.Point3D;

import FrequencyDomain.FDDatatype;
import FrequencyDomain.FDVector;

import Math.Approximate;

import Receiver.GenericReceiver;
import Receiver.Receiver;

import Survey.Survey;

import Table.EMItem;
import Table.SortFunction;

import Text.Text;

import Transmitter.ElectricBipoleTransmitter;

import Waveform.FrequencyAmplitudePair;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.ArrayList;

import javax.swing.JProgressBar;

public class FlandersFormatting implements Runnable
{
	/**
	 * Replaced by run with the survey built inside getSurvey; main reads it only after the worker
	 * thread has ended.
	 */
	public Survey survey = new Survey();
	private JProgressBar progress;
	/**
	 * Tells importData whether a line fills the E vector (EX) or the H vector (HY).
	 */
	private static final int EX = 1;
	private static final int HY = 2;
	
	public FlandersFormatting(JProgressBar progress)
	{
		this.progress = progress;
	}
	
	public static void main(String[] args)
	{
		//RUNNABLE PROGRESS BAR
		JProgressBar b = new JProgressBar(0, 0, 100);
		
		FlandersFormatting f = new FlandersFormatting(b);
		
		//TO RUN NON-THREADED, YOU MAY SIMPLY CALL f.run();
		Thread t = new Thread(f);
		try
		{
			t.start();
			while (t.isAlive()) Thread.sleep(10);
			Survey s = f.survey;
			System.out.println(s.hashCode());
			
			f.exportFile(new File("./FlandersData.txt"), false, s);
		}
		catch (Exception e)
		{}
	}
	
	/**
	 * Writes one line for each data item whose receiver ID is below 25 and whose frequency is
	 * 0.25. The fields are: two zeros, the label Target, transmitter x and z, declination and
	 * inclination in degrees, receiver x and z, frequency, Ex real and imaginary, six zeros, Hy
	 * real and imaginary, and two zeros. Each line ends with a trailing tab.
	 */
	private void exportFile(File file, boolean append, Survey target)
	{
		try (BufferedWriter out = new BufferedWriter(new FileWriter(file, append)))
		{
			
			for (EMItem i : target.dataTable.getAllItems())
			{
				// Assumes every item in dataTable is an FDDatatype and every transmitter is an
				// ElectricBipoleTransmitter; any other type throws ClassCastException, which the
				// catch below prints.
				FDDatatype d = (FDDatatype) i;
				
				FrequencyAmplitudePair f = (FrequencyAmplitudePair) target.waveformTable.getItem(d.freqAmpID);
				ElectricBipoleTransmitter t = (ElectricBipoleTransmitter) target.transmitterTable.getItem(d.transID);
				Receiver r = (Receiver) target.receiverTable.getItem(d.recID);
				
				
				//FILTER
				if (r.getID() < 25)
				{
					// Exact double comparison works here because 0.25 is exactly representable,
					// and a folder named 0.25 parses to that same value.
					if (f.getFrequency() == 0.25)
					{
						String s =
								"0"																	+		"\t" +
								"0"																	+		"\t" +
								"Target"															+		"\t" +
								t.getPosition().getX()												+		"\t" +
								t.getPosition().getZ()												+		"\t" +
								t.getOrientation().getDeclinationInDegrees()						+		"\t" +
								t.getOrientation().getInclinationInDegrees()						+		"\t" +
									r.getPosition().getX()											+		"\t" +
									r.getPosition().getZ()											+		"\t" +
										f.getFrequency()											+		"\t" +
								d.field.primary.E.x.getReal()										+		"\t" +
								d.field.primary.E.x.getImag()										+		"\t" +
								0.0																	+		"\t" +
								0.0																	+		"\t" +
								0.0																	+		"\t" +
								0.0																	+		"\t" +
								0.0																	+		"\t" +
								0.0																	+		"\t" +
								d.field.primary.H.y.getReal()										+		"\t" +
								d.field.primary.H.y.getImag()										+		"\t" +
								0.0																	+		"\t" +
								0.0																	+		"\t" +
								"";
						out.write(s + "\n");
					}
				}
			}
			out.close();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * Paths are relative to the working directory. The calls run in the required order:
	 * bathymetry, then receivers, then data with a 30 tow height.
	 */
	public static Survey getSurvey(JProgressBar progress)
	{
		File folder = new File("../../PhD/Data/Flanders");
		File receivers = new File(folder.getPath() + "/Receivers.txt");
		
		File ExFolder = new File("../../PhD/Data/Flanders/Ex_Data");
		File HyFolder = new File("../../PhD/Data/Flanders/Hy_Data");
		File bathymetry = new File("../../PhD/Data/Flanders/bathymetry_10m.txt");
		
		FlandersFormatting f = new FlandersFormatting(progress);
		f.setBathymetry(bathymetry);
		
		ArrayList<Integer> receiverIdentifiers = f.setReceivers(receivers);
		
		f.setData(ExFolder, HyFolder, receiverIdentifiers, true, 2, 30.);
		
		System.out.println("Survey Information");
		System.out.println("\t...Number of Earth Models " + f.survey.earthTable.getNumberOfItems());
		System.out.println("\t...Number of Receivers " + f.survey.receiverTable.getNumberOfItems());
		System.out.println("\t...Number of Transmitters " + f.survey.transmitterTable.getNumberOfItems());
		System.out.println("\t...Number of Frequencies " + f.survey.waveformTable.getNumberOfItems());
		
		
		SortFunction sortFunciton = new SortFunction();
		sortFunciton.addSortParameter(FDDatatype.FREQUENCY_AMPLITUDE_ID, 1);
		ArrayList<EMItem> items = sortFunciton.getItemsFromTable(f.survey.dataTable);
		for (EMItem i : items)
		{
			FDDatatype d = (FDDatatype) i;
			ElectricBipoleTransmitter t = (ElectricBipoleTransmitter) f.survey.transmitterTable.getItem(d.transID);
			double x = t.getPosition().getX();
		}
		
		return f.survey;
	}
	
	/**
	 * Filled once by setBathymetry and scanned linearly, in file order, by
	 * getTransmitterTowHeight.
	 */
	private ArrayList<Point3D> bathymetry = new ArrayList<Point3D>();
	private void setBathymetry(File bathymetry)
	{
		System.out.print("Importing Bathymetry (" + bathymetry.length() / 1024 + "kb)...");
		try (BufferedReader in = new BufferedReader(new FileReader(bathymetry)))
		{
			String line;
			while ((line = in.readLine()) != null)
			{
				ArrayList<Double> pos = Text.split(line);
				
				double x = pos.get(0);
				double y = pos.get(1);
				// Depth is stored as negative z, so a value of 25 becomes -25; setReceivers flips
				// its depth the same way.
				double z = -pos.get(2);
				
				
				this.bathymetry.add(new Point3D(x, y, z));
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		System.out.println("(" + this.bathymetry.size() + ") DONE!");
	}
	
	/**
	 * Returns the z of the first bathymetry point whose x is approximately equal to the
	 * transmitter x (tolerance argument 10), plus relativeTowHeight. For example, z -25 with
	 * height 30 gives 5. It returns -1 when nothing matches, and importData reads -1 as no match.
	 */
	public double getTransmitterTowHeight(Point3D transmitterPos, double relativeTowHeight)
	{
		for (Point3D p : this.bathymetry)
		{
			if (Approximate.isApproimatelyEquals(p.getX(), transmitterPos.getX(), 10.))
			{
				return new Double(p.getZ() + relativeTowHeight);
			}
		}
		
		return -1;
	}
	
	/**
	 * The first two loops only total the file sizes for the progress message. The import then
	 * handles Ex before Hy, so Hy lines can find and extend the datatypes that Ex created. Each
	 * subfolder name must parse as a double, or Double.valueOf throws and stops the import.
	 */
	private void setData(File ExFolder, File HyFolder, ArrayList<Integer> receiverIdentifiers, boolean roundingEnabled, int order, double transmitterHeight)
	{
		ArrayList<FrequencyAmplitudePair> frequencies = new ArrayList<FrequencyAmplitudePair>();
		
		long size = 0;
		for (File frequencyFolder : ExFolder.listFiles())
		{
			for (File dataFile : frequencyFolder.listFiles())
			{
				size += dataFile.length();
			}
		}
		for (File frequencyFolder : HyFolder.listFiles())
		{
			for (File dataFile : frequencyFolder.listFiles())
			{
				size += dataFile.length();
			}
		}
		
		System.out.print("Importing Data (" + (int) (size / 1024) + "kb)...");
		for (File frequencyFolder : ExFolder.listFiles())
		{
			final double frequency = Double.valueOf(frequencyFolder.getName());
			
			FrequencyAmplitudePair pair = new FrequencyAmplitudePair(frequency, 1);
			// Duplicates are filtered with contains, which relies on FrequencyAmplitudePair's
			// equals.
			if (!frequencies.contains(pair))
			{
				frequencies.add(pair);
			}
			
			//################ DIRECTORY ################
			for (File dataFile : frequencyFolder.listFiles())
			{
				//################ FILE ################
				for (Integer receiverId : receiverIdentifiers)
				{
					// Receiver 7 is matched as 07 and receiver 12 as 12. A name containing several
					// such substrings is imported once for each matching receiver.
					String s = receiverId < 10 ? "0" + receiverId : "" + receiverId;
					if (dataFile.getName().contains(s))
					{
						importData(EX, frequency, receiverId, dataFile, transmitterHeight, roundingEnabled, order);
					}
				}
			}
		}
		for (File frequencyFolder : HyFolder.listFiles())
		{
			final double frequency = Double.valueOf(frequencyFolder.getName());
			
			FrequencyAmplitudePair pair = new FrequencyAmplitudePair(frequency, 1);
			if (!frequencies.contains(pair))
			{
				frequencies.add(pair);
			}
			
			//################ DIRECTORY ################
			for (File dataFile : frequencyFolder.listFiles())
			{
				//################ FILE ################
				for (Integer receiverId : receiverIdentifiers)
				{
					String s = receiverId < 10 ? "0" + receiverId : "" + receiverId;
					if (dataFile.getName().contains(s))
					{
						importData(HY, frequency, receiverId, dataFile, transmitterHeight, roundingEnabled, order);
					}
				}
			}
		}
		for (FrequencyAmplitudePair p : frequencies)
		{
			survey.waveformTable.addItem(p);
		}
		System.out.println("(" + survey.dataTable.getNumberOfItems() + ") DONE!");
	}
	
	int nth = 0;
	/**
	 * Each line holds offset, amplitude and phase. The transmitter x is the receiver x plus the
	 * offset, truncated toward zero to a multiple of 100: 1234 + 87.5 gives 1300, and -150 gives
	 * -100. Amplitude and phase (in radians) become real = A cos φ and quad = A sin φ. For
	 * example, A 2 with phase 0 gives (2, 0). Merging Ex and Hy requires addItem to return the
	 * same IDs for equal transmitters and frequencies.
	 */
	private void importData(int type, double frequency, int receiverID, File dataFile, double transmitterHeight, boolean roundingEnabled, int order)
	{
		try (BufferedReader in = new BufferedReader(new FileReader(dataFile)))
		{
			// The ID must be one returned by setReceivers, and the item must be a GenericReceiver.
			Point3D receiverPosition = ((GenericReceiver) survey.receiverTable.getItem(receiverID)).getPosition();
			String line;
			FrequencyAmplitudePair p = new FrequencyAmplitudePair(frequency, 1);
			int frequencyAmpPairID = this.survey.waveformTable.addItem(p);
			while ((line = in.readLine()) != null)
			{
				ArrayList<Double> transmitterVersusAmplitudeValues = Text.split(line);
				
				double offset = transmitterVersusAmplitudeValues.get(0);
				double xPosition = receiverPosition.getX();
				xPosition += offset;
				// Truncate the transmitter position to a multiple of 100
				int location = (int) (xPosition / 100);
				xPosition = location * 100;
				// The z set here is provisional; the bathymetry tow height replaces it below.
				Point3D transmitterPosition = new Point3D(xPosition, receiverPosition.getY(), receiverPosition.getZ() + transmitterHeight);
				
				{
					double towHeight = this.getTransmitterTowHeight(transmitterPosition, transmitterHeight);
					
					if (towHeight != -1)
					{
						transmitterPosition.setZ(towHeight);
					}
					else
					{
						// Lines without a bathymetry match add no transmitter and no data.
						continue;
					}
				}
				
				ElectricBipoleTransmitter transmitter = new ElectricBipoleTransmitter(transmitterPosition, Orientation2D.EAST_ORIENTATION, 1);
				
				int transmitterID = this.survey.transmitterTable.addItem(transmitter);
				
				double amplitude = transmitterVersusAmplitudeValues.get(1);
				double phase = transmitterVersusAmplitudeValues.get(2);
				double real =  amplitude * Math.cos(phase);
				double quad =  amplitude * Math.sin(phase);
				
				
				FDDatatype d = this.survey.dataTable.getDatatype(receiverID, transmitterID, frequencyAmpPairID, -1);
				if (d != null)
				{
					if (type == EX)
					{
						// The whole E vector is replaced, so only the x component carries data and
						// y and z are blank.
						d.field.primary.E = new FDVector(new Complex(real, quad), Complex.blank(), Complex.blank());
					}
					else if (type == HY)
					{
						d.field.primary.H = new FDVector(Complex.blank(), new Complex(real, quad), Complex.blank());
					}
				}
				else
				{
					d = new FDDatatype(receiverID, transmitterID, frequencyAmpPairID, -1);
					if (type == EX)
					{
						d.field.primary.E = new FDVector(new Complex(real, quad), Complex.blank(), Complex.blank());
					}
					else if (type == HY)
					{
						d.field.primary.H = new FDVector(Complex.blank(), new Complex(real, quad), Complex.blank());
					}
					
					
					this.survey.dataTable.addItem(d);
				}
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		System.out.println("Imported..." + dataFile.getAbsolutePath());
	}
	
	/**
	 * Each line holds an index, x and depth, and creates a receiver at (x, 0, -depth). The IDs
	 * returned by addItem are collected, and a message goes to stderr when an ID differs from the
	 * file's index. A line that cannot be parsed is reported and skipped, and the remaining lines
	 * are still read.
	 */
	private ArrayList<Integer> setReceivers(File receiverFile)
	{
		// Size in kilobytes truncated to three decimals, so 2048 bytes prints as 2.0.
		System.out.print("Importing Receivers (" + (int) (receiverFile.length() / 1024. * 1000) / 1000. + "kb)...");
		ArrayList<Integer> identifiers = new ArrayList<Integer>();
		try (BufferedReader in = new BufferedReader(new FileReader(receiverFile)))
		{
			String line;
			while ((line = in.readLine()) != null)
			{
				try
				{
					ArrayList<Double> ixzValues = Text.split(line);
					int index = (int) Math.round(ixzValues.get(0));
					double x = ixzValues.get(1);
					double z = ixzValues.get(2);
					
					GenericReceiver r = new GenericReceiver(new Point3D(x, 0, -z));
					
					int i = this.survey.receiverTable.addItem(r);
					identifiers.add(i);
					
					if (i != index) System.err.println("WTF");
				}
				catch (Exception e)
				{
					e.printStackTrace();
					System.err.println(line + " NOT VALID");
				}
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		System.out.println("(" + identifiers.size() + ") DONE!");
		return identifiers;
	}

	/**
	 * Discards any earlier survey and stores the one that getSurvey builds with its own instance.
	 */
	@Override
	public void run()
	{
		this.survey = getSurvey(progress);
	}
}
