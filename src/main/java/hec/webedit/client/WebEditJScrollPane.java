package hec.webedit.client;

import java.awt.Component;

import javax.swing.JScrollPane;

/**
 * The scroll pane that places a table on the page.
 */
public class WebEditJScrollPane extends JScrollPane implements IWebEditComponent
{
  public WebEditJScrollPane(Component view)
  {
    super(view);
  }
}
