package hec.data.usgsRating;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A stream rating: its gage datum, serial number and shifts (ratings of their own, by
 * effective time text).
 */
public class StreamRatingProxy extends SimpleRatingProxy
{
  private double _gageDatum;
  private String _serialNumber;
  private final Map<String, SimpleRatingProxy> _shifts = new LinkedHashMap<String, SimpleRatingProxy>();

  public StreamRatingProxy(String name, long effectiveTime, long activatedTime)
  {
    super(name, effectiveTime, activatedTime);
  }

  public double getGageDatum() { return _gageDatum; }
  public void setGageDatum(double gageDatum) { _gageDatum = gageDatum; }
  public String getSerialNumber() { return _serialNumber; }
  public void setSerialNumber(String serialNumber) { _serialNumber = serialNumber; }

  /** @return the shifts by effective time text, in the order added */
  public Map<String, SimpleRatingProxy> getShifts()
  {
    return _shifts;
  }
}
