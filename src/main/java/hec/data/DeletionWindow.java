package hec.data;

/**
 * The time window, in minutes from 31Dec1899 0000 (both ends included), whose values a
 * delete removes.
 */
public class DeletionWindow
{
  private final int _start;
  private final int _end;

  public DeletionWindow(int start, int end)
  {
    _start = start;
    _end = end;
  }

  /**
   * @return a window holding every time
   */
  public static DeletionWindow all()
  {
    return new DeletionWindow(Integer.MIN_VALUE, Integer.MAX_VALUE);
  }

  public int getStart()
  {
    return _start;
  }

  public int getEnd()
  {
    return _end;
  }
}
