/*
 * A Cancelable that also accepts another Cancelable through bind.
 */
package com.selvanix.flow.async;

public interface CancelableProxy extends Cancelable{

    void bind(Cancelable task);
}
