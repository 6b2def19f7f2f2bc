package hec.map.mrsid;

import hec.map.MapIdentifier;
import hec.map.image.ImageMap;

/**
 * STAND-IN for the MrSID image map layer. Its descriptor is read as any image map's; the
 * MrSID decoder is not here, so the layer has no image.
 */
public class MrSidMap extends ImageMap
{
  public MrSidMap(MapIdentifier mapId)
  {
    super(mapId);
  }

  public void loadImage()
  {
    System.out.println("MrSidMap: no MrSID decoder, " + getURLString() + " is not drawn");
    _loaded = true;
  }
}
