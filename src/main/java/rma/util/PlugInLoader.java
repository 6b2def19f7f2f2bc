package rma.util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Enumeration;

/**
 * Loads plug-ins. A plug-in is a class with a public static main(Object[]); it is
 * registered under a key by a class-path resource META-INF/plugins/&lt;key&gt; that lists
 * class names, one a line ('#' starts a comment).
 */
public final class PlugInLoader
{
  private PlugInLoader()
  {
  }

  /**
   * Calls main(args) of every plug-in registered under <b>key</b>. A plug-in that fails is
   * reported and skipped.
   */
  public static void loadPlugIns(String key, Object[] args)
  {
    Enumeration<URL> registrations;
    try {
      registrations = PlugInLoader.class.getClassLoader().getResources("META-INF/plugins/" + key);
    }
    catch (IOException e) {
      System.out.println("Cannot list plug-ins " + key + ": " + e);
      return;
    }
    while (registrations.hasMoreElements()) {
      URL registration = registrations.nextElement();
      try (BufferedReader reader = new BufferedReader(
          new InputStreamReader(registration.openStream(), StandardCharsets.UTF_8))) {
        String line;
        while ((line = reader.readLine()) != null) {
          String className = line.trim();
          if (className.isEmpty() || className.startsWith("#"))
            continue;
          try {
            Class.forName(className).getMethod("main", Object[].class).invoke(null, (Object)args);
            System.out.println("Loaded plug-in " + className);
          }
          catch (ReflectiveOperationException | RuntimeException | LinkageError e) {
            System.out.println("Cannot load plug-in " + className + ": " + e);
          }
        }
      }
      catch (IOException e) {
        System.out.println("Cannot read " + registration + ": " + e);
      }
    }
  }
}
