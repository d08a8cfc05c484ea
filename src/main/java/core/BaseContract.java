/*
 * Empty marker interface; it declares no methods.
 */
package core;

public interface BaseContract {
}
