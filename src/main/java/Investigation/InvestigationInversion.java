/*
 * Builds the settings panel for an inversion: labelled text boxes and check boxes stacked in a
 * one-column grid at the top, and a table of the target earth model in the centre. The inputs hold
 * their defaults as text, and none of them is read back here. updateCentreEarthTable pulls the
 * current target model through the parent Investigation and rebuilds the table from it, one row
 * per layer.
 */
package Investigation;

import Earth.EarthModel;
import Earth.Layer;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.util.ArrayList;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

public class InvestigationInversion extends JPanel
{
    // Text Inputs
    public JTextField numberOfIterations = new JTextField("20");
    public JTextField targetMisfit = new JTextField("1.0");
    public JTextField roughnessType = new JTextField("1");

    public JCheckBox enableMinMaxResistivity = new JCheckBox("Enable Max and Min Res Limits", false);
    public JTextField minRes = new JTextField("0.01");
    public JTextField maxRes = new JTextField("1000");
    public JCheckBox forceStepsize = new JCheckBox("Force Discretisation Step Size", false);
    public JTextField stepSize = new JTextField("100");
    public JTextField lagrangeValue = new JTextField("5");
    public JTextField roughnessValue = new JTextField("0.1E8");
    public JTextField modelMisfit = new JTextField("100");

    public Investigation parent;
    JPanel centre = new JPanel(new BorderLayout());

    /**
     * The parent is stored before initialise runs; updateCentreEarthTable later needs it to reach
     * the target modeller.
     */
    public InvestigationInversion(Investigation parent) {
        this.parent = parent;
        this.initialise();
    }

    /**
     * Initialised with the other fields before the constructor body runs, so initialise can fill
     * it.
     */
    JPanel top = new JPanel(new GridLayout(0,1));

    /**
     * Table for the earth model
     */
    public Object[][] tableData;

    /**
     * Initialise the GUI components for the inversion panel
     */
    private void initialise()
    {
        JPanel nIterationsPanel = new JPanel(new GridLayout(0,2));
        JPanel targetMisfitPanel = new JPanel(new GridLayout(0,2));
        JPanel roughnessTypePanel = new JPanel(new GridLayout(0,2));
        JPanel lagrangePanel = new JPanel(new GridLayout(0,2));
        JPanel roughnessValuePanel = new JPanel(new GridLayout(0,2));
        JPanel misfitPanel = new JPanel(new GridLayout(0,2));

        nIterationsPanel.add(new JLabel("Number of Iterations"));
        nIterationsPanel.add(numberOfIterations);
        targetMisfitPanel.add(new JLabel("Target Misfit"));
        targetMisfitPanel.add(targetMisfit);
        roughnessTypePanel.add(new JLabel("Roughness Type"));
        roughnessTypePanel.add(roughnessType);
        lagrangePanel.add(new JLabel("Lagrange Value"));
        lagrangePanel.add(lagrangeValue);
        roughnessValuePanel.add(new JLabel("Roughness Value"));
        roughnessValuePanel.add(roughnessValue);
        misfitPanel.add(new JLabel("Model Misfit"));
        misfitPanel.add(modelMisfit);

        JPanel step = new JPanel(new GridLayout(0,2));
        step.add(new JLabel("Model Step Size"));
        step.add(stepSize);

        // This local panel shares its name with the field, so the field's text box is reached as
        // this.minRes; the same holds for maxRes below.
        JPanel minRes = new JPanel(new GridLayout(0,2));
        minRes.add(new JLabel("Min Res Limit"));
        minRes.add(this.minRes);

        JPanel maxRes = new JPanel(new GridLayout(0,2));
        maxRes.add(new JLabel("Max Res Limit"));
        maxRes.add(this.maxRes);

        top.add(nIterationsPanel);
        top.add(targetMisfitPanel);
        top.add(roughnessTypePanel);
        top.add(lagrangePanel);
        top.add(roughnessValuePanel);
        top.add(misfitPanel);

        // Each check box is added just before the rows for the values its label names.
        top.add(forceStepsize);
        top.add(step);

        top.add(enableMinMaxResistivity);
        top.add(minRes);
        top.add(maxRes);

        top.setBorder(new TitledBorder(""));


        this.setLayout(new BorderLayout());

        this.add(top, BorderLayout.NORTH);
        this.add(centre, BorderLayout.CENTER);
    }

    /**
     * Sets the table in the centre with the earth model data on it
     */
    public void updateCentreEarthTable()
    {
        // The old table is removed first so each call leaves only one table in the centre panel.
        centre.removeAll();
        // getEarthModel builds a fresh EarthModel from the target's graphics layers on every call.
        EarthModel m = parent.properties.earthModels.target.getEarthModel();

        ArrayList<Layer> layers = m.getLayering();
        String[] tableHeader = { "Top Depth", "Init. Res.", "Penalty", "Res Pref.", "Pref. Penalty"};

        double topDepth = 0;
        // One row per layer and five columns matching the header; an empty layering gives a table
        // with no rows.
        tableData = new Object[layers.size()][tableHeader.length];

        int i = 0;
        for (Layer l:layers)
        {
            tableData[i][0] = new Double(topDepth);
            tableData[i][1] = new Double(l.getResistivity());
            tableData[i][2] = new Double(l.smoothnessValue);
            tableData[i][3] = new Double(l.resistivityPreference);
            tableData[i][4] = new Double(l.resistivityPreferenceWeighting);

            // Top depths are running sums of the thicknesses above each layer: layers 1500, 500
            // and 500 thick give tops of 0, 1500 and 2000.
            topDepth += l.getThickness();
            i++;
        }

        JTable table = new JTable(tableData, tableHeader);
        centre.add( new JScrollPane( table ), BorderLayout.CENTER);
    }
}
