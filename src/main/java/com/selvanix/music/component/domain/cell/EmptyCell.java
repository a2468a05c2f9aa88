/*
 * Declares a class with no fields or methods.
 */
package com.selvanix.music.component.domain.cell;

public class EmptyCell {
}
