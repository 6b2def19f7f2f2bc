package hec.dataui.filter;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListCellRenderer;

/**
 * A list of items to tick; OK hides the dialog that shows it and tells the listener
 * (command "filter").
 */
public class CheckBoxFilter extends JPanel
{
  private final DefaultListModel<JCheckBox> _boxes = new DefaultListModel<JCheckBox>();
  private final JList<JCheckBox> _list = new JList<JCheckBox>(_boxes);
  private final List<Object> _items = new ArrayList<Object>();

  public CheckBoxFilter(ActionListener listener, JDialog owner)
  {
    super(new BorderLayout());
    _list.setCellRenderer(new ListCellRenderer<JCheckBox>()
    {
      public Component getListCellRendererComponent(JList<? extends JCheckBox> list, JCheckBox box, int index,
          boolean selected, boolean focus)
      {
        return box;
      }
    });
    _list.addMouseListener(new MouseAdapter()
    {
      public void mouseClicked(MouseEvent e)
      {
        int index = _list.locationToIndex(e.getPoint());
        if (index >= 0)
          toggle(index);
      }
    });
    JButton ok = new JButton("OK");
    ok.addActionListener(e -> {
      owner.setVisible(false);
      listener.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "filter"));
    });
    JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
    buttons.add(ok);
    add(new JScrollPane(_list), BorderLayout.CENTER);
    add(buttons, BorderLayout.SOUTH);
  }

  /** Ticks or unticks the item at <b>index</b> */
  public void toggle(int index)
  {
    JCheckBox box = _boxes.get(index);
    box.setSelected(!box.isSelected());
    _list.repaint();
  }

  /** Sizes the list for items as wide as <b>value</b> */
  public void setPrototypeCellValue(Object value)
  {
    _list.setPrototypeCellValue(new JCheckBox(String.valueOf(value)));
  }

  /** Shows one unticked box per item, labelled with its text */
  public void setData(Object[] items)
  {
    _items.clear();
    _boxes.clear();
    for (Object item : items) {
      _items.add(item);
      _boxes.addElement(new JCheckBox(String.valueOf(item)));
    }
  }

  /** @return the ticked items, or null when none is ticked */
  public Object[] getSelectedList()
  {
    List<Object> ticked = new ArrayList<Object>();
    for (int i = 0; i < _items.size(); i++)
      if (_boxes.get(i).isSelected())
        ticked.add(_items.get(i));
    return ticked.isEmpty() ? null : ticked.toArray();
  }
}
