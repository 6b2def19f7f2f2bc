package hec.webedit.client;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartPanel;
import org.jfree.data.time.TimeSeriesCollection;

/**
 * A time-series plot on the page; its series are added to its chart's data set.
 */
public class WebEditPlot extends ChartPanel implements IWebEditComponent
{
  public WebEditPlot()
  {
    super(ChartFactory.createTimeSeriesChart("Plot", "Time", "Value", new TimeSeriesCollection(), true, true, false));
  }
}
