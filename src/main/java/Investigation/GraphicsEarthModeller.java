package Investigation;

import Earth.EarthModel;
import Earth.EarthModelCanvas;
import Earth.Layer;

import Structures.LayeredEarth;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

import javax.swing.JComboBox;

/**
 * Canvas for editing a layered earth model that records whether the user changed anything since
 * the last poll.
 */
public class GraphicsEarthModeller extends EarthModelCanvas
{
    // Combo box for how many layers options
    String     numberOfLayers[]      = new String[] { "N Layers", "-2 Layers", "-3 Layers", "-4 Layers",
                                                      "-5 Layers", "-6 Layers", "-7 Layers",
                                                      "-8 Layers", "-9 Layers", "-10 Layers",
                                                      "-11 Layers", "-12 Layers", "-13 Layers" };
    /**
     * Index 0 ("N Layers") maps to one layer and is ignored. Index k builds k + 1 layers, so "-4
     * Layers" at index 3 gives four.
     */
    JComboBox  numberOfLayersCombo   = new JComboBox(numberOfLayers);

    public GraphicsEarthModeller(EarthModel earth)
    {
        super(earth);
        super.add(numberOfLayersCombo, "North");
    }

    public EarthModel earthModel = new EarthModel();

    /**
	 * Whether values have changed since the last check.
	 */
	public boolean hasValuesChanged = false;
	
	/**
	 * Read-and-clear. It reports a change in this canvas or its structure, then clears only this
	 * canvas's own flag.
	 */
	public boolean hasValuesChanged()
	{
		Boolean changed = new Boolean(hasValuesChanged);
	
		// The || short-circuits, so the structure is not queried when this canvas's own flag is
		// already set.
		changed = changed || structure.hasValuesChanged();
		
		hasValuesChanged = false;
		return changed;
	}

	private void setValuesChanged()
	{
		hasValuesChanged = true;
	}
	
    /**
     * initialise
     */
    public void initialise()
    {
        // Each call registers another set of listeners, so call this once per instance.
        initialiseListeners();

        DRAW_GRID                   = false;
        DRAW_MOUSE_CROSSHAIR        = false;
        DRAW_HORIZONTAL_AXIS        = false;
        INTERACTIVE_MODE_ENABLED    = true;
        USE_DEFAULT_COLOURING       = false;
        ZOOM_ENABLED                = false;

        redraw();
    }

    /**
     * initialiseListeners
     */
    private void initialiseListeners()
    {
        // Set the listeners
        numberOfLayersCombo.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent arg0)
            {
                int numberOfLayers = numberOfLayersCombo.getSelectedIndex() + 1;
                // Choosing "N Layers" leaves the current model untouched.
                if (numberOfLayers > 1)
                {
                    EarthModel m = new EarthModel();
                    // Arguments follow getEarthModel's order: resistivity, thickness, anisotropy,
                    // colour.
                    m.addLayer(new Layer(0.3, 1000.0, 100.0, Color.BLUE), false);

                    // Add the in between layers
                    for (int layerNumber = 1; layerNumber < (numberOfLayers - 1); layerNumber++)
                    {
                        m.addLayer(new Layer(1.2 + ((layerNumber - 1) * (2.0 / numberOfLayers)), layerNumber * 50, 100.0, Color.YELLOW),
                                false);
                    }
                    // The flag is true only for the final layer, as in getEarthModel.
                    m.addLayer(new Layer(2.5, 1500.0, 100.0, Color.YELLOW), true);

                    System.out.println(m.getLayering());

                    setEarth(m);
                    // This makes the next hasValuesChanged() call report the rebuilt model.
                    setValuesChanged();
                }
            }
        });

        addMouseMotionListener(new MouseMotionListener()
        {
            // We aren't bothered about mouse movement
            public void mouseMoved(MouseEvent event){}
            // Any drag or release is counted as a change, whether or not a value actually moved.
            public void mouseDragged(MouseEvent event)
            {
                setValuesChanged();
            }
        });

        addMouseListener(new MouseListener(){
            
            public void mouseReleased(MouseEvent e)
            {
                setValuesChanged();
            }

            // We aren't bothered about these mouse events
            public void mousePressed(MouseEvent e) {}
            public void mouseExited(MouseEvent e) {}
            public void mouseEntered(MouseEvent e) {}
            public void mouseClicked(MouseEvent e) {}
        });
    }
    
	/**
	 * This function gets a standard EarthModel from a closer looking GraphicsEarthModeller,
	 * this is good if we have set up a graphical model, and wish to place it into a general
	 * usage model, with no graphics.
	 * @return An EarthModel built from the graphics layers
	 */
	public EarthModel getEarthModel()
	{
        EarthModel m = new EarthModel();
        
        //Get the list of graphics layers from structure
        for(int i = 0; i < structure.layering.size(); i++)
        {
            LayeredEarth.GraphicsLayer l = structure.layering.get(i);
            // The absolute difference makes thickness independent of start/end order, e.g. 1000 to
            // 1500 gives 500. Only the last layer is flagged true.
            m.addLayer(new Layer(l.resistivity, Math.abs(l.end - l.start), l.anisotropy, l.c), (i == structure.layering.size() - 1));
        }
        
        return m;
	}

	/**
	 * @return the earthModelStructure
	 */
	LayeredEarth getEarthModelStructure()
	{
		return structure;
	}

    /**
     * Updates the ocean depth, called from the outside model
     */
    public void setOceanDepth(double d)
    {
        // The structure is updated before the repaint so the new depth is drawn.
        structure.setOceanEnd(d);
        this.repaint();
    }
}
