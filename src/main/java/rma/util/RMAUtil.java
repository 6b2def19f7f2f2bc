package rma.util;

import java.awt.Component;
import java.awt.Container;

import javax.swing.AbstractButton;

/**
 * Swing helpers.
 */
public final class RMAUtil
{
  private RMAUtil()
  {
  }

  /**
   * @return the first button under <b>root</b> that is a <b>buttonClass</b> showing
   * <b>text</b>, or null
   */
  public static Component findButtonFromText(Class buttonClass, String text, Container root)
  {
    for (Component child : root.getComponents()) {
      if (buttonClass.isInstance(child) && child instanceof AbstractButton
          && text.equals(((AbstractButton)child).getText()))
        return child;
      if (child instanceof Container) {
        Component found = findButtonFromText(buttonClass, text, (Container)child);
        if (found != null)
          return found;
      }
    }
    return null;
  }
}
