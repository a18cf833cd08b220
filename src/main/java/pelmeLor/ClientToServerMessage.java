/*
 * Empty abstract base class with no members, so subclasses inherit no fields or behaviour.
 */
package pelmeLor;

public abstract class ClientToServerMessage {
}
