/*
 * Draws a Histogram as a JFreeChart bar chart, one bar per bin. update() has the Histogram recount
 * with its current settings and rebuilds the single "Count" series from the bins, so any change to
 * the Histogram shows only after update() is called.
 */
package hec.chart;

import java.awt.BorderLayout;
import java.awt.Color;

import javax.swing.JPanel;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.plot.XYPlot;
import org.jfree.data.xy.XYIntervalSeries;
import org.jfree.data.xy.XYIntervalSeriesCollection;

/**
 * A bar chart of a histogram's bins.
 */
public class HistogramPlotPanel extends JPanel
{
  private final Histogram _histogram;
  private final XYIntervalSeries _series = new XYIntervalSeries("Count");
  private final JFreeChart _chart;
  private final ChartPanel _chartPanel;

  public HistogramPlotPanel(String title, Histogram histogram)
  {
    super(new BorderLayout());
    _histogram = histogram;
    XYIntervalSeriesCollection dataset = new XYIntervalSeriesCollection();
    dataset.addSeries(_series);
    // Arguments: no date axis, no legend, tooltips on, no URLs.
    _chart = ChartFactory.createXYBarChart(title, "Value", false, "Count", dataset,
        PlotOrientation.VERTICAL, false, true, false);
    _chartPanel = new ChartPanel(_chart);
    add(_chartPanel, BorderLayout.CENTER);
    // Called once here so the chart has bars as soon as it is built.
    update();
  }

  /**
   * Counts the bins again and redraws them.
   */
  public void update()
  {
    _histogram.compute();
    // The series is emptied and refilled, so bars from an earlier bin count never linger.
    _series.clear();
    for (int bin = 0; bin < _histogram.getNumBins(); bin++) {
      // Each bin starts one bin size past the previous: low 0 with size 2.5 puts bin 1 at 2.5 to
      // 5.0, plotted at x 3.75.
      double start = _histogram.getLow() + bin * _histogram.getBinSize();
      double end = start + _histogram.getBinSize();
      int count = _histogram.getCount(bin);
      // The y interval runs from 0 to the count, so each bar rises from the axis.
      _series.add((start + end) / 2, start, end, count, 0, count);
    }
  }

  public Histogram getHistogram()
  {
    return _histogram;
  }

  public JFreeChart getChart()
  {
    return _chart;
  }

  /**
   * Shows all the bars again after a zoom.
   */
  public void zoomToAll()
  {
    // Resets both axes to fit the data, undoing any zoom.
    _chartPanel.restoreAutoBounds();
  }

  /**
   * Series 0 is the only series the panel adds.
   */
  public void setSeriesColor(Color color)
  {
    ((XYPlot)_chart.getPlot()).getRenderer().setSeriesPaint(0, color);
  }
}
