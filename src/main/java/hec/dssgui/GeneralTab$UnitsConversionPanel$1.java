package hec.dssgui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Lists the data sets again when the conversion direction changes.
 */
class GeneralTab$UnitsConversionPanel$1 implements ActionListener
{
  private final GeneralTab$UnitsConversionPanel _panel;

  GeneralTab$UnitsConversionPanel$1(GeneralTab$UnitsConversionPanel panel)
  {
    _panel = panel;
  }

  public void actionPerformed(ActionEvent e)
  {
    _panel.updateDataList();
  }
}
