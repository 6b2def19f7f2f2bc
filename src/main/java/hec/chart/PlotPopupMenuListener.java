package hec.chart;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPopupMenu;

import org.jfree.chart.ChartPanel;

class PlotPopupMenuListener implements ActionListener {
  final HistogramPlotDialog dialog;

  PlotPopupMenuListener(HistogramPlotDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void actionPerformed(ActionEvent e) {
    // The popup comes from a throwaway ChartPanel on the same chart, sized like the panel shown on
    // screen so that its Copy and Save copy the chart as shown.
    ChartPanel chartPanel = new ChartPanel(HistogramPlotDialog.getPlotPanel(dialog).getChart());
    chartPanel.setSize(HistogramPlotDialog.getPlotPanel(dialog).getSize());
    JPopupMenu popup = chartPanel.getPopupMenu();
    HistogramPlotDialog.setMenuSelectedIndex(popup, 1);
  }
}
