package hec.chart;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.SwingUtilities;

class PlotFocusRefreshListener implements FocusListener {
  final HistogramPlotDialog dialog;

  PlotFocusRefreshListener(HistogramPlotDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void focusGained(FocusEvent e) {
    // Focus gained and focus lost both call updateHistogram, so it runs twice per field visit.
    HistogramPlotDialog.updateHistogram(dialog);
  }

  @Override
  public void focusLost(FocusEvent e) {
    // The field commits its typed text only after its focus listeners ran.
    SwingUtilities.invokeLater(() -> HistogramPlotDialog.updateHistogram(dialog));
  }
}
