package hec.dssgui;

import hec.hecmath.HecMath;
import hec.hecmath.HecMathException;
import hec.hecmath.PairedDataMath;
import hec.hecmath.TimeSeriesMath;
import hec.io.DataContainer;
import hec.io.TimeSeriesContainer;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Vector;

import javax.swing.ButtonGroup;

import rma.swing.RmaJRadioButton;
import rma.swing.list.RmaListModel;

/**
 * Panel for converting data sets between SI and English units.
 */
class GeneralTab$UnitsConversionPanel extends MathPanel$DataSetPanel {
   private RmaJRadioButton _convertToSIRadio;
   private RmaJRadioButton _convertToEnglishRadio;
   final GeneralTab generalTab;

   GeneralTab$UnitsConversionPanel(GeneralTab tab) {
      super(tab);
      this.generalTab = tab;
   }

   @Override
   protected void buildPanel() {
      super.buildPanel();
      // Shift the label and list down two grid rows so the radio buttons can take rows 0 and 1
      // above them.
      GridBagConstraints labelConstraints = ((GridBagLayout)this.getLayout()).getConstraints(this._dataSetLabel);
      labelConstraints.gridy += 2;
      ((GridBagLayout)this.getLayout()).setConstraints(this._dataSetLabel, labelConstraints);
      GridBagConstraints scrollPaneConstraints = ((GridBagLayout)this.getLayout()).getConstraints(this._dataSetScrollPane);
      scrollPaneConstraints.gridy += 2;
      ((GridBagLayout)this.getLayout()).setConstraints(this._dataSetScrollPane, scrollPaneConstraints);
      this._dataSetLabel.setText("Available Data Sets to Convert ");
      this._dataSetLabel.setDisplayedMnemonic('A');
      // 2 is ListSelectionModel.MULTIPLE_INTERVAL_SELECTION, so several data sets can be converted
      // at once.
      this._dataSetList.setSelectionMode(2);
      this._convertToSIRadio = new RmaJRadioButton("Convert to SI", true);
      this._convertToSIRadio.setMnemonic('S');
      GridBagConstraints siConstraints = new GridBagConstraints();
      siConstraints.gridx = 0;
      siConstraints.gridy = 0;
      siConstraints.gridwidth = 1;
      // 18 is GridBagConstraints.NORTHWEST and fill 0 is NONE.
      siConstraints.anchor = 18;
      siConstraints.fill = 0;
      siConstraints.insets = new Insets(5, 5, 0, 5);
      this.add(this._convertToSIRadio, siConstraints);
      this._convertToEnglishRadio = new RmaJRadioButton("Convert to English");
      this._convertToEnglishRadio.setMnemonic('C');
      GridBagConstraints englishConstraints = new GridBagConstraints();
      englishConstraints.gridx = 0;
      englishConstraints.gridy = 1;
      englishConstraints.gridwidth = 1;
      englishConstraints.anchor = 18;
      englishConstraints.fill = 0;
      englishConstraints.insets = new Insets(5, 5, 0, 5);
      this.add(this._convertToEnglishRadio, englishConstraints);
      ButtonGroup group = new ButtonGroup();
      group.add(this._convertToSIRadio);
      group.add(this._convertToEnglishRadio);
      this.setSelectedClassType((Class)null);
      this.setListClassType((Class)null);
      GeneralTab$UnitsConversionPanel$1 listener = new GeneralTab$UnitsConversionPanel$1(this);
      this._convertToEnglishRadio.addActionListener(listener);
      this._convertToSIRadio.addActionListener(listener);
   }

   public void updateDataList() {
      this.filterDataSets(this.generalTab._parent.getDataSets());
   }

   // Lists only the data sets that are in the units being converted from.
   private void filterDataSets(Vector dataSets) {
      // One math object of each kind is reused for every container, and setData replaces its data
      // on each pass.
      HecMath timeSeriesMath = new TimeSeriesMath();
      HecMath pairedDataMath = new PairedDataMath();
      Vector convertible = new Vector(dataSets.size());
      // The radio state is read once, so the list is rebuilt from scratch whenever the direction
      // changes.
      boolean toSI = this._convertToSIRadio.isSelected();
      int count = 0;
      int otherCount = 0;

      for(int i = 0; i < dataSets.size(); ++i) {
         DataContainer container = (DataContainer)dataSets.get(i);

         try {
            HecMath math;
            // Anything that is not a TimeSeriesContainer is handled as paired data.
            if (container instanceof TimeSeriesContainer) {
               timeSeriesMath.setData(container);
               math = timeSeriesMath;
            } else {
               pairedDataMath.setData(container);
               math = pairedDataMath;
            }

            boolean english;
            boolean metric;
            // Containers whose units cannot be classified are left out without a message.
            try {
               english = math.isEnglish();
               metric = math.isMetric();
            } catch (HecMathException e) {
               continue;
            }

            // Converting to SI lists only English sets, and converting to English lists only
            // metric sets. A set that is neither never appears.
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
      // Reselect the parent's current data set and scroll it into view.
      this._dataSetList.setSelectedValue(this.generalTab._parent.getSelectedDataSet(), true);
   }

   @Override
   public boolean isComputable() {
      // The two messages tell an empty list apart from a list with nothing selected.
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
      this._dataSetList.setSelectedValue(container, true);
   }

   @Override
   public void setDataContainers(Vector dataSets) {
      // Null clears the list rather than filtering.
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
}
