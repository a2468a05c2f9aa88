/*
 * Reports whether the work behind it has been cancelled.
 */
package com.selvanix.flow.async;

interface Cancelable {

    boolean isCancelled();
}
