/*
 * Edits the Histogram shared with a HistogramPlotPanel: a typed maximum, used only while the Max
 * box is ticked, a typed minimum, and a bin count. Each change is written straight into the
 * panel's Histogram and followed by the panel's update(), which recounts the bins and redraws, so
 * the dialog keeps no bins of its own. Listener classes attached in the constructor reach its
 * private fields through the package-level static accessors.
 */
package hec.chart;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Window;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SpinnerNumberModel;

import rma.util.RMAIO;

/**
 * Options of a histogram plot: a manual maximum and minimum, and the number of bins.
 */
public class HistogramOptionsDialog extends JDialog
{
  /**
   * The same Histogram object the plot panel draws, so changes made here also show in any other
   * dialog over that panel.
   */
  final Histogram _hist;
  private final HistogramPlotPanel _plotPanel;
  private final JCheckBox _maxCheckBox = new JCheckBox("Max");
  private final JTextField _maxField = new JTextField(8);
  private final JTextField _minField = new JTextField(8);
  private final JSpinner _binsSpinner;
  /**
   * Starts at the Histogram's marker for "use the data's maximum", so the data maximum holds until
   * a typed maximum is applied.
   */
  private double _histMax = -Float.MAX_VALUE;

  public HistogramOptionsDialog(Window owner, HistogramPlotPanel plotPanel)
  {
    super(owner, "Histogram Options");
    _plotPanel = plotPanel;
    _hist = plotPanel.getHistogram();
    // Bounded from 1 to 1000 and seeded with the histogram's current bin count, which in bin-size
    // mode is the count compute() last worked out.
    _binsSpinner = new JSpinner(new SpinnerNumberModel(_hist.getNumBins(), 1, 1000, 1));
    _maxField.setText(RMAIO.setPrecision2(_hist.max(), 0));
    _maxField.setEnabled(false);
    _maxCheckBox.addActionListener(new HistogramMinToggleListener(this));
    _maxField.addActionListener(new HistogramOptionsMaxFieldListener(this));
    _maxField.addFocusListener(new HistogramOptionsMaxFocusListener(this));
    _minField.addActionListener(new HistogramOptionsMinFieldListener(this));
    _minField.addFocusListener(new HistogramOptionsMinFocusListener(this));
    _binsSpinner.addChangeListener(new BinsFieldChangeListener(this));

    JPanel fields = new JPanel(new GridLayout(0, 2, 5, 2));
    fields.add(_maxCheckBox);
    fields.add(_maxField);
    fields.add(new JLabel("Min (blank for the data's):"));
    fields.add(_minField);
    fields.add(new JLabel("Bins:"));
    fields.add(_binsSpinner);
    JButton refresh = new JButton("Refresh");
    refresh.addActionListener(new OptionsRefreshListener(this));
    JButton zoomAll = new JButton("Zoom All");
    zoomAll.addActionListener(new OptionsZoomAllListener(this));
    JButton close = new JButton("Close");
    close.addActionListener(e -> dispose());
    JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
    buttons.add(refresh);
    buttons.add(zoomAll);
    buttons.add(close);
    getContentPane().add(fields, BorderLayout.CENTER);
    getContentPane().add(buttons, BorderLayout.SOUTH);
    pack();
    setLocationRelativeTo(owner);
  }

  /**
   * Applies a typed maximum, while the Max box is ticked; text that is no number is ignored.
   */
  void histMaxFieldAction()
  {
    // With the box unticked, typed text is ignored and the histogram keeps its current maximum.
    if (!_maxCheckBox.isSelected())
      return;
    try {
      // The value is stored before updateHistMax pushes it into the histogram; text such as "abc"
      // fails to parse first, so nothing changes.
      setHistMax(this, Double.parseDouble(_maxField.getText().trim()));
      updateHistMax(this);
    }
    catch (NumberFormatException e) {
      System.out.println("Not a number: " + _maxField.getText());
    }
  }

  /**
   * Applies a typed minimum; a blank field uses the data's minimum, text that is no number is
   * ignored.
   */
  void histMinFieldAction()
  {
    String text = _minField.getText().trim();
    try {
      // A blank field gives the -Float.MAX_VALUE marker, which compute() reads as the data's
      // minimum.
      _hist.setMin(text.isEmpty() ? -Float.MAX_VALUE : Double.parseDouble(text));
      _plotPanel.update();
    }
    catch (NumberFormatException e) {
      System.out.println("Not a number: " + text);
    }
  }

  void binsFieldAction()
  {
    // Histogram.setNumBins also puts the histogram back into bin-count mode, even if it was
    // binning by size.
    _hist.setNumBins(((Number)_binsSpinner.getValue()).intValue());
    _plotPanel.update();
  }

  static JCheckBox getMaxCheckBox(HistogramOptionsDialog d) { return d._maxCheckBox; }
  static JTextField getMaxField(HistogramOptionsDialog d) { return d._maxField; }
  static void setHistMax(HistogramOptionsDialog d, double max) { d._histMax = max; }
  static HistogramPlotPanel getPlotPanel(HistogramOptionsDialog d) { return d._plotPanel; }

  /**
   * If the maximum is not above the minimum, compute() uses minimum plus one: minimum 10 with
   * maximum 5 bins the range 10 to 11.
   */
  static void updateHistMax(HistogramOptionsDialog d)
  {
    d._hist.setMax(d._histMax);
    d._plotPanel.update();
  }

  static void refreshPlot(HistogramOptionsDialog d)
  {
    d._plotPanel.update();
  }
}
