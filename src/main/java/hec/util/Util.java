package hec.util;

import java.util.regex.Pattern;

/**
 * Small helpers.
 */
public final class Util
{
  private Util()
  {
  }

  /**
   * @return the number in <b>text</b>, or <b>defaultValue</b> when it is none
   */
  public static int parseInt(String text, int defaultValue)
  {
    try {
      return Integer.parseInt(text.trim());
    }
    catch (NumberFormatException | NullPointerException e) {
      return defaultValue;
    }
  }

  /**
   * @param mask text in which "*" stands for any characters
   * @return true when <b>value</b> matches the mask
   */
  public static boolean matchesMask(String value, String mask, boolean caseSensitive)
  {
    String[] parts = mask.split("\\*", -1);
    StringBuilder regex = new StringBuilder(Pattern.quote(parts[0]));
    for (int i = 1; i < parts.length; i++)
      regex.append(".*").append(Pattern.quote(parts[i]));
    return Pattern.compile(regex.toString(), caseSensitive ? 0 : Pattern.CASE_INSENSITIVE).matcher(value).matches();
  }

  /**
   * Sleeps; an interrupt ends the wait early.
   */
  public static void waitMillis(long millis)
  {
    try {
      Thread.sleep(millis);
    }
    catch (InterruptedException e) {
      Thread.currentThread().interrupt();
    }
  }
}
