package hec.model;

/**
 * The model network that a script works on; a Python script sees it as "network".
 */
public class Manager
{
}
