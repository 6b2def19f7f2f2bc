package hec.model;

/**
 * What holds data lists.
 */
public interface CommonDataListContainer
{
}
