/*
 * Swing panel that places a properties panel and a refresh button on the west, a viewer in the
 * centre and two status labels on the east, then starts three background loops. The main loop
 * waits until no target run is alive and some part reports a change. It then starts a Dipole1D run
 * for the target survey, plus a second run when the background model is enabled, and waits for
 * both threads to end. It sorts the results by receiver and then transmitter position, hands them
 * to the viewer and may export them. A second loop writes a transmitter moved in the grid back
 * into the height and offset fields, and a third colours the status labels by whether each run
 * thread is alive. The loops share the two execution threads and the target and background
 * surveys.
 */
package Investigation;

import Algorithm.Algorithm;
import Algorithm.Dipole1D;

import DataStructures.Point3D;

import FrequencyDomain.FDDatatable;
import FrequencyDomain.FDDatatype;

import Receiver.GenericReceiver;

import Structures.Transmitter;

import Survey.Survey;

import Table.EMItem;

import Transmitter.ElectricBipoleTransmitter;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.border.TitledBorder;

public class Investigation extends JPanel {

	/**
	 * Each run gets its own working directory so the target and background runs can execute at
	 * once without sharing files; executeTarget and executeBackground create them with mkdirs
	 * before use.
	 */
	public File executionDirectory1 = new File("./Execution/Core_1/");
	public File executionDirectory2 = new File("./Execution/Core_2/");

	public InvestigationProperties properties;
	public InvestigationViewer viewer;

	public JPanel statusPanel = new JPanel(new GridLayout(2, 1));
	public JLabel statusCore1 = new  JLabel("");
	public JLabel statusCore2 = new  JLabel("");

	/**
	 * The label colour is active (dark red) while a run thread is alive and inactive (dark green)
	 * otherwise.
	 */
	Color active = new Color (120,0,0);
	Color inactive = new Color (0,100,0);

	/**
	 * properties and viewer are built before initialise because the layout, listeners and loops
	 * started there read both fields.
	 */
	public Investigation(){
		properties = new InvestigationProperties(this);
		viewer = new InvestigationViewer(this);

		initialise();
		// With focus traversal keys disabled, Tab presses reach the key listener instead of moving
		// focus; each released key is printed to standard output.
		this.setFocusTraversalKeysEnabled(false);

		this.addKeyListener(new KeyListener(){

			@Override
			public void keyTyped(KeyEvent e) {
				
			}

			@Override
			public void keyReleased(KeyEvent e) {

				System.out.println(e.getKeyChar());

			}
			@Override
			public void keyPressed(KeyEvent e) {
			}

		});
	}

	/**
	 * As a field initialiser, refresh already exists when the constructor body calls initialise,
	 * which places it.
	 */
	public JButton refresh = new JButton("Refresh");
	
	private void initialise(){
		setLayout(new BorderLayout());

		properties.setPreferredSize(new Dimension(350,500));

		statusCore1.setPreferredSize(new Dimension(20,100));
		statusCore2.setPreferredSize(new Dimension(20,100));

		statusPanel.add(statusCore1);
		statusPanel.add(statusCore2);
		
		JPanel west = new JPanel(new BorderLayout());
		west.add(properties, BorderLayout.CENTER);
		west.add(refresh, BorderLayout.SOUTH);
		
		add(west, BorderLayout.WEST);
		add(viewer, BorderLayout.CENTER);
		add(statusPanel, BorderLayout.EAST);
		
		// The loops start only after properties and viewer exist, because each thread reads them
		// immediately.
		startInteracitveRuntime();
		startStatusUpdater();
		startStructureInteractitionRuntime();
		
		viewer.profiles.setAmplitudeAndPhaseMode();

		addResizeListeners();

		refresh.addActionListener(new ActionListener(){

			@Override
			public void actionPerformed(ActionEvent arg0) {
				
				// The handler only sets the survey change flag; any recomputation comes from the
				// polling loop, not from this handler.
				properties.surveyParameters.hasValuesChanged = true;
				
				
			}
			
		});
		
	}

	/**
	 * Polls the grid every 100 ms for a changed structure. The expected transmitter position is
	 * rebuilt from the fields: the negated first-layer thickness is the sea floor, so thickness
	 * 1000 and height 50 give z = -950 at x = offset. If the grid transmitter differs from that
	 * and its y is not -1, its depth above the floor (z = -900 gives 100) and its x go into the
	 * sliders and text boxes. invokeAndWait makes this finish before export. On any exception a
	 * new loop thread starts and this one returns.
	 */
	private void startStructureInteractitionRuntime(){
		Runnable r = new Runnable(){

			@Override
			public void run() {
				while (true){
					try{
						while (true){
							if (viewer.grid.graphicsGrid.hasStructureValuesChanged()){

							Transmitter t = viewer.grid.t;
							
							Point3D p = new Point3D(t.x, t.y, t.z);
							double waterDepth = -properties.earthModels.target.getEarthModel().getLayering().get(0).getThickness();
							double height = properties.surveyParameters.getHeightValue();
							double offset = properties.surveyParameters.getOffsetValue();
							double transmitterHeight = waterDepth + height;
							Point3D p2 = new Point3D(offset, 0, transmitterHeight);
							
							if (!p2.approximatelyEquals(p) && t.y != -1){
								
								final double newTransmitterDepth = p.getZ() - waterDepth;
								
								SwingUtilities.invokeAndWait(new Runnable(){ public void run(){
								properties.surveyParameters.setHeightValue(newTransmitterDepth, properties.surveyParameters.transmitterHeightAboveOceanFloorSlider);
								
								properties.surveyParameters.transmitterHeight.setText(newTransmitterDepth + "");
								
								properties.surveyParameters.setOffsetValue(new Double(t.x), properties.surveyParameters.transmitterOffsetSlider);
								properties.surveyParameters.transmitterOffset.setText(t.x + "");
								}});
								
							}
								
								// Export runs whenever the structure changed, even when the
								// position already matched the fields.
								export();
							}
							Thread.sleep(100);
						}
					}catch(Exception e){
						startStructureInteractitionRuntime();
						return;
					}
				}
			}
		};

		Thread t = new Thread(r);
		t.start();
	}
	
	/**
	 * Both handlers push the entered extents into the plots and then set the survey change flag so
	 * a later pass recomputes. The profile plots keep their current vertical range; only their
	 * horizontal offsets change.
	 */
	private void addResizeListeners(){
		this.properties.surveyParameters.profileExtentsSet.addActionListener(new ActionListener(){

			@Override
			public void actionPerformed(ActionEvent arg0) {
				double start = properties.surveyParameters.getProfileOffsetStart();
				double end = properties.surveyParameters.getProfileOffsetEnd();
				viewer.profiles.top.setExtents(start, end, viewer.profiles.top.topLeft.y,viewer.profiles.top.bottomRight.y);
				viewer.profiles.bottom.setExtents(start, end, viewer.profiles.bottom.topLeft.y,viewer.profiles.bottom.bottomRight.y);

				properties.surveyParameters.hasValuesChanged = true;
			}
			
		});
		
		this.properties.surveyParameters.gridExtentsSet.addActionListener(new ActionListener(){

			@Override
			public void actionPerformed(ActionEvent arg0) {
				double startOffset = properties.surveyParameters.getGridOffsetStart();
				double endOffset = properties.surveyParameters.getGridOffsetEnd();
				double startDepth = properties.surveyParameters.getGridDepthStart();
				double endDepth = properties.surveyParameters.getGridDepthEnd();

				viewer.grid.graphicsGrid.setExtents(startOffset, endOffset,startDepth, endDepth);
				
				properties.surveyParameters.hasValuesChanged = true;
			}
			
		});
		
	}
	
	/**
	 * If starting the thread throws, the method calls itself to try again.
	 */
	private void startStatusUpdater(){
		StatusUpdater s = new StatusUpdater();

		Thread t = new Thread(s);
		try{
			t.start();
		}catch(Exception ne){
			startStatusUpdater();
		}
	}
	
	private void startInteracitveRuntime(){
		InteractiveRuntime r = new InteractiveRuntime();
		
		Thread t = new Thread(r);
		try{
			t.start();
		}catch(Exception ne){
			startInteracitveRuntime();
		}
	}
	
	/**
	 * Unstarted threads report isAlive as false, so the runtime loop and updateStatus can query
	 * these before any run replaces them.
	 */
	Thread executionTargetThread = new Thread();
	Thread executionBackgroundThread = new Thread();
	
	public Survey targetSurvey;
	public Survey backgroundSurvey;

	/**
	 * Polls every 10 ms, and a new run starts only after the previous target thread has ended.
	 * Once started, it sleeps in 10 ms steps until both threads finish and then reads the target
	 * items. For survey selection index 1, the background comes from the sub survey and overrides
	 * any background run. Otherwise background data exists only when the background model is
	 * enabled. On an exception it prints the trace, interrupts the target thread and the outer
	 * loop continues.
	 */
	public class InteractiveRuntime implements Runnable {

		@Override
		public void run() {
			while (true){
				try{
					while (true){
						if (!executionTargetThread.isAlive()){
							boolean hasChanged = properties.surveyParameters.hasValuesChanged()
									|| properties.earthModels.target.hasValuesChanged()
									|| properties.earthModels.background.hasValuesChanged()
									|| viewer.grid.hasValuesChanged();

							if (hasChanged){
								executeTarget();
								if (properties.earthModels.backgroundEnabled.isSelected()){
									executeBackground();
								}

								while (executionTargetThread.isAlive() || executionBackgroundThread.isAlive()){
									Thread.sleep(10);
								}
								
								ArrayList<EMItem> targetData;
								targetData = targetSurvey.dataTable.getAllItems();

								if (properties.surveyParameters.getSelectedIndex() == 1){
									backgroundSurvey = properties.surveyParameters.subSurvey;
								}

								ArrayList<EMItem> backgroundData = null;

								if (properties.earthModels.backgroundEnabled.isSelected()){
									backgroundData = backgroundSurvey.dataTable.getAllItems();									
								}

								if (properties.surveyParameters.getSelectedIndex() == 1){
									backgroundSurvey = properties.surveyParameters.subSurvey;
									backgroundData = backgroundSurvey.dataTable.getAllItems();
								}
								
								// When no background data applies, the viewer receives a null
								// survey along with the null data.
								backgroundSurvey = (backgroundData == null) ? null : backgroundSurvey;

								// Orders items by receiver position, and for equal receivers by
								// transmitter position, looking both up by id in the target
								// survey's tables. The background list is also sorted with
								// target-survey lookups, so its ids must resolve there. Items must
								// be FDDatatype, receivers GenericReceiver and transmitters
								// ElectricBipoleTransmitter, or the casts throw.
								Comparator<EMItem> comparator = new Comparator<EMItem>(){
									@Override
									public int compare(EMItem o1, EMItem o2) {
										FDDatatype d1 = (FDDatatype)o1;
										FDDatatype d2 = (FDDatatype)o2;
										
										Point3D p1 = ((GenericReceiver)targetSurvey.receiverTable.getItem(d1.recID)).getPosition();
										Point3D p2 = ((GenericReceiver)targetSurvey.receiverTable.getItem(d2.recID)).getPosition();
										
										int c = p1.compareTo(p2);
										if (c!=0){
											return c;
										}
										
										p1 = ((ElectricBipoleTransmitter)targetSurvey.transmitterTable.getItem(d1.transID)).getPosition();
										p2 = ((ElectricBipoleTransmitter)targetSurvey.transmitterTable.getItem(d2.transID)).getPosition();

										return p1.compareTo(p2);
									}									
								};

								Collections.sort(targetData, comparator);
								if (backgroundData != null){
									Collections.sort(backgroundData, comparator);
								}

								viewer.setData(targetData, backgroundData, targetSurvey , backgroundSurvey);

								// Receiver domain applies only for selection index 1 with domain
								// tab 0; every other case gives false.
								boolean isReceiverDomain = false;
								isReceiverDomain = ((properties.surveyParameters.getSelectedIndex() == 1) ? properties.surveyParameters.domainPanel.getSelectedIndex() == 0 : false);
								viewer.setDomain(isReceiverDomain);

								export();
							}

							updateStatus();
						}
						Thread.sleep(10);
					}
				}catch(Exception e){
					e.printStackTrace();
					executionTargetThread.interrupt();
				}
			}
		}
	}

	/**
	 * Synchronized because both the structure loop and the runtime loop call it; it writes output
	 * only while automatic capture is selected.
	 */
	private synchronized void export(){
		if (properties.parameterOutput.automaticCapture.isSelected()){
			properties.parameterOutput.exportUnderCurrentFormatSettings();
		}
	}

	/**
	 * Builds the target survey (flag true) and sets up a Dipole1D run on its first main
	 * configuration, in the first directory, with an empty FDDatatable. Replacing the field lets
	 * the loop's isAlive checks follow the new run.
	 */
	private void executeTarget(){
		Algorithm a = new Dipole1D();

		executionDirectory1.mkdirs();

		FDDatatable d = new FDDatatable();

		targetSurvey = properties.getSurvey(viewer, true);

		a.setExecutionDirectory(executionDirectory1);
		a.setFDDatatable(d);
		a.setSurvey(targetSurvey);
		a.setConfiguration(targetSurvey.getMainConfigurations().get(0));

		executionTargetThread = new Thread(a.getExecutionThread());		
		executionTargetThread.start();

		updateStatus();
	}

	/**
	 * Mirrors executeTarget but uses the background survey (flag false) and the second directory.
	 */
	private void executeBackground(){
		Algorithm a = new Dipole1D();

		executionDirectory2.mkdirs();

		FDDatatable d = new FDDatatable();

		backgroundSurvey = properties.getSurvey(viewer, false);

		a.setExecutionDirectory(executionDirectory2);
		a.setFDDatatable(d);
		a.setSurvey(backgroundSurvey);
		a.setConfiguration(backgroundSurvey.getMainConfigurations().get(0));

		executionBackgroundThread = new Thread(a.getExecutionThread());		
		executionBackgroundThread.start();

		updateStatus();

	}

	/**
	 * Requests a status refresh every 10 ms without end; updateStatus moves the actual work onto
	 * the event thread.
	 */
	public class StatusUpdater implements Runnable {

		@Override
		public void run() {
			while(true){
				updateStatus();
				try {
					Thread.sleep(10);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}	

	/**
	 * Last alive state shown for each label; both start false to match the unstarted threads, so
	 * nothing is redrawn until a run begins.
	 */
	boolean lastTarget = false;
	boolean lastBackground = false;

	/**
	 * When called off the event dispatch thread, it reposts itself with invokeLater and returns,
	 * so Swing components are touched only there. A label is rebuilt only when its thread's alive
	 * state differs from the one last shown, which keeps the 10 ms polling from redrawing all the
	 * time. The target label is reinserted at index 0 so it stays first.
	 */
	private void updateStatus(){
		if (!SwingUtilities.isEventDispatchThread()){
			SwingUtilities.invokeLater(new Runnable(){ public void run(){ updateStatus(); }});
			return;
		}
		boolean isTargetAlive = executionTargetThread.isAlive();
		boolean isBackgroundAlive = executionBackgroundThread.isAlive();
		
		if (lastTarget != isTargetAlive){		
			statusPanel.remove(statusCore1);

			statusCore1.setPreferredSize(new Dimension(20,100));
			statusCore1.setBorder(new TitledBorder(""));
			statusCore1.setBackground((isTargetAlive) ? active : inactive);
			statusCore1.setForeground((isTargetAlive) ? active : inactive);
			statusCore1.setOpaque(true);
			statusCore1.setPreferredSize(new Dimension(20,100));
			
			statusCore1.setVisible(false);
			statusCore1.setVisible(true);
			
			lastTarget = isTargetAlive;
			statusPanel.add(statusCore1 , 0);
			statusCore1.repaint();
		}

		if (lastBackground != isBackgroundAlive){
			statusPanel.remove(statusCore2);

			statusCore2.setPreferredSize(new Dimension(20,100));
			statusCore2.setBorder(new TitledBorder(""));
			statusCore2.setBackground((isBackgroundAlive) ? active : inactive);
			statusCore2.setForeground((isBackgroundAlive) ? active : inactive);
			statusCore2.setOpaque(true);
			statusCore2.setPreferredSize(new Dimension(20,100));

			statusCore2.setVisible(false);
			statusCore2.setVisible(true);

			lastBackground = isBackgroundAlive;

			// Under the panel's GridLayout the constraint has no effect on placement, so the label
			// is appended after the target label.
			statusPanel.add(statusCore2 , BorderLayout.SOUTH);
			statusCore2.repaint();
		}
	}
	
}
