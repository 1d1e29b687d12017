package Data;

import DataStructures.Complex;
import DataStructures.Orientation2D;
import DataStructures.Point3D;

import FrequencyDomain.EHVector;
import FrequencyDomain.FDDatatype;
import FrequencyDomain.FDField;
import FrequencyDomain.FDVector;

import Receiver.GenericReceiver;

import Survey.Survey;

import Text.Text;

import Transmitter.ElectricBipoleTransmitter;

import Waveform.FrequencyAmplitudePair;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;

/**
 * DataLoader is designed to load data from a predetermined form.
 * It is intended to be a shortcut to load data files from customized outputs.
 * Currently supports only one such predetermined form (1-D data).
 *
 */
public class DataLoader
{
	/**
	 * loadSurvey is designed to load 1-D survey information from a known format.
	 * Each line holds the columns:
	 * 
	 * 0-1		(ignored)
	 * 2-5		transmitterX, transmitterZ, transmitterInclination, transmitterDeclination
	 * 6-7		receiverX, receiverZ
	 * 8		frequency
	 * 9-14		ExRe, ExIm, EyRe, EyIm, EzRe, EzIm
	 * 15-20	HxRe, HxIm, HyRe, HyIm, HzRe, HzIm (divided by 1e6 on import)
	 * 
	 * Lines that cannot be parsed are skipped.
	 * 
	 * @param f the file to read
	 * @return the survey built from the file
	 */
	public static Survey loadSurvey(File f)
	{
		// Lines that fail to parse, including those with fewer than 21 columns, are dropped
		// silently; lineN still counts them, so progress reports count raw lines.
		Survey s = new Survey();
		
		int lineN = 0;
		try (BufferedReader in = new BufferedReader(new FileReader(f)))
		{
			String line = "";
			while ((line = in.readLine()) != null)
			{
				try
				{
					if (lineN % 1000 == 0) System.out.println("Importing Line " + lineN);
					lineN++;
					ArrayList<Double> split = Text.split(line);
					double tX = split.get(2);
					double tZ = split.get(3);
					double tInc = split.get(4);
					double tDec = split.get(5);
					double rX = split.get(6);
					double rZ = split.get(7);
					double freq = split.get(8);
					
					double ExRe = split.get(9);
					double ExIm = split.get(10);
					
					double EyRe = split.get(11);
					double EyIm = split.get(12);
					
					double EzRe = split.get(13);
					double EzIm = split.get(14);
					
					// The H columns are scaled down on import, e.g. a stored 2.5e6 becomes 2.5.
					double HxRe = split.get(15) / 1e6;
					double HxIm = split.get(16) / 1e6;
					
					double HyRe = split.get(17) / 1e6;
					double HyIm = split.get(18) / 1e6;
					
					double HzRe = split.get(19) / 1e6;
					double HzIm = split.get(20) / 1e6;
					
					ElectricBipoleTransmitter t = new ElectricBipoleTransmitter(
							new Point3D(tX, 0, tZ),
							new Orientation2D(tInc, tDec),
							1);
					GenericReceiver r = new GenericReceiver(new Point3D(rX, 0, rZ));
					FrequencyAmplitudePair fap = new FrequencyAmplitudePair(freq, 1);
					// Every line adds its own transmitter, receiver and waveform entry, and the
					// data row refers to them through the IDs returned here.
					int transID = s.transmitterTable.addItem(t);
					int recID = s.receiverTable.addItem(r);
					int waveID = s.waveformTable.addItem(fap);
					
					FDDatatype d = new FDDatatype(recID, transID, waveID, -1);
					
					FDVector E = new FDVector(new Complex(ExRe, ExIm), new Complex(EyRe, EyIm),  new Complex(EzRe, EzIm));
					FDVector H = new FDVector(new Complex(HxRe, HxIm), new Complex(HyRe, HyIm),  new Complex(HzRe, HzIm));
					
					d.field = new FDField(new EHVector(
							E, H));
					s.dataTable.addItem(d);
				}
				catch (Exception e)
				{}
			}
		}
		catch (Exception e)
		{
			// An open or read failure leaves the rows read so far in the survey, and that partial
			// survey is still returned.
			e.printStackTrace();
		}
		
		return s;
	}
}
