package hec.datastatus.ui.client;

import hec.datastatus.ui.dataStream.DataStreamStatus;
import hec.util.Util;

import java.util.Properties;

/**
 * The status window of one component: its alarm status, refreshed on request.
 */
public class DbiStatus extends ComponentStatusFrame
{
  private final String _componentId;
  private final int _timeoutSeconds;
  private final ComponentStatusPanel _panel;

  /**
   * @param timeoutSeconds how long a refresh waits for the component's reply
   * @param withDetails true to show the Refresh item and the user text line
   */
  public DbiStatus(String messageServerURL, String componentId, int timeoutSeconds, boolean withDetails)
  {
    _componentId = componentId;
    _timeoutSeconds = timeoutSeconds;
    _panel = new ComponentStatusPanel(componentId);
    compStatusName = componentId + "Status";
    setTitle(componentId + " Status");
    set(messageServerURL, withDetails);
    componentPanel.add(_panel);
    setDefaultCloseOperation(HIDE_ON_CLOSE);
    refreshItem.addActionListener(e -> updateStatus());
    closeItem.addActionListener(e -> setVisible(false));
    closeButton.addActionListener(e -> setVisible(false));
    updateStatus();
  }

  /**
   * Colours the panel red when the heartbeat is late, amber while alarms run or are
   * disabled, else green.
   */
  protected void updateStatus()
  {
    long asked = System.currentTimeMillis();
    messageClient.sendMessage("ReportAlarmStatus", "ListenerURL=" + myURL + ";ComponentName=" + _componentId + ";");
    Properties status = null;
    long giveUp = asked + _timeoutSeconds * 1000L;
    synchronized (statusProp) {
      while (System.currentTimeMillis() < giveUp) {
        Properties newest = (Properties)statusProp.get(_componentId);
        if (newest != null && (Long)newest.get("TimeStamp") >= asked) {
          status = newest;
          break;
        }
        try {
          statusProp.wait(500);
        }
        catch (InterruptedException e) {
          break;
        }
      }
    }
    if (status == null) {
      displayUserText("Unable to get update data for " + _componentId);
      return;
    }
    int running = Util.parseInt(status.getProperty("alarmsRunning"), -1);
    int disabled = Util.parseInt(status.getProperty("alarmsDisabled"), -1);
    int late = Util.parseInt(status.getProperty("heartBeatLateMins"), -1);
    _panel.setComponentBackgroundColor(late > 0 ? DataStreamStatus.ragRed
        : disabled > 0 || running > 0 ? DataStreamStatus.ragAmber : DataStreamStatus.ragGreen);
    _panel.setAlarmCount(running);
    _panel.setLastHeartbeatTime(status.getProperty("timeOfLastStatus", "unknown"));
    displayUserText(_componentId + ": " + running + " alarms running, " + disabled + " disabled");
  }
}
