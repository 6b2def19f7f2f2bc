package hec.dssgui;

import hec.heclib.grid.GridData;

/**
 * One grid of a grid info frame: its name and data.
 */
class GridInfoFrame$GridHolder
{
  final GridInfoFrame frame;
  final String name;
  final GridData data;

  GridInfoFrame$GridHolder(GridInfoFrame frame, String name, GridData data)
  {
    this.frame = frame;
    this.name = name;
    this.data = data;
  }
}
