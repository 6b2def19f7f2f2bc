package hec.heclib.dss;

/**
 * A data set name of six parts A to F, written as a pathname "/A/B/C/D/E/F/" or, as a
 * time-series id (see setCwmsTsId), "A.B.C.D.E.F"
 * (location.parameter.type.interval.duration.version).
 */
public class DSSPathname
{
  private final String[] _parts = {"", "", "", "", "", ""};
  private boolean _cwmsTsId;

  public DSSPathname()
  {
  }

  public DSSPathname(String name)
  {
    setPathname(name);
  }

  /**
   * When true, pathname() gives the time-series id form "A.B.C.D.E.F".
   */
  public void setCwmsTsId(boolean cwmsTsId)
  {
    _cwmsTsId = cwmsTsId;
  }

  /**
   * Reads "/A/B/C/D/E/F/", or "A.B.C.D.E.F" when the name does not start with "/".
   * Missing parts become empty.
   */
  public void setPathname(String name)
  {
    String text = name == null ? "" : name.trim();
    String[] parts = text.startsWith("/") ? text.substring(1).split("/", -1) : text.split("\\.", -1);
    for (int i = 0; i < _parts.length; i++)
      _parts[i] = i < parts.length ? parts[i] : "";
  }

  public String pathname()
  {
    if (_cwmsTsId)
      return String.join(".", _parts);
    return "/" + String.join("/", _parts) + "/";
  }

  public String getPathname()
  {
    return pathname();
  }

  public String aPart() { return _parts[0]; }
  public String bPart() { return _parts[1]; }
  public String cPart() { return _parts[2]; }
  public String dPart() { return _parts[3]; }
  public String ePart() { return _parts[4]; }
  public String fPart() { return _parts[5]; }

  public void setAPart(String part) { _parts[0] = part; }
  public void setBPart(String part) { _parts[1] = part; }
  public void setCPart(String part) { _parts[2] = part; }
  public void setDPart(String part) { _parts[3] = part; }
  /** Sets the E part as given */
  public void setRealEPart(String part) { _parts[4] = part; }
  public void setFPart(String part) { _parts[5] = part; }

  public String toString()
  {
    return pathname();
  }
}
