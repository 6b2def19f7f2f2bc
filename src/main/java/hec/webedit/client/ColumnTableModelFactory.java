package hec.webedit.client;

import hec.data.tx.DataSetTxException;
import hec.data.tx.DataSetTxTemplate;
import hec.data.tx.DescriptionTx;
import hec.db.DbException;
import hec.heclib.dss.HecDss;
import hec.heclib.util.HecTime;
import hec.io.TimeSeriesContainer;

import java.io.File;
import java.io.IOException;
import java.util.Date;

/**
 * Makes the table column of a series for a time window, read from the database ("DBI") or
 * from a data file.
 */
public final class ColumnTableModelFactory
{
  private ColumnTableModelFactory()
  {
  }

  /**
   * @param source "DBI", or the path of a data file (relative ones to <b>baseDir</b>)
   * @param id the time-series id or pathname
   * @param label the column's header, "" for the id
   * @param baseDir the folder of relative data files, "" for the working folder
   * @return the column; without values when the series cannot be read
   */
  public static ColumnTableModel createColumnTableModel(String source, String id, Date start, Date end,
      String label, String baseDir)
  {
    String header = label.isEmpty() ? id : label;
    try {
      TimeSeriesContainer data;
      if (source.equals("DBI")) {
        DataSetTxTemplate template = new DataSetTxTemplate(new DescriptionTx(id));
        template.setStartTime(start.getTime());
        template.setEndTime(end.getTime());
        data = hec.db.TimeSeriesLoader.toContainer(
            DbiAccess.getDbiDataAccessFactory().getTimeSeriesDao().retrieveDataSetTx(template));
      }
      else {
        File file = new File(source);
        if (!file.isAbsolute() && !baseDir.isEmpty())
          file = new File(baseDir, source);
        // reading creates no file: a missing one gives the empty column
        data = file.isFile() ? window(HecDss.open(file.getPath()).get(id), start, end) : null;
      }
      return new ColumnTableModel(id, header, data);
    }
    catch (DbException | DataSetTxException | IOException e) {
      System.out.println("Cannot read " + id + " from " + source + ": " + e.getMessage());
      return new ColumnTableModel(id, header, null);
    }
  }

  private static TimeSeriesContainer window(TimeSeriesContainer tsc, Date start, Date end)
  {
    if (tsc == null)
      return null;
    int from = HecTime.fromMillis(start.getTime());
    int to = HecTime.fromMillis(end.getTime());
    int count = 0;
    for (int time : tsc.times)
      if (time >= from && time <= to)
        count++;
    int[] times = new int[count];
    double[] values = new double[count];
    count = 0;
    for (int i = 0; i < tsc.numberValues; i++)
      if (tsc.times[i] >= from && tsc.times[i] <= to) {
        times[count] = tsc.times[i];
        values[count++] = tsc.values[i];
      }
    tsc.set(times, values);
    return tsc;
  }
}
