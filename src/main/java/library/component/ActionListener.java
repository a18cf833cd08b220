/*
 * Callback base for component actions, with a counter that Component's addActionListener and
 * removeActionListener raise and lower per registration.
 */
package library.component;

public abstract class ActionListener {
    private int _refCount = 0;
    public final void incRef() {
        _refCount++;
    }
    
    public final void decRef() {
        _refCount--;
    }
    
    public final int refCount() {
        return _refCount;
    }
    
    public abstract void actionPerfermed(Component source);
}
