package hec.datastatus.ui.dataStream;

import hec.datastatus.ui.client.DbiStatus;

/**
 * The status window of a data stream's writer; closing it ends the program.
 */
public class DCWriterStatus extends DbiStatus
{
  public DCWriterStatus(String messageServerURL, String componentId, int timeoutSeconds, boolean withDetails)
  {
    super(messageServerURL, componentId, timeoutSeconds, withDetails);
    setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
    addWindowListener(new DCWriterWindowCloser(this));
  }
}
