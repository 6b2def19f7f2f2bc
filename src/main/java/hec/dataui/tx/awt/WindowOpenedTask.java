package hec.dataui.tx.awt;

/**
 * Runs the verify dialog's work once its window has opened.
 */
class WindowOpenedTask implements Runnable
{
  private final DialogWindowListener _listener;

  WindowOpenedTask(DialogWindowListener listener)
  {
    _listener = listener;
  }

  public void run()
  {
    _listener.dialog.handleWindowOpened();
  }
}
