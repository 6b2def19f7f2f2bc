package hec.webedit.client;

import javax.swing.JLabel;

/**
 * A text on the page.
 */
public class LabelComponent extends JLabel implements IWebEditComponent
{
  public LabelComponent(String text)
  {
    super(text);
  }
}
