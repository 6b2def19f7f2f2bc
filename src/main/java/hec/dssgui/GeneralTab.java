/*
 * Lists the math dialog's data sets that are in the units being converted from, and converts the
 * ones the user selects. Two radio buttons choose the direction. Changing the direction makes
 * DirectionListener run updateDataList, which filters the dialog's data sets again. compute runs
 * TimeSeriesMath for time series and PairedDataMath for everything else on each selected
 * container, counts the successes, lists the data sets again and reports the count on the dialog's
 * status line. The panel reaches the dialog through generalTab._parent.
 */
package hec.dssgui;

import hec.hecmath.HecMath;
import hec.hecmath.HecMathException;
import hec.hecmath.PairedDataMath;
import hec.hecmath.TimeSeriesMath;
import hec.io.DataContainer;
import hec.io.TimeSeriesContainer;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.ListSelectionModel;

import rma.swing.RmaJRadioButton;
import rma.swing.list.RmaListModel;

/**
 * The General tab of the math dialog: converts the selected data sets to SI or English units.
 */
class GeneralTab extends JPanel
{
  final MathDialog _parent;
  private final UnitsConversionPanel _unitsPanel;

  GeneralTab(MathDialog parent)
  {
    super(new BorderLayout());
    _parent = parent;
    _unitsPanel = new UnitsConversionPanel(this);
    // buildPanel has to run first, because setDataContainers calls filterDataSets, which reads
    // _convertToSIRadio, and only buildPanel creates that button.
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
    // The direction is read once, so every selected data set is converted the same way.
    boolean toSI = _unitsPanel.isConvertToSI();
    int converted = 0;
    for (int index : _unitsPanel.getSelectedIndices()) {
      // The indices point into the filtered list model, not into the dialog's own data set vector,
      // so the element comes from the list's model.
      DataContainer container = (DataContainer)_unitsPanel._dataSetList.getModel().getElementAt(index);
      HecMath math = container instanceof TimeSeriesContainer ? new TimeSeriesMath() : new PairedDataMath();
      try {
        math.setData(container);
        if (toSI)
          math.convertToMetric();
        else
          math.convertToEnglish();
        // Only successes are counted; a failure is printed and the loop moves on. With three
        // selected and one failing, the status reads "Converted 2 data sets to SI".
        converted++;
      }
      catch (HecMathException e) {
        System.out.println("Cannot convert " + container + ": " + e.getMessage());
      }
    }
    // The list is filtered again by the current direction, and the dialog's selected data set is
    // selected again.
    _unitsPanel.updateDataList();
    _unitsPanel.setStatusLineText("Converted " + converted + " data sets to " + (toSI ? "SI" : "English"));
  }

  /**
   * Panel for converting data sets between SI and English units.
   */
  static class UnitsConversionPanel extends DataSetPanel {
     private RmaJRadioButton _convertToSIRadio;
     private RmaJRadioButton _convertToEnglishRadio;
     final GeneralTab generalTab;

     UnitsConversionPanel(GeneralTab tab) {
        super(tab);
        this.generalTab = tab;
     }

     @Override
     protected void buildPanel() {
        super.buildPanel();
        // The base layout puts the label at row 0 and the list at row 1. Adding 2 moves them to
        // rows 2 and 3, which frees rows 0 and 1 for the radio buttons.
        // GridBagLayout.getConstraints returns a copy, so setConstraints is needed to apply the
        // change.
        GridBagConstraints labelConstraints = ((GridBagLayout)this.getLayout()).getConstraints(this._dataSetLabel);
        labelConstraints.gridy += 2;
        ((GridBagLayout)this.getLayout()).setConstraints(this._dataSetLabel, labelConstraints);
        GridBagConstraints scrollPaneConstraints = ((GridBagLayout)this.getLayout()).getConstraints(this._dataSetScrollPane);
        scrollPaneConstraints.gridy += 2;
        ((GridBagLayout)this.getLayout()).setConstraints(this._dataSetScrollPane, scrollPaneConstraints);
        this._dataSetLabel.setText("Available Data Sets to Convert ");
        this._dataSetLabel.setDisplayedMnemonic('A');
        // Several data sets can be converted at once.
        this._dataSetList.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        // SI starts selected, so the first list holds the data sets that report English units.
        this._convertToSIRadio = new RmaJRadioButton("Convert to SI", true);
        this._convertToSIRadio.setMnemonic('S');
        GridBagConstraints siConstraints = new GridBagConstraints();
        siConstraints.gridx = 0;
        siConstraints.gridy = 0;
        siConstraints.gridwidth = 1;
        siConstraints.anchor = GridBagConstraints.NORTHWEST;
        siConstraints.fill = GridBagConstraints.NONE;
        siConstraints.insets = new Insets(5, 5, 0, 5);
        this.add(this._convertToSIRadio, siConstraints);
        this._convertToEnglishRadio = new RmaJRadioButton("Convert to English");
        this._convertToEnglishRadio.setMnemonic('C');
        GridBagConstraints englishConstraints = new GridBagConstraints();
        englishConstraints.gridx = 0;
        englishConstraints.gridy = 1;
        englishConstraints.gridwidth = 1;
        englishConstraints.anchor = GridBagConstraints.NORTHWEST;
        englishConstraints.fill = GridBagConstraints.NONE;
        englishConstraints.insets = new Insets(5, 5, 0, 5);
        this.add(this._convertToEnglishRadio, englishConstraints);
        // The group keeps exactly one direction selected at a time.
        ButtonGroup group = new ButtonGroup();
        group.add(this._convertToSIRadio);
        group.add(this._convertToEnglishRadio);
        // With both class types null, the base filters let everything through. This class also
        // overrides setDataContainers and setSelectedDataContainer, so neither base check applies.
        this.setSelectedClassType(null);
        this.setListClassType(null);
        DirectionListener listener = new DirectionListener(this);
        this._convertToEnglishRadio.addActionListener(listener);
        this._convertToSIRadio.addActionListener(listener);
     }

     public void updateDataList() {
        this.filterDataSets(this.generalTab._parent.getDataSets());
     }

     // Lists only the data sets that are in the units being converted from.
     private void filterDataSets(Vector dataSets) {
        // One math object of each kind is reused for the whole loop, and setData replaces its data
        // on each pass.
        HecMath timeSeriesMath = new TimeSeriesMath();
        HecMath pairedDataMath = new PairedDataMath();
        Vector convertible = new Vector(dataSets.size());
        boolean toSI = this._convertToSIRadio.isSelected();
        int count = 0;
        int otherCount = 0;

        for(int i = 0; i < dataSets.size(); ++i) {
           DataContainer container = (DataContainer)dataSets.get(i);

           try {
              HecMath math;
              if (container instanceof TimeSeriesContainer) {
                 timeSeriesMath.setData(container);
                 math = timeSeriesMath;
              } else {
                 pairedDataMath.setData(container);
                 math = pairedDataMath;
              }

              boolean english;
              boolean metric;
              // A data set whose unit system cannot be determined is skipped without a message. A
              // failure in setData is printed, and that data set is skipped as well.
              try {
                 english = math.isEnglish();
                 metric = math.isMetric();
              } catch (HecMathException e) {
                 continue;
              }

              // Converting to SI keeps only data sets that report English units; converting to
              // English keeps only those that report metric units.
              if (toSI) {
                 if (!english) {
                    continue;
                 }
              } else if (!metric) {
                 continue;
              }

              convertible.add(container);
           } catch (HecMathException e) {
              System.out.println("Exception " + e);
           }
        }

        this._dataSetList.setModel(new RmaListModel(false, convertible));
        this._dataSetList.setSelectedValue(this.generalTab._parent.getSelectedDataSet(), true);
     }

     @Override
     public boolean isComputable() {
        // Besides answering, this sets the status line. An empty list gives "No DataSets to
        // convert". A list with nothing selected builds its text from the trimmed label: "No
        // Available Data Sets to Convert selected".
        if (this._dataSetList.getSelectedIndex() == -1) {
           if (this._dataSetList.getModel().getSize() == 0) {
              this.setStatusLineText("No DataSets to convert");
           } else {
              this.setStatusLineText("No ", this._dataSetLabel, " selected");
           }

           return false;
        } else {
           this.clearStatusLineText();
           return true;
        }
     }

     @Override
     public void setSelectedDataContainer(DataContainer container) {
        // This version has no class-type check, so any container can be selected if it is in the
        // list.
        this._dataSetList.setSelectedValue(container, true);
     }

     @Override
     public void setDataContainers(Vector dataSets) {
        // A null vector empties the list without reading the radio buttons.
        if (dataSets == null) {
           this._dataSetList.setListData(new Vector());
        } else {
           this.filterDataSets(dataSets);
        }

     }

     public boolean isConvertToSI() {
        return this._convertToSIRadio.isSelected();
     }

     public int[] getSelectedIndices() {
        return this._dataSetList.getSelectedIndices();
     }

     @Override
     public void setStatusLineText(String text) {
        super.setStatusLineText(text);
     }

     /**
      * Lists the data sets again when the conversion direction changes.
      */
     private static class DirectionListener implements ActionListener {
        /**
         * Both radio buttons share this listener, so clicking either one filters the list again.
         */
        private final UnitsConversionPanel _panel;

        DirectionListener(UnitsConversionPanel panel) {
           _panel = panel;
        }

        public void actionPerformed(ActionEvent e) {
           _panel.updateDataList();
        }
     }
  }
}
