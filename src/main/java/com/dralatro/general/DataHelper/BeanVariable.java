/*
 * Wraps one observable value of type T plus a companion message of the same type. Changing the
 * value through setProperty fires a PropertyChangeEvent named "property" to registered listeners.
 * Changing only the message fires nothing. PropertyChangeSupport skips the event when the old and
 * new values are equal and non-null.
 */
package com.dralatro.general.DataHelper;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

public class BeanVariable<T> {
    private T property;
    private T message;

    public BeanVariable(T t) {
        property = t;
    }

    public BeanVariable(T t, T message) {
        property = t;
        this.message = message;
    }
    /**
     * Uses this wrapper as the event source, so listeners get it from getSource().
     */
    private final PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
    public void setProperty( T t) {
        T oldValue = property;
        property = t;
        changeSupport.firePropertyChange("property", oldValue, t);
    }
    /**
     * The message is stored before the event fires, so listeners calling getMessage() see the new
     * message.
     */
    public void setProperty( T t, T message) {
        T oldValue = property;
        property = t;
        this.message = message;
        changeSupport.firePropertyChange("property", oldValue, t);
    }

    /**
     * Updates the message silently; listeners are not told.
     */
    public void setMessage(T message) {
        this.message = message;
    }

    public T getProperty() {
        return property;
    }

    public T getMessage() {
        return message;
    }

    public void addPropertyChangeListener(PropertyChangeListener listener) {
        changeSupport.addPropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {
        changeSupport.removePropertyChangeListener(listener);
    }

    /**
     * Loops over the listener array returned by getPropertyChangeListeners(), so removing entries
     * while iterating does not disturb the loop; an empty array simply skips it.
     */
    public void removeAllPropertyChangeListener() {
        PropertyChangeListener[] listeners = changeSupport.getPropertyChangeListeners();
        if (listeners != null && listeners.length > 0) {
            for (PropertyChangeListener listener : listeners) {
                changeSupport.removePropertyChangeListener(listener);
            }
        }
    }
}
