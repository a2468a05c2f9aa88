/*
 * Declares an empty class with no members; NavHook.hook takes an instance of it.
 */
package com.selvanix.music.navigator.entity;

public class NavHookTarget {
}
