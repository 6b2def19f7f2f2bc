package hec.rss.client;

import hec.res.client.ResDrawProperties;

/**
 * The draw properties of the reservoir system simulation program ("rss").
 */
public class RssDrawProperties extends ResDrawProperties
{
}
