package hec.dataui.tx;

import hec.data.tx.DataSetTx;
import hec.dataui.tx.awt.ComparisonDataSet;

/**
 * Makes the thread that validates a revised data set and, when it passes, stores it
 * (setting the data set's validationResult to storeRevisedDataSetTxToSuper's result).
 */
public interface ValidateThreadFactory
{
  /** @return the thread, or null when the data set cannot be validated */
  Thread validationStoreThread(ComparisonDataSet source, DataSetTx revised);
}
