package hec.db;

import hec.data.tx.DataSetTx;
import hec.data.tx.DataSetTxTemplate;
import hec.io.TimeSeriesContainer;

import java.util.Vector;

/**
 * Retrieves the series of some templates from the database and turns each into a
 * TimeSeriesContainer; at the end it hands them all to displayData, then reports the series
 * it could not get to showErrors.
 */
public class TimeSeriesLoader implements Runnable
{
  /** Load on the caller's thread */
  public static final int LOAD_NOW = 0;
  /** Load on a thread of its own */
  public static final int LOAD_IN_BACKGROUND = 1;

  protected final DataAccessFactory _dataAccessFactory;
  protected final Vector<DataSetTxTemplate> _templates;
  protected final Vector _pathNames;
  protected final int _method;
  protected boolean _canceled;
  private final Vector<TimeSeriesContainer> _containers = new Vector<TimeSeriesContainer>();

  /**
   * @param pathNames receives the name of each series loaded
   * @param method LOAD_NOW or LOAD_IN_BACKGROUND
   */
  public TimeSeriesLoader(DataAccessFactory dataAccessFactory, Vector<DataSetTxTemplate> templates, Vector pathNames, int method)
  {
    _dataAccessFactory = dataAccessFactory;
    _templates = templates;
    _pathNames = pathNames;
    _method = method;
  }

  public void load()
  {
    if (_method == LOAD_IN_BACKGROUND)
      new Thread(this, "TimeSeriesLoader").start();
    else
      run();
  }

  /** Stops loading: no more series are stored or shown */
  public void cancel()
  {
    _canceled = true;
  }

  public void run()
  {
    TimeSeriesDao dao;
    try {
      dao = _dataAccessFactory.getTimeSeriesDao();
    }
    catch (DbConnectionException e) {
      showErrors(e.getMessage());
      return;
    }
    StringBuilder errors = new StringBuilder();
    for (DataSetTxTemplate template : _templates) {
      if (_canceled)
        return;
      try {
        TimeSeriesContainer tsc = toContainer(dao.retrieveDataSetTx(template));
        addContainerToVector(tsc);
        _pathNames.add(tsc.fullName);
      }
      catch (DbIoException e) {
        errors.append(errors.length() > 0 ? "\n" : "").append(e.getMessage());
      }
    }
    displayData(_containers, _pathNames);
    if (errors.length() > 0)
      showErrors(errors.toString());
  }

  protected void addContainerToVector(TimeSeriesContainer tsc)
  {
    _containers.add(tsc);
  }

  /** Called when all series are loaded */
  public void displayData(Vector tsVector, Vector tsPathNames)
  {
    System.out.println("Loaded " + tsVector.size() + " series");
  }

  public void showErrors(String errors)
  {
    System.out.println(errors);
  }

  /** @return the data set as a container named by its time-series id */
  public static TimeSeriesContainer toContainer(DataSetTx dataSet)
  {
    TimeSeriesContainer tsc = new TimeSeriesContainer();
    tsc.fullName = dataSet.getDescriptionTx().toString();
    tsc.units = String.valueOf(dataSet.getUnits());
    tsc.set(dataSet.getIntTimes(), dataSet.getValues());
    tsc.quality = dataSet.getQualityTx() == null ? null : dataSet.getQualityTx().getIntQuality();
    tsc.interval = dataSet.getDescriptionTx().getInterval().getMinutes();
    tsc.type = dataSet.getDescriptionTx().getParameterType().isInstantaneous() ? "INST-VAL" : "PER-AVER";
    tsc.timeZoneID = "GMT";
    return tsc;
  }
}
