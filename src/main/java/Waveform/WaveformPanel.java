/*
 * Swing panel where the user types a list of frequencies and presses Add Frequencies to parse
 * them, then sees a read-only table of each frequency with two skin-depth estimates. The button
 * runs addWaveform, which replaces frequencyValues and updates the count field, then setupTables,
 * which rebuilds the right-hand pane from that list. getWaveformTable turns the last parsed list
 * into a WaveformTable, so text typed since the last click is not included.
 */
package Waveform;

import Main.MEMMain;

import Math.Approximate;

import Text.Text;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;
import javax.swing.table.DefaultTableModel;

public class WaveformPanel extends JPanel{
	private MEMMain parent;
	public ArrayList<Double> frequencyValues = new ArrayList<Double>();
	
	public JButton addFrequencies = new JButton("Add Frequencies");
	public JTextField frequencies = new JTextField("0.25");
	public JTextField nFrequencies = new JTextField("");
	public JLabel nFrequenciesLabel = new JLabel("Number of Frequencies");
	public JLabel frequenciesLabel = new JLabel("Frequencies");
	public WaveformPanel(MEMMain parent){
		this.setName("Waveform");
		this.parent = parent;
		initialise();
	}
	/**
	 * Both halves are fields so that setupTables can clear and refill the right one after
	 * construction.
	 */
	JPanel left = new JPanel(new BorderLayout());
	JPanel right = new JPanel(new BorderLayout());
	private void initialise(){
		left.setBorder(new TitledBorder("Waveform Options"));
		right.setBorder(new TitledBorder("Waveform Properties"));

		JPanel top = new JPanel(new BorderLayout());
		JPanel waveformPanel = new JPanel(new GridLayout(0, 2));
		waveformPanel.add(frequenciesLabel);
		waveformPanel.add(frequencies);
		waveformPanel.add(nFrequenciesLabel);
		waveformPanel.add(nFrequencies);
		// The count is derived from the parsed list, so the user cannot edit it.
		nFrequencies.setEditable(false);
		top.add(waveformPanel, BorderLayout.CENTER);
		top.add(addFrequencies, BorderLayout.SOUTH);
		left.add(top, BorderLayout.NORTH);
		parent.touchPanel.addFocusListeners(frequencies, nFrequencies, true);
		addFrequencies.addActionListener(new ActionListener(){
			// Order matters here, because the table reads frequencyValues, which addWaveform must
			// replace first.
			public void actionPerformed(ActionEvent arg0) {
				addWaveform();
				setupTables();
			}
		});
		
		setLayout(new GridLayout(0, 2));
		add(left);
		add(right);
	}
	
	private void addWaveform(){
		frequencyValues = new ArrayList<Double>();
		frequencyValues = Text.getDoubleArray(frequencies.getText());
		nFrequencies.setText(frequencyValues.size()+"");
	}
	private void setupTables(){
		if (frequencyValues.size() != 0){
			right.removeAll();
			
			String[][] receiverPositions = new String[frequencyValues.size()][4];
			String[] header = {"ID", "Freq(Hz)", "S.D.(1.5 Ohm)", "S.D.(0.3 Ohm)"}; // SD: - form for delta = 503*sqrt(rho/f)
			for (int i = 0; i < receiverPositions.length; i++){
				Double d = frequencyValues.get(i);
				receiverPositions[i][0] = (i+1)+"";
				receiverPositions[i][1] = d+"";
				// For the default 0.25 Hz this is 503·sqrt(1/(0.6667·0.25)) ≈ 1232.06 before
				// Approximate.round is applied.
				receiverPositions[i][2] = Approximate.round(503.0*Math.sqrt(1.0/(0.6667*d)), 2)+"";
				receiverPositions[i][3] = Approximate.round(503.0*Math.sqrt(1.0/(3.0*d)), 2)+"";
			}
			
			JTable receiverPositionTable = new JTable(new DefaultTableModel(receiverPositions, header) {
				public boolean isCellEditable(int column, int row) {
					return false;
				}
			});
			right.add(receiverPositionTable.getTableHeader(), BorderLayout.NORTH);
			right.add(new JScrollPane(receiverPositionTable), BorderLayout.CENTER);
			// Hiding and reshowing the pane makes Swing lay out and repaint the replaced contents.
			right.setVisible(false);
			right.setVisible(true);
		} else {
			// An empty parse clears the old table so that it does not keep showing earlier
			// frequencies.
			right.removeAll();
			right.setVisible(false);
			right.setVisible(true);
			return;
		}
	}

	public WaveformTable getWaveformTable() {
		WaveformTable t = new WaveformTable();
		for (Double f : frequencyValues){
			// Every frequency gets a fixed amplitude of 1.0.
			FrequencyAmplitudePair p = new FrequencyAmplitudePair(f, 1.0);
			t.addItem(p);
		}
		return t;
	}
}
