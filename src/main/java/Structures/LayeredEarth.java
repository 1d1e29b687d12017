/*
 * Models a stack of horizontal earth layers, each with resistivity, anisotropy, a colour and a
 * depth range stored as negative y values (start above end), and draws them onto a Grid. Layers
 * are appended top-down by addLayer, and the bottom one is kept flagged as the halfspace.
 * Interactive editing uses three lists: setActive and finalise snapshot layering into
 * originalLayering and tempLayering, drag moves one boundary in tempLayering and copies the result
 * into layering, and the right-click frame edits one layer in place and then calls
 * updateLayeringFromInteractiveMode to re-stack depths and rescale the grid. After drags and
 * re-stacks, a linked model gets its first layer's end moved to match this one's and its grid
 * redrawn.
 */
package Structures;

import ColourMap.ColourScheme;

import Grid.Grid;
import Grid.Point2D;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Graphics2D;
import java.awt.GridLayout;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Locale;

import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class LayeredEarth implements Structure {

    /**
     * Used to colour each layer by its resistivity whenever the grid's USE_DEFAULT_COLOURING is
     * false.
     */
    ColourScheme colourScheme;
    public static final int GRID_MODE = 1;
    public static final int LINE_MODE = 2;
    /**
     * Layers are filled only in GRID_MODE; any other value, LINE_MODE included, draws outlines
     * alone.
     */
    public int displayMethod = GRID_MODE;

    /**
     * Starts true so the first poll reports a change.
     */
    public boolean hasValuesChanged = true;

    /**
     * Read-and-clear: returns the current flag and resets it, so a second call with no
     * setValuesChanged in between returns false.
     */
    public boolean hasValuesChanged() {
        Boolean b = new Boolean(hasValuesChanged);
        hasValuesChanged = false;
        return b;
    }

    public void setValuesChanged() {
        hasValuesChanged = true;
    }

    /**
     * Model whose ocean end follows this one after drags and re-stacks; null means no link.
     */
    private LayeredEarth linkedModel = null;

    public void link(LayeredEarth e) {
        this.linkedModel = e;
    }

    @Override
    public LayeredEarth clone() {
        LayeredEarth l = new LayeredEarth(colourScheme);

        for (GraphicsLayer gl : layering) {
            l.layering.add(((GraphicsLayer) gl.clone()));
        }

        return l;
    }

    /**
     * Displayed layers, index 0 at the surface, with depths growing more negative downward and
     * each layer's start equal to the previous layer's end.
     */
    public ArrayList<GraphicsLayer> layering = new ArrayList<GraphicsLayer>();
    /**
     * Working copy that drag edits; it is rebuilt from originalLayering after every drag event, so
     * each event moves boundaries relative to the snapshot rather than accumulating.
     */
    private ArrayList<GraphicsLayer> tempLayering = new ArrayList<GraphicsLayer>();
    /**
     * Snapshot taken in setActive and finalise, used to find which boundary the drag started on.
     */
    private ArrayList<GraphicsLayer> originalLayering = new ArrayList<GraphicsLayer>();
    /**
     * When true, drag still copies the lists but moves no boundary.
     */
    public boolean override = false;
    /**
     * Last graphics context passed to paint; redraw and updateLayeringFromInteractiveMode reuse
     * it, so paint must run first.
     */
    Graphics2D g;

    Grid grid;

    public LayeredEarth(ColourScheme colourScheme) {
        this.colourScheme = colourScheme;
    }

    /**
     * Keeps every deeper layer's thickness by shifting it by the same amount the first layer's end
     * moves. Example: end -100 set to -150 gives difference -50, so a layer at -100..-300 becomes
     * -150..-350. Needs at least one layer.
     */
    public void setOceanEnd(double d) {
        double initialEnd = layering.get(0).end;
        double difference = d - initialEnd;

        // Move everything down and up, have to work with -ve spacial values
        layering.get(0).end = d;

        for (int i = 1; i < layering.size(); i++) {
            layering.get(i).start += difference;
            layering.get(i).end += difference;
        }

        // Relies on g and grid stored by an earlier paint.
        this.redraw();
    }

    private double getOceanEnd() {
        return layering.get(0).end;
    }

    /**
     * The new layer starts at the summed thickness of existing layers. Example: layers 0..-100 and
     * -100..-300 give depth 300, so thickness 50 yields -300..-350.
     */
    public void addLayer(double resistivity, double anisotropy, double thickness, Color c) {
        double depth = 0;

        for (GraphicsLayer l : layering) {
            depth += Math.abs(l.start - l.end);
        }

        GraphicsLayer l = new GraphicsLayer(resistivity, anisotropy, -depth, -(depth + thickness), c);
        l.isHalfspace = (thickness == 1e9);

        layering.add(l);

        // Only the newest, bottom layer ends up flagged as halfspace; every earlier one is
        // cleared.
        for (int i = 0;i < layering.size();i++) {
            if (i == layering.size() - 1) {
                layering.get(i).isHalfspace = true;
            } else {
                layering.get(i).isHalfspace = false;
            }
        }
    }

    @Override
    public void changeProperty(ArrayList<Double> properties) {

    }

    @Override
    public boolean enable(boolean enabled) {
        return false;
    }

    /**
     * Returns null, so callers must not assume bounds exist.
     */
    @Override
    public ArrayList<Point2D> getBounds() {
        return null;
    }

    @Override
    public boolean isEnabled() {
        return false;
    }

    @Override
    public boolean isSelecting(Point2D p) {
        return false;
    }

    @Override
    public void paint(Graphics2D g, Grid grid) {
        this.g = g;
        this.grid = grid;

        for (int i = layering.size() - 1; i >= 0; i--) {
            GraphicsLayer l = layering.get(i);
            l.paint(g, grid);
        }

        // A lone layer is repainted as one filled band from y 0 down to 1e9, whatever its own
        // extent, with a black outline.
        if (layering.size() == 1) {
            Color c2 = grid.USE_DEFAULT_COLOURING ? layering.get(0).c : colourScheme.getColorOfValue(layering.get(0).resistivity);
            grid.setForeground(c2);
            grid.setBackground(c2);
            g.setBackground(c2);
            g.setColor(c2);

            Point startPos = grid.convertCoordinateToPosition(new Point2D(0, 0));
            Point endPos = grid.convertCoordinateToPosition(new Point2D(0, 1e9));

            // Clamps the top edge to the panel when the band starts above the visible area.
            int y = startPos.y < 0 ? 0 : startPos.y;
            g.fillRect(grid.inset + 1, y, grid.getWidth(), endPos.y - startPos.y);
            grid.setForeground(Color.black);
            grid.setBackground(Color.black);
            g.setBackground(Color.black);
            g.setColor(Color.black);
            g.drawRect(grid.inset + 1, y, grid.getWidth(), endPos.y - startPos.y);

        } else if (layering.size() == 0) {
            grid.setForeground(Color.black);
            grid.setBackground(Color.black);
            g.setBackground(Color.black);
            g.setColor(Color.black);
            g.drawRect(grid.inset, 0, grid.getWidth(), grid.getHeight());

            g.fillRect(grid.inset, 0, grid.getWidth(), grid.getHeight());
            g.setColor(Color.white);
            g.drawString("No Earth.", grid.inset + 5, 50);
        }

    }

    @Override
    public void setBackgroundColor(Color c) {
    }

    @Override
    public void setForegroundColor(Color c) {
    }

    /**
     * Non-static so paint can read the enclosing model's colour scheme and display mode.
     */
    public class GraphicsLayer {
        public boolean isHalfspace = false;

        /**
         * start is the upper boundary (less negative) and end the lower one.
         */
        public double resistivity, anisotropy, start, end;
        public Color c;

        public GraphicsLayer(double resistivity, double anisotropy, double start, double end, Color c) {
            this.resistivity = resistivity;
            this.anisotropy = anisotropy;
            this.start = start;
            this.end = end;
            this.c = c;
        }

        /**
         * Picks the fill colour the same way as the single-layer case in the model's paint, fills
         * only in GRID_MODE, then always draws a gray outline.
         */
        public void paint(Graphics2D g, Grid grid) {
            Color c2 = grid.USE_DEFAULT_COLOURING ? c : colourScheme.getColorOfValue(resistivity);
            grid.setForeground(c2);
            grid.setBackground(c2);
            g.setBackground(c2);
            g.setColor(c2);

            Point startPos = grid.convertCoordinateToPosition(new Point2D(0, start));
            Point endPos = grid.convertCoordinateToPosition(new Point2D(0, end));

            int y = startPos.y < 0 ? 0 : startPos.y;

            if (displayMethod == GRID_MODE) {
                g.fillRect(grid.inset + 1, y, grid.getWidth(), endPos.y - startPos.y);
            }

            // Resets the grid's colours to black once the fill is done; the outline itself uses
            // gray.
            grid.setForeground(Color.black);
            grid.setBackground(Color.black);
            g.setBackground(Color.black);
            g.setColor(Color.gray);
            g.drawRect(grid.inset + 1, y, grid.getWidth(), endPos.y - startPos.y);
        }

        /**
         * Requires c to be non-null; the copied colour is rebuilt from RGB alone, so it is opaque.
         */
        public Object clone() {
            GraphicsLayer l = new GraphicsLayer(new Double(resistivity), new Double(anisotropy), new Double(start), new Double(end), new Color(c.getRed(), c.getGreen(), c.getBlue()));
            l.isHalfspace = new Boolean(isHalfspace);
            return l;
        }

    }

    @Override
    public void drag(Graphics2D g, Point2D start, Point2D current) {

        if (!isActive || !grid.INTERACTIVE_MODE_ENABLED) {
            return;
        }

        // Starts at 1 because boundary i is layer i's start and layer i-1's end; the surface at
        // layer 0's start is never dragged. The original positions decide which boundary was
        // grabbed, so it stays fixed for the whole gesture.
        for (int i = 1; i < originalLayering.size(); i++) {
            GraphicsLayer l = originalLayering.get(i);
            if (l.start < (start.y + getTolerance()) && l.start > (start.y - getTolerance())) {
                GraphicsLayer bottom = tempLayering.get(i);
                GraphicsLayer top = tempLayering.get(i - 1);

                if (!override) {
                    // Positive scalar means the pointer moved down. The next two lines cap it at
                    // the bottom layer's thickness minus tolerance and floor it at minus the top
                    // layer's thickness plus tolerance. Example: top 0..-100, bottom -100..-300,
                    // tolerance 5, pointer at -150 gives 50, so the boundary moves to -150;
                    // pointer at -400 gives 300, capped to 195, so the boundary stops at -295.
                    double scalar = l.start - current.y;
                    scalar = scalar >= -((bottom.end - bottom.start) + getTolerance()) ? -((bottom.end - bottom.start) + getTolerance()) : scalar;
                    scalar = scalar <= ((top.end - top.start) + getTolerance()) ? (top.end - top.start) + getTolerance() : scalar;

                    top.end -= scalar;
                    bottom.start -= scalar;
                }
            }
        }

        // Clear for re-drawing
        layering = new ArrayList<GraphicsLayer>();

        // Copy the modified temporary layering into the displayed layering
        for (GraphicsLayer l : tempLayering) {
            layering.add((GraphicsLayer) l.clone());
        }

        // Clear temporary layer for cloning
        tempLayering = new ArrayList<GraphicsLayer>();

        // Copy original layering into tempdLayering for next move operation
        for (GraphicsLayer l : originalLayering) {
            tempLayering.add((GraphicsLayer) l.clone());
        }

        // The linked model must already have been painted so its grid is set.
        if (linkedModel != null) {
            linkedModel.setOceanEnd(getOceanEnd());
            linkedModel.grid.dataChanged = true;
            linkedModel.grid.redraw();
        }

    }

    /**
     * Converts the TOLERANCE pixel offset to a depth by taking the absolute y coordinate that
     * pixel (0, TOLERANCE) maps to; returns 0 if the conversion throws, for example before paint
     * has set grid.
     */
    public double getTolerance() {
        try {
            return Math.abs(grid.convertPositionToCoordinate(new Point(0, TOLERANCE)).y);
        } catch (Exception e) {
        }

        return 0;
    }

    @Override
    public boolean isMouseActive(Point2D p) {
        if (isInteractive) {
            for (GraphicsLayer l : layering) {
                if (l.start < (p.y + getTolerance()) && l.start > (p.y - getTolerance())) {
                    return true;
                }
            }
            return false;
        }
        return false;
    }
    /**
     * Pixel distance within which a boundary counts as under the pointer.
     */
    public static final int TOLERANCE = 10;

    public boolean isInteractive = true;
    public boolean isActive = false;
    /**
     * The currently open edit frame; a new right-click hides it before opening another.
     */
    LayerTransitioningFrame layeringOptions;

    @Override
    public boolean isActive() {
        return isActive;
    }

    @Override
    public void setActive(boolean isActive) {
        this.isActive = isActive;
        if (isActive) {
            tempLayering = new ArrayList<GraphicsLayer>();
            originalLayering = new ArrayList<GraphicsLayer>();

            for (GraphicsLayer l : layering) {
                tempLayering.add((GraphicsLayer) l.clone());
                originalLayering.add((GraphicsLayer) l.clone());
            }
        }
    }

    @Override
    public void finalise(Graphics2D g) {
        originalLayering = new ArrayList<GraphicsLayer>();
        tempLayering = new ArrayList<GraphicsLayer>();

        for (GraphicsLayer l : layering) {
            tempLayering.add((GraphicsLayer) l.clone());
            originalLayering.add((GraphicsLayer) l.clone());
        }

        paint(g, grid);
    }

    @Override
    public void rightClickMenuHidden() {
    }

    @Override
    public void rightClickMenuVisible(Point pos) {

        if (layeringOptions != null) {
            layeringOptions.setVisible(false);
        }

        Point2D p = grid.convertPositionToCoordinate(pos);
        GraphicsLayer layer = null;
        for (GraphicsLayer l : layering) {
            if (l.start > p.y && l.end < p.y) {
                layer = l;
            }
        }

        layeringOptions = new LayerTransitioningFrame(this, layer);
        // Converts pos in place from grid to screen coordinates so the frame opens at the pointer;
        // it comes after the coordinate lookup above, which needed the grid-relative point.
        SwingUtilities.convertPointToScreen(pos, this.grid);

        layeringOptions.setBounds(pos.x, pos.y, 475, 325);
        layeringOptions.setVisible(true);
    }

    /**
     * Re-stacks layers contiguously from depth 0 using each layer's thickness, so changing one
     * layer's thickness shifts every layer below it. The bottom layer becomes the halfspace and
     * its thickness is not added to depth. Example: thicknesses 100, 200 and a halfspace give
     * depth 300 and y extents 0 to -375.
     */
    public void updateLayeringFromInteractiveMode() {
        double depth = 0;
        for (int i = 0; i < layering.size(); i++) {
            GraphicsLayer l = layering.get(i);
            double thickness = Math.abs(l.end - l.start);
            l.start = -depth;
            l.end = -(depth + thickness);

            if (i == layering.size() - 1) {
                l.isHalfspace = true;
            } else {
                l.isHalfspace = false;
            }

            if (!l.isHalfspace) {
                depth += thickness;
            }
        }

        double minRes = Double.POSITIVE_INFINITY;
        double maxRes = Double.NEGATIVE_INFINITY;
        for (GraphicsLayer l : layering) {
            minRes = Math.min(minRes, l.resistivity);
            maxRes = Math.max(maxRes, l.resistivity);
        }

        maxRes = minRes == maxRes ? minRes + 5 : maxRes;

        // With only a halfspace, depth is 0, so a default of 1000 is used and the view spans 0 to
        // -1250.
        if (depth == 0) {
            depth = 1000;
        }

        colourScheme.setMaxMinValues(colourScheme.getMin(), colourScheme.getMax());

        // Shows the finite layers plus a margin of a quarter of their depth below them.
        grid.setExtents(0, 1000, 0, -(depth + (depth / 4f)));

        // Draws with the context stored by the last paint.
        this.paint(g, grid);

        setValuesChanged();

        if (linkedModel != null) {
            linkedModel.setOceanEnd(getOceanEnd());
            linkedModel.grid.dataChanged = true;
            linkedModel.grid.redraw();
        }

    }

    @Override
    public boolean isMouseActiveWhole(Point2D p) {

        for (GraphicsLayer l : layering) {
            if (l.start > p.y && l.end < p.y) {
                return true;
            }
        }

        return false;
    }

    /**
     * Edit window for one live layer from layering. Resistivity and thickness sliders hold
     * 100·log10 of the value, while the anisotropy slider holds the percentage itself. Text fields
     * mirror the sliders, and each change is written back into the layer before the model is
     * re-stacked.
     */
    public class LayerTransitioningFrame extends JFrame {

        public JSlider anisotropySlider = new JSlider(),
                thicknessSlider = new JSlider(),
                resistivitySlider = new JSlider();

        public JTextField anisotropyText = new JTextField(), resistivityText = new JTextField(), thicknessText = new JTextField();
        public JCheckBox targetLayer = new JCheckBox("Is Target Layer?", false);

        public JSlider backgroundResistivitySlider = new JSlider();

        GraphicsLayer layer;
        LayeredEarth e;

        public LayerTransitioningFrame(LayeredEarth e, GraphicsLayer layer) {


            // Hides the frame once the pointer reaches its outer edge.
            this.addMouseMotionListener(new MouseMotionListener() {

                @Override
                public void mouseDragged(MouseEvent arg0) {
                }

                @Override
                public void mouseMoved(MouseEvent e) {
                    if (e.getPoint().x <= 0 || e.getPoint().x >= getSize().width - 1) {
                        setVisible(false);
                    }

                    if (e.getPoint().y <= 0 || e.getPoint().y >= getSize().height - 1) {
                        setVisible(false);
                    }

                }
            });

            this.layer = layer;
            this.e = e;
            this.setLayout(new BorderLayout());

            setSliders();

            JPanel sliderPanel = new JPanel(new GridLayout(0, 1));
            JPanel anisotropyPanel = new JPanel(new BorderLayout());
            JPanel thicknessPanel = new JPanel(new BorderLayout());
            JPanel resistivityPanel = new JPanel(new BorderLayout());

            anisotropyPanel.setBorder(new TitledBorder("Anisotropy (%)"));
            thicknessPanel.setBorder(new TitledBorder("Thickness (m)"));
            resistivityPanel.setBorder(new TitledBorder("Resistivity ( Ohm m)"));

            anisotropyText.setColumns(10);
            thicknessText.setColumns(10);
            resistivityText.setColumns(10);

            anisotropyPanel.add(anisotropyText, BorderLayout.EAST);
            thicknessPanel.add(thicknessText, BorderLayout.EAST);
            resistivityPanel.add(resistivityText, BorderLayout.EAST);

            anisotropyPanel.add(anisotropySlider, BorderLayout.CENTER);
            thicknessPanel.add(thicknessSlider, BorderLayout.CENTER);
            resistivityPanel.add(resistivitySlider, BorderLayout.CENTER);

            sliderPanel.add(anisotropyPanel);
            sliderPanel.add(resistivityPanel);
            sliderPanel.add(thicknessPanel);

            JPanel main = new JPanel(new BorderLayout());

            main.add(sliderPanel, BorderLayout.CENTER);

            this.add(main, BorderLayout.CENTER);

            main.setBorder(new TitledBorder("Investigate Layer"));

            // Stays hidden; rightClickMenuVisible positions and shows it.
            this.setVisible(false);

            // Setting the sliders fires their listeners while initialised is still false, so
            // updateLayering writes nothing into the layer yet.
            setThicknessValue(Math.abs(layer.end - layer.start));
            setResistivityValue(layer.resistivity);
            setAnisotropyValue(layer.anisotropy);

            // Overwrites the rounded slider-derived text with exact values. Example: resistivity
            // 50 sets the slider to 169, which reads back as 48.9779, so the text is reset to 50.
            anisotropyText.setText(layer.anisotropy + "");
            resistivityText.setText(layer.resistivity + "");
            thicknessText.setText(Math.abs(layer.end - layer.start) + "");

            // For the halfspace, thickness cannot be edited, and updateLayering skips it.
            if (layer.isHalfspace) {
                thicknessPanel.setEnabled(false);
                thicknessSlider.setEnabled(false);
                thicknessText.setText("HALFSPACE");
                thicknessText.setEnabled(false);

            }

            initialised = true;
        }

        /**
         * A *TextInput flag is true while typed text is being pushed into its slider, so the
         * slider listener keeps the typed text instead of replacing it with the rounded slider
         * value. initialised stays false until the constructor finishes.
         */
        boolean resistivityTextInput = false, thicknessTextInput = false, anisotropyTextInput = false, initialised = false;

        /**
         * Label keys are 100·log10 of the label, for example -300 for 0.001 and 400 for 10000.
         */
        private void setSliders() {

            Hashtable<Integer, JLabel> resThicklabels = new Hashtable<Integer, JLabel>();
            resThicklabels.put(-300, new JLabel("0.001"));
            resThicklabels.put(-200, new JLabel("0.01"));
            resThicklabels.put(-100, new JLabel("0.1"));
            resThicklabels.put(0, new JLabel("1"));
            resThicklabels.put(100, new JLabel("10"));
            resThicklabels.put(200, new JLabel("100"));
            resThicklabels.put(300, new JLabel("1000"));
            resThicklabels.put(400, new JLabel("10000"));

            Hashtable<Integer, JLabel> anisotropyLabels = new Hashtable<Integer, JLabel>();
            anisotropyLabels.put(20, new JLabel("20%"));
            anisotropyLabels.put(40, new JLabel("40%"));
            anisotropyLabels.put(60, new JLabel("60%"));
            anisotropyLabels.put(80, new JLabel("80%"));
            anisotropyLabels.put(100, new JLabel("100%"));
            anisotropyLabels.put(120, new JLabel("120%"));
            anisotropyLabels.put(140, new JLabel("140%"));
            anisotropyLabels.put(160, new JLabel("160%"));

            thicknessSlider.setMinimum(-300);
            resistivitySlider.setMinimum(-300);
            anisotropySlider.setMinimum(20);

            thicknessSlider.setMaximum(400);
            resistivitySlider.setMaximum(400);
            anisotropySlider.setMaximum(160);

            thicknessSlider.setPaintLabels(true);
            thicknessSlider.setPaintTicks(true);
            thicknessSlider.setSnapToTicks(true);

            resistivitySlider.setPaintLabels(true);
            resistivitySlider.setPaintTicks(true);
            resistivitySlider.setSnapToTicks(true);

            anisotropySlider.setPaintLabels(true);
            anisotropySlider.setPaintTicks(true);
            anisotropySlider.setSnapToTicks(true);

            thicknessSlider.setLabelTable(resThicklabels);
            resistivitySlider.setLabelTable(resThicklabels);
            anisotropySlider.setLabelTable(anisotropyLabels);

            // Updates the text from the slider unless a typed value is being applied, then
            // updateLayering reads that text back into the layer.
            thicknessSlider.addChangeListener(new ChangeListener() {

                @Override
                public void stateChanged(ChangeEvent arg0) {
                    if (!thicknessTextInput) {
                        thicknessText.setText(getThicknessValue() + "");
                    }
                    updateLayering();
                    grid.redraw();
                    setValuesChanged();
                }
            });

            resistivitySlider.addChangeListener(new ChangeListener() {

                @Override
                public void stateChanged(ChangeEvent e) {
                    if (!resistivityTextInput) {
                        resistivityText.setText(getResistivityValue() + "");
                    }
                    updateLayering();
                    grid.redraw();
                    setValuesChanged();
                }
            });

            anisotropySlider.addChangeListener(new ChangeListener() {

                @Override
                public void stateChanged(ChangeEvent e) {
                    if (!anisotropyTextInput) {
                        anisotropyText.setText(getAnisotropyValue() + "");
                    }
                    updateLayering();
                    grid.redraw();
                    setValuesChanged();
                }
            });

            // On Enter, the typed value moves the slider, whose listener keeps this text and
            // copies it into the layer. The finally block resets the flag even if parsing throws;
            // in that case the exception leaves the listener and the redraw is skipped.
            resistivityText.addActionListener(new ActionListener() {

                @Override
                public void actionPerformed(ActionEvent arg0) {
                    resistivityTextInput = true;
                    try {
                        setResistivityValue(Double.valueOf(resistivityText.getText()));
                    } finally {
                        resistivityTextInput = false;
                    }
                    grid.redraw();
                    setValuesChanged();
                }
            });

            thicknessText.addActionListener(new ActionListener() {

                @Override
                public void actionPerformed(ActionEvent arg0) {
                    thicknessTextInput = true;
                    try {
                        setThicknessValue(Double.valueOf(thicknessText.getText()));
                    } finally {
                        thicknessTextInput = false;
                    }
                    grid.redraw();
                    setValuesChanged();
                }
            });

            anisotropyText.addActionListener(new ActionListener() {

                @Override
                public void actionPerformed(ActionEvent arg0) {
                    anisotropyTextInput = true;
                    try {
                        setAnisotropyValue(Double.valueOf(anisotropyText.getText()));
                    } finally {
                        anisotropyTextInput = false;
                    }
                    grid.redraw();
                    setValuesChanged();
                }
            });
        }

        /**
         * Reads all three text fields into the layer. A non-halfspace layer's end becomes start
         * minus thickness. Any parse failure is swallowed, and it skips the remaining assignments
         * and the re-stack.
         */
        private void updateLayering() {
            try {

                if (initialised) {
                    layer.anisotropy = Double.valueOf(anisotropyText.getText());
                }

                if (initialised) {
                    layer.resistivity = Double.valueOf(resistivityText.getText());
                }

                if (initialised && !layer.isHalfspace) {
                    layer.end = layer.start - Double.valueOf(thicknessText.getText());
                }

                e.updateLayeringFromInteractiveMode();

                setValuesChanged();

            } catch (Exception e) {
            }
        }

        /**
         * Locale.ROOT keeps the decimal point as '.', so Double.valueOf can parse the formatted
         * string in any default locale.
         */
        public DecimalFormat df = new DecimalFormat("###.####", DecimalFormatSymbols.getInstance(Locale.ROOT));

        /**
         * Returns 10 to the power slider/100, rounded to four decimals. Example: slider 250 gives
         * 316.2278.
         */
        public double getThicknessValue() {
            return Double.valueOf(df.format(Math.pow(10f, Double.valueOf(thicknessSlider.getValue()) / 100f)));
        }

        public double getResistivityValue() {
            return Double.valueOf(df.format(Math.pow(10f, Double.valueOf(resistivitySlider.getValue()) / 100f)));
        }

        public double getAnisotropyValue() {
            return Double.valueOf(df.format(Double.valueOf(anisotropySlider.getValue())));
        }

        /**
         * Inverse of getThicknessValue, truncated toward zero, e.g. 150 m gives 217. Values
         * outside -300..400 are clamped by the slider's model.
         */
        public void setThicknessValue(double thickness) {
            thicknessSlider.setValue((int) (Math.log10(thickness) * 100f));
        }

        public void setResistivityValue(double resistivity) {
            resistivitySlider.setValue((int) (Math.log10(resistivity) * 100f));
        }

        /**
         * Truncates to a whole percent, e.g. 99.7 becomes 99.
         */
        public void setAnisotropyValue(double anisotropy) {
            anisotropySlider.setValue((int) anisotropy);
        }
    }

    /**
     * Takes effect on the next paint.
     */
    public void setGridMode() {
        displayMethod = GRID_MODE;
    }

    public void setLineMode() {
        displayMethod = LINE_MODE;
    }

    @Override
    public void redraw() {
        paint(g, grid);
    }

    public void setColourScheme(ColourScheme scheme) {
        this.colourScheme = scheme;
    }

    @Override
    public Cursor getCursor() {
        return Grid.VERTICAL_RESIZE_CURSOR;
    }
}
