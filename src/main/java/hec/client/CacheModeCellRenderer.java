/*
 * Replaces a ClientCache.CacheMode cell value with its label before the default list renderer
 * draws it, so lists and combo boxes show readable names.
 */
package hec.client;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

/**
 * Shows a cache mode by its label.
 */
class CacheModeCellRenderer extends DefaultListCellRenderer
{
  CacheModeCellRenderer(ClientLoginSetup setup)
  {
  }

  public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus)
  {
    // Values that are not a CacheMode, null included, are passed to the default renderer
    // unchanged.
    Object label = value instanceof ClientCache.CacheMode ? ((ClientCache.CacheMode)value).getLabel() : value;
    return super.getListCellRendererComponent(list, label, index, isSelected, cellHasFocus);
  }
}
