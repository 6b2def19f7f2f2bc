package hec.script;

import org.python.core.Py;
import org.python.core.PyException;
import org.python.core.PyList;
import org.python.core.PyObject;
import org.python.core.PyString;
import org.python.util.PythonInterpreter;

/**
 * Runs Python script files in Jython.
 */
public class ScriptEngine
{
  private static final ScriptEngine ENGINE = new ScriptEngine();

  private ScriptEngine()
  {
  }

  public static ScriptEngine engine()
  {
    return ENGINE;
  }

  /**
   * Runs a script file in a new interpreter, which sees the user's id as "userId" and the
   * path and the blank-separated <b>args</b> in sys.argv.
   * @return 0 when the script ends, or the code it gives sys.exit
   * @throws Exception when the script fails
   */
  public int execute(String scriptPath, String userId, String args) throws Exception
  {
    PythonInterpreter interpreter = new PythonInterpreter();
    try {
      PyList argv = new PyList();
      argv.append(new PyString(scriptPath));
      for (String arg : args.trim().split("\\s+"))
        if (!arg.isEmpty())
          argv.append(new PyString(arg));
      interpreter.getSystemState().argv = argv;
      interpreter.set("userId", userId);
      interpreter.execfile(scriptPath);
      return 0;
    }
    catch (PyException e) {
      if (!e.match(Py.SystemExit))
        throw e;
      PyObject code = e.value.__findattr__("code");
      code = code == null ? e.value : code;
      Object number = code.__tojava__(Integer.class);
      return number instanceof Integer ? (Integer)number : code == Py.None ? 0 : 1;
    }
    finally {
      interpreter.close();
    }
  }
}
