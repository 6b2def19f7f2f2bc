package hec.appInterface;

/**
 * The open workspace: the folder its files are kept in.
 */
public interface Workspace
{
  String getWorkspacePath();
}
