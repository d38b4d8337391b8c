// Stand-in for androidx.lifecycle.Observer (the outside library is not served here): what a MutableLiveData observer is given.
package androidx.lifecycle;

public interface Observer<T> {

    void onChanged(T value);
}
