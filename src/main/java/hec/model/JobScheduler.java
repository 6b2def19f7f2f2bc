package hec.model;

/**
 * What schedules JobTasks and keeps a log of their failures.
 */
public interface JobScheduler
{
  void logException(Throwable t);
}
