package hec.data.tx;

import java.io.Serializable;
import java.util.List;

/**
 * A data set under review with the series it is compared with.
 */
public interface ComparisonDataSource
{
  /** @return the raw (unrevised) data, or null */
  Serializable retrieveRawData();

  /** @return the comparison series, or null when there are none */
  List<DataSetTx> retrieveComparisonList();
}
