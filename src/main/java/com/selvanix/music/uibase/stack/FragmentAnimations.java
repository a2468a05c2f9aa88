/*
 * Holds four boxed animation values, each of which may be null.
 */
package com.selvanix.music.uibase.stack;

public class FragmentAnimations {

    public Integer enterAnim;

    public Integer exitAnim;

    public Integer popEnterAnim;

    public Integer popExitAnim;
}
