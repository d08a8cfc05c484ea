/*
 * Empty abstract base class; it declares no members.
 */
package core;

public abstract class AbstractBase {
}
