package rma.swing;

import java.util.EventListener;

/**
 * Told when the user moves an RmaNavigationPanel to another record.
 */
public interface RecordSelectorListener extends EventListener
{
  /**
   * @param position the 0-based position of the record now selected
   */
  void recordSelected(int position);
}
