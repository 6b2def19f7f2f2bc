package hec.dssgui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import rma.swing.RmaNavigationPanel;

/**
 * Moves the grid info frame to the previous grid, if there is one.
 */
class GridInfoFrame$2 extends AbstractAction
{
  private final GridInfoFrame _frame;

  GridInfoFrame$2(GridInfoFrame frame)
  {
    _frame = frame;
  }

  public void actionPerformed(ActionEvent e)
  {
    RmaNavigationPanel navigator = GridInfoFrame.getNavPanel(_frame);
    int position = navigator.getRecordPosition();
    if (position > 0) {
      navigator.setRecordPosition(position - 1);
      new GridInfoFrame$1(_frame).recordSelected(position - 1);
    }
  }
}
