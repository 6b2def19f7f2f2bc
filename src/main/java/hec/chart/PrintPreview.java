/*
 * Opens a frame holding a chart panel at its current on-screen size, with a button that starts
 * printing it and one that closes the frame; the constructor shows the frame itself.
 */
package hec.chart;

import java.awt.BorderLayout;
import java.awt.FlowLayout;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;

import org.jfree.chart.ChartPanel;

/**
 * Shows a chart at the size it will print, with Print and Close buttons.
 */
public class PrintPreview extends JFrame
{
  public PrintPreview(ChartPanel chartPanel)
  {
    super("Print Preview");
    // Setting the preferred size to the current size lets pack() keep the chart at the size it had
    // on screen.
    chartPanel.setPreferredSize(chartPanel.getSize());
    JButton print = new JButton("Print");
    print.addActionListener(e -> chartPanel.createChartPrintJob());
    JButton close = new JButton("Close");
    close.addActionListener(e -> dispose());
    JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
    buttons.add(print);
    buttons.add(close);
    // A Swing component has one parent, so adding the panel here removes it from its previous
    // container.
    getContentPane().add(chartPanel, BorderLayout.CENTER);
    getContentPane().add(buttons, BorderLayout.SOUTH);
    pack();
    setVisible(true);
  }
}
