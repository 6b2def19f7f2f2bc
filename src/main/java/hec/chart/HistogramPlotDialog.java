/*
 * Shows a histogram of data values with its controls; the controls all write into the one
 * Histogram owned by the plot panel. A button press or control change is stored in the dialog's
 * fields, then updateHistogram pushes the bin mode, bin value and minimum into the Histogram and
 * updateHistMin asks the panel to recount and redraw. Listener classes in the package read and set
 * the private state through the static accessors at the end, and the Options dialog edits the same
 * Histogram through the same panel.
 */
package hec.chart;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.KeyboardFocusManager;
import java.awt.MouseInfo;
import java.awt.Point;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JColorChooser;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JSpinner;
import javax.swing.JTextPane;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingUtilities;

/**
 * A histogram of data values with its controls: binning by number of bins or by bin size,
 * a manual minimum, and buttons to refresh, zoom, color, print and summarize the plot.
 */
public class HistogramPlotDialog extends JDialog
{
  private final HistogramPlotPanel _plotPanel;
  private final JComboBox<String> _binModeComboBox = new JComboBox<String>(new String[] {"Number of Bins", "Bin Size"});
  /**
   * Unbounded (null minimum and maximum); out-of-range values are handled by the Histogram's
   * setters, not here.
   */
  private final JSpinner _binSpinner = new JSpinner(new SpinnerNumberModel((Number)10, null, null, 1));
  private final JCheckBox _minCheckBox = new JCheckBox("Min");
  /**
   * Holds a Double, so getValue() yields a Number once the user has entered a valid value; it
   * starts disabled.
   */
  private final JFormattedTextField _minField = new JFormattedTextField(Double.valueOf(0));
  private final JColorChooser _colorChooser = new JColorChooser(Color.RED);
  private JTextPane _summaryPane;
  private Color _seriesColor;
  private int _binMode;
  private int _numBins;
  private double _binSize;
  /**
   * The Histogram's marker for "use the data's minimum", kept until a minimum is taken from the
   * field.
   */
  private double _histMin = -Float.MAX_VALUE;

  public HistogramPlotDialog(Frame owner, String title, double[] values)
  {
    super(owner, title, false);
    _plotPanel = new HistogramPlotPanel(title, new Histogram(values));
    // Seeded from the Histogram's default of 10 bins, the same value the spinner starts at.
    _numBins = _plotPanel.getHistogram().getNumBins();
    _minField.setValue(_plotPanel.getHistogram().min());
    _minField.setEnabled(false);

    _binModeComboBox.addActionListener(new BinModeChangeListener(this));
    _binSpinner.addChangeListener(new PlotRedrawListener(this));
    _minCheckBox.addActionListener(new AutoRangeToggleListener(this));
    _minField.addFocusListener(new PlotFocusRefreshListener(this));
    _colorChooser.getSelectionModel().addChangeListener(new SeriesColorChangeListener(this));

    JPanel controls = new JPanel(new GridLayout(0, 1, 2, 2));
    controls.add(new JLabel("Bins by:"));
    controls.add(_binModeComboBox);
    controls.add(_binSpinner);
    controls.add(_minCheckBox);
    controls.add(_minField);
    addButton(controls, "Refresh", new PlotRefreshListener(this));
    addButton(controls, "Zoom All", new PlotZoomAllListener(this));
    // The Options dialog works on this dialog's panel, so both write the same Histogram and
    // whichever applies a change last decides the plot.
    addButton(controls, "Options...", e -> new HistogramOptionsDialog(this, _plotPanel).setVisible(true));
    addButton(controls, "Color...", new ColorChooserListener(this));
    addButton(controls, "Chart Menu", new PlotPopupMenuListener(this));
    addButton(controls, "Summary Statistics", new SummaryStatisticsListener(this));
    addButton(controls, "Print...", new PrintPlotComponentListener(this));
    addButton(controls, "Print Preview", new PrintPlotListener(this));
    addButton(controls, "Close", new PlotDialogCloseListener(this));
    JPanel east = new JPanel(new BorderLayout());
    east.add(controls, BorderLayout.NORTH);
    getContentPane().add(_plotPanel, BorderLayout.CENTER);
    getContentPane().add(east, BorderLayout.EAST);
    // A fixed starting size instead of pack(), so the chart gets room beyond its preferred size.
    setSize(700, 500);
  }

  private static void addButton(JPanel panel, String text, ActionListener listener)
  {
    JButton button = new JButton(text);
    button.addActionListener(listener);
    panel.add(button);
  }

  /**
   * Shows the color chooser; the color picked paints the bars.
   */
  public void colorChooser()
  {
    // Non-modal and without OK or Cancel handlers; picks reach the bars only through the change
    // listener added to the chooser's selection model in the constructor.
    JColorChooser.createDialog(this, "Bar Color", false, _colorChooser, null, null).setVisible(true);
  }

  public void setSeriesColor(Color color)
  {
    _seriesColor = color;
  }

  /**
   * Applies the bin mode, the spinner's value and the minimum to the histogram and redraws.
   */
  static void updateHistogram(HistogramPlotDialog d)
  {
    // Mode 1 reads the spinner as a bin size, any other mode as a bin count; only the matching
    // field is updated, so the other keeps its previous value.
    Number value = (Number)d._binSpinner.getValue();
    if (d._binMode == 1)
      d._binSize = value.doubleValue();
    else
      d._numBins = value.intValue();
    // The minimum is read only while the box is ticked and the field holds a number; otherwise
    // _histMin keeps its last value, at first the data-minimum marker.
    if (d._minCheckBox.isSelected() && d._minField.getValue() instanceof Number)
      d._histMin = ((Number)d._minField.getValue()).doubleValue();
    Histogram hist = d._plotPanel.getHistogram();
    // Histogram.setBinSize ignores sizes of zero or less, leaving the histogram's mode and size
    // unchanged, while setNumBins raises counts below 1 to 1: a spinner value of 0 gives one bin
    // in count mode.
    if (d._binMode == 1)
      hist.setBinSize(d._binSize);
    else
      hist.setNumBins(d._numBins);
    // Pushing the minimum last lets a single update() recount with both the bin setting and the
    // minimum.
    updateHistMin(d);
  }

  static void updateHistMin(HistogramPlotDialog d)
  {
    d._plotPanel.getHistogram().setMin(d._histMin);
    d._plotPanel.update();
  }

  static void refreshPlot(HistogramPlotDialog d)
  {
    updateHistogram(d);
  }

  /**
   * Shows <b>menu</b> at the pointer, over the component that has the focus (the button that
   * was clicked), with item <b>index</b> selected.
   */
  static void setMenuSelectedIndex(JPopupMenu menu, int index)
  {
    // The focus owner is taken as the button that was pressed; it can be null when no component of
    // the application has focus.
    Component owner = KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner();
    Point pointer = MouseInfo.getPointerInfo().getLocation();
    // Without a focus owner the pointer's screen point is used directly as the menu's location.
    if (owner == null) {
      menu.setLocation(pointer.x, pointer.y);
      menu.setVisible(true);
    }
    else {
      // show() wants coordinates relative to the invoker, so the screen point is converted into
      // the focus owner's space first.
      SwingUtilities.convertPointFromScreen(pointer, owner);
      menu.show(owner, pointer.x, pointer.y);
    }
    // Queued on the event thread so it runs after the current event is handled, once the menu is
    // already showing.
    SwingUtilities.invokeLater(new MenuKeyPresser(index, menu));
  }

  /**
   * Package-level static accessors through which the listener classes read and set this dialog's
   * private state.
   */
  static JCheckBox getMinCheckBox(HistogramPlotDialog d) { return d._minCheckBox; }
  static JFormattedTextField getMinField(HistogramPlotDialog d) { return d._minField; }
  static Histogram getHist(HistogramPlotDialog d) { return d._plotPanel.getHistogram(); }
  static void setHistMin(HistogramPlotDialog d, double min) { d._histMin = min; }
  static JComboBox<String> getBinModeComboBox(HistogramPlotDialog d) { return d._binModeComboBox; }
  static void setBinMode(HistogramPlotDialog d, int mode) { d._binMode = mode; }
  static void setNumBins(HistogramPlotDialog d, int numBins) { d._numBins = numBins; }
  static int getNumBins(HistogramPlotDialog d) { return d._numBins; }
  static void setBinSize(HistogramPlotDialog d, double binSize) { d._binSize = binSize; }
  static double getBinSize(HistogramPlotDialog d) { return d._binSize; }
  static JSpinner getBinSpinner(HistogramPlotDialog d) { return d._binSpinner; }
  static HistogramPlotPanel getPlotPanel(HistogramPlotDialog d) { return d._plotPanel; }
  static JColorChooser getColorChooser(HistogramPlotDialog d) { return d._colorChooser; }
  static void setSummaryPane(HistogramPlotDialog d, JTextPane pane) { d._summaryPane = pane; }
  static JTextPane getSummaryPane(HistogramPlotDialog d) { return d._summaryPane; }
}
