/*
 * Marker type bounding which views a presenter can bind; it declares no methods.
 */
package com.selvanix.music.uibase.mvp;

public interface IView {
}
