package hec.map;

import hec.appInterface.FileOpener;
import hec.io.Identifier;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * A map layer read from the file its MapIdentifier names, opened through a FileOpener, with
 * its extent and the projection (.prj Well-Known Text) beside it.
 */
public abstract class MapObject implements MapObjectInterface
{
  protected MapIdentifier _mapId;
  protected FileOpener _fileOpener = (id, create) -> {
    if (id.getFile() == null && (create || Files.exists(Paths.get(id.getPath()))))
      id.setFile(new hec.io.HecFile(id.getPath()));
    return id.getFile() == null ? null : id;
  };
  protected WorldRect _extent = new WorldRect();
  protected boolean _loaded;
  private String _projection;

  protected MapObject()
  {
  }

  protected MapObject(String mapName)
  {
    this(new MapIdentifier(mapName));
  }

  protected MapObject(MapIdentifier mapId)
  {
    _mapId = mapId;
  }

  public MapIdentifier getMapIdentifier() { return _mapId; }
  public FileOpener getFileOpener() { return _fileOpener; }
  public void setFileOpener(FileOpener fileOpener) { _fileOpener = fileOpener; }
  public WorldRect getExtent() { return _extent; }

  /** @return the layer's projection as Well-Known Text, or null when it has none */
  public String getProjection()
  {
    return _projection;
  }

  /**
   * Reads the projection file, when there is one.
   */
  protected void readProjection(Identifier prj)
  {
    try {
      _projection = Files.exists(Paths.get(prj.getPath())) ? Files.readString(Paths.get(prj.getPath())).trim() : null;
    }
    catch (IOException e) {
      _projection = null;
    }
  }
}
