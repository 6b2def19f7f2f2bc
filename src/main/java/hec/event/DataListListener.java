package hec.event;

import java.util.EventListener;

/**
 * Told of changes to a data list.
 */
public interface DataListListener extends EventListener
{
}
