// Stand-in for EasyThread's Callback (com.lzh.easythread, seen obfuscated as c.g.a.d_2; not served
// by the registry): told, on the worker thread, when a task of a pool starts, ends or fails.
package c.g.a;

public interface d_2 {

    /** onCompleted */
    void a(String threadName);

    /** onError */
    void b(String threadName, Throwable t);

    /** onStart */
    void d(String threadName);
}
