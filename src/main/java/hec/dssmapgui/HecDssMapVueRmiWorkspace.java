package hec.dssmapgui;

import hec.csinterface.RmiWorkspace;
import hec.model.TimeWindow;

import java.rmi.RemoteException;

/**
 * A map workspace open on the map workspace server, with its time window.
 */
public interface HecDssMapVueRmiWorkspace extends RmiWorkspace
{
  TimeWindow getTimeWindow() throws RemoteException;

  void setTimeWindow(TimeWindow timeWindow) throws RemoteException;
}
