package common.task.callback;

/**
 * The result of a task run in the background (ServerSelector's latency work on the engine's TaskExecutor).
 */
public interface TaskCallback<T> {
    void onSuccess(T result);

    void onFailure(Throwable throwable);
}
