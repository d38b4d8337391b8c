// Stand-in for androidx.lifecycle.ViewModelProvider (the outside library is not served here): one ViewModel per owner and class, cleared when the owner is destroyed.
package androidx.lifecycle;

import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

public class ViewModelProvider {
    private static final Map<LifecycleOwner, ViewModelProvider> PROVIDERS = new WeakHashMap<>();
    private final Map<Class<?>, ViewModel> mViewModels = new HashMap<>();

    private ViewModelProvider() {
    }

    static ViewModelProvider of(LifecycleOwner owner) {
        ViewModelProvider provider = PROVIDERS.get(owner);
        if (provider == null) {
            provider = new ViewModelProvider();
            PROVIDERS.put(owner, provider);
            owner.getLifecycle().addObserver(provider::onOwnerEvent);
        }
        return provider;
    }

    private void onOwnerEvent(LifecycleOwner owner, Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_DESTROY) {
            PROVIDERS.remove(owner);
            for (ViewModel viewModel : mViewModels.values()) {
                viewModel.onCleared();
            }
            mViewModels.clear();
        }
    }

    /**
     * Returns the owner's model of this class, creating it through its no-arg constructor the
     * first time.
     */
    public <T extends ViewModel> T get(Class<T> modelClass) {
        ViewModel viewModel = mViewModels.get(modelClass);
        if (viewModel == null) {
            try {
                viewModel = modelClass.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException("Cannot create an instance of " + modelClass, e);
            }
            mViewModels.put(modelClass, viewModel);
        }
        return modelClass.cast(viewModel);
    }
}
