package hec.dssgui;

import rma.swing.RecordSelectorListener;

/**
 * Shows the grid that the navigator moved to.
 */
class GridInfoFrame$1 implements RecordSelectorListener
{
  private final GridInfoFrame _frame;

  GridInfoFrame$1(GridInfoFrame frame)
  {
    _frame = frame;
  }

  public void recordSelected(int position)
  {
    GridInfoFrame$GridHolder holder = (GridInfoFrame$GridHolder)GridInfoFrame.getGrids(_frame).get(position);
    GridInfoFrame.showGridFor(_frame, holder.name, holder.data);
  }
}
