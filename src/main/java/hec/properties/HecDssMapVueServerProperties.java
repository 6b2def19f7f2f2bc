package hec.properties;

import java.util.Properties;

/**
 * Settings of the map workspace server ("HecDssMapVueServer.properties" in the preference
 * locations): the URL it reports itself under and the URL of the registry server it reports
 * to.
 */
public class HecDssMapVueServerProperties extends HECProperties
{
  public HecDssMapVueServerProperties()
  {
    super("HecDssMapVueServer.properties");
  }

  public Properties createProperties(Properties props)
  {
    props.put("hec.dssmapgui.server.HecDssMapVueRmiServer", "//127.0.0.1:8089/HecDssMapVueServer");
    props.put("cwms.cavi.server.CaviRMIServer", "//127.0.0.1:1099/CaviServer");
    return props;
  }
}
