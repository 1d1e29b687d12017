/*
 * Builds the Execution tab and starts a run from it. The left half holds an Update Survey button,
 * survey statistics and multithreading options. The right half holds progress bars, an
 * elapsed-time field, the algorithm choice, the EXECUTE button and one CoreThread cell per
 * available processor. Update Survey must be pressed before a run, since it copies the main
 * configurations that execute turns into one Algorithm each. execute then creates a directory per
 * core and passes the jobs to an ExecutionHandler on a new thread, which shares coreThreads,
 * survey and the execute button with this panel.
 */
package Execution;

import Algorithm.Algorithm;
import Algorithm.Dipole1D;

import FrequencyDomain.FDDatatable;

import Main.MEMMain;

import Survey.SurveyConfiguration;
import Survey.Survey;

import SystemInfo.SystemInfo;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JSlider;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class ExecutionPanel extends JPanel{
	private MEMMain parent;
	
	
	public ExecutionPanel(MEMMain parent){
		this.setName("Execution");
		this.parent = parent;
		initialise();
	}
	
	
	
	private JComboBox algorithmCombo;
	private String[] algorithmValues = {"1. Dipole 1D (SCRIPPS)", "2. Marco (AMIRA)"};
	
	/**
	 * Sizes coreThreads; the slider can enable any count from 1 up to this value.
	 */
	public int nCores = SystemInfo.getNumberOfAvailableProcessors();
	public int enabledCores = nCores; 
	private JSlider enabledCoresSlider;
	
	/**
	 * ExecutionHandler reads this list to pick free cores, so its order is the dispatch order.
	 */
	public ArrayList<CoreThread> coreThreads = new ArrayList<>();
	
	public JPanel splitPanel = new JPanel(new BorderLayout());
	public JPanel statusPanel = new JPanel(new BorderLayout());
	public JPanel corePanel = new JPanel(new GridLayout(1, 0));
	public JPanel surveyInformationPanel = new JPanel(new BorderLayout());
	
	public JProgressBar executingStatus = new JProgressBar(0, 100);
	public JProgressBar loadingStatus = new JProgressBar(0, 100);
	public JTextField timer = new JTextField();

	public JPanel left = new JPanel(new BorderLayout());
	public JPanel right = new JPanel(new BorderLayout());
	public JPanel executePanel = new JPanel(new BorderLayout());
	
	public JButton execute = new JButton("EXECUTE");
	public JButton refreshSurvey = new JButton("Update Survey");
	
	private JPanel statistics = new JPanel(new GridLayout(0, 2));
	
	/**
	 * Replaced by a new, unchecked checkbox each time the multithreading options are rebuilt.
	 */
	public JCheckBox enableSourceMultithreading = new JCheckBox("Enable Automatic Source Multithreading", true);
	public JPanel multiThreadingPanel = new JPanel(new BorderLayout());
	
	
	private void initialise(){
		algorithmCombo = new JComboBox<>(algorithmValues);
		JLabel comboLabel = new JLabel("Select Algorithm: ");
		JPanel comboPanel = new JPanel(new BorderLayout());
		comboPanel.add(comboLabel, BorderLayout.WEST);
		comboPanel.add(algorithmCombo, BorderLayout.CENTER);
		executePanel.add(comboPanel, BorderLayout.NORTH);
		executePanel.add(execute, BorderLayout.CENTER);
		
		// Creates one cell per processor, all enabled and idle at first; their ID labels stay
		// blank until the slider or checkbox changes.
		for(int i = 0; i < nCores; i++){
			coreThreads.add(new CoreThread());
		}
		for(CoreThread t : coreThreads){
			corePanel.add(t);
		}
		
		JPanel progressPanel = new JPanel(new GridLayout(0, 1));
		JPanel executeProgressPanel = new JPanel(new BorderLayout());
		JPanel importProgressPanel = new JPanel(new BorderLayout());
		loadingStatus.setStringPainted(true);
		executingStatus.setStringPainted(true);
		timer.setEnabled(false);
		
		executeProgressPanel.add(new JLabel("Execution Progress: "), BorderLayout.WEST);
		executeProgressPanel.add(executingStatus, BorderLayout.CENTER);
		importProgressPanel.add(new JLabel("Importing Progress: "), BorderLayout.WEST);
		importProgressPanel.add(loadingStatus, BorderLayout.CENTER);
		progressPanel.add(executeProgressPanel);
		progressPanel.add(importProgressPanel);
		progressPanel.add(timer);
		
		
		statusPanel.add(new JScrollPane(corePanel), BorderLayout.CENTER);
		statusPanel.setBorder(new TitledBorder("Core Status"));
		
		
		JPanel topRight = new JPanel(new BorderLayout());
		topRight.add(progressPanel, BorderLayout.NORTH);
		topRight.add(executePanel, BorderLayout.CENTER);
		topRight.add(statusPanel, BorderLayout.SOUTH);
		right.add(topRight, BorderLayout.NORTH);
		
		
		
		setButtons();
		setLayout(new GridLayout(0, 2));
		
		JPanel leftTop = new JPanel(new BorderLayout());
		left.add(leftTop, BorderLayout.NORTH);
		leftTop.add(refreshSurvey, BorderLayout.NORTH);
		leftTop.add(statistics, BorderLayout.CENTER);
		leftTop.add(multiThreadingPanel, BorderLayout.SOUTH);
		
		refreshSurvey.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				updateSurvey();
			}
		});
		
		
		add(left);
		add(right);
	}
	
	
	public Survey survey = new Survey();
	private ArrayList<SurveyConfiguration> configurations = new ArrayList<>();
	private FDDatatable table = new FDDatatable();
	
	/**
	 * Takes the survey from the parent and copies its main configurations, so a run uses them as
	 * they stood when this was last pressed. It then rebuilds the statistics and the
	 * multithreading options.
	 */
	private void updateSurvey(){
		table = new FDDatatable();
		survey = parent.getSurvey();
		configurations = new ArrayList<>();
		for(SurveyConfiguration s : survey.getMainConfigurations()){
			configurations.add(s);
		}
		
		statistics.removeAll();
		statistics.add(new JLabel("Number of Receivers"));
		statistics.add(new JLabel(" " + survey.receiverTable.getNumberOfItems()));
		
		statistics.add(new JLabel("Number of Transmitters"));
		statistics.add(new JLabel(" " + survey.transmitterTable.getNumberOfItems()));
		
		statistics.add(new JLabel("Number of Frequencies"));
		statistics.add(new JLabel(" " + survey.waveformTable.getNumberOfItems()));
		
		statistics.add(new JLabel("Number of Target Earth Models"));
		// One earth item is discounted when a background model is set: 5 items with one present
		// shows 4.
		statistics.add(new JLabel(" " + (survey.earthTable.getNumberOfItems() + (survey.earthTable.backgroundModel != null ? -1 : 0))));
		
		statistics.add(new JLabel("Contains Background Model"));
		statistics.add(new JLabel(" " + (survey.earthTable.backgroundModel != null ? "Yes" : "No")));
		
		
		statistics.setBorder(new TitledBorder("Survey Statistics"));
		statistics.setVisible(false);
		statistics.setVisible(true);
		
		
		updateMultithreading();
	}
	
	
	
	private JLabel nThreadsLabel = new JLabel("");
	/**
	 * Rebuilds the panel with a new unchecked checkbox and a new slider, dropping the old ones and
	 * their listeners. The slider shows all cores again, while coreThreads keep their enabled
	 * state until the next change.
	 */
	private void updateMultithreading(){
		
		multiThreadingPanel.removeAll();
		multiThreadingPanel.setBorder(new TitledBorder("Multithreading Options"));
		
		enableSourceMultithreading = new JCheckBox("Enable Automatic Source Multithreading", false);
		
		JPanel nConfigurations = new JPanel(new GridLayout(0, 2));
		nConfigurations.add(new JLabel("Number of Execution Threads"));
		
		nThreadsLabel = new JLabel(survey.earthTable.getNumberOfItems() + "");
		nConfigurations.add(nThreadsLabel);
		
		multiThreadingPanel.add(enableSourceMultithreading, BorderLayout.SOUTH);
		multiThreadingPanel.add(nConfigurations, BorderLayout.NORTH);
		
		JPanel nCoresEnabled = new JPanel(new BorderLayout());
		nCoresEnabled.add(new JLabel("Active Cores"), BorderLayout.WEST);
		// A horizontal slider from 1 to nCores, starting at nCores.
		enabledCoresSlider = new JSlider(0, 1, nCores, nCores);
		SwingUtilities.updateComponentTreeUI(enabledCoresSlider);
		nCoresEnabled.add(enabledCoresSlider, BorderLayout.CENTER);
		enabledCoresSlider.setMinorTickSpacing(1);
		enabledCoresSlider.setMajorTickSpacing(1);
		enabledCoresSlider.setPaintLabels(true);
		enabledCoresSlider.setPaintTicks(true);
		enabledCoresSlider.setSnapToTicks(true);
		
		multiThreadingPanel.add(nCoresEnabled, BorderLayout.CENTER);
		
		
		multiThreadingPanel.setVisible(false);
		multiThreadingPanel.setVisible(true);
		
		
		enabledCoresSlider.addChangeListener(new ChangeListener() {
			public void stateChanged(ChangeEvent arg0) {
				setMultithreadingConfigurations();
			}
		});
		enableSourceMultithreading.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				setMultithreadingConfigurations();
			}
		});
	}
	
	
	
	/**
	 * Enables the first n cores and disables the rest, then numbers every cell from 1. With 8
	 * cores and the slider at 3, cells 1 to 3 stay usable and cells 4 to 8 turn black when idle.
	 */
	private void setMultithreadingConfigurations(){
		survey.earthTable.getNumberOfItems();
		survey.transmitterTable.getNumberOfItems();
		survey.waveformTable.getNumberOfItems();
		
		int nCores = this.nCores;
		int nCoresEnabled = enabledCoresSlider.getValue();
		
		this.enabledCores = nCoresEnabled;
		
		// With source multithreading off, the thread count shown is the number of earth table
		// items; when it is on, the label is left as it was.
		if(!enableSourceMultithreading.isSelected()){
			nThreadsLabel.setText(survey.earthTable.getNumberOfItems() + "");
		}
		
		
		for(int i = 0; i < nCoresEnabled; i++){
			coreThreads.get(i).setCoreEnabled(true);
		}
		for(int i = nCoresEnabled; i < nCores; i++){
			coreThreads.get(i).setCoreEnabled(false);
		}
		
		int n = 1;
		for(CoreThread t : coreThreads){
			t.setCoreID((n++));
		}
	}
	
	
	
	
	private void setButtons(){
		execute.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				execute();
			}
		});
	}
	
	
	
	/**
	 * Disables the button until the handler finishes or setup throws; the catch below re-enables
	 * it.
	 */
	private void execute(){
		execute.setEnabled(false);
		// One fresh table is shared by the survey and every algorithm built below, and it is the
		// table the handler prints when the run ends.
		survey.dataTable = table = new FDDatatable();
		try{
			executingStatus.setValue(0);

			ArrayList<Algorithm> executionAlgorithms = new ArrayList<>();
			
			createExecutionEnvironments();
			
			for(SurveyConfiguration s : configurations){
				Algorithm algorithm = null;
				if(algorithmCombo.getSelectedIndex() == 0){
					algorithm = new Dipole1D();
				}
				algorithm.setConfiguration(s);
				algorithm.setSurvey(survey);
				algorithm.setFDDatatable(table);
				
				executionAlgorithms.add(algorithm);
			}
			
			// The handler consumes executionAlgorithms and reads this panel's cores; starting it
			// on its own thread lets this listener return at once.
			ExecutionHandler handler = new ExecutionHandler(this, executionAlgorithms, executingStatus, loadingStatus, timer);
			Thread th = new Thread(handler);
			th.start();
			
			// Refreshes each cell's colour from its current worker state.
			for(CoreThread t : coreThreads){
				t.update();
			}
			
		}catch(Exception e){
			e.printStackTrace();
			execute.setEnabled(true);
		}
	}
	
	
	
	
	/**
	 * Gives each core, enabled or not, its own directory (Execution/Core_1, Core_2 and so on)
	 * under the working directory. mkdirs also creates the parent, and its result is ignored, so
	 * existing directories are reused.
	 */
	private void createExecutionEnvironments(){
		int i = 1;
		for(CoreThread t : coreThreads){
			File f = new File("./Execution/Core_" + (i++) + "/");
			f.mkdirs();
			t.setCorePath(f);
		}
	}
}
