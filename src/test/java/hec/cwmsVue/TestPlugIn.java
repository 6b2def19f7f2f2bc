package hec.cwmsVue;

import hec.dssgui.ListSelection;

import javax.swing.JButton;

/**
 * A plug-in registered for the tests: adds a tool bar button.
 */
public class TestPlugIn
{
  public static void main(Object[] args)
  {
    ((ListSelection)args[0]).addToolBarButton(new JButton("Test Plug-in"));
  }
}
