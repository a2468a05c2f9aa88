/*
 * Serializable comment author whose identity in equals and hashCode is user_id alone, so name and
 * head_file don't affect comparison.
 */
package com.sl.whale.comment.model;

import java.io.Serializable;

public class CommentUserPO implements Serializable {
    public String name = "";
    public long user_id;
    public String head_file = "";

    @Override
    public int hashCode() {
        // The cast keeps only the low 32 bits of the long; equal ids still hash equal.
        return (int) user_id;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        } else if ((obj instanceof CommentUserPO)) {
            return ((CommentUserPO) obj).user_id == this.user_id;
        }
        return false;
    }
}
