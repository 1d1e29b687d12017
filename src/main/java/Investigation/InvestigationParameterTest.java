/*
 * Swing panel that writes the current target and background survey results to disk when Export is
 * pressed. Each press raises an iteration counter. Depending on the checked format boxes, it then
 * appends tab-separated rows to one shared text file, writes a numbered text file, and saves a
 * numbered JPEG snapshot of the parent investigation. The Export folder is emptied when the panel
 * is built, and the parent must hold its surveys before an export runs.
 */
package Investigation;

import Earth.EarthModel;

import FrequencyDomain.FDDatatype;

import Image.JPanelToJpeg;

import Receiver.Receiver;

import Survey.Survey;

import Table.EMItem;

import TouchFrame.TouchPanel;

import Transmitter.ElectricBipoleTransmitter;

import Waveform.FrequencyAmplitudePair;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

/**
 * Holds the format check boxes, a parameter chooser with its text field, a read-only export
 * directory display and a scrolling touch panel, with Export at the bottom.
 */
@SuppressWarnings("serial")
public class InvestigationParameterTest extends JPanel {

	public String[] parameterTests = {"Transmitter Declination","Transmitter Inclination", "Transmitter Height", "Transmitter Offset","Frequency","Ocean Thickness","Ocean Resistivity"};
	public JCheckBox jpeg = new JCheckBox("JPEG", false);
	public JCheckBox gif = new JCheckBox("Animated Gif", false);
	public JCheckBox singleASCII = new JCheckBox("Single ASCII", false);
	public JCheckBox multipleASCII = new JCheckBox("Multiple ASCII",false);
	public JCheckBox automaticCapture = new JCheckBox("Automatic Output Generation",false);
	
	JComboBox parameters = new JComboBox(parameterTests);
	
	TouchPanel touchPanel = new TouchPanel();
	
	JPanel top = new JPanel(new GridLayout(0,2));
	JPanel centre = new JPanel(new GridLayout(1,1));
	JButton export = new JButton("Export");
	JTextField parameterField = new JTextField();

	Investigation parent;
	public int exportNumber = 1;
	
	public InvestigationParameterTest(Investigation parent){
		// initialise runs before parent is stored; that works because it only builds widgets, and
		// parent is first read when Export is pressed.
		initialise();
		this.parent = parent;
	}
	
	private void initialise(){
		setLayout(new BorderLayout());
		add(top,BorderLayout.NORTH);
		add(centre,BorderLayout.CENTER);
		add(export, BorderLayout.SOUTH);
		// Every file left directly in ./Export is deleted each time this panel is constructed,
		// before any export happens.
		clearExecutionDirectory();
		
		top.add(automaticCapture);
		
		top.add(jpeg);
		top.add(gif);
		top.add(singleASCII);
		top.add(multipleASCII);
		top.add(new JLabel());
		top.add(parameters);
		top.add(parameterField);
		
		top.add(new JLabel("Export Directory"));
		JTextField exportDirText = new JTextField(new File("./Export/").getAbsolutePath());
		exportDirText.setEditable(false);
		top.add(exportDirText);
		
		centre.add(new JScrollPane(touchPanel));
		touchPanel.addFocusListeners(parameterField, new JTextField(), true);
		addListeners();
	}
	
	private void addListeners(){
		export.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent event){
				exportUnderCurrentFormatSettings();
			}
		});
		
	}
	
	private void clearExecutionDirectory(){
		File exportDir = new File("./Export/");
		exportDir.mkdirs();
		for(File f:exportDir.listFiles()){
			f.delete();
		}
	}
	
	File mainExportFile = new File("./Export/ExportFile.txt");
	String exportFilename = "./Export/ExportFile_";
	/**
	 * currentIteration is raised before writing, so the first export labels its rows 2.
	 * currentExportIndex is raised afterwards, so the first export's numbered files use 1.
	 */
	int currentExportIndex = 1, currentIteration = 1;
	/**
	 * The checked outputs run as single ASCII, then multiple ASCII, then JPEG, and both counters
	 * advance even with none checked. For example, a second press with Multiple ASCII and JPEG
	 * checked writes ExportFile_2.txt and ExportFile_2.jpeg, with rows labelled 3.
	 */
	public void exportUnderCurrentFormatSettings(){
		currentIteration++;
		
		if(singleASCII.isSelected()){
			// Appending keeps the rows from every export in one file, told apart by the iteration
			// column.
			exportFile(mainExportFile, true);
		}
		
		if(multipleASCII.isSelected()){
			// Opened without append, so an existing file with the same index is overwritten.
			exportFile(new File(exportFilename+currentExportIndex+".txt"), false);
		}
		if(jpeg.isSelected()){
			exportCurrentPanelAsJPEG();
		}
		
		currentExportIndex++;
	}
	
	private void exportCurrentPanelAsJPEG(){
		File f = new File(exportFilename+currentExportIndex+".jpeg");
		// The snapshot is of the parent investigation, not of this panel.
		JPanelToJpeg.takeSnapShot(parent, f);
	}
	
	
	/**
	 * Writes one line per target data item, then one per background item, each with 22
	 * tab-terminated columns. These are iteration, first-layer thickness, Target or Background,
	 * transmitter x and z, declination, inclination, receiver x and z, frequency, then real and
	 * imaginary parts of primary E and H in x, y, z. Each item's earth model, frequency pair,
	 * transmitter and receiver are looked up by the IDs it stores.
	 */
	private void exportFile(File file, boolean append){
		
		try(BufferedWriter out = new BufferedWriter(new FileWriter(file, append))){
			
			Survey target = parent.targetSurvey;
			Survey background = parent.backgroundSurvey;
			
			for(EMItem i:target.dataTable.getAllItems()){
				FDDatatype d = (FDDatatype) i;
				EarthModel e = (EarthModel) target.earthTable.getItem(d.earthID);
				FrequencyAmplitudePair f = (FrequencyAmplitudePair) target.waveformTable.getItem(d.freqAmpID);
				ElectricBipoleTransmitter t = (ElectricBipoleTransmitter) target.transmitterTable.getItem(d.transID);
				Receiver r = (Receiver) target.receiverTable.getItem(d.recID);
				
				String s = new String(currentIteration+"\t"+
						e.getLayering().get(0).getThickness()+"\t"+
						
						"Target"+"\t"+
						t.getPosition().getX()+"\t"+
						t.getPosition().getZ()+"\t"+
						t.getOrientation().getDeclinationInDegrees()+"\t"+
						t.getOrientation().getInclinationInDegrees()+"\t"+
						r.getPosition().getX()+"\t"+
						r.getPosition().getZ()+"\t"+
						f.getFrequency()+"\t"+
					
						d.field.primary.E.x.getReal()+"\t"+
						d.field.primary.E.x.getImag()+"\t"+
						d.field.primary.E.y.getReal()+"\t"+
						d.field.primary.E.y.getImag()+"\t"+
						d.field.primary.E.z.getReal()+"\t"+
						d.field.primary.E.z.getImag()+"\t"+
						d.field.primary.H.x.getReal()+"\t"+
						d.field.primary.H.x.getImag()+"\t"+
						d.field.primary.H.y.getReal()+"\t"+
						d.field.primary.H.y.getImag()+"\t"+
						d.field.primary.H.z.getReal()+"\t"+
						d.field.primary.H.z.getImag()+"\t");
				
				out.write(s+"\n");
			}
			// Errors in the background rows, such as a null background survey, are caught
			// silently, so the target rows already written stay in the file.
			try{
			for(EMItem i:background.dataTable.getAllItems()){
				FDDatatype d = (FDDatatype) i;
				EarthModel e = (EarthModel) background.earthTable.getItem(d.earthID);
				FrequencyAmplitudePair f = (FrequencyAmplitudePair) background.waveformTable.getItem(d.freqAmpID);
				ElectricBipoleTransmitter t = (ElectricBipoleTransmitter) background.transmitterTable.getItem(d.transID);
				Receiver r = (Receiver) background.receiverTable.getItem(d.recID);
				
				String s = new String(currentIteration+"\t"+
						e.getLayering().get(0).getThickness()+"\t"+
						
						"Background"+"\t"+
						t.getPosition().getX()+"\t"+
						t.getPosition().getZ()+"\t"+
						t.getOrientation().getDeclinationInDegrees()+"\t"+
						t.getOrientation().getInclinationInDegrees()+"\t"+
						r.getPosition().getX()+"\t"+
						r.getPosition().getZ()+"\t"+
						f.getFrequency()+"\t"+
					
						d.field.primary.E.x.getReal()+"\t"+
						d.field.primary.E.x.getImag()+"\t"+
						d.field.primary.E.y.getReal()+"\t"+
						d.field.primary.E.y.getImag()+"\t"+
						d.field.primary.E.z.getReal()+"\t"+
						d.field.primary.E.z.getImag()+"\t"+
						d.field.primary.H.x.getReal()+"\t"+
						d.field.primary.H.x.getImag()+"\t"+
						d.field.primary.H.y.getReal()+"\t"+
						d.field.primary.H.y.getImag()+"\t"+
						d.field.primary.H.z.getReal()+"\t"+
						d.field.primary.H.z.getImag()+"\t");
				
				out.write(s+"\n");
			}
			}catch(Exception e){
			}
			out.close();
			
		}catch(Exception e){
			// Any other failure ends this export's writing and prints the stack trace, for example
			// a failure to open the file or a failed cast on a target item.
			e.printStackTrace();
		}
	}
	

}
