package hec.data.tx;

import java.io.Serializable;

/**
 * The quality codes of a data set's values (0 when unknown).
 */
public class QualityTx implements Serializable
{
  static final long serialVersionUID = 1L;
  private final int[] _quality;

  public QualityTx(int count)
  {
    _quality = new int[count];
  }

  public int[] getIntQuality()
  {
    return _quality;
  }

  public void setIntegerAt(int value, int index)
  {
    _quality[index] = value;
  }
}
