/*
 * Draws an EarthModel as a vertical stack of coloured layers on a Grid plot, with only the
 * vertical axis shown and interactive mode on. setEarth turns the model's layers into a new
 * LayeredEarth structure, fits the plot extents to the summed layer thickness and makes that
 * structure the grid's only one. A second canvas can be linked so the two structures are tied
 * through LayeredEarth.link, and that link is re-applied each time setEarth rebuilds. A colour
 * scheme, once set, is handed to the structure and linked back to it.
 */
package Earth;

import ColourMap.ColourScheme;

import Grid.Grid;

import Structures.LayeredEarth;

import Themes.Theme;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Enumeration;

import javax.swing.JFrame;
import javax.swing.JTabbedPane;
import javax.swing.UIDefaults;
import javax.swing.UIManager;
import javax.swing.plaf.FontUIResource;

public class EarthModelCanvas extends Grid{

	public EarthModel earth;
	
	BufferedImage image = new BufferedImage(1000,1000,BufferedImage.TYPE_INT_ARGB);
	Graphics2D g2;
	
	public LayeredEarth structure;
	
	/**
	 * Both mode switches act on the current structure, so setEarth must already have built one.
	 */
	public void setLineMode(){
		structure.setLineMode();
	}
	
	public void setGridMode(){
		structure.setGridMode();
	}
	
	public EarthModelCanvas oceanLinkedModeller = null;
	
	/**
	 * Stores the partner canvas and links this structure to the partner's, and setEarth calls this
	 * again with the stored partner after each rebuild.
	 */
	public void linkModeller(EarthModelCanvas m){
		oceanLinkedModeller = m;
		structure.link(m==null?null:m.structure);
	}
	
	public void unlinkModeller(){
		oceanLinkedModeller = null;
		structure.link(null);
	}
	
	/**
	 * Smallest and largest layer resistivity, recomputed from scratch by setEarth.
	 */
	double minRes = Double.POSITIVE_INFINITY;
	double maxRes = Double.NEGATIVE_INFINITY;
	public ColourScheme scheme;
	
	/**
	 * The scheme must be non-null, since it is linked straight back to the structure.
	 */
	public void setColourScheme(ColourScheme scheme){
		this.scheme = scheme;
		structure.setColourScheme(scheme);
		this.scheme.linkToStructure(structure);
	}
	
	public EarthModelCanvas(EarthModel earth){
		setPreferredSize(new Dimension(500,700));
		DRAW_GRID = false;
		DRAW_HORIZONTAL_AXIS=false;
		DRAW_MOUSE_CROSSHAIR = false;
		DRAW_NOISE_FLOOR=false;
		DRAW_VERTICAL_AXIS=true;
		ZOOM_ENABLED = false;
		INTERACTIVE_MODE_ENABLED = true;
		// The scheme is still null here, so the first structure is built without a colour scheme
		// and setColourScheme must supply one later.
		setEarth(earth);
	}
	
	public void setEarth(EarthModel earth){
		minRes = Double.POSITIVE_INFINITY;
		maxRes = Double.NEGATIVE_INFINITY;
		try{
			structures = new ArrayList<>();
			// This only works when the parent is a JTabbedPane; with any other parent, or none,
			// the cast or call throws and the exception is ignored.
			try{
				((JTabbedPane)getParent()).setSelectedComponent(this);
				getParent().setVisible(false);
				getParent().setVisible(true);
			}catch(Exception e){}
			redraw();
			setVisible(true);
			double depth = 0;
			for(Layer l:earth.getLayering()){
				depth+=l.getThickness();
				minRes = Math.min(minRes,l.getResistivity());
				maxRes = Math.max(maxRes,l.getResistivity());
			}
			// A model with a single resistivity would give an empty range, so layers all at 2.0
			// Ohm m give a range of 2.0 to 7.0.
			maxRes = minRes==maxRes?minRes+5:maxRes;
			if(depth==-1)
				depth = 1000;
			// Extents run from 0 to 1000 across and from 0 down to 25% below the summed thickness;
			// halfspace layers add no thickness, so the demo in main sums 1500+500+500+10+500=3010
			// and reaches -3762.5.
			setExtents(0, 1000, 0, -(depth+depth/4));
			structure = new LayeredEarth(scheme);
			linkModeller(oceanLinkedModeller);
			// If the partner already points back at this canvas, it relinks too, so its structure
			// refers to the new structure rather than the discarded one.
			if(oceanLinkedModeller!=null && oceanLinkedModeller.oceanLinkedModeller==this)
				oceanLinkedModeller.linkModeller(this);
			if(scheme!=null)
				scheme.linkToStructure(structure);
			for(int i=0;i<earth.getLayering().size();i++){
				Layer l = earth.getLayering().get(i);
				// the last layer is drawn as an effectively infinite halfspace
				if(i==earth.getLayering().size()-1){
					structure.addLayer(l.getResistivity(),l.getAnisotropy(),1e9,l.getColor());
				}else
					structure.addLayer(l.getResistivity(),l.getAnisotropy(),l.getThickness(),l.getColor());
			}
			// After each call the structure list holds only this structure.
			structures.add(structure);
			dataChanged=true;
			redraw();
			setVisible(false);
			setVisible(true);
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * Builds five layers plus a halfspace and shows them in a frame, and each resize forces a
	 * redraw.
	 */
	public static void main(String[] args) {
		JFrame f = new JFrame();
		f.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		f.setSize(250, 500);
		EarthModel m = new EarthModel();
		m.addLayer(new Layer(0.3,1500,100,new Color(0,0,255)),false);
		m.addLayer(new Layer(1.1,500,80,new Color(125,0,0)),false);
		m.addLayer(new Layer(2.0,500,100,new Color(125,0,0)),false);
		m.addLayer(new Layer(150.0,10,100,new Color(125,0,0)),false);
		m.addLayer(new Layer(3.0,500,100,new Color(125,0,0)),false);
		m.addLayer(new Layer(4.0,1,new Color(255,0,0)),true);
		final EarthModelCanvas c = new EarthModelCanvas(m);
		c.USE_DEFAULT_COLOURING = true;
		c.addComponentListener(new ComponentListener(){

			public void componentHidden(ComponentEvent arg0) {}

			public void componentShown(ComponentEvent arg0) {}

			public void componentMoved(ComponentEvent arg0) {}

			public void componentResized(ComponentEvent e) {
				c.redraw();
				System.out.println("BLANK");
			}
		});
		f.setLayout(new BorderLayout());
		f.add(c, BorderLayout.CENTER);
		f.setVisible(true);
		try {
			// The look-and-feel and theme are applied after the frame is already visible.
			UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
			UIDefaults defaults = UIManager.getDefaults();

			// shrink every default UI font to 80% of its size
			for (Enumeration<?> keys = defaults.keys(); keys.hasMoreElements();) {
			    Object key = keys.nextElement();
			    Object value = defaults.get(key);
			    if (value != null && value instanceof Font) {
			        // Clearing the key first makes getFont return the look-and-feel default, which
			        // is then scaled.
			        UIManager.put(key, null);
			        Font font = UIManager.getFont(key);
			        if (font != null) {
			            float size = font.getSize2D();
			            UIManager.put(key, new FontUIResource(font.deriveFont((float)(size*0.8))));
			        }
			    }
			}
			UIManager.put("Panel.background", Color.black);
		} catch (Exception e) {
			e.printStackTrace();
		}
		Theme.setDefaultTheme("Creme Coffee",true);
	}
}
