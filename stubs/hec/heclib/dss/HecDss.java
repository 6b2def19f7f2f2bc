package hec.heclib.dss;

import hec.heclib.util.HecTime;
import hec.io.TimeSeriesContainer;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * STAND-IN for the native data-file library. It keeps the records of one data file, keyed
 * by name, as plain text in that file:
 * <pre>
 * series /BASIN/LOC/FLOW//1HOUR/OBS/ cfs 2     (name, units, precision)
 * 01Jan2020 0100 10.5                          (one value a line)
 * end
 * text some-name                               (a text record)
 * any lines
 * end
 * </pre>
 * Every call reads the file anew, and every change writes it back whole.
 */
public class HecDss
{
  private static final String SERIES = "series";
  private static final String TEXT = "text";
  private static final String END = "end";

  private final File _file;

  private HecDss(File file)
  {
    _file = file;
  }

  /**
   * Opens a data file, created when it does not exist.
   */
  public static HecDss open(String fileName) throws IOException
  {
    File file = new File(fileName);
    if (!file.exists() && !file.createNewFile())
      throw new IOException("Cannot create " + fileName);
    return new HecDss(file);
  }

  public String getFileName()
  {
    return _file.getPath();
  }

  /**
   * @return the names of the series records, in file order
   */
  public List<String> getCatalog() throws IOException
  {
    List<String> names = new ArrayList<String>();
    for (Map.Entry<String, List<String>> record : read().entrySet())
      if (record.getValue().get(0).startsWith(SERIES + " "))
        names.add(record.getKey());
    return names;
  }

  /**
   * @return the series named <b>name</b>, or null when there is none
   */
  public TimeSeriesContainer get(String name) throws IOException
  {
    List<String> lines = read().get(name);
    if (lines == null || !lines.get(0).startsWith(SERIES + " "))
      return null;
    String[] header = lines.get(0).split(" ");
    TimeSeriesContainer tsc = new TimeSeriesContainer();
    tsc.fullName = name;
    tsc.units = header.length > 2 ? header[2] : "";
    tsc.precision = header.length > 3 ? Integer.parseInt(header[3]) : -1;
    int count = lines.size() - 1;
    int[] times = new int[count];
    double[] values = new double[count];
    HecTime time = new HecTime();
    for (int i = 0; i < count; i++) {
      String line = lines.get(i + 1);
      int lastBlank = line.lastIndexOf(' ');
      if (!time.set(line.substring(0, lastBlank)))
        throw new IOException("Bad time in " + _file + ": " + line);
      times[i] = time.value();
      values[i] = Double.parseDouble(line.substring(lastBlank + 1));
    }
    tsc.set(times, values);
    if (count > 1)
      tsc.interval = times[1] - times[0];
    return tsc;
  }

  /**
   * Stores the series under tsc.fullName, replacing a record of that name.
   */
  public void put(TimeSeriesContainer tsc) throws IOException
  {
    List<String> lines = new ArrayList<String>();
    String units = tsc.units == null || tsc.units.isEmpty() ? "-" : tsc.units;
    lines.add(SERIES + " " + tsc.fullName + " " + units + " " + tsc.precision);
    HecTime time = new HecTime();
    for (int i = 0; i < tsc.numberValues; i++) {
      time.set(tsc.times[i]);
      lines.add(time.dateAndTime() + " " + tsc.values[i]);
    }
    Map<String, List<String>> records = read();
    records.put(tsc.fullName, lines);
    write(records);
  }

  public void putText(String name, String text) throws IOException
  {
    List<String> lines = new ArrayList<String>();
    lines.add(TEXT + " " + name);
    for (String line : text.split("\n", -1))
      lines.add(line);
    Map<String, List<String>> records = read();
    records.put(name, lines);
    write(records);
  }

  /**
   * Deletes the values of series <b>name</b> from start to end (minutes, both included).
   * @return the number of values deleted
   */
  public int delete(String name, int start, int end) throws IOException
  {
    TimeSeriesContainer tsc = get(name);
    if (tsc == null)
      return 0;
    List<Integer> keptIndexes = new ArrayList<Integer>();
    for (int i = 0; i < tsc.numberValues; i++)
      if (tsc.times[i] < start || tsc.times[i] > end)
        keptIndexes.add(i);
    int[] times = new int[keptIndexes.size()];
    double[] values = new double[keptIndexes.size()];
    for (int i = 0; i < times.length; i++) {
      times[i] = tsc.times[keptIndexes.get(i)];
      values[i] = tsc.values[keptIndexes.get(i)];
    }
    int deleted = tsc.numberValues - times.length;
    tsc.set(times, values);
    put(tsc);
    return deleted;
  }

  private Map<String, List<String>> read() throws IOException
  {
    Map<String, List<String>> records = new LinkedHashMap<String, List<String>>();
    try (BufferedReader reader = new BufferedReader(new FileReader(_file))) {
      List<String> lines = null;
      String line;
      while ((line = reader.readLine()) != null) {
        if (lines == null) {
          if (line.trim().isEmpty())
            continue;
          String[] header = line.split(" ");
          if (header.length < 2 || !(header[0].equals(SERIES) || header[0].equals(TEXT)))
            throw new IOException("Bad record header in " + _file + ": " + line);
          lines = new ArrayList<String>();
          lines.add(line);
          records.put(header[1], lines);
        }
        else if (line.equals(END))
          lines = null;
        else
          lines.add(line);
      }
    }
    return records;
  }

  private void write(Map<String, List<String>> records) throws IOException
  {
    try (PrintWriter writer = new PrintWriter(new FileWriter(_file))) {
      for (List<String> lines : records.values()) {
        for (String line : lines)
          writer.println(line);
        writer.println(END);
      }
    }
  }
}
