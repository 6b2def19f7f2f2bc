package hec.map;

import hec.appInterface.FileOpener;

/**
 * Makes the map layer of the class a MapIdentifier names.
 */
public final class MapObjectFactory
{
  private MapObjectFactory()
  {
  }

  /**
   * @return the layer, or null when its class cannot be made
   */
  public static MapObjectInterface newMapObject(FileOpener fileOpener, MapIdentifier mapId)
  {
    try {
      MapObject map = (MapObject)Class.forName(mapId.getClassName()).getConstructor(MapIdentifier.class).newInstance(mapId);
      if (fileOpener != null)
        map.setFileOpener(fileOpener);
      return map;
    }
    catch (ReflectiveOperationException | ClassCastException e) {
      System.out.println("Cannot make map " + mapId + " of class " + mapId.getClassName() + ": " + e);
      return null;
    }
  }
}
