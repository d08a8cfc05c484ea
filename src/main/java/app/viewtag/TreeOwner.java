package app.viewtag;

import androidx.lifecycle.m_2;

/**
 * Owner of a view tree that also exposes a ViewStore through getOwnerStore.
 */
public interface TreeOwner extends m_2 {
    ViewStore getOwnerStore();
}
