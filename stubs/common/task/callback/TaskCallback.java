// Stand-in for the shadowsocks VPN engine's task callback (the result of a Callable run by the
// engine's TaskExecutor, com.github.shadowsocks.TaskExecutor); it tunnels nothing.
package common.task.callback;

public interface TaskCallback<T> {
    void onSuccess(T result);

    void onFailure(Throwable throwable);
}
