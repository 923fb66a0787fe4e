package org.belretia.msg.ref;

/**
 * Carries a value out of a call, the way an out parameter would.
 */
public class RefHolder<T> {

    public T value;

    public RefHolder() {
    }

    public RefHolder(T value) {
        this.value = value;
    }
}
