/*
 * Shows a target and a background layered earth model side by side, both painted with one shared
 * rainbow colour scheme and its legend. initialise builds two default five-layer models, wraps
 * each in a GraphicsEarthModeller, links the colour scheme to both layer structures and lays out
 * the controls, then setListeners wires them. The two check boxes link or unlink the modellers and
 * show or hide the background, and the button copies the target's layers and extents into the
 * background; setEarthView then rebuilds the grid from the check box state.
 */
package Investigation;

import ColourMap.ColourScheme;
import ColourMap.ColourSchemeLegend;
import ColourMap.ColourSchemeRainbow;

import Earth.EarthModel;
import Earth.Layer;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

public class InvestigationEarthModels extends JPanel
{
    /*
     * Colour Scheme
     */
    public ColourScheme colourScheme = new ColourSchemeRainbow();

    /*
     * The Graphics Models(s)
     */
    public GraphicsEarthModeller target;
    public GraphicsEarthModeller background;
    /*
     * Some interaction check boxes
     */
    public JCheckBox linkOceanModels = new JCheckBox("Link Ocean", false);
    public JCheckBox backgroundEnabled = new JCheckBox("Enable Background", true);

    public JButton copyTarget = new JButton("Copy Target to Background");

    /**
     * Field initialisers, including the panels declared just below, run before this body, so
     * earthView and both titled panels already exist when initialise fills them.
     */
    public InvestigationEarthModels() { this.initialise(); }

    JPanel earthView = new JPanel(new GridLayout(0,2));
    JPanel targetPanel = new JPanel(new BorderLayout());
    JPanel backgroundPanel = new JPanel(new BorderLayout());

    private void initialise()
    {
            // Set up the colour scheme
            colourScheme.setMaxMinValues(0.3, 100);
            // A range of 0.3 to 100 on a log10 scale spans the default resistivities, from the 0.3
            // top layer up to the 100 fourth layer of the target.
            colourScheme.setLog10();
            ColourSchemeLegend legend = new ColourSchemeLegend(colourScheme);

            // Build a default earth model
            EarthModel earthModel = new EarthModel();
            earthModel.addLayer(new Layer(0.3, 1500, 100, Color.blue), false);
            earthModel.addLayer(new Layer(1, 500, 100, Color.RED), false);
            earthModel.addLayer(new Layer(1.5, 500, 100, Color.RED), false);
            earthModel.addLayer(new Layer(100, 50, 100, Color.RED), false);
            // The final layer uses the shorter Layer constructor and is the only one added with
            // true, just as getEarthModel in GraphicsEarthModeller passes true only for the last
            // layer.
            earthModel.addLayer(new Layer(1.5, 100, Color.RED), true);

            target = new GraphicsEarthModeller(earthModel);
            target.initialise();

            // Build a default earth model
            EarthModel earthModel2 = new EarthModel();
            earthModel2.addLayer(new Layer(0.3, 1500, 100, Color.blue), false);
            earthModel2.addLayer(new Layer(1, 500, 100, Color.RED), false);
            earthModel2.addLayer(new Layer(1.5, 500, 100, Color.RED), false);
            // Identical to the target model except that this fourth layer is 1.5 rather than 100,
            // so the two views differ only in that layer.
            earthModel2.addLayer(new Layer(1.5, 50, 100, Color.RED), false);
            earthModel2.addLayer(new Layer(1.5, 100, Color.RED), true);

            background = new GraphicsEarthModeller(earthModel2);
            background.initialise();

            // Set up the colour scheme
            background.setColourScheme(colourScheme);

            // Set up the colour scheme
            target.setColourScheme(colourScheme);

            // Set up linked colour schemes
            this.colourScheme.linkToStructure(background.structure);
            this.colourScheme.linkToStructure(target.structure);

            setLayout(new BorderLayout());

            JPanel properties = new JPanel(new GridLayout(0,1));
            properties.add(backgroundEnabled);
            properties.add(linkOceanModels);
            properties.add(copyTarget);

            targetPanel.setBorder(new TitledBorder("Target"));
            targetPanel.add(target, BorderLayout.CENTER);

            backgroundPanel.setBorder(new TitledBorder("Background"));
            backgroundPanel.add(background, BorderLayout.CENTER);

            setEarthView();

            this.add(properties, BorderLayout.NORTH);
            this.add(earthView, BorderLayout.CENTER);
            this.add(legend, BorderLayout.EAST);

            setListeners();
    }

    private void setListeners()
    {
        linkOceanModels.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent arg0)
            {
                // Linking is made both ways so each modeller refers to the other, and passing null
                // to each undoes it.
                if (linkOceanModels.isSelected())
                {
                    target.linkModeller(background);
                    background.linkModeller(target);
                }
                else
                {
                    target.linkModeller(null);
                    background.linkModeller(null);
                }
             }
        });

        backgroundEnabled.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent arg0)
            {
                // The link is cleared on both sides whatever the new state, so re-enabling the
                // background leaves the ocean models unlinked until the box is ticked again.
                linkOceanModels.setEnabled(backgroundEnabled.isSelected());
                linkOceanModels.setSelected(false);
                target.linkModeller(null);
                background.linkModeller(null);

                setEarthView();
             }
        });

        copyTarget.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent arg0)
            {
                // getEarthModel builds a new EarthModel from the target's graphics layers, so the
                // background gets rebuilt layers rather than the target's own model object.
                background.setEarth(target.getEarthModel());
                // Extents are copied too so the background shows the same region as the target.
                background.setExtents(target.topLeft, target.bottomRight);
                background.redraw();
                setEarthView();
            }
        });
    }

    public void setEarthView()
    {
        // Both panels are removed and re-added on every call, so repeated calls never add a panel
        // twice.
        earthView.removeAll();

        if (backgroundEnabled.isSelected())
        {
            earthView.setLayout(new GridLayout(0,2));
            earthView.add(this.targetPanel);
            earthView.add(this.backgroundPanel);
        }
        else
        {
            earthView.setLayout(new GridLayout(0,1));
            earthView.add(this.targetPanel);
        }

        // Hiding and then showing the panel prompts Swing to lay out and repaint the newly added
        // children.
        earthView.setVisible(false);
        earthView.setVisible(true);
    }
}
