package unnamed;

/**
 * Same settable task as SettableTask.
 */
public class TaskImpl<TResult> extends SettableTask<TResult> {
}
