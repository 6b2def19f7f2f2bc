package hec.util;

import java.util.regex.Pattern;

/**
 * Text helpers.
 */
public final class TextUtil
{
  private TextUtil()
  {
  }

  /** @return true when both are null or equal */
  public static boolean equals(String a, String b)
  {
    return a == null ? b == null : a.equals(b);
  }

  public static String replaceAll(String text, String regex, String replacement)
  {
    return replaceAll(text, regex, replacement, "");
  }

  /**
   * @param flags "M" for multi-line and "I" for case-insensitive matching, in any order
   */
  public static String replaceAll(String text, String regex, String replacement, String flags)
  {
    int bits = (flags.indexOf('M') >= 0 ? Pattern.MULTILINE : 0) | (flags.indexOf('I') >= 0 ? Pattern.CASE_INSENSITIVE : 0);
    return Pattern.compile(regex, bits).matcher(text).replaceAll(replacement);
  }
}
