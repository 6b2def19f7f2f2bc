package hec.model;

import java.io.Serializable;

/**
 * A time window as text: its start, its stop and how far it looks back.
 */
public class TimeWindow implements Serializable
{
  static final long serialVersionUID = 1L;
  private String _start;
  private String _stop;
  private String _lookback;

  public TimeWindow()
  {
  }

  public String getStart() { return _start; }
  public void setStart(String start) { _start = start; }
  public String getStop() { return _stop; }
  public void setStop(String stop) { _stop = stop; }
  public String getLookback() { return _lookback; }
  public void setLookback(String lookback) { _lookback = lookback; }
}
