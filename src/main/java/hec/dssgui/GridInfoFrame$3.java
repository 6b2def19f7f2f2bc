package hec.dssgui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import rma.swing.RmaNavigationPanel;

/**
 * Moves the grid info frame to the next grid, if there is one.
 */
class GridInfoFrame$3 extends AbstractAction
{
  private final GridInfoFrame _frame;

  GridInfoFrame$3(GridInfoFrame frame)
  {
    _frame = frame;
  }

  public void actionPerformed(ActionEvent e)
  {
    RmaNavigationPanel navigator = GridInfoFrame.getNavPanel(_frame);
    int position = navigator.getRecordPosition();
    if (position < navigator.getNumRecords() - 1) {
      navigator.setRecordPosition(position + 1);
      new GridInfoFrame$1(_frame).recordSelected(position + 1);
    }
  }
}
