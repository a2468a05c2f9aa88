/*
 * Optional animation overrides and hide-others choice, plus static tests for single flag bits.
 */
package com.selvanix.music.uibase.stack;

public class TransactionOptions {

    public Integer enterAnim;

    public Integer exitAnim;

    public Integer popEnterAnim;

    public Integer popExitAnim;

    public Boolean hideOthers;

    /**
     * Example: flags 6 (binary 110) gives true here and for bit 4, but false for bit 8.
     */
    public static final boolean isFlag2Set(int flags) {
        return (flags & 2) != 0;
    }

    public static final boolean isFlag4Set(int flags) {
        return (flags & 4) != 0;
    }

    public static final boolean isFlag8Set(int flags) {
        return (flags & 8) != 0;
    }

}
