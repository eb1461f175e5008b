// Stand-in for EasyThread's AsyncCallback (com.lzh.easythread, seen obfuscated as c.g.a.b_2; not
// served by the registry): the result of an asynchronous Callable.
package c.g.a;

public interface b_2<T> {

    void onSuccess(T t);

    /** onFailed */
    void c(Throwable t);
}
