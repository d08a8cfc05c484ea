package app.viewtag;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelStore;

/**
 * Owner of a view tree that also exposes a ViewModelStore through getOwnerStore.
 */
public interface TreeOwner extends LifecycleOwner {
    ViewModelStore getOwnerStore();
}
