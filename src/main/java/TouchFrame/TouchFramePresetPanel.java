/*
 * Keeps a list of parameter strings that the user can pick to fill the parent's parameter field,
 * add from that field, or remove, and stores the list in preset.cnf in the working directory. The
 * list starts with built-in entries, and lines read from the file at start-up are merged into it.
 * Every change goes through refresh, which rebuilds the combo box and then rewrites the whole
 * file. Entries containing "PRESET", such as the leading placeholder, are never copied into the
 * field and never removed.
 */
package TouchFrame;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JPanel;

import org.jdesktop.swingx.JXTaskPane;

public class TouchFramePresetPanel extends JXTaskPane {
	private TouchPanel parent;
	/**
	 * Filled during field initialisation, before the constructor body runs, so importParameters
	 * can merge file lines into it.
	 */
	private Vector<String> presets = getPresetValues();
	private static final File presetConfigFile = new File("preset.cnf");
	private JButton addPreset = new JButton("+");
	private JButton removePreset = new JButton("-");
	
	public TouchFramePresetPanel(TouchPanel parent) {
		this.parent = parent;
		setLayout(new BorderLayout());
		initialise();
	}
	
	/**
	 * Only a first instance; updatePresetCombo replaces it on every refresh, so its listener has
	 * to be attached again each time.
	 */
	private JComboBox presetCombo = new JComboBox(presets);
	private void initialise() {
		setTitle("Preset Parameters");
		importParameters();
		addPreset.setToolTipText("+ Add Preset");
		removePreset.setToolTipText("- Remove Preset");
		addPreset.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				addPreset();
			}
		});
		removePreset.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				removePreset();
			}
		});
		addListener();
		refresh();
	}
	
	private void addListener() {
		presetCombo.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				updateText();
			}
		});
	}
	
	/**
	 * The combo is built directly on the presets vector, so the selected index maps straight into
	 * it.
	 */
	private void updateText() {
		String value = presets.get(presetCombo.getSelectedIndex());
		// Placeholder entries leave the parameter field unchanged.
		if (!value.contains("PRESET")) {
			parent.text.setText(value);
			parent.text.setVisible(false);
		    parent.text.setVisible(true);
		}
	}
	
	/**
	 * Text that is already stored is not added again, but it is still selected in the rebuilt
	 * combo.
	 */
	private void addPreset() {
		String value = parent.text.getText();
		if (!presets.contains(value)) {
			presets.add(value);
		}
		refresh();
		presetCombo.setSelectedItem(value);
	}
	
	private void removePreset() {
		String value = (String)presetCombo.getSelectedItem();
		// Placeholders survive removal, but the list is still redrawn and saved.
		if (!value.contains("PRESET")) {
			presets.remove(value);
		}
		refresh();
	}
	
	/**
	 * The UI is rebuilt first and the file is written second, so the file always matches what the
	 * combo shows after a change.
	 */
	private void refresh() {
		updatePresetCombo();
		exportValues();
	}
	
	private void updatePresetCombo() {
		// A new combo is created because the vector may have grown or shrunk since the last build.
		presetCombo = new JComboBox(presets);
		removeAll();
		JPanel right = new JPanel(new GridLayout(0, 2));
		removePreset.setBackground(new Color(128, 0, 0));
		addPreset.setBackground(new Color(0, 128, 0));
		right.add(removePreset);
		right.add(addPreset);
		add(presetCombo, BorderLayout.NORTH);
		add(right, BorderLayout.CENTER);
		// The new combo has no listeners yet, so selection would not reach the parameter field
		// without this call.
		addListener();
		setVisible(false);
		setVisible(true);
	}
	
	private void importParameters() {
		// On the first run the built-in entries are written out, so the file exists afterwards.
		if (!presetConfigFile.exists()) exportValues();
		else {
			try {
				BufferedReader reader = new BufferedReader(new FileReader(presetConfigFile));
				String line;
				while ((line = reader.readLine()) != null) 
				{
					// Lines already in the list are skipped, so the built-in entries and earlier
					// saves are not duplicated.
					if (!presets.contains(line)) presets.add(line);
				}
				reader.close();
			}
			catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	private void exportValues() {
		try {
			// FileWriter truncates the file, so each save writes the full current list in order,
			// placeholder included.
			BufferedWriter out = new BufferedWriter(new FileWriter(presetConfigFile));
			for (String value: presets) {
				out.write(value);
				out.newLine();
			}
			out.close();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private Vector<String> getPresetValues() {
		Vector<String> presetValues = new Vector<String>();
		// The first entry is the placeholder that selection and removal ignore.
		presetValues.add("SELECT PRESET");
		presetValues.add("(0.1;0.05):*10:1");
		presetValues.add("(1;5):*10:100");
		presetValues.add("0.01:0.01:0.1");
		presetValues.add("0.01:0.01:1");
		presetValues.add("0.1:0.1:1");
		presetValues.add("0.1:0.1:10");
		presetValues.add("0:10:100");
		presetValues.add("0:10:1000");
		presetValues.add("0:100:1000");
		presetValues.add("0:100:10000");
		presetValues.add("0:1000:10000");
		presetValues.add("0:1000:100000");
		return presetValues;
	}
}
