package hec.data.tx;

import hec.hecmath.HecMathException;
import hec.hecmath.TimeSeriesMath;

import java.io.Serializable;

/**
 * What a time series is: its id location.parameter.type.interval.duration.version, read into
 * its parts.
 */
public class DescriptionTx implements Serializable
{
  static final long serialVersionUID = 1L;
  private final String[] _parts;
  private final Version _version;

  /** The version part, which can be changed */
  public static class Version implements Serializable
  {
    static final long serialVersionUID = 1L;
    private String _version;

    Version(String version)
    {
      _version = version;
    }

    public void setVersion(String version)
    {
      _version = version;
    }

    public String toString()
    {
      return _version;
    }
  }

  /** The interval part: regular when it names a length of time */
  public static class Interval implements Serializable
  {
    static final long serialVersionUID = 1L;
    private final int _minutes;

    Interval(String interval)
    {
      int minutes;
      try {
        minutes = TimeSeriesMath.intervalMinutes(interval);
      }
      catch (HecMathException e) {
        minutes = 0;
      }
      _minutes = minutes;
    }

    public boolean isRegular()
    {
      return _minutes > 0;
    }

    /** @return the interval's minutes, 0 for irregular data */
    public int getMinutes()
    {
      return _minutes;
    }
  }

  /** The parameter type part: instantaneous ("Inst") or not */
  public static class ParameterType implements Serializable
  {
    static final long serialVersionUID = 1L;
    private final String _type;

    ParameterType(String type)
    {
      _type = type;
    }

    public boolean isInstantaneous()
    {
      return _type.toLowerCase().startsWith("inst");
    }
  }

  /** The parameter part, with a number for it */
  public static class Parameter implements Serializable
  {
    static final long serialVersionUID = 1L;
    private final String _name;

    Parameter(String name)
    {
      _name = name;
    }

    /** @return a number that is the same for the same parameter name */
    public int getParameterId()
    {
      return Math.abs(_name.toLowerCase().hashCode());
    }
  }

  /**
   * @param id location.parameter.type.interval.duration.version
   */
  public DescriptionTx(String id) throws DataSetTxException
  {
    _parts = id.split("\\.", -1);
    if (_parts.length != 6)
      throw new DataSetTxException("Not a time-series id: " + id);
    _version = new Version(_parts[5]);
  }

  /** A copy; its version is its own */
  public DescriptionTx(DescriptionTx other)
  {
    _parts = other._parts.clone();
    _version = new Version(other._version.toString());
  }

  public Version getVersion() { return _version; }
  public Interval getInterval() { return new Interval(_parts[3]); }
  public ParameterType getParameterType() { return new ParameterType(_parts[2]); }
  public Parameter getParameter() { return new Parameter(_parts[1]); }

  public String toString()
  {
    return _parts[0] + "." + _parts[1] + "." + _parts[2] + "." + _parts[3] + "." + _parts[4] + "." + _version;
  }
}
