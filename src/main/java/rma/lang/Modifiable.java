package rma.lang;

/**
 * Something that knows whether it has unsaved changes.
 */
public interface Modifiable
{
  void setModified(boolean modified);

  boolean isModified();
}
