package hec.script;

import hec.io.AsciiSerializable;
import hec.lang.UserId;
import hec.model.JobTask;

import java.io.Serializable;
import java.lang.reflect.Field;

import javax.swing.SwingUtilities;

/**
 * Extends JobTask to execute scripts.
 */
public class ClientScriptJobTask extends JobTask implements Serializable, AsciiSerializable
{
    /**
     * Default constructor
     */
    public ClientScriptJobTask()
    {
        super();
    }

    /**
     * Constructor that associates the job with this task
     *
     * @param scriptJob The ScriptJob associated with this task
     */
    public ClientScriptJobTask(ScriptJob scriptJob)
    {
        super(scriptJob);
    }

    /**
     * Unless the task is paused, marks it as running and executes the
     * script of its job on the event dispatch thread.
     *
     * @see java.util.TimerTask#run
     */
    public void run()
    {
        // A paused task skips this run entirely; the running flag and run times are left as they
        // were.
        if (isPaused())
        {
            return;
        }
        // Set before dispatch so the task already reads as running while the script waits in the
        // event queue.
        setIsRunning(true);
        SwingUtilities.invokeLater(new ScriptRunner(this));
    }

    /**
     * Requests value of field from this.
     * Falls back to the superclass if the field cannot be accessed.
     *
     * @param field Field of this class whose value is requested.
     * @return Object value of the field.
     */
    public Object getFieldObject(Field field)
    {
        // Reflection checks access against this class, so fields it cannot reach, such as private
        // ones declared higher up, are left to the superclass.
        try
        {
            return field.get(this);
        }
        catch (IllegalAccessException ex)
        {
            return super.getFieldObject(field);
        }
    }

    /**
     * Sets value of field with given object.<br>
     * If the field cannot be accessed or the value does not fit,
     * the superclass is asked to set it.
     *
     * @param field Field of this class.
     * @param obj Object value to be placed into field.
     * @return True if field was set properly, otherwise the result of the superclass.
     */
    public boolean setFieldObject(Field field, Object obj)
    {
        try
        {
            field.set(this, obj);
            return true;
        }
        catch (IllegalAccessException ex)
        {
            return super.setFieldObject(field, obj);
        }
        catch (IllegalArgumentException ex)
        {
            // Thrown when obj does not fit the field's type; the superclass is given the same
            // field and value.
            return super.setFieldObject(field, obj);
        }
    }

    /**
     * Runs the task's script on the event dispatch thread.
     */
    private static class ScriptRunner implements Runnable {
    	final ClientScriptJobTask task;

    	ScriptRunner(ClientScriptJobTask task) {
    		this.task = task;
    	}

    	public void run() {
    		try {

                // Runs on the event dispatch thread.
                task.setLastRunTime();
                ScriptJob job = (ScriptJob) task.getJob();
                if (job == null)
                {
                    return;
                }
                int status;
                try
                {
                    // Zero means success; any other value is kept in the status, e.g. 2 gives "rv=2".
                    status = ScriptEngine.engine().execute(job.getScriptPath(), UserId.getUserId(), "");
                    if (status == 0)
                    {
                    	if (!job.isRecurring())
                    		task.setJobStatus("", "Done");
                    	else
                    		task.setJobStatus("", "Successful");
                    }
                    else
                    {
                        task.setJobStatus("rv="+status, "Error");
                    }
                }
                catch (Exception ex)
                {
                    task.setJobStatus(ex.toString(), "Error");
                    if (task.getParent() != null)
                    {
                        task.getParent().logException(ex);
                    }
                }
    		}
    		finally
    		{
    			// Also reached when the job is null, so the running flag is always cleared and the
    			// next run time is set from this execution's scheduled time.
    			task.setIsRunning(false);
    			task.setNextRunTime(task.scheduledExecutionTime()); 
    		}
    	}
    }
}
