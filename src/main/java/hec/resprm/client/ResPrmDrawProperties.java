package hec.resprm.client;

import hec.res.client.ResDrawProperties;

/**
 * The draw properties of the reservoir operations program ("resprm").
 */
public class ResPrmDrawProperties extends ResDrawProperties
{
}
