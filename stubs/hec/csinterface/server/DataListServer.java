package hec.csinterface.server;

import hec.csinterface.RmiDataList;
import hec.model.DataObject;

import java.util.ArrayList;
import java.util.List;

/**
 * STAND-IN for a data server's RMI data list, serving in-process the objects a run gives it.
 * getObject(id) gives the object of that id; the list's native method looks an object up by
 * its name.
 */
public class DataListServer implements RmiDataList
{
  private final List<DataObject> _objects;

  public DataListServer(List<DataObject> objects)
  {
    _objects = new ArrayList<DataObject>(objects);
  }

  public Object[] getObjects()
  {
    return _objects.toArray();
  }

  public Object getObject(long id)
  {
    for (DataObject object : _objects)
      if (object.getId() == id)
        return object;
    return null;
  }

  /**
   * @return the object whose name is <b>request</b>, or null
   */
  public Object callRemoteNativeMethod(Object request)
  {
    for (DataObject object : _objects)
      if (object.getName().equals(request))
        return object;
    return null;
  }
}
