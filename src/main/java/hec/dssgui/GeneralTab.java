package hec.dssgui;

import hec.hecmath.HecMath;
import hec.hecmath.HecMathException;
import hec.hecmath.PairedDataMath;
import hec.hecmath.TimeSeriesMath;
import hec.io.DataContainer;
import hec.io.TimeSeriesContainer;

import java.awt.BorderLayout;

import javax.swing.JPanel;

/**
 * The General tab of the math dialog: converts the selected data sets to SI or English units.
 */
class GeneralTab extends JPanel
{
  final MathDialog _parent;
  private final GeneralTab$UnitsConversionPanel _unitsPanel;

  GeneralTab(MathDialog parent)
  {
    super(new BorderLayout());
    _parent = parent;
    _unitsPanel = new GeneralTab$UnitsConversionPanel(this);
    _unitsPanel.buildPanel();
    _unitsPanel.setDataContainers(parent.getDataSets());
    add(_unitsPanel, BorderLayout.CENTER);
  }

  boolean isComputable()
  {
    return _unitsPanel.isComputable();
  }

  /**
   * Converts each selected data set in place, then lists the data sets again.
   */
  void compute()
  {
    boolean toSI = _unitsPanel.isConvertToSI();
    int converted = 0;
    for (int index : _unitsPanel.getSelectedIndices()) {
      DataContainer container = (DataContainer)_unitsPanel._dataSetList.getModel().getElementAt(index);
      HecMath math = container instanceof TimeSeriesContainer ? new TimeSeriesMath() : new PairedDataMath();
      try {
        math.setData(container);
        if (toSI)
          math.convertToMetric();
        else
          math.convertToEnglish();
        converted++;
      }
      catch (HecMathException e) {
        System.out.println("Cannot convert " + container + ": " + e.getMessage());
      }
    }
    _unitsPanel.updateDataList();
    _unitsPanel.setStatusLineText("Converted " + converted + " data sets to " + (toSI ? "SI" : "English"));
  }
}
