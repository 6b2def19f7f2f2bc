package hec.dataui.tx;

import hec.data.meta.Catalog;
import hec.data.tx.DataSetTx;
import hec.data.tx.DataSetTxTemplate;
import hec.data.tx.DescriptionTx;
import hec.db.DataAccessFactory;
import hec.db.DbException;

/**
 * A time series of the database to review: it is looked up in the catalog, retrieved in its
 * template's time window and stored back when revised.
 */
public class DataSetTxSource
{
  protected DataSetTxTemplate _valueTemplate;
  protected DataAccessFactory _dataAccessFactory;
  protected String _transactionName;
  protected long _startTime;
  protected long _endTime;
  protected boolean _needToInit = true;
  /** Stores revised data on the caller's thread when true */
  protected boolean _blocking;
  private Catalog _catalog;

  public DataSetTxSource(DataSetTxTemplate valueTemplate, DataAccessFactory dataAccessFactory)
  {
    _valueTemplate = valueTemplate;
    _dataAccessFactory = dataAccessFactory;
  }

  public void setBlocking(boolean blocking)
  {
    _blocking = blocking;
  }

  /**
   * Finds the series in the catalog and takes its office and time window.
   * @return false when the database does not hold it
   */
  protected boolean init()
  {
    DescriptionTx description = _valueTemplate.getDescriptionTx();
    try {
      Catalog catalog = getTimeSeriesCatalog(description);
      if (!catalog.contains(description.toString()))
        return false;
      _valueTemplate.setOfficeId(getOfficeId(catalog, description));
    }
    catch (DbException e) {
      System.out.println("Cannot read the catalog: " + e.getMessage());
      return false;
    }
    _startTime = _valueTemplate.getStartTime();
    _endTime = _valueTemplate.getEndTime();
    _transactionName = "Review " + description;
    _needToInit = false;
    return true;
  }

  /** @return the database's catalog, read once until cleared */
  protected Catalog getTimeSeriesCatalog(DescriptionTx description) throws DbException
  {
    if (_catalog == null)
      _catalog = new Catalog(_dataAccessFactory.getCatalogDao().getTimeSeriesIds(),
          _dataAccessFactory.getDbConnection().getOfficeId());
    return _catalog;
  }

  /** @return the office of the series, or null when the catalog lacks it */
  protected String getOfficeId(Catalog catalog, DescriptionTx description)
  {
    return catalog.contains(description.toString()) ? catalog.getOfficeId() : null;
  }

  protected void clearTimeSeriesCatalog()
  {
    _catalog = null;
  }

  /** @return the series, or null when it cannot be retrieved */
  public DataSetTx retrieveValueTx()
  {
    if (_needToInit && !init())
      return null;
    try {
      return _dataAccessFactory.getTimeSeriesDao().retrieveDataSetTx(_valueTemplate);
    }
    catch (DbException e) {
      System.out.println("Cannot retrieve " + _valueTemplate.getDescriptionTx() + ": " + e.getMessage());
      return null;
    }
  }

  /** @return true when the revised series was stored */
  public boolean storeRevisedDataSetTx(DataSetTx revised)
  {
    try {
      _dataAccessFactory.getTimeSeriesDao().storeDataSetTx(revised);
      return true;
    }
    catch (DbException e) {
      System.out.println("Cannot store " + revised.getDescriptionTx() + ": " + e.getMessage());
      return false;
    }
  }

  public long getStartTime()
  {
    return _startTime;
  }

  public long getEndTime()
  {
    return _endTime;
  }

  public String tabulate()
  {
    return "Value:  " + _valueTemplate.getDescriptionTx() + "\n";
  }
}
