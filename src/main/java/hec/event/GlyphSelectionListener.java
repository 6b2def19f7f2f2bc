package hec.event;

import java.util.EventListener;

/**
 * Told when the selection of a map glyph changes.
 */
public interface GlyphSelectionListener extends EventListener
{
  /** @param selected the objects now selected */
  void selectionChanged(Object source, Object[] selected);
}
