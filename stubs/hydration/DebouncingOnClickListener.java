// Stand-in for butterknife's debouncing click listener under a second renamed name (the outside library is not served here): the same listener as app.hydration.ViewClickListener.
package hydration;

import app.hydration.ViewClickListener;

public abstract class DebouncingOnClickListener extends ViewClickListener {
}
