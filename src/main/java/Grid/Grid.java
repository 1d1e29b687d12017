/*
 * Draws a zoomable two-dimensional plot of a list of Structure objects, with axes, grid lines, a
 * mouse crosshair and a coordinate readout, and maps between data coordinates and panel pixels on
 * a linear or base-10 logarithmic vertical scale. The drawing happens in two layers. The
 * structures and axes are rendered into a cached buffer only when dataChanged is set. Each refresh
 * copies that buffer into the image im, and overlays such as the crosshair or the zoom rectangle
 * are drawn on top of it; paintComponent only copies im to the screen. Mouse listeners turn a
 * left-button drag into a zoom, pass drags and releases to the structures, and record changes in
 * two read-and-clear flags that other code polls.
 */
package Grid;

import Structures.Structure;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.image.BufferedImage;
import java.text.DecimalFormat;
import java.util.ArrayList;

import javax.swing.JPanel;

public class Grid extends JPanel {
	public static int DEFAULT_WIDTH = 500;
	public static int DEFAULT_HEIGHT = 500;
	public static int INLINE = 1;
	public static int BROADSIDE = 2;
	public static int PLAN = 3;

	public boolean DRAW_MOUSE_CROSSHAIR = true;
	public boolean DRAW_MOUSE_POSITION = true;
	public boolean DRAW_HORIZONTAL_AXIS = true;
	public boolean DRAW_VERTICAL_AXIS = true;
	public boolean DRAW_GRID = true;
	public boolean DRAW_NOISE_FLOOR = true;
	public boolean ZOOM_ENABLED = true;
	public boolean INTERACTIVE_MODE_ENABLED = false;
	public boolean USE_DEFAULT_COLOURING = false;
	public boolean DRAW_ZERO_AXIS = false;
	public boolean DRAW_ONE_AXIS = false;
	public int ORIENTATION = INLINE;

	public static final Cursor VERTICAL_RESIZE_CURSOR = new Cursor(
			Cursor.N_RESIZE_CURSOR);
	public static final Cursor DEFAULT_CURSOR = new Cursor(
			Cursor.DEFAULT_CURSOR);
	public static final Cursor HAND_CURSOR = new Cursor(Cursor.HAND_CURSOR);
	public BufferedImage im;
	private Graphics2D g;
	private BufferedImage buffer;
	private Graphics2D gb;
	public boolean dataChanged = true;
	public boolean drawText = false;
	public boolean hasValuesChanged = false;
	/**
	 * Read-and-clear: returns the current flag and resets it to false, so only the first poll
	 * after a change sees true.
	 */
	public boolean hasValuesChanged(){Boolean b = new Boolean(hasValuesChanged);hasValuesChanged=false;return b;}
	public boolean hasStructureValuesChanged = false;
	/**
	 * After setExtents, topLeft holds the smallest x and the largest y, and bottomRight holds the
	 * largest x and the smallest y.
	 */
	public Point2D topLeft, bottomRight;

	/**
	 * Read-and-clear like hasValuesChanged(); the flag is set on every mouse release.
	 */
	public boolean hasStructureValuesChanged() {Boolean b = new Boolean(hasStructureValuesChanged);hasStructureValuesChanged=false;return b;}

	public Color background = Color.BLACK;
	public Color foreground = Color.WHITE;
	public ArrayList<Structure> structures = new ArrayList<Structure>();

	/**
	 * Stores the corners as given, with no reordering, no geometry update and no redraw.
	 */
	public void setViewRange(Point2D topLeft, Point2D bottomRight) {
		this.topLeft = topLeft;
		this.bottomRight = bottomRight;
	}

	/**
	 * Combines the bounds of all structures, using element 0 as the top-left corner and element 1
	 * as the bottom-right, into the smallest box that holds them all. Structures that return null
	 * bounds are skipped.
	 */
	public void setAutoExtents() {
		double left = Double.POSITIVE_INFINITY,right = Double.NEGATIVE_INFINITY, top = Double.NEGATIVE_INFINITY, bottom = Double.POSITIVE_INFINITY;

		for (Structure s : structures) {
			ArrayList<Point2D> bounds = s.getBounds();
			if (bounds != null) {
				Point2D topLeft = bounds.get(0), bottomRight = bounds.get(1);
				left = Math.min(left, topLeft.x);
				right = Math.max(right, bottomRight.x);
				top = Math.max(top, topLeft.y);
				bottom = Math.min(bottom, bottomRight.y);
			}
		}

		// With an empty structure list the view is left unchanged.
		if (structures.size() >= 1) {
			setExtents(new Point2D(left,top), new Point2D(right,bottom));
	}
	}

	/**
	 * Puts the corners in order whatever way they are given. For example, (10, 2) and (0, 8)
	 * become topLeft (0, 8) and bottomRight (10, 2). It then rescales, rebuilds the buffer and
	 * flags the change for hasValuesChanged().
	 */
	public void setExtents(Point2D topLeft, Point2D bottomRight) {
		double left = Math.min(topLeft.x, bottomRight.x), right = Math.max(topLeft.x,
				bottomRight.x), top = Math.max(topLeft.y, bottomRight.y), bottom = Math
				.min(topLeft.y, bottomRight.y);
		this.topLeft=new Point2D(left,top);
		this.bottomRight=new Point2D(right,bottom);
		dataChanged = true;
		recalculateGeometry();
		blank();
		hasValuesChanged = true;
	}

	/**
	 * Same ordering as the Point2D overload, but hasValuesChanged is left unset, so pollers are
	 * not told about this change.
	 */
	public void setExtents(double left, double right, double top, double bottom) {
		double left2 = Math.min(left, right), right2 = Math.max(left, right), top2 = Math
				.max(top, bottom), bottom2 = Math.min(top, bottom);
		this.topLeft=new Point2D(left2,top2);
		this.bottomRight=new Point2D(right2,bottom2);
		dataChanged = true;
		recalculateGeometry();
		blank();
	}

	/**
	 * The other corner of a zoom and the start of a structure drag; it is updated only by
	 * left-button presses.
	 */
	public Point lastPressed = new Point(0, 0);
	/**
	 * True while the last mouse move was over at least one structure; drag and release handling
	 * read it.
	 */
	boolean setActiveResize = false;

	public Grid() {
		setLayout(new BorderLayout());
		setSize(DEFAULT_WIDTH, DEFAULT_HEIGHT);
		topLeft = new Point2D(0, 0);
		// These defaults are assigned directly without going through setExtents, so here topLeft.y
		// is the smaller value and pixel rows grow with y.
		bottomRight = new Point2D(4000, 3000);
		d = getSize();
		im = new BufferedImage(d.width, d.height, bufferedImageType);
		g = im.createGraphics();
		blank();
		addComponentListener(new ComponentListener() {
			public void componentShown(ComponentEvent event) { }
			// The image and its Graphics are replaced at the new size, at least 1×1, so any
			// Graphics obtained earlier from getImageGraphics draws into the discarded image.
			public void componentResized(ComponentEvent event) {
				d = getSize();
				im = new BufferedImage(d.width <= 0 ? 1 : d.width, d.height <= 0 ? 1 : d.height, bufferedImageType);
				g = im.createGraphics();
				blank();
			}
			public void componentMoved(ComponentEvent event) { }
			public void componentHidden(ComponentEvent event) { }
		});
		addMouseMotionListener(new MouseMotionListener() {
			public void mouseMoved(MouseEvent e) {
				redrawCrossHair(e.getPoint());
				Point2D p = convertPositionToCoordinate(e.getPoint());
				boolean focussed = false;
				setActiveResize = false;
				// A structure under the pointer is activated and sets the cursor. Structures that
				// are not under it are deactivated only until the first hit, so those later in the
				// list keep their previous state.
				for (Structure s : structures) {
					try {
						if (s.isMouseActive(p)) {
							setActiveResize = true;
							s.setActive(true);
							setCursor(s.getCursor());
							focussed = true;
						} else if(!focussed){
							s.setActive(false);
							setCursor(DEFAULT_CURSOR);
						}
					} catch (Exception ex) {
						// a failing structure is skipped
					}
				}
				if (!setActiveResize) {
					setCursor(DEFAULT_CURSOR);
				}
			

			}
			public void mouseDragged(MouseEvent e) {
				boolean anyActiveStructures = false; for (Structure s : structures) { anyActiveStructures = anyActiveStructures || s.isActive(); }
				if (INTERACTIVE_MODE_ENABLED) {
					Point dragPoint = e.getPoint();
					// The zoom rectangle is shown only when no structure is active, which matches
					// the zoom condition in mouseReleased.
					if (!anyActiveStructures) drawRectangle(lastPressed, dragPoint);
					Point2D dragCoordinate = convertPositionToCoordinate(dragPoint);
					Point2D startCoordinate = convertPositionToCoordinate(lastPressed);
					// Every structure in the list receives the drag, not only the active ones, and
					// the plot is redrawn after each call.
					for (Structure s : structures) {
						if (setActiveResize) {
							s.drag(g,startCoordinate, dragCoordinate);
							redraw();
						}
					}
				}
			}
		});
		addMouseListener(new MouseListener() {
			public void mouseReleased(MouseEvent event) {
				boolean anyActiveStructures = false; for (Structure s : structures) { anyActiveStructures = anyActiveStructures || s.isActive(); }
				// Zooms to the box between the press and release points only for the left button
				// and only when no structure is active.
				if (ZOOM_ENABLED && !anyActiveStructures && event.getButton() == MouseEvent.BUTTON1) zoomToScreenPosition(event.getPoint(),lastPressed);
				if (INTERACTIVE_MODE_ENABLED) {
					if (setActiveResize) {
						for (Structure s : structures) if (s.isActive()) {s.finalise(g);}
					}
					setCursor(DEFAULT_CURSOR);
				}
				redraw();
				// All structures are deactivated after the release, so the next move starts with
				// no active structure.
				for (Structure s : structures) {s.setActive(false);}
				hasStructureValuesChanged = true;
			}
			public void mousePressed(MouseEvent e) {
				if (e.getButton() == MouseEvent.BUTTON1) lastPressed = e.getPoint();
			}
			public void mouseExited(MouseEvent event) { }
			public void mouseEntered(MouseEvent event) { }
			public void mouseClicked(MouseEvent e) {
				if (e.getButton() == MouseEvent.BUTTON1) {
					
				} else if (e.getButton() == MouseEvent.BUTTON2) {
					
				} else if (e.getButton() == MouseEvent.BUTTON3) {
					Point2D p = convertPositionToCoordinate(e.getPoint());
					for (Structure s : structures) {
						// Every structure whose whole area contains the click opens its menu, so
						// overlapping structures can open several menus at once.
						if (s.isMouseActiveWhole(p)) {
							s.rightClickMenuVisible(e.getPoint());
						}
					}
				}
			}
		});
		addComponentListener(new ComponentListener() {
			public void componentShown(ComponentEvent event) {
			}
			public void componentResized(ComponentEvent event) {
				redraw();
			}
			public void componentMoved(ComponentEvent event) {
			}
			public void componentHidden(ComponentEvent event) {
			}
		});
		redraw();
	}
	private void zoomToScreenPosition(Point point, Point lastPressed) {
		Point2D p1 = convertPositionToCoordinate(point), p2 = convertPositionToCoordinate(lastPressed);
		Point2D topLeft = new Point2D(Math.min(p1.x, p2.x), Math.min(p1.y, p2.y)); 
		Point2D bottomRight = new Point2D(Math.max(p1.x, p2.x), Math.max(p1.y, p2.y));
		// Boxes narrower than 1 data unit on either axis are ignored, so a click with no drag does
		// not zoom.
		if (Math.abs(topLeft.x - bottomRight.x) < 1.0 || Math.abs(topLeft.y - bottomRight.y) < 1.0) return;
		setExtents(topLeft,bottomRight); 
	}
	private void drawRectangle(Point lastPressed, Point dragPoint) {
		if (ZOOM_ENABLED) {
			// Redrawing the cached plot first erases the rectangle drawn on the previous drag
			// event.
			drawData(g);
			g.setColor(Color.red);
			g.drawRect(lastPressed.x < dragPoint.x ? lastPressed.x : dragPoint.x, 
						lastPressed.y < dragPoint.y ? lastPressed.y : dragPoint.y, 
						Math.abs(lastPressed.x - dragPoint.x), 
						Math.abs(lastPressed.y - dragPoint.y));
			g.drawImage(im,0,0,null);
			drawPositionString(dragPoint);
			drawPositionStringInitialPoint(lastPressed);
			// Toggling visibility makes the panel show the updated image straight away.
			setVisible(false); setVisible(true);
		}
	}

	private void drawPositionStringInitialPoint(Point lastPressed2) {
		DecimalFormat df = new DecimalFormat("00.#####E0");
		Point2D point = convertPositionToCoordinate(lastPressed2);
		g.drawString("(" + df.format(point.x) + ", " + df.format(point.y) + ")", lastPressed2.x-5, lastPressed2.y-5);
	}
	/**
	 * When dataChanged is set, a new panel-sized buffer is created, which starts black. The
	 * structures are painted into it, then the axes are drawn over them, and it is copied into g.
	 * Otherwise the cached buffer is copied over a background fill.
	 */
	public void drawData(Graphics2D g) {
		if (dataChanged) {
			d = getSize();
			buffer = new BufferedImage(d.width <= 0 ? 1 : d.width,
					d.height <= 0 ? 1 : d.height, bufferedImageType);
			gb = buffer.createGraphics();

			// custom graphics
			for (Structure s : structures) {
				s.paint(gb,this);
			}

			// end of custom graphics
			drawAxis(gb);
			g.drawImage(buffer, 0, 0, null);
			dataChanged = false;
		} else {
			d = getSize();
			g.setColor(background);
			g.fillRect(0, 0, d.width, d.height);
			g.drawImage(buffer, 0, 0, null);
		}
	}

	public void redrawCrossHair(Point p) {
		if (!drawText) {
			// blank() restores the plot without the old crosshair before the new one is drawn.
			if (DRAW_MOUSE_CROSSHAIR || DRAW_MOUSE_POSITION) blank();
			if (DRAW_MOUSE_CROSSHAIR) {
				g.setColor(Color.yellow);
				g.drawLine(0, p.y, d.width, p.y);
				g.drawLine(p.x, 0, p.x, d.height);
			}
			if (DRAW_MOUSE_POSITION) {
				
				Font font = new Font("Times", Font.PLAIN, 9);
				g.setFont(font);
				g.setColor(Color.white);
				drawPositionString(p);
			}
			if (DRAW_MOUSE_CROSSHAIR || DRAW_MOUSE_POSITION) {
				g.drawImage(im,0,0,null);
				setVisible(false); setVisible(true);
			}
		}
	}

	public void drawPositionString(Point p) {
		DecimalFormat df = new DecimalFormat("00.##E0");
		Point2D point = convertPositionToCoordinate(p);
		// The readout sits 100 px in from the right edge and 10 px above the bottom. When the
		// horizontal axis is hidden, only y is shown and the text moves 40 px right.
		g.drawString("(" + (DRAW_HORIZONTAL_AXIS ? df.format(point.x) + ", " : "") + df.format(point.y) + ")", d.width - 100 + (DRAW_HORIZONTAL_AXIS ? 0 : 40), d.height - 10 );
	}

	/**
	 * This uses the scale factors from the last recalculateGeometry. For example, with x from 0 to
	 * 4000, y from 3000 at the top down to 0, and a 500×500 panel, widthScalar is 0.125 and
	 * heightScalar is -1/6, so (2000, 1500) maps to pixel (250, 250).
	 */
	public Point convertCoordinateToPosition(Point2D coordinate) {
		if (isVerticalLinearMode) {
			int x = (int) ((coordinate.x - topLeft.x) * widthScalar);
			int y = (int) ((coordinate.y - topLeft.y) * heightScalar);

			Point p = new Point(x, y);
			return p;
		} else {

			int x = (int) ((coordinate.x - topLeft.x) * widthScalar);
			// The log branch works on log10(y), so it needs positive y values and a positive
			// topLeft.y.
			int y = (int) ((Math.log10(coordinate.y) - Math.log10(topLeft.y)) * heightScalar);

			Point p = new Point(x, y);
			return p;
		}
	}

	/**
	 * Geometry is recalculated first, so the result follows the current panel size and extents.
	 */
	public Point2D convertPositionToCoordinate(Point position) {

		if (isVerticalLinearMode) {
			recalculateGeometry();

			double x = position.x / widthScalar + topLeft.x;
			double y = position.y / heightScalar + topLeft.y;
			Point2D p = new Point2D(x, y);
			return p;
		} else {
			recalculateGeometry();

			double x = position.x / widthScalar + topLeft.x;
			double y = position.y / heightScalar + Math.log10(topLeft.y);

			// This undoes the log scaling: the pixel offset is taken in decades from
			// log10(topLeft.y) and turned back into a value.
			y = Math.pow(10, y);

			Point2D p = new Point2D(x, y);
			return p;
		}
	}

	/**
	 * These stay at -1 until the first recalculateGeometry.
	 */
	private double widthScalar = -1;
	private double heightScalar = -1;
	private Dimension d;

	int bufferedImageType = BufferedImage.TYPE_INT_RGB;

	/**
	 * This refreshes im from the buffer and then rescales. Any exception thrown while drawing is
	 * swallowed.
	 */
	public void blank() {
		try {
			drawData(g); recalculateGeometry();
		} catch (Exception ex) {
			// drawing errors are ignored
		}
	}

	public int inset = 35;
	public Double[] xAxisLabelValues, yAxisLabelValues;
	/**
	 * Passing null switches back to the ten automatic vertical labels.
	 */
	public void setVerticalLabels(Double[] values) { yAxisLabelValues = values; redraw(); }

	private void drawAxis(Graphics g) {
		Font font = new Font("Times", Font.PLAIN, 9);
		g.setFont(font);
		double width = bottomRight.x - topLeft.x;
		double height = bottomRight.y - topLeft.y;
		double widthPixInset = inset / widthScalar;
		double heightPixInset = inset / heightScalar;
		
		DecimalFormat df = new DecimalFormat("00.#E0");

		if (DRAW_HORIZONTAL_AXIS) {
			g.setColor(foreground);
			g.drawLine(inset, inset,d.width, inset);
			
			int nSteps = 10;
			// The first label is placed inset pixels, converted to data units, from the left edge.
			// For example, 4000 units over 500 px gives 35/0.125 = 280, a step of (4000−280)/10 =
			// 372, and labels at 280, 652 and so on up to 3628.
			double stepSize = (width - widthPixInset)/ nSteps;
			for (int i = 0; i < nSteps; i++) {
				double n = topLeft.x+widthPixInset+stepSize*i;
				g.setColor(foreground);
				Point p = convertCoordinateToPosition(new Point2D(n, topLeft.y));
				g.drawString(df.format(n), p.x-inset/2, (int)(p.y+inset/1.5));
				if (DRAW_GRID) { g.setColor(Color.gray); g.drawLine(p.x,inset,p.x,d.height); }
			}
			
		}
		
		if (DRAW_ZERO_AXIS) {
			Point p1 = convertCoordinateToPosition(new Point2D(topLeft.x, 0));
			Point p2 = convertCoordinateToPosition(new Point2D(bottomRight.x, 0));
			g.setColor(Color.white);
			int breaksize=5;
			// This draws a dashed line of 5-px dashes with 5-px gaps, starting inset pixels to the
			// right of the left end.
			for (int x=Math.min(p2.x, p1.x)+inset; x<=Math.max(p1.x, p2.x); x+=breaksize*2) {
				g.drawLine(x,p1.y,x+breaksize,p2.y);	
			}

		}
		if (DRAW_ONE_AXIS) {
			Point p1 = convertCoordinateToPosition(new Point2D(topLeft.x, 1));
			Point p2 = convertCoordinateToPosition(new Point2D(bottomRight.x, 1));
			g.setColor(Color.white);
			int breaksize=5;
			for (int x=Math.min(p2.x, p1.x)+inset; x<=Math.max(p1.x, p2.x); x+=breaksize*2) {
				g.drawLine(x,p1.y,x+breaksize,p2.y);	
			}
			
		}
		if (DRAW_VERTICAL_AXIS) {
			g.drawLine(inset, inset,inset,getHeight());
			if (isVerticalLinearMode) {
				g.setColor(foreground);
				g.drawLine(inset, inset,inset,d.height);
				if (this.yAxisLabelValues==null) {
					int nSteps = 10;
					double stepSize = (height - heightPixInset)/ nSteps;

					for (int i = 0; i < nSteps; i++) {
						double n = topLeft.y+heightPixInset+stepSize*i;
						g.setColor(foreground);
						Point p = convertCoordinateToPosition(new Point2D(topLeft.x, n));
						g.drawString(df.format(n), p.x, p.y);
						if (DRAW_GRID) { g.setColor(Color.gray); g.drawLine(inset,p.y,d.width,p.y); }
					}
				} else {
					for (double v:this.yAxisLabelValues) {
						Point p = convertCoordinateToPosition(new Point2D(topLeft.x, v));
						g.drawString(df.format(v), p.x, p.y);
						if (DRAW_GRID) { g.setColor(Color.gray); g.drawLine(inset,p.y,d.width,p.y); }
					}
				}
			} else {
				if (this.yAxisLabelValues==null) {
					g.setColor(foreground);
					g.drawLine(inset, inset,inset,d.height);
					height = Math.log10(bottomRight.y) - Math.log10(topLeft.y);
					int nSteps = 10;
					double stepSize = (height - heightPixInset)/ nSteps;
					// one label per decade from 1E0 down to 1E-20
					for (int i = 0; i >= -20; i--) {
						g.setColor(foreground);
						Point p = convertCoordinateToPosition(new Point2D(topLeft.x, Math.pow(10, i)));
						g.drawString("1E" + i, p.x, p.y);
						if (DRAW_GRID) { g.setColor(Color.gray); g.drawLine(inset,p.y,d.width,p.y); }
					}
				} else {
					for (double v:this.yAxisLabelValues) {
						Point p = convertCoordinateToPosition(new Point2D(topLeft.x, v));
						g.drawString(df.format(v), p.x, p.y);
						if (DRAW_GRID) { g.setColor(Color.gray); g.drawLine(inset,p.y,d.width,p.y); }
					}
				}

				// Red dashed reference lines are drawn at 1E-15 and 1E-18, each with a caption 15
				// px below it.
				if (DRAW_NOISE_FLOOR){				
					Point p1 = convertCoordinateToPosition(new Point2D(topLeft.x, Math.pow(10, -15)));
					Point p2 = convertCoordinateToPosition(new Point2D(bottomRight.x, Math.pow(10, -15)));
					g.setColor(Color.red);
					int breaksize=5;
					for (int x=Math.min(p2.x, p1.x)+inset; x<=Math.max(p1.x, p2.x); x+=breaksize*2) {
						g.drawLine(x,p1.y,x+breaksize,p2.y);	
					}
					g.drawString("Approx. E-Noise Floor (1E-15)", p1.x+inset+5, p1.y+15);	
					
					p1 = convertCoordinateToPosition(new Point2D(topLeft.x, Math.pow(10, -18)));
					p2 = convertCoordinateToPosition(new Point2D(bottomRight.x, Math.pow(10, -18)));
					g.setColor(Color.red);
					for (int x=Math.min(p2.x, p1.x)+inset; x<=Math.max(p1.x, p2.x); x+=breaksize*2) {
						g.drawLine(x,p1.y,x+breaksize,p2.y);	
					}	
					g.drawString("Approx. H-Noise Floor (1E-18)", p1.x+inset+5, p1.y+15);					
				}
			}
		}
	}
	private void recalculateGeometry() {
		d = getSize();

		// A negative heightScalar comes from a top y larger than the bottom y, which is what
		// setExtents produces; it makes larger values appear higher on the screen.
		widthScalar = d.width / (bottomRight.x - topLeft.x);
		if (isVerticalLinearMode) {
			heightScalar = d.height / (bottomRight.y - topLeft.y);
		} else {
			// In log mode the vertical scale is in pixels per decade, so both y extents must be
			// positive.
			double top = Math.log10(topLeft.y);
			double bottom = Math.log10(bottomRight.y);
			heightScalar = d.height / (bottom - top);
		}
	}
	/**
	 * This returns the Graphics that draws into im; it is replaced whenever the panel is resized.
	 */
	public Graphics2D getImageGraphics() {
		return g;
	}

	protected void paintComponent(Graphics g) { g.drawImage(im, 0, 0, null); }
	/**
	 * This rescales, marks the buffer stale, rebuilds im through blank(), and then asks Swing to
	 * repaint.
	 */
	public void redraw() { recalculateGeometry(); dataChanged = true; blank(); repaint(); }

	public boolean isVerticalLinearMode = true;

	public void setVerticalLogMode() {
		isVerticalLinearMode = false;
		recalculateGeometry();
		blank();
		// A point far outside any normal panel keeps the crosshair lines off-screen while the
		// image and readout are refreshed for the new scale.
		redrawCrossHair(new Point(1000000, 1000000));

	}

	public void setVerticalLinearMode() {
		isVerticalLinearMode = true;
		recalculateGeometry();
		blank();
	}
}
