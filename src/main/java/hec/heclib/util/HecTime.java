package hec.heclib.util;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeFormatterBuilder;
import java.time.format.DateTimeParseException;
import java.time.temporal.ChronoUnit;
import java.util.Locale;

/**
 * A date and time held as minutes from 31Dec1899 0000 UTC, written "ddMMMyyyy HHmm"
 * ("2400" reads as the end of the day).
 */
public class HecTime
{
  private static final LocalDateTime BASE = LocalDateTime.of(1899, 12, 31, 0, 0);
  private static final DateTimeFormatter FORMAT = new DateTimeFormatterBuilder()
    .parseCaseInsensitive().appendPattern("ddMMMyyyy HHmm").toFormatter(Locale.US);

  /** Minutes from 31Dec1899 0000 to 01Jan1970 0000 */
  private static final int EPOCH_MINUTES = 25568 * 1440;

  private int _minutes;

  public HecTime()
  {
  }

  /**
   * Sets the time from "ddMMMyyyy HHmm" text.
   * @return false, leaving the time unchanged, when the text is not such a date and time
   */
  public boolean set(String dateAndTime)
  {
    String text = dateAndTime.trim();
    // 2400 is midnight at the end of the day
    boolean endOfDay = text.endsWith(" 2400");
    if (endOfDay)
      text = text.substring(0, text.length() - 4) + "0000";
    try {
      _minutes = (int)ChronoUnit.MINUTES.between(BASE, LocalDateTime.parse(text, FORMAT)) + (endOfDay ? 1440 : 0);
      return true;
    }
    catch (DateTimeParseException e) {
      return false;
    }
  }

  public void set(int minutes)
  {
    _minutes = minutes;
  }

  public int value()
  {
    return _minutes;
  }

  /**
   * @param offsetMillis milliseconds added, such as a time zone's offset (0 for none)
   * @return the time in milliseconds from 1 January 1970 UTC
   */
  public long getTimeInMillis(int offsetMillis)
  {
    return (_minutes - EPOCH_MINUTES) * 60000L + offsetMillis;
  }

  /** @return the minutes from 31Dec1899 0000 of a time in milliseconds from 1970 */
  public static int fromMillis(long millis)
  {
    return (int)Math.floorDiv(millis, 60000L) + EPOCH_MINUTES;
  }

  public String dateAndTime()
  {
    return BASE.plusMinutes(_minutes).format(FORMAT);
  }
}
