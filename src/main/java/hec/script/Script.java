package hec.script;

/**
 * The text of a script.
 */
public class Script
{
  protected String _script;

  public String getScript()
  {
    return _script;
  }

  public void setScript(String script)
  {
    _script = script;
  }
}
