/*
 * Displays a vertical cross-section of electromagnetic field data as a colour image, with optional
 * ellipse or vector overlays, a layered earth and a transmitter marker drawn on a Grid. setData
 * stores two cubes of complex values (target and background, six components per cell), the
 * frequency and the survey, then calls redraw, which rebuilds the Grid's structure list from the
 * current combo-box selections. Each combo change redraws immediately, except "Time Series". For
 * that option a daemon thread steps the shared time field through several periods and runs redraw
 * on the Swing event thread. Redraw needs setData to have run first, because it reads the images
 * and the survey's first earth model and first transmitter.
 */
package Investigation;

import ColourMap.ColourSchemeLegend;
import ColourMap.ColourSchemeRainbow;

import DataStructures.Complex;
import DataStructures.Orientation2D;
import DataStructures.Point3D;

import Earth.EarthModel;
import Earth.Layer;

import Grid.Grid;
import Grid.Point2D;

import Structures.Ellipses;
import Structures.Image;
import Structures.LayeredEarth;
import Structures.Transmitter;

import Survey.Survey;

import Transmitter.ElectricBipoleTransmitter;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

public class InvestigationGrid extends JPanel
{
	/**
	 * Drawing surface whose structures list is replaced on every redraw; it also handles zoom and
	 * mouse-position display.
	 */
	Grid graphicsGrid=new Grid();
	
    /**
     * The option arrays' order is part of the logic: every is-predicate below compares the
     * selected index with a fixed position in these arrays, so reordering or inserting an entry
     * changes what each predicate reports.
     */
    public String[] fieldArray            = {"Electric","Magnetic", "Poynting", "Current Density"};
    public String[] modelArray            = {"Target","Background", "Normalised", "Difference"};
    public String[] componentArray        = {"Amplitude","Phase","Real","Imag","Time Series"};
    public String[] directionArray        = {"Total", "X","Y", "Z"};
    /**
     * Laid out as nine ellipse entries (E, H, S, each in xz, xy, yz order), the same nine as
     * vectors at 9–17, then "Ellipse Off" at 18. The plane and field predicates decode this index
     * arithmetically.
     */
    public String[] ellipsesArray         = {"Exz Ellipse","Exy Ellipse","Eyz Ellipse","Hxz Ellipse","Hxy Ellipse","Hyz Ellipse","Sxz Ellipse","Sxy Ellipse","Syz Ellipse","Exz Vector","Exy Vector","Eyz Vector","Hxz Vector","Hxy Vector","Hyz Vector","Sxz Vector","Sxy Vector","Syz Vector","Ellipse Off"};
    public String[] gridOnOffArray         = {"Grid On","Grid Off"};
    
    JComboBox field      = new JComboBox(fieldArray);
    JComboBox model      = new JComboBox(modelArray);
    JComboBox component  = new JComboBox(componentArray);
    JComboBox direction  = new JComboBox(directionArray);
    JComboBox ellipses   = new JComboBox(ellipsesArray);
    JComboBox gridOnOff  = new JComboBox(gridOnOffArray);
    
    ColourSchemeRainbow colourScheme	= new ColourSchemeRainbow();
    ColourSchemeLegend legend           = new ColourSchemeLegend(colourScheme);
    
    /**
     * Instant passed to Complex.getAmplitudeAtTime and to Ellipses. It is written by the animation
     * thread on each step and set to 0 by the combo listener when "Time Series" is chosen.
     */
    double time=0;
    double indexType=0;
    double[][] im;
    
    public InvestigationGrid()
    {
    	initialise();
    }
    
    public boolean isVector()
    {
	     // The vector entries occupy indices 9 to 17, so 9 is the first vector ("Exz Vector") and
	     // 18 ("Ellipse Off") is excluded.
	     int i=ellipses.getSelectedIndex();
	     if(i>=9 & i<18)
	     {
	    	 return true;
	     }
	     return false;
    }
    
    public boolean isEllipse()
    {
	     // Indices 0–8 are the ellipse entries; vectors and "Ellipse Off" are at 9 or above.
	     int i=ellipses.getSelectedIndex();
	     if(i<9)
	     {
	    	 return true;
	     }
	     return false;
    }
    
    public boolean isMagneticEllipseOrVector()
    {
	     int i=ellipses.getSelectedIndex();
	     // Magnetic entries are 3–5 among the ellipses and 12–14 among the vectors, each being the
	     // E block shifted by three.
	     if(((i>=3) & (i<6)) |((i>=12) & (i<15)) )
	     {
	    	 return true;
	     }
	     return false;
    }
    
    public boolean isPoyntingEllipseOrVector()
    {
	     int i=ellipses.getSelectedIndex();
	     // Poynting entries are 6–8 and 15–17, the last block of three in each group of nine.
	     if(((i>=6) & (i<9)) |((i>=15) & (i<18)) )
	     {
	    	 return true;
	     }
	     return false;
    }
    
    public boolean isElectricEllipseOrVector()
    {
	     int i=ellipses.getSelectedIndex();
	     // Works by exclusion: any index from 3 up that is not in 9–11 is rejected. This leaves
	     // 0–2 and 9–11 (the E entries) and also 18. Redraw checks isEllipsesOff before this is
	     // reached.
	     if( (i>=3) & ((i<9) | (i>=12)) )
	     {
	    	 return false;
	     }
	     return true;
    }
    
    public boolean isXZ()
    {
	     int i=ellipses.getSelectedIndex();
	     // Planes cycle xz, xy, yz within every block of three, so xz is any multiple of three,
	     // for example 0, 3, 12 or 15.
	     if( i%3==0 )
	     {
	    	 return true;
	     }
	     return false;
    }
    
    public boolean isXY()
    {
	     int i=ellipses.getSelectedIndex();
	     // Java's % keeps the dividend's sign, so for index 0 (i-1)%3 is -1 rather than 2, and
	     // only 1, 4, 7, 10, 13 and 16 match.
	     if( (i-1)%3==0 )
	     {
	    	 return true;
	     }
	     return false;
    }
    
    public boolean isYZ()
    {
	     int i=ellipses.getSelectedIndex();
	     // As with isXY, negative remainders keep 0 and 1 out, so the matches are 2, 5, 8, 11, 14
	     // and 17.
	     if( (i-2)%3==0 )
	     {
	    	 return true;
	     }
	     return false;
    }
    
    public boolean isEllipsesOff()
    {
	     if(ellipses.getSelectedIndex()==18)
	     {
	    	 return true;
	     }
	     return false;
    }
    
    public boolean isGridOn()
    {
	     if(gridOnOff.getSelectedIndex()==0)
	     {
	    	 return true;
	     }
	     return false;
    }
    
    public boolean isGridOff()
    {
	     if(gridOnOff.getSelectedIndex()==1)
	     {
	    	 return true;
	     }
	     return false;
    }
    
    public boolean isElectric()
    {
	     if(field.getSelectedIndex()==0)
	     {
	    	 return true;
	     }
	     return false;
    }
    
    public boolean isMagnetic()
    {
	     if(field.getSelectedIndex()==1)
	     {
	    	 return true;
	     }
	     return false;
    }
    
    public boolean isPoynting()
    {
	     if(field.getSelectedIndex()==2)
	     {
	    	 return true;
	     }
	     return false;
    }
    
    public boolean isCurrent()
    {
	     if(field.getSelectedIndex()==3)
	     {
	    	 return true;
	     }
	     return false;
    }
    
    public boolean isTarget()
    {
	     if(model.getSelectedIndex()==0)
	     {
	    	 return true;
	     }
	     return false;
    }
    
    public boolean isBackground()
    {
	     if(model.getSelectedIndex()==1)
	     {
	    	 return true;
	     }
	     return false;
    }
    
    public boolean isNormalised()
    {
	     if(model.getSelectedIndex()==2)
	     {
	    	 return true;
	     }
	     return false;
    }
    
    public boolean isDifference()
    {
	     if(model.getSelectedIndex()==3)
	     {
	    	 return true;
	     }
	     return false;
    }
    
    public boolean isAmplitude()
    {
	     if(component.getSelectedIndex()==0)
	     {
	    	 return true;
	     }
	     return false;
    }
    
    public boolean isPhase()
    {
	     if(component.getSelectedIndex()==1)
	     {
	    	 return true;
	     }
	     return false;
    }
    
    public boolean isReal()
    {
	     if(component.getSelectedIndex()==2)
	     {
	    	 return true;
	     }
	     return false;
    }
    
    public boolean isImag()
    {
	     if(component.getSelectedIndex()==3)
	     {
	    	 return true;
	     }
	     return false;
    }
    
    public boolean isAmplitudeAtTime()
    {
	     if(component.getSelectedIndex()==4)
	     {
	    	 return true;
	     }
	     return false;
    }
    
    public boolean isTotal()
    {
	     if(direction.getSelectedIndex()==0)
	     {
	    	 return true;
	     }
	     return false;
    }
    
    public boolean isX()
    {
	     if(direction.getSelectedIndex()==1)
	     {
	    	 return true;
	     }
	     return false;
    }
    
    public boolean isY()
    {
	     if(direction.getSelectedIndex()==2)
	     {
	    	 return true;
	     }
	     return false;
    }
    
    public boolean isZ()
    {
	     if(direction.getSelectedIndex()==3)
	     {
	    	 return true;
	     }
	     return false;
    }
	
	private void initialise()
	{
		// Initial extents for the empty grid; once data exists, the Image and Ellipses structures
		// are given the left, right, top and bottom passed to setData.
		graphicsGrid.setExtents(-5000,5000,0,-2800);
		
	    // Zero rows with six columns puts all six combo boxes on a single row above the plot.
	    JPanel optionsPanel=new JPanel(new GridLayout(0,6));
	    optionsPanel.add(field);
	    optionsPanel.add(model);
	    optionsPanel.add(component);
	    optionsPanel.add(direction);
	    optionsPanel.add(ellipses);
	    optionsPanel.add(gridOnOff);
	    
		graphicsGrid.DRAW_GRID=false;
		graphicsGrid.DRAW_HORIZONTAL_AXIS=true;
		graphicsGrid.DRAW_VERTICAL_AXIS=true;
		graphicsGrid.INTERACTIVE_MODE_ENABLED=true;
		graphicsGrid.ZOOM_ENABLED=true;
		graphicsGrid.DRAW_MOUSE_POSITION=true;
		graphicsGrid.DRAW_MOUSE_CROSSHAIR=false;
		
		setLayout(new BorderLayout());
		add(optionsPanel,BorderLayout.NORTH);
		add(graphicsGrid,BorderLayout.CENTER);
		
		// Registers the combo listeners and also starts the animation thread, so the thread runs
		// from construction for the panel's whole lifetime.
		addListeners();
		
		// Starting range and log scaling for the legend before any data. Redraw later switches the
		// scale per selection and resets the range when the grid image is on.
		colourScheme.setMaxMinValues(1E-18, 1E-9);
	    colourScheme.setLog10();
		add(legend,BorderLayout.EAST);
		legend.setPreferredSize(new Dimension(75,200));
		
	}
	
	private void addListeners()
	{
		addChangeListener(component);
		addChangeListener(direction);
		addChangeListener(field);
		addChangeListener(model);
		addChangeListener(ellipses);
		addChangeListener(gridOnOff);
		startTimeSeries();
	}
	
	public void addChangeListener(JComboBox c)
	{
		// One listener shared by all six combo boxes, so any selection change goes through the
		// same path.
		c.addActionListener(new ActionListener() 
		{
            public void actionPerformed(ActionEvent arg0) 
            {
              // Any exception is discarded. This includes the NullPointerException that redraw
              // throws if a combo changes before setData has supplied the images.
              try 
              {
            	// The Grid's text overlay is tied to time-series mode and is turned off again as
            	// soon as another component is chosen.
            	graphicsGrid.drawText=isAmplitudeAtTime();
            	if(!isAmplitudeAtTime())
            	{
            		redraw();
            	}
            	else
            	{
            		// Redraw is left to the background thread here; resetting time only changes
            		// the value in place until that thread's next step overwrites it.
            		time=0;
            	}
              } catch (Exception e) {} 
            }
        });
	}
	
	/**
	 * Placeholder thread that is never started; startTimeSeries replaces it with the running
	 * animation thread.
	 */
	Thread timeSeriesThread=new Thread();
	/**
	 * Each period is split into nSteps frames and nCycles periods are played per pass. At the
	 * default 50 and 3 a pass draws 151 frames.
	 */
	int nSteps=50;
	int nCycles=3;
	
	// Background loop that animates the fields over nCycles periods while "Time Series" is selected
	private void startTimeSeries()
	{
		// Polls forever. When animation is off, or freq is still 0 before setData, the loop only
		// sleeps, so no division by a zero frequency occurs.
		Runnable r=new Runnable()
		{
			@Override
			public void run() 
			{
				while(true)
				{
					if(isAmplitudeAtTime() && freq > 0)
					{
						double T=1.0/freq;
						double nT=T/nSteps;
						// The extra half step absorbs floating-point drift so the frame at exactly
						// nCycles*T is still reached. For example, freq 0.5 gives T=2 and nT=0.04,
						// and t runs 0, 0.04, … up to 6.
						for(double t=0;t<=nCycles*T+nT/2;t+=nT)
						{
							time=t;
							// Rechecked every frame so that switching away from "Time Series"
							// mid-pass stops drawing at once. The remaining steps then run without
							// drawing.
							if(isAmplitudeAtTime())
							{
								try
								{
									// invokeAndWait runs redraw on the event thread and blocks
									// until it finishes. Frames are therefore paced by redraw's
									// own cost, since there is no sleep between them.
									SwingUtilities.invokeAndWait(new Runnable() { public void run() { redraw(); } });
								}
								catch (Exception e)
								{
									e.printStackTrace();
								}
							}
						}
					}
					try 
					{
						// Short pause between passes, so an idle panel does not spin the CPU.
						Thread.sleep(10);
					} 
					catch (InterruptedException e) 
					{
						e.printStackTrace();
					}
				}
			}
		};
		timeSeriesThread=new Thread(r);
		// Daemon status lets the JVM exit even though this loop never returns.
		timeSeriesThread.setDaemon(true);
		timeSeriesThread.start();
	}
	
	/**
	 * Delegates entirely to the Grid; this panel keeps no change flag of its own.
	 */
	public boolean hasValuesChanged()
	{
		return graphicsGrid.hasValuesChanged();
	}
	
	/**
	 * Both cubes are indexed [x][y][component], with components 0–2 being Ex, Ey, Ez and 3–5 being
	 * Hx, Hy, Hz, as read by the two getCorresponding methods.
	 */
	Complex[][][] targetImage;
	Complex[][][] backgroundImage;
	double left;
	double right;
	double top;
	double bottom;
	double incX;
	double incY;
	double freq;
	Survey survey;
	
	/**
	 * Stores references without copying and redraws at once. Every cube must be at least 1×1 with
	 * six components per cell, and the survey must hold an EarthModel and an
	 * ElectricBipoleTransmitter.
	 */
	public void setData(Complex[][][] targetImage, Complex[][][] backgroundImage, double left, double right, double top, double bottom, double freq, Survey survey)
	{
		this.survey=survey;
		this.targetImage=targetImage;
		this.backgroundImage=backgroundImage;
		this.left=left;
		this.right=right;
		this.top=top;
		this.bottom=bottom;
		this.freq=freq;
		redraw();
	}
	
	public Transmitter t= new Transmitter(0,-1,0,0,0);
	public LayeredEarth earth=new LayeredEarth(null);
	
	/**
	 * Recomputes everything from the stored data and current selections. Image, ellipses, earth
	 * and transmitter are all created fresh; nothing is cached between calls.
	 */
	private void redraw()
	{
			// A new list discards the previous frame's structures, so an overlay switched off does
			// not linger.
			graphicsGrid.structures=new ArrayList<>();
			
			int nX=targetImage.length;
			int nY=targetImage[0].length;
			// Cell size from extent and count. For example, left -5000, right 5000 and nX 100 give
			// incX 100; y is measured from top downward.
			incX=(right-left)/nX;
			incY=(top-bottom)/nY;
			
			// Phase and ratios can be zero or negative and sit near one, so they use a linear
			// scale. Amplitudes and differences use log10.
			if(isPhase() || isNormalised())
			{
		   	    colourScheme.setLinear();
			}
			else
			{
			   colourScheme.setLog10();
			}
			
			// Seeding with cell (0,0) rather than with infinities keeps the range inside real
			// values. When the grid image is off, these seeds are simply unused.
			double min= getCorrespondingValue(0,0);
			double max= getCorrespondingValue(0,0);
			
			if(isGridOn())
			{
				double[][] im = new double[nX][nY];
				for (int i = 0; i < nX; i++) 
				{
				    for (int j = 0; j < nY; j++) 
				    {
				    	double value = getCorrespondingValue(i,j);
					    im[i][j] = value;
					    min=Math.min(value,min);
					    max=Math.max(value,max);
				    }
				}
				Image image = new Image(im, left, right, top, bottom);
				// Legend limits follow the data only when the image is drawn; with the grid off
				// the legend keeps its last range.
				legend.setMaxMinValues(min, max);
				image.colourScheme=colourScheme;
				graphicsGrid.structures.add(image);
			}
			
			earth=new LayeredEarth(colourScheme);
			// Only the first earth model is drawn, and its layers are copied into a new
			// LayeredEarth that shares the colour scheme.
			EarthModel m =(EarthModel) survey.earthTable.getAllItems().get(0);
			for (Layer l: m.getLayering()) 
			{
				earth.addLayer(l.getResistivity(),l.getAnisotropy(),l.getThickness(),Color.black);
			}
			earth.displayMethod=2;
			earth.isInteractive=false;
			
			
			// The cast fails with ClassCastException if the first transmitter is of another type.
			ElectricBipoleTransmitter transmitter = (ElectricBipoleTransmitter) survey.transmitterTable.getAllItems().get(0);
			Point3D point=transmitter.getPosition();
			Orientation2D orientation=transmitter.getOrientation();
			t=new Transmitter(point.getX(),point.getY(),point.getZ(),orientation.inclination,orientation.declination);
			
			Ellipses ellipses=new Ellipses();
			
			// Collects one centre and one amplitude/phase quadruple per cell in the same row-major
			// order, for Ellipses.setDimensions to pair with.
			if(!isEllipsesOff())
			{
				ArrayList<Point2D> positions=new ArrayList<Point2D>();
				ArrayList<ArrayList<Double>> values=new ArrayList<ArrayList<Double>>();
				for (int i = 0; i < nX; i++) 
				{
				    for (int j = 0; j < nY; j++) 
				    {
				    	// Centres sit on cell i,j's left and top edges. For example, with left
				    	// -5000 and incX 100, column 3 is placed at x = -4700.
				    	double xPos=left+i*incX;
				    	double yPos=top-j*incY;
				    	Point2D ellipseCentre=new Point2D(xPos,yPos);
				    	positions.add(ellipseCentre);
					    
						values.add(getCorrespondingComplex(i, j));
					    
				    }
				}
				ellipses.setDimensions(nX, nY);
				ellipses.setData(positions,values,freq);
				ellipses.time=time;
				// Vector entries reuse the same data and only turn off the ellipse rendering.
				ellipses.enableEllipses=!isVector();
				graphicsGrid.structures.add(ellipses);
			}

			graphicsGrid.structures.add(earth);
			graphicsGrid.structures.add(t);

			graphicsGrid.redraw();
	}

	/**
	 * Returns [amplitude1, phase1, amplitude2, phase2] for the two components of the chosen plane.
	 * It uses target data when "Target" is selected and background data for every other model
	 * choice.
	 */
	private ArrayList<Double> getCorrespondingComplex(int x, int y) 
	{
		Complex[] vals=isTarget()? targetImage[x][y]: backgroundImage[x][y];
		Complex Ex=vals[0];
		Complex Ey=vals[1];
		Complex Ez=vals[2];
		Complex Hx=vals[3];
		Complex Hy=vals[4];
		Complex Hz=vals[5];
		
		// The field branch is picked from the ellipse combo, not the field combo, so the overlay
		// can show a different field than the colour image.
		if(isElectricEllipseOrVector())
		{
			if(isXZ())
			{
				ArrayList<Double> complex  =  new ArrayList<Double>();
				complex.add(Ex.getAmplitude());
				complex.add(Ex.getPhase());
				complex.add(Ez.getAmplitude());
				complex.add(Ez.getPhase());
				return complex;
			}
			if(isXY())
			{
				ArrayList<Double> complex  =  new ArrayList<Double>();
				complex.add(Ex.getAmplitude());
				complex.add(Ex.getPhase());
				complex.add(Ey.getAmplitude());
				complex.add(Ey.getPhase());
				return complex;
			}
			if(isYZ())
			{
				ArrayList<Double> complex  =  new ArrayList<Double>();
				complex.add(Ey.getAmplitude());
				complex.add(Ey.getPhase());
				complex.add(Ez.getAmplitude());
				complex.add(Ez.getPhase());
				return complex;
			}
		}
		else if(isMagneticEllipseOrVector())
		{
			if(isXZ())
			{
				ArrayList<Double> complex  =  new ArrayList<Double>();
				complex.add(Hx.getAmplitude());
				complex.add(Hx.getPhase());
				complex.add(Hz.getAmplitude());
				complex.add(Hz.getPhase());
				return complex;
			}
			if(isXY())
			{
				ArrayList<Double> complex  =  new ArrayList<Double>();
				complex.add(Hx.getAmplitude());
				complex.add(Hx.getPhase());
				complex.add(Hy.getAmplitude());
				complex.add(Hy.getPhase());
				return complex;
			}
			if(isYZ())
			{
				ArrayList<Double> complex  =  new ArrayList<Double>();
				complex.add(Hy.getAmplitude());
				complex.add(Hy.getPhase());
				complex.add(Hz.getAmplitude());
				complex.add(Hz.getPhase());
				return complex;
			}
		}
		else
		{
			// S = E × conj(H) written out. For example, with only Ey = 1 and Hz = i nonzero, Sx =
			// 1·(−i), giving real 0 and imaginary −1.
			double xRealT= (Ey.getReal()* Hz.getReal() + Ey.getImag()* Hz.getImag()) - (Ez.getReal()* Hy.getReal() + Ez.getImag()* Hy.getImag());
			double yRealT= (Ez.getReal()* Hx.getReal() + Ez.getImag()* Hx.getImag()) - (Ex.getReal()* Hz.getReal() + Ex.getImag()* Hz.getImag());
			double zRealT= (Ex.getReal()* Hy.getReal() + Ex.getImag()* Hy.getImag()) - (Ey.getReal()* Hx.getReal() + Ey.getImag()* Hx.getImag());
			
			double xImagT= (Ey.getImag()* Hz.getReal() - Ey.getReal()* Hz.getImag()) - (Ez.getImag()* Hy.getReal() - Ez.getReal()* Hy.getImag());
			double yImagT= (Ez.getImag()* Hx.getReal() - Ez.getReal()* Hx.getImag()) - (Ex.getImag()* Hz.getReal() - Ex.getReal()* Hz.getImag());
			double zImagT= (Ex.getImag()* Hy.getReal() - Ex.getReal()* Hy.getImag()) - (Ey.getImag()* Hx.getReal() - Ey.getReal()* Hx.getImag());
			
			Complex Sx=new Complex(xRealT,xImagT);
			Complex Sy=new Complex(yRealT,yImagT);
			Complex Sz=new Complex(zRealT,zImagT);
			
			if(isXZ())
			{
				ArrayList<Double> complex  =  new ArrayList<Double>();
				complex.add(Sx.getAmplitude());
				complex.add(Sx.getPhase());
				complex.add(Sz.getAmplitude());
				complex.add(Sz.getPhase());
				return complex;
			}
			if(isXY())
			{
				ArrayList<Double> complex  =  new ArrayList<Double>();
				complex.add(Sx.getAmplitude());
				complex.add(Sx.getPhase());
				complex.add(Sy.getAmplitude());
				complex.add(Sy.getPhase());
				return complex;
			}
			if(isYZ())
			{
				ArrayList<Double> complex  =  new ArrayList<Double>();
				complex.add(Sy.getAmplitude());
				complex.add(Sy.getPhase());
				complex.add(Sz.getAmplitude());
				complex.add(Sz.getPhase());
				return complex;
			}
		
		}
		// Reached only when no plane predicate matches. The empty list returned has no entries to
		// read.
		System.out.println("SHOUDNT GET HERE");
		return new ArrayList<Double>();
	}

	/**
	 * Produces the scalar for one cell by nesting field, then model, then direction, and finally
	 * getValue for the component. Each component is reduced to a real number before being
	 * combined.
	 */
	private double getCorrespondingValue(int x, int y) 
	{
		Complex[] target=targetImage[x][y];
		Complex[] background=backgroundImage[x][y];
		Complex ExT=target[0];
		Complex EyT=target[1];
		Complex EzT=target[2];
		Complex HxT=target[3];
		Complex HyT=target[4];
		Complex HzT=target[5];
		
		Complex ExB=background[0];
		Complex EyB=background[1];
		Complex EzB=background[2];
		Complex HxB=background[3];
		Complex HyB=background[4];
		Complex HzB=background[5];
		
		if(isElectric())
		{
			if(isTarget())
			{
				if(isTotal())
				{
					return total(getValue(ExT),getValue(EyT),getValue(EzT));
				}
				else if(isX())
				{
					return getValue(ExT);
				}
				else if(isY())
				{
					return getValue(EyT);
				}
				else if(isZ())
				{
					return getValue(EzT);
				}
			}
			else if(isBackground())
			{
				if(isTotal())
				{
					return total(getValue(ExB),getValue(EyB),getValue(EzB));
				}
				else if(isX())
				{
					return getValue(ExB);
				}
				else if(isY())
				{
					return getValue(EyB);
				}
				else if(isZ())
				{
					return getValue(EzB);
				}
			}
			else if(isNormalised())
			{
				if(isTotal())
				{
					// Ratio of target to background; a zero background value gives Infinity or NaN
					// under double arithmetic rather than an exception.
					return total(getValue(ExT),getValue(EyT),getValue(EzT)) / total(getValue(ExB),getValue(EyB),getValue(EzB));
				}
				else if(isX())
				{
					return getValue(ExT) / getValue(ExB);
				}
				else if(isY())
				{
					return getValue(EyT )/ getValue(EyB);
				}
				else if(isZ())
				{
					return getValue(EzT) / getValue(EzB);
				}
			}
			else if(isDifference())
			{
				if(isTotal())
				{
					return total(getValue(ExT),getValue(EyT),getValue(EzT)) - total(getValue(ExB),getValue(EyB),getValue(EzB));
				}
				else if(isX())
				{
					return getValue(ExT) - getValue(ExB);
				}
				else if(isY())
				{
					return getValue(EyT) - getValue(EyB);
				}
				else if(isZ())
				{
					return getValue(EzT) - getValue(EzB);
				}
			}
		}
		else if(isMagnetic())
		{
			if(isTarget())
			{
				if(isTotal())
				{
					return total(getValue(HxT),getValue(HyT),getValue(HzT));
				}
				else if(isX())
				{
					return getValue(HxT);
				}
				else if(isY())
				{
					return getValue(HyT);
				}
				else if(isZ())
				{
					return getValue(HzT);
				}
			}
			else if(isBackground())
			{
				if(isTotal())
				{
					return total(getValue(HxB),getValue(HyB),getValue(HzB));
				}
				else if(isX())
				{
					return getValue(HxB);
				}
				else if(isY())
				{
					return getValue(HyB);
				}
				else if(isZ())
				{
					return getValue(HzB);
				}
				
			}
			else if(isNormalised())
			{
				if(isTotal())
				{
					return total(getValue(HxT),getValue(HyT),getValue(HzT)) / total(getValue(HxB),getValue(HyB),getValue(HzB));
				}
				else if(isX())
				{
					return getValue(HxT) / getValue(HxB);
				}
				else if(isY())
				{
					return getValue(HyT )/ getValue(HyB);
				}
				else if(isZ())
				{
					return getValue(HzT) / getValue(HzB);
				}
			}
			else if(isDifference())
			{
				if(isTotal())
				{
					return total(getValue(HxT),getValue(HyT),getValue(HzT)) - total(getValue(HxB),getValue(HyB),getValue(HzB));
				}
				else if(isX())
				{
					return getValue(HxT) - getValue(HxB);
				}
				else if(isY())
				{
					return getValue(HyT) - getValue(HyB);
				}
				else if(isZ())
				{
					return getValue(HzT) - getValue(HzB);
				}
			}
		}
		else if(isPoynting())
		{
			// Both target and background Poynting vectors are computed for every cell, whichever
			// model is selected, using the same E × conj(H) expansion as the ellipse path.
			double xRealT= (EyT.getReal()* HzT.getReal() + EyT.getImag()* HzT.getImag()) - (EzT.getReal()* HyT.getReal() + EzT.getImag()* HyT.getImag());
			double yRealT= (EzT.getReal()* HxT.getReal() + EzT.getImag()* HxT.getImag()) - (ExT.getReal()* HzT.getReal() + ExT.getImag()* HzT.getImag());
			double zRealT= (ExT.getReal()* HyT.getReal() + ExT.getImag()* HyT.getImag()) - (EyT.getReal()* HxT.getReal() + EyT.getImag()* HxT.getImag());
			
			double xImagT= (EyT.getImag()* HzT.getReal() - EyT.getReal()* HzT.getImag()) - (EzT.getImag()* HyT.getReal() - EzT.getReal()* HyT.getImag());
			double yImagT= (EzT.getImag()* HxT.getReal() - EzT.getReal()* HxT.getImag()) - (ExT.getImag()* HzT.getReal() - ExT.getReal()* HzT.getImag());
			double zImagT= (ExT.getImag()* HyT.getReal() - ExT.getReal()* HyT.getImag()) - (EyT.getImag()* HxT.getReal() - EyT.getReal()* HxT.getImag());
			
			Complex SxT=new Complex(xRealT,xImagT);
			Complex SyT=new Complex(yRealT,yImagT);
			Complex SzT=new Complex(zRealT,zImagT);
			
			double xRealB= (EyB.getReal()* HzB.getReal() + EyB.getImag()* HzB.getImag()) - (EzB.getReal()* HyB.getReal() + EzB.getImag()* HyB.getImag());
			double yRealB= (EzB.getReal()* HxB.getReal() + EzB.getImag()* HxB.getImag()) - (ExB.getReal()* HzB.getReal() + ExB.getImag()* HzB.getImag());
			double zRealB= (ExB.getReal()* HyB.getReal() + ExB.getImag()* HyB.getImag()) - (EyB.getReal()* HxB.getReal() + EyB.getImag()* HxB.getImag());
			
			double xImagB= (EyB.getImag()* HzB.getReal() - EyB.getReal()* HzB.getImag()) - (EzB.getImag()* HyB.getReal() - EzB.getReal()* HyB.getImag());
			double yImagB= (EzB.getImag()* HxB.getReal() - EzB.getReal()* HxB.getImag()) - (ExB.getImag()* HzB.getReal() - ExB.getReal()* HzB.getImag());
			double zImagB= (ExB.getImag()* HyB.getReal() - ExB.getReal()* HyB.getImag()) - (EyB.getImag()* HxB.getReal() - EyB.getReal()* HxB.getImag());
			
			Complex SxB=new Complex(xRealB,xImagB);
			Complex SyB=new Complex(yRealB,yImagB);
			Complex SzB=new Complex(zRealB,zImagB);
			
			
			if(isTarget())
			{
				if(isTotal())
				{
					return total(getValue(SxT),getValue(SyT),getValue(SzT));
				}
				else if(isX())
				{
					return getValue(SxT);
				}
				else if(isY())
				{
					return getValue(SyT);
				}
				else if(isZ())
				{
					return getValue(SzT);
				}
			}
			else if(isBackground())
			{
				if(isTotal())
				{
					return total(getValue(SxB),getValue(SyB),getValue(SzB));
				}
				else if(isX())
				{
					return getValue(SxB);
				}
				else if(isY())
				{
					return getValue(SyB);
				}
				else if(isZ())
				{
					return getValue(SzB);
				}
				
			}
			else if(isNormalised())
			{
				if(isTotal())
				{
					return total(getValue(SxT),getValue(SyT),getValue(SzT)) / total(getValue(SxB),getValue(SyB),getValue(SzB));
				}
				else if(isX())
				{
					return getValue(SxT) / getValue(SxB);
				}
				else if(isY())
				{
					return getValue(SyT )/ getValue(SyB);
				}
				else if(isZ())
				{
					return getValue(SzT) / getValue(SzB);
				}
			}
			else if(isDifference())
			{
				if(isTotal())
				{
					return total(getValue(SxT),getValue(SyT),getValue(SzT)) - total(getValue(SxB),getValue(SyB),getValue(SzB));
				}
				else if(isX())
				{
					return getValue(SxT) - getValue(SxB);
				}
				else if(isY())
				{
					return getValue(SyT) - getValue(SyB);
				}
				else if(isZ())
				{
					return getValue(SzT) - getValue(SzB);
				}
			}
		}
	
		// A separate if, not part of the else-if chain above, but it can only be true when none of
		// the three earlier field branches ran.
		if(isCurrent())
		{
			EarthModel m = (EarthModel) survey.earthTable.getAllItems().get(0);
			double yPos=top-y*incY;
			// Conductivity is sampled at horizontal position 0 and this row's depth, so every cell
			// in a row is scaled by the same value.
			double conductivity = m.getConductivity(0.0,yPos);
			if(isTarget())
			{
				if(isTotal())
				{
					return total(getValue(ExT),getValue(EyT),getValue(EzT)) * conductivity;
				}
				else if(isX())
				{
					return getValue(ExT) * conductivity;
				}
				else if(isY())
				{
					return getValue(EyT) * conductivity;
				}
				else if(isZ())
				{
					return getValue(EzT) * conductivity;
				}
			}
			else if(isBackground())
			{
				if(isTotal())
				{
					return total(getValue(ExB),getValue(EyB),getValue(EzB)) * conductivity;
				}
				else if(isX())
				{
					return getValue(ExB) * conductivity;
				}
				else if(isY())
				{
					return getValue(EyB) * conductivity;
				}
				else if(isZ())
				{
					return getValue(EzB) * conductivity;
				}
			}
			else if(isNormalised())
			{
				if(isTotal())
				{
					// Conductivity cancels here, giving the same ratio as the Electric option. A
					// conductivity of 0 makes it 0/0, which is NaN.
					return total(getValue(ExT),getValue(EyT),getValue(EzT)) * conductivity / (total(getValue(ExB),getValue(EyB),getValue(EzB)) * conductivity);
				}
				else if(isX())
				{
					return getValue(ExT) * conductivity/ (getValue(ExB)* conductivity);
				}
				else if(isY())
				{
					return getValue(EyT) * conductivity / (getValue(EyB) * conductivity);
				}
				else if(isZ())
				{
					return getValue(EzT) * conductivity / (getValue(EzB) *conductivity);
				}
			}
			else if(isDifference())
			{
				if(isTotal())
				{
					return total(getValue(ExT),getValue(EyT),getValue(EzT) )* conductivity- total(getValue(ExB),getValue(EyB),getValue(EzB)) * conductivity;
				}
				else if(isX())
				{
					return getValue(ExT) * conductivity - getValue(ExB) * conductivity;
				}
				else if(isY())
				{
					return getValue(EyT) * conductivity - getValue(EyB) * conductivity;
				}
				else if(isZ())
				{
					return getValue(EzT) * conductivity - getValue(EzB) * conductivity;
				}
			}
		}
		// Fallback when no selection matched, for example an index of -1 with nothing selected.
		return 0;
	}
	
	/**
	 * Euclidean norm of the three values; 3, 4 and 0 give 5. The values are squared as given, so
	 * with Real or Phase selected their signs are lost.
	 */
	public double total(double x, double y, double z)
	{
		return Math.sqrt(Math.pow(x, 2) +Math.pow(y, 2) +Math.pow(z, 2));
	}
	
	/**
	 * Time series is tested first. It evaluates the component at the shared time and freq, so
	 * results change as the animation thread advances time.
	 */
	public double getValue(Complex c)
	{
		if(isAmplitudeAtTime())
		{
			return c.getAmplitudeAtTime(freq,time);
		}
		else if(isAmplitude())
		{
			return c.getAmplitude();
		}
		else if(isPhase())
		{
			return c.getPhase();
		}
		else if(isReal())
		{
			return c.getReal();
		}
		else if(isImag())
		{
			return c.getImag();
		}
		return 0;
	}
	
}
