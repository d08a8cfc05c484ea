/*
 * Abstract base combining AbstractBase with BaseContract, which subclasses can build only through
 * the marker-taking constructor.
 */
package app.shared;

import core.AbstractBase;
import core.BaseContract;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class SharedBase extends AbstractBase implements BaseContract {
    private SharedBase() {
    }

    public SharedBase(DefaultConstructorMarker marker) {
        this();
    }
}
