package hec.datastatus.ui.client;

import java.awt.Color;
import java.awt.FlowLayout;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * One component of a status window: its name, colour, alarm count and last heartbeat, with
 * a Details button. Its buttons' action commands are "details:" and "alarms:" followed by the
 * name the panel was made with.
 */
public class ComponentStatusPanel extends JPanel
{
  public JButton detailsButton = new JButton("Details");
  public JButton alarmCount = new JButton("Alarms: ?");
  private final JLabel _nameLabel;
  private final JLabel _heartbeatLabel = new JLabel("Last heartbeat: unknown");

  public ComponentStatusPanel(String name)
  {
    super(new FlowLayout(FlowLayout.LEFT, 10, 5));
    _nameLabel = new JLabel(name);
    detailsButton.setActionCommand("details:" + name);
    alarmCount.setActionCommand("alarms:" + name);
    detailsButton.setEnabled(false);
    alarmCount.setEnabled(false);
    setBorder(BorderFactory.createEtchedBorder());
    add(_nameLabel);
    add(alarmCount);
    add(_heartbeatLabel);
    add(detailsButton);
  }

  public void setComponentBackgroundColor(Color color)
  {
    setBackground(color);
  }

  public void setAlarmCount(int count)
  {
    alarmCount.setText("Alarms: " + count);
  }

  public void setLastHeartbeatTime(String time)
  {
    _heartbeatLabel.setText("Last heartbeat: " + time);
  }

  public void setComponentName(String name)
  {
    _nameLabel.setText(name);
  }
}
