/*
 * Builds a two-tab Swing panel of survey settings for the investigation view. The "Synthetic" tab
 * pairs each transmitter and frequency slider with a text field, keeps the two in step through
 * change and action listeners, and swaps its lower box between profile and grid extents. The
 * "Analytical" tab loads a survey file and lists its frequencies, receivers and transmitters. Each
 * selection there rebuilds subSurvey and blankSubSurvey and pushes offset extents and ocean depth
 * to the parent's viewer and earth model. Slider, text-field and selection edits raise a dirty
 * flag that a caller polls and clears through hasValuesChanged().
 */
package Investigation;

import Data.DataLoader;

import FrequencyDomain.FDDatatype;

import Receiver.GenericReceiver;

import Survey.Survey;

import Table.EMItem;

import Transmitter.ElectricBipoleTransmitter;

import Waveform.FrequencyAmplitudePair;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSlider;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Extends JTabbedPane directly, so initialise adds the "Synthetic" and "Analytical" tabs onto this
 * object itself.
 */
public class SurveyParameters extends JTabbedPane{
	
	/**
	 * Sliders hold integers in scaled units: inclination and declination in tenths of a degree,
	 * height and offset in metres, frequency as 100 times log10 of hertz; the get/set helpers
	 * below convert between these and real values.
	 */
	public JSlider transmitterInclinationSlider = new JSlider();
	public JSlider transmitterDeclinationSlider = new JSlider();
	public JSlider transmitterHeightAboveOceanFloorSlider = new JSlider();
	public JSlider transmitterOffsetSlider = new JSlider();
	public JSlider frequencySlider = new JSlider();
	
	/**
	 * Text fields show the same quantities in real units; their defaults match the starting slider
	 * values set in setSliders (0, 0, 0, 50 and 0.1 Hz, which is slider -100).
	 */
	public JTextField transmitterDeclination = new JTextField("0");
	public JTextField transmitterInclination = new JTextField("0");
	public JTextField transmitterOffset = new JTextField("0");
	public JTextField transmitterHeight = new JTextField("50");
	public JTextField frequencyText = new JTextField("0.1");
	
	
	/**
	 * Each flag is true only while a text field's action handler moves its slider, so the slider's
	 * change listener skips rewriting that text; without it a typed 0.25 Hz would be replaced by
	 * the slider's truncated value.
	 */
	boolean transmitterInclinationTextInput = false;
	boolean transmitterDeclinationTextInput = false;
	boolean transmitterHeightTextInput = false;
	boolean transmitterOffsetTextInput = false;
	boolean frequencyTextInput = false;
	
	/**
	 * Root-locale symbols give '.' as the decimal separator and the pattern has no grouping, so
	 * the formatted string parses back with Double.valueOf; at most four fraction digits survive
	 * the round trip.
	 */
	public DecimalFormat df = new DecimalFormat("###.####", DecimalFormatSymbols.getInstance(Locale.ROOT));
	
	/**
	 * Set by setValuesChanged and cleared by hasValuesChanged(); several edits between two polls
	 * collapse into a single true.
	 */
	public boolean hasValuesChanged = false;
	
	public JTextField profileStartOffset = new JTextField("-5000");
	public JTextField profileEndOffset = new JTextField("5000");
	public JTextField profileNRec = new JTextField("100");
	public JButton profileExtentsSet = new JButton("Set Extents");
	
	public JCheckBox boreholeMode = new JCheckBox("Borehole Mode", false);
	
	public JTextField gridStartOffset = new JTextField("-5000");
	public JTextField gridEndOffset = new JTextField("5000");
	public JTextField gridStartDepth = new JTextField("0");
	public JTextField gridEndDepth = new JTextField("-3000");
	public JTextField gridNX = new JTextField("20");
	public JTextField gridNY = new JTextField("20");
	public JButton gridExtentsSet = new JButton("Set Extents");
	
	public JTextField loadPath = new JTextField("./FlandersData.txt");
	public JButton loadButton = new JButton("LOAD");
	
	/**
	 * True after setProfileMode and false after setGridMode; tells readers whether the profile or
	 * the grid extents fields are the ones on screen.
	 */
	public boolean isProfileMode = true;
	
	Investigation parent;

	
	/**
	 * viewExtents holds either the profile or the grid box; frequencySelectionPanel and
	 * receiverDomain are emptied and refilled on each load.
	 */
	JPanel parameters = new JPanel(new GridLayout(0,1));
	JPanel viewExtents = new JPanel(new BorderLayout());
	JPanel frequencySelectionPanel = new JPanel(new GridLayout(0,2));
	JPanel receiverDomain = new JPanel(new BorderLayout());
	InvestigationInversion inversionParameters;
	
	public SurveyParameters(Investigation parent)
	{
		this.parent = parent;
		// Created before initialise runs, because initialise adds it as the "Inversion Param" tab.
		inversionParameters = new InvestigationInversion(parent);
		initialise();
	}

	/**
	 * Declared below the constructor, but field initializers run before the constructor body, so
	 * these are non-null when initialise uses them.
	 */
	JPanel transmitterDomain = new JPanel(new BorderLayout());
	JTabbedPane domainPanel = new JTabbedPane();
	
	/**
	 * Whole loaded survey; null until the first load, and updateSubSurvey reads it, which is
	 * possible only through listeners created in loadAnalyticalData after it is set.
	 */
	private Survey completeSurvey;

	private void initialise() 
	{
		//SYNTHETIC AND ANALYTICAL DATA PANELS
		JPanel synthetic = new JPanel(new BorderLayout());
		JPanel analytical = new JPanel(new BorderLayout());
		
		
		setLayout(new BorderLayout());
		
		setSliders();		
		
		// These local panels shadow the text-field fields of the same names, so the fields are
		// reached through this.
		JPanel transmitterDeclination = getSliderPanel(transmitterDeclinationSlider, this.transmitterDeclination, "Transmitter Declination (deg)");
		JPanel transmitterInclination = getSliderPanel(transmitterInclinationSlider, this.transmitterInclination, "Transmitter Inclination (deg)");
		JPanel transmitterHeight = getSliderPanel(transmitterHeightAboveOceanFloorSlider, this.transmitterHeight, "Transmitter Height Above Seafloor (m)");
		JPanel transmitterOffset = getSliderPanel(transmitterOffsetSlider, this.transmitterOffset, "Transmitter Offset Above Seafloor (m)");
		JPanel frequency = getSliderPanel(this.frequencySlider, this.frequencyText, "Frequency (Hz)");
		
		parameters.add(transmitterDeclination);
		parameters.add(transmitterInclination);
		parameters.add(transmitterHeight);
		parameters.add(transmitterOffset);
		parameters.add(frequency);
		
		JPanel leftPane = new JPanel(new BorderLayout());
		leftPane.add(parameters, BorderLayout.CENTER);
		leftPane.add(viewExtents, BorderLayout.SOUTH);
		
		// Fills viewExtents with the profile box so the first view shows profile extents.
		setProfileMode();
		
		JScrollPane sp = new JScrollPane(leftPane);
		sp.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		
		synthetic.add(sp,BorderLayout.CENTER);
		
		JPanel north = new JPanel(new GridLayout(0,1));

		JPanel loadPanel = new JPanel(new GridLayout(0,2));
		loadPanel.add(loadPath);
		loadPanel.add(loadButton);
		north.add(loadPanel);
		north.add(frequencySelectionPanel);
		domainPanel.addTab("Rx Domain", receiverDomain);
		domainPanel.addTab("Tx Domain", transmitterDomain);
		domainPanel.addTab("Inversion Param", inversionParameters);
		
		analytical.add(north, BorderLayout.NORTH);
		analytical.add(domainPanel, BorderLayout.CENTER);
		
		this.addTab("Synthetic", synthetic);
		this.addTab("Analytical", analytical);
		
		// After a reload the inversion tab's table is refreshed from the new survey state.
		loadButton.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent arg0) 
			{
				loadAnalyticalData();
				inversionParameters.updateCentreEarthTable();
			}
		});
	}
	
	/**
	 * Both are replaced by new Survey objects on every selection rather than cleared, so a
	 * reference held elsewhere keeps the earlier contents; blankSubSurvey gets the same
	 * transmitters, receivers and waveforms but no data rows.
	 */
	public Survey subSurvey = new Survey();
	public Survey blankSubSurvey = new Survey();
	/**
	 * Current picks: the first element of each sorted list after a load, then whatever the combo
	 * box or a list last reported.
	 */
	FrequencyAmplitudePair selectedFrequency = null;
	ElectricBipoleTransmitter selectedTransmitter = null;
	GenericReceiver selectedReceiver = null;
	
	private void loadAnalyticalData() 
	{
		// Clearing first makes a repeated load replace the old combo box and lists instead of
		// adding new ones beside them.
		frequencySelectionPanel.removeAll();
		receiverDomain.removeAll();
		transmitterDomain.removeAll();
		
		completeSurvey = DataLoader.loadSurvey(new File(loadPath.getText()));
		
		Vector<FrequencyAmplitudePair> frequencies = new Vector<FrequencyAmplitudePair>();
		Vector<GenericReceiver> receivers = new Vector<GenericReceiver>();
		Vector<ElectricBipoleTransmitter> transmitters = new Vector<ElectricBipoleTransmitter>();
		
		// Each cast assumes the table holds only that item type; any other EMItem subclass throws
		// ClassCastException here.
		for(EMItem i : completeSurvey.waveformTable.getAllItems())
		{
			FrequencyAmplitudePair f = (FrequencyAmplitudePair)i;
			frequencies.add(f);
		}
		for(EMItem i : completeSurvey.transmitterTable.getAllItems())
		{
			ElectricBipoleTransmitter t = (ElectricBipoleTransmitter)i;
			transmitters.add(t);
		}
		for(EMItem i : completeSurvey.receiverTable.getAllItems())
		{
			GenericReceiver r = (GenericReceiver)i;
			receivers.add(r);
		}
		
		// The comparators only delegate to each element's own compareTo, so the lists come out in
		// that type's natural order.
		Collections.sort(frequencies, new Comparator<FrequencyAmplitudePair>(){
			@Override
			public int compare(FrequencyAmplitudePair o1, FrequencyAmplitudePair o2) {
				return o1.compareTo(o2);
			}});
		
		Collections.sort(transmitters, new Comparator<ElectricBipoleTransmitter>(){
			@Override
			public int compare(ElectricBipoleTransmitter o1, ElectricBipoleTransmitter o2) {
				return o1.compareTo(o2);
			}});
		
		Collections.sort(receivers, new Comparator<GenericReceiver>(){
			@Override
			public int compare(GenericReceiver o1, GenericReceiver o2) {
				return o1.compareTo(o2);
			}});
		
			// Each table must hold at least one item, since get(0) on an empty Vector throws
			// ArrayIndexOutOfBoundsException. These defaults do not rebuild subSurvey; that waits
			// for the first selection event.
			selectedFrequency = frequencies.get(0);
			selectedReceiver = receivers.get(0);
			selectedTransmitter = transmitters.get(0);
		
		// The combo box and lists are backed by the vectors; the combo box starts with the first
		// frequency selected while both lists start with nothing selected.
		final JComboBox frequencyBox = new JComboBox(frequencies);
		frequencySelectionPanel.add(new JLabel("Frequency"));
		frequencySelectionPanel.add(frequencyBox);
		frequencySelectionPanel.revalidate();
		frequencySelectionPanel.repaint();
		
		final JList transmitterList = new JList(transmitters);
		final JList receiverList = new JList(receivers);
		
		receiverDomain.add(new JScrollPane(receiverList), BorderLayout.CENTER);
		transmitterDomain.add(new JScrollPane(transmitterList), BorderLayout.CENTER);
		receiverDomain.revalidate();
		transmitterDomain.revalidate();
				
		// Every list or combo selection overwrites one of the three picks and rebuilds the
		// sub-surveys from all three.
		transmitterList.addListSelectionListener(new ListSelectionListener()
		{
			@Override
			public void valueChanged(ListSelectionEvent arg0) 
			{
				selectedTransmitter = (ElectricBipoleTransmitter)transmitterList.getSelectedValue();
				updateSubSurvey();
			}
		});
		receiverList.addListSelectionListener(new ListSelectionListener()
		{
			@Override
			public void valueChanged(ListSelectionEvent arg0) {
				selectedReceiver = (GenericReceiver)receiverList.getSelectedValue();
				updateSubSurvey();
			}
		});
		frequencyBox.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent arg0) 
			{
				selectedFrequency = (FrequencyAmplitudePair)frequencyBox.getSelectedItem();
				updateSubSurvey();
			}
		});
	}

	
	
	/**
	 * With tab 0 ("Rx Domain") showing, keeps the data rows of the selected receiver at the
	 * selected frequency, which span the transmitters; with any other tab index it keeps the rows
	 * of the selected transmitter at that frequency, which span the receivers. Either way it then
	 * sets the profile x extents, the target ocean depth, the dirty flag and the inversion table.
	 */
	private void updateSubSurvey()
	{
		subSurvey = new Survey();
		blankSubSurvey = new Survey();
		
		if(domainPanel.getSelectedIndex() == 0)
		{
			
			// -9999 means no match yet: the first matching row seeds both bounds with its x, then
			// min/max widen them. For transmitter x values 200, -400, 600 the pair goes 200/200,
			// -400/200, -400/600. With no match both stay -9999 when passed on.
			double minOffset = -9999;
			double maxOffset = -9999;
			ArrayList<EMItem> data = completeSurvey.dataTable.getAllItems();
			for(EMItem i : data)
			{
				FDDatatype d = (FDDatatype)i;
				if(d.recID == selectedReceiver.getID() && d.freqAmpID == selectedFrequency.getID())
				{
					// The row's transmitter, receiver and waveform are fetched by ID from the full
					// survey, so the sub-survey carries every item its rows refer to.
					subSurvey.dataTable.addItem(d);
					subSurvey.transmitterTable.addItem(completeSurvey.transmitterTable.getItem(d.transID));
					subSurvey.receiverTable.addItem(completeSurvey.receiverTable.getItem(d.recID));
					subSurvey.waveformTable.addItem(completeSurvey.waveformTable.getItem(d.freqAmpID));
					
					blankSubSurvey.transmitterTable.addItem(completeSurvey.transmitterTable.getItem(d.transID));
					blankSubSurvey.receiverTable.addItem(completeSurvey.receiverTable.getItem(d.recID));
					blankSubSurvey.waveformTable.addItem(completeSurvey.waveformTable.getItem(d.freqAmpID));
					
					ElectricBipoleTransmitter trans = (ElectricBipoleTransmitter)completeSurvey.transmitterTable.getItem(d.transID);
					
					minOffset = (minOffset == -9999) ? trans.getPosition().getX() : minOffset;
					maxOffset = (maxOffset == -9999) ? trans.getPosition().getX() : maxOffset;
					
					minOffset = Math.min(minOffset, trans.getPosition().getX());
					maxOffset = Math.max(maxOffset, trans.getPosition().getX());
				}
			}
			
			// Only the horizontal range changes; each profile's current top and bottom y are
			// passed back unchanged.
			parent.viewer.profiles.top.setExtents(minOffset, maxOffset, parent.viewer.profiles.top.topLeft.y, parent.viewer.profiles.top.bottomRight.y);
			parent.viewer.profiles.bottom.setExtents(minOffset, maxOffset, parent.viewer.profiles.bottom.topLeft.y, parent.viewer.profiles.bottom.bottomRight.y);
			// Ocean depth is taken from the selected receiver's z position plus 1.
			parent.properties.earthModels.target.setOceanDepth(selectedReceiver.getPosition().getZ()+1);
			
		}
		else
		{
			// Mirror of the receiver branch, with the roles swapped: extents come from receiver x
			// positions.
			ArrayList<EMItem> data = completeSurvey.dataTable.getAllItems();
			
			double minOffset = -9999;
			double maxOffset = -9999;

			
			for(EMItem i : data)
			{
				FDDatatype d = (FDDatatype)i;
				if(d.transID == selectedTransmitter.getID() && d.freqAmpID == selectedFrequency.getID())
				{
					subSurvey.dataTable.addItem(d);
					subSurvey.transmitterTable.addItem(completeSurvey.transmitterTable.getItem(d.transID));
					subSurvey.receiverTable.addItem(completeSurvey.receiverTable.getItem(d.recID));
					subSurvey.waveformTable.addItem(completeSurvey.waveformTable.getItem(d.freqAmpID));
					
					blankSubSurvey.transmitterTable.addItem(completeSurvey.transmitterTable.getItem(d.transID));
					blankSubSurvey.receiverTable.addItem(completeSurvey.receiverTable.getItem(d.recID));
					blankSubSurvey.waveformTable.addItem(completeSurvey.waveformTable.getItem(d.freqAmpID));
					
					GenericReceiver rec = (GenericReceiver)completeSurvey.receiverTable.getItem(d.recID);
					
					minOffset = (minOffset == -9999) ? rec.getPosition().getX() : minOffset;
					maxOffset = (maxOffset == -9999) ? rec.getPosition().getX() : maxOffset;
					
					minOffset = Math.min(minOffset, rec.getPosition().getX());
					maxOffset = Math.max(maxOffset, rec.getPosition().getX());
				}
			}
			
			// Here the depth comes from the selected transmitter's z position plus 1.
			parent.properties.earthModels.target.setOceanDepth(selectedTransmitter.getPosition().getZ()+1);
			parent.viewer.profiles.top.setExtents(minOffset, maxOffset, parent.viewer.profiles.top.topLeft.y, parent.viewer.profiles.top.bottomRight.y);
			parent.viewer.profiles.bottom.setExtents(minOffset, maxOffset, parent.viewer.profiles.bottom.topLeft.y, parent.viewer.profiles.bottom.bottomRight.y);
		}
		// The flag is raised only after the sub-surveys and extents are in place, so a poller that
		// sees it reads the updated state.
		setValuesChanged();
		inversionParameters.updateCentreEarthTable();
	}
	/**
	 * Lays the slider out in the centre with its text field to the east, six columns wide, under a
	 * titled border.
	 */
	public JPanel getSliderPanel(JSlider s, JTextField t, String title)
	{
		
		t.setColumns(6);
		JPanel p = new JPanel(new BorderLayout());
		p.add(s, BorderLayout.CENTER);
		p.add(t, BorderLayout.EAST);
		p.setBorder(new TitledBorder(title));
		return p;
	}
	
	/**
	 * Read-and-clear: returns the flag and resets it, so a second call with no change in between
	 * returns false.
	 */
	public boolean hasValuesChanged()
	{
		Boolean b = new Boolean(hasValuesChanged);
		hasValuesChanged = false;
		return b;
	}
	
	private void setValuesChanged()
	{
		hasValuesChanged = true;
	}
	
	/**
	 * Builds a fresh box on each call but reuses the same text-field objects, so values typed
	 * earlier survive switching between profile and grid mode.
	 */
	public void setProfileMode()
	{
		isProfileMode = true;
		JPanel p = new JPanel(new BorderLayout());
		p.setBorder(new TitledBorder("Profile Properties"));

		JPanel properties = new JPanel(new GridLayout(0,2));
		properties.add(new JLabel("Start Offset"));
		properties.add(profileStartOffset);
		properties.add(new JLabel("End Offset"));
		properties.add(profileEndOffset);
		properties.add(new JLabel("N Receivers"));
		properties.add(profileNRec);
		
		p.add(properties, BorderLayout.CENTER);
		p.add(profileExtentsSet, BorderLayout.SOUTH);
		viewExtents.removeAll();
		viewExtents.add(p, BorderLayout.CENTER);
		SwingUtilities.updateComponentTreeUI(viewExtents);
	}
	
	/**
	 * Grid counterpart of setProfileMode, with offset and depth ranges and receiver counts in both
	 * directions.
	 */
	public void setGridMode()
	{
		isProfileMode = false;
		JPanel p = new JPanel(new BorderLayout());
		p.setBorder(new TitledBorder("Grid Properties"));

		JPanel properties = new JPanel(new GridLayout(0,2));
		properties.add(new JLabel("Start Offset"));
		properties.add(gridStartOffset);
		properties.add(new JLabel("End Offset"));
		properties.add(gridEndOffset);
		properties.add(new JLabel("Start Depth"));
		properties.add(gridStartDepth);
		properties.add(new JLabel("End Depth"));
		properties.add(gridEndDepth);
		properties.add(new JLabel("N Receivers X"));
		properties.add(gridNX);
		properties.add(new JLabel("N Receivers Y"));
		properties.add(gridNY);
		
		p.add(properties, BorderLayout.CENTER);
		p.add(gridExtentsSet, BorderLayout.SOUTH);
		viewExtents.removeAll();
		viewExtents.add(p, BorderLayout.CENTER);
		// Hiding and showing the panel, then updateComponentTreeUI, make Swing lay out and repaint
		// the swapped-in box.
		viewExtents.setVisible(false);
		viewExtents.setVisible(true);

		SwingUtilities.updateComponentTreeUI(viewExtents);
	}

	/**
	 * Every initial value here is set before any listener is added, so start-up neither rewrites
	 * the text fields nor raises the dirty flag.
	 */
	private void setSliders() 
	{
		//tranmitter inclination
		Hashtable<Integer, JLabel> inclinationLabels = new Hashtable<Integer, JLabel>();
		inclinationLabels.put(0, new JLabel("0"));
		// Label keys are raw slider units: 900 tenths of a degree is labelled "90".
		inclinationLabels.put(900, new JLabel("90"));
		inclinationLabels.put(1800, new JLabel("180"));
		inclinationLabels.put(2700, new JLabel("270"));
		inclinationLabels.put(3600, new JLabel("360"));
		transmitterInclinationSlider.setMinimum(0);
		transmitterInclinationSlider.setMaximum(3600);
		transmitterInclinationSlider.setPaintLabels(true);
		transmitterInclinationSlider.setPaintTicks(true);
		transmitterInclinationSlider.setSnapToTicks(true);
		transmitterInclinationSlider.setValue(0);
		//transmitter declination
		Hashtable<Integer, JLabel> declinationLabels = new Hashtable<Integer, JLabel>();
		declinationLabels.put(-900, new JLabel("-90"));
		declinationLabels.put(-450, new JLabel("-45"));
		declinationLabels.put(0, new JLabel("0"));
		declinationLabels.put(450, new JLabel("45"));
		declinationLabels.put(900, new JLabel("90"));
		transmitterDeclinationSlider.setMinimum(-900);
		transmitterDeclinationSlider.setMaximum(900);
		transmitterDeclinationSlider.setPaintLabels(true);
		transmitterDeclinationSlider.setPaintTicks(true);
		transmitterDeclinationSlider.setSnapToTicks(true);
		transmitterDeclinationSlider.setValue(0);
		//height above ocean floor
		Hashtable<Integer, JLabel> heightLabels = new Hashtable<Integer, JLabel>();
		heightLabels.put(-2000, new JLabel("-2000"));
		heightLabels.put(-1000, new JLabel("-1000"));
		heightLabels.put(0, new JLabel("0"));
		heightLabels.put(1000, new JLabel("1000"));
		heightLabels.put(2000, new JLabel("2000"));
		transmitterHeightAboveOceanFloorSlider.setMinimum(-2000);
		transmitterHeightAboveOceanFloorSlider.setMaximum(2000);
		transmitterHeightAboveOceanFloorSlider.setPaintLabels(true);
		transmitterHeightAboveOceanFloorSlider.setPaintTicks(true);
		transmitterHeightAboveOceanFloorSlider.setSnapToTicks(true);
		// 50 m matches the height text field's default.
		transmitterHeightAboveOceanFloorSlider.setValue(50);
		//offset
		Hashtable<Integer, JLabel> offsetLabels = new Hashtable<Integer, JLabel>();
		offsetLabels.put(-10000, new JLabel("-10000"));
		offsetLabels.put(-5000, new JLabel("-5000"));
		offsetLabels.put(0, new JLabel("0"));
		offsetLabels.put(5000, new JLabel("5000"));
		offsetLabels.put(10000, new JLabel("10000"));
		transmitterOffsetSlider.setMinimum(-10000);
		transmitterOffsetSlider.setMaximum(10000);
		transmitterOffsetSlider.setPaintLabels(true);
		transmitterOffsetSlider.setPaintTicks(true);
		transmitterOffsetSlider.setSnapToTicks(true);
		transmitterOffsetSlider.setValue(0);
		//frequency
		Hashtable<Integer, JLabel> frequencies= new Hashtable<Integer, JLabel>();
		// Key k is labelled with 10^(k/100) Hz, so -300 shows 0.001 and 100 shows 10.
		frequencies.put(-300, new JLabel("0.001"));
		frequencies.put(-200, new JLabel("0.01"));
		frequencies.put(-100, new JLabel("0.1"));
		frequencies.put(0, new JLabel("1"));
		frequencies.put(100, new JLabel("10"));
		frequencySlider.setMinimum(-300);
		frequencySlider.setMaximum(100);
		// -100 corresponds to 0.1 Hz, matching frequencyText's default.
		frequencySlider.setValue(-100);
		frequencySlider.setPaintLabels(true);
		frequencySlider.setPaintTicks(true);
		frequencySlider.setSnapToTicks(true);
		
		transmitterInclinationSlider.setLabelTable(inclinationLabels);
		transmitterDeclinationSlider.setLabelTable(declinationLabels);
		transmitterHeightAboveOceanFloorSlider.setLabelTable(heightLabels);
		transmitterOffsetSlider.setLabelTable(offsetLabels);
		frequencySlider.setLabelTable(frequencies);
		
		//create listeners for each slider to update the text box and notify the rest of the system
		transmitterInclinationSlider.addChangeListener(new ChangeListener()
		{
			@Override
			public void stateChanged(ChangeEvent e) 
			{
				// Slider-to-text path, skipped while the text handler below is driving the slider.
				if(transmitterInclinationTextInput == false) transmitterInclination.setText(""+getInclinationValue(transmitterInclinationSlider));
				setValuesChanged();
			}
		});
		transmitterDeclinationSlider.addChangeListener(new ChangeListener()
		{
			@Override
			public void stateChanged(ChangeEvent e) 
			{
				if(transmitterDeclinationTextInput == false) transmitterDeclination.setText(""+getDeclinationValue(transmitterDeclinationSlider));
				setValuesChanged();
			}
			
		});
		transmitterHeightAboveOceanFloorSlider.addChangeListener(new ChangeListener()
		{
			@Override
			public void stateChanged(ChangeEvent e) 
			{
				if(transmitterHeightTextInput == false) transmitterHeight.setText(""+getHeightValue(transmitterHeightAboveOceanFloorSlider));
				setValuesChanged();
			}
			
		});
		transmitterOffsetSlider.addChangeListener(new ChangeListener()
		{
			@Override
			public void stateChanged(ChangeEvent e) 
			{
				if(transmitterOffsetTextInput == false) transmitterOffset.setText(""+getOffsetValue(transmitterOffsetSlider));
				setValuesChanged();
			}
			
		});
		frequencySlider.addChangeListener(new ChangeListener()
		{
			@Override
			public void stateChanged(ChangeEvent e) 
			{
				if(frequencyTextInput == false) frequencyText.setText(""+getFrequencyValue(frequencySlider));
				setValuesChanged();
			}
		});
		
		//create listeners for the text fields to update the slider and notify the rest of the system
		transmitterInclination.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent arg0) 
			{
				transmitterInclinationTextInput = true;
				// Text-to-slider path: the flag brackets the call so the slider's change event
				// does not write back into the field being typed in.
				setInclinationValue(Double.valueOf(transmitterInclination.getText()), transmitterInclinationSlider);
				transmitterInclinationTextInput = false;
				
				setValuesChanged();
			}
		});
		transmitterDeclination.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent arg0) 
			{
				transmitterDeclinationTextInput = true;
				setDeclinationValue(Double.valueOf(transmitterDeclination.getText()), transmitterDeclinationSlider);
				transmitterDeclinationTextInput = false;

				setValuesChanged();
			}
		});
		transmitterHeight.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent arg0) 
			{
				setValuesChanged();
				

				transmitterHeightTextInput = true;
				// Height moves the slider one metre per unit, so 120.7 becomes 120 on the slider
				// while the field keeps 120.7.
				setHeightValue(Double.valueOf(transmitterHeight.getText()), transmitterHeightAboveOceanFloorSlider);
				transmitterHeightTextInput = false;
				setValuesChanged();
			}
		});
		transmitterOffset.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent arg0) 
			{
				transmitterOffsetTextInput = true;
				setOffsetValue(Double.valueOf(transmitterOffset.getText()), transmitterOffsetSlider);
				transmitterOffsetTextInput = false;
				
				setValuesChanged();
			}
		});
		frequencyText.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent arg0) 
			{
				frequencyTextInput = true;
				// Typing 0.25 gives log10 = -0.602, times 100 = -60.2, truncated to -60; the
				// slider would read back 0.2512, but the field keeps 0.25 because the flag is set.
				setFrequencyValue(Double.valueOf(frequencyText.getText()), frequencySlider);
				frequencyTextInput = false;
				setValuesChanged();
			}
		});
	}
	
	public double getInclinationValue(JSlider s)
	{
		// Tenths to degrees: slider 453 gives 45.3.
		return Double.valueOf(df.format(transmitterInclinationSlider.getValue()/10.0));
	}
	
	public double getDeclinationValue(JSlider s)
	{
		return Double.valueOf(df.format(transmitterDeclinationSlider.getValue()/10.0));
	}
	
	
	public double getHeightValue(JSlider s)
	{
		// Height and offset sliders are already in metres, so only the formatting round trip
		// applies.
		return Double.valueOf(df.format(transmitterHeightAboveOceanFloorSlider.getValue()));
	}
	
	public double getOffsetValue(JSlider s)
	{
		return Double.valueOf(df.format(transmitterOffsetSlider.getValue()));
	}
	
	public double getFrequencyValue(JSlider s)
	{
		// Slider -100 gives 10^-1 = 0.1 Hz; slider -60 gives 10^-0.6 = 0.251188..., which the
		// format rounds to 0.2512.
		return Double.valueOf(df.format(Math.pow(10, Double.valueOf(frequencySlider.getValue())/(double)100)));
	}
	
	
	
	// sliders hold tenths of a degree
	public void setInclinationValue(double value, JSlider s)
	{
		// The cast truncates toward zero, so 45.37 becomes 453 and -12.35 becomes -123. JSlider
		// clamps to its range, so 400 degrees puts the slider at 3600 while the text still reads
		// 400.
		s.setValue((int)(value*10));
	}
	public void setDeclinationValue(double value, JSlider s)
	{
		s.setValue((int)(value*10));
	}
	public void setHeightValue(double value, JSlider s)
	{
		s.setValue((int)(value));
	}
	public void setOffsetValue(double value, JSlider s)
	{
		s.setValue((int)(value));
	}
	
	public void setFrequencyValue(double value, JSlider s)
	{
		// Zero gives log10 = -Infinity, which casts to Integer.MIN_VALUE and clamps to -300; a
		// negative value gives NaN, which casts to 0, i.e. 1 Hz.
		s.setValue((int)(100.0 * Math.log10(value)));
	}
	
	/**
	 * Reads the text field, not the slider, so a typed value between ticks is returned as typed;
	 * unparsable text yields 0.25.
	 */
	public double getFrequencyValue() 
	{
		try
		{
			return Double.valueOf(frequencyText.getText());
		}
		catch(Exception e)
		{
			return 0.25;
		}
	}
	public double getDecValue() 
	{
		try
		{
			// Degrees to radians: 90 gives pi/2, about 1.5708; unparsable text yields 0.
			return (Math.PI * 2.0) * Double.valueOf(transmitterDeclination.getText())/360.0;
		}
		catch(Exception e)
		{
			return 0.0;
		}
	}
	public double getIncValue() 
	{
		try
		{
			return (Math.PI * 2.0) * Double.valueOf(transmitterInclination.getText())/360.0;
		}
		catch(Exception e)
		{
			return 0.0;
		}
	}
	public double getHeightValue() 
	{
		try
		{
			return Double.valueOf(transmitterHeight.getText());
		}
		catch(Exception e)
		{
			// Falls back to the same 50 m as the field's default.
			return 50;
		}
	}
	public double getOffsetValue() 
	{
		try
		{
			return Double.valueOf(transmitterOffset.getText());
		}
		catch(Exception e)
		{
			return 0.0;
		}
	}

	/**
	 * The profile and grid getters have no fallback: non-numeric text throws NumberFormatException
	 * to the caller.
	 */
	public double getProfileOffsetStart() 
	{
		return  Double.valueOf(profileStartOffset.getText());
	}

	public double getProfileOffsetEnd() 
	{
		return  Double.valueOf(profileEndOffset.getText());
	}

	public double getProfileNX() 
	{
		// Counts are returned as doubles: "100" gives 100.0.
		return  Double.valueOf(profileNRec.getText());
	}
	public double getGridOffsetStart() 
	{
		return  Double.valueOf(gridStartOffset.getText());
	}

	public double getGridOffsetEnd() 
	{
		return  Double.valueOf(gridEndOffset.getText());
	}
	public double getGridDepthStart() 
	{
		return  Double.valueOf(gridStartDepth.getText());
	}

	public double getGridDepthEnd() 
	{
		return  Double.valueOf(gridEndDepth.getText());
	}

	public double getGridNx() 
	{
		return  Double.valueOf(gridNX.getText());
	}

	public double getGridNy() 
	{
		return  Double.valueOf(gridNY.getText());
	}

}
