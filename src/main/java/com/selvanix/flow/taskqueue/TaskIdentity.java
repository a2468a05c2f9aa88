package com.selvanix.flow.taskqueue;

public class TaskIdentity  {

    private int id;

    public int getId() {
        return id;
    }
    @Override
    public boolean equals(Object object) {
        // Equality depends only on the id; hashCode follows the same id.
        return object instanceof TaskIdentity && (((TaskIdentity) object).getId() == id);
    }

    @Override
    public int hashCode() {
        return id;
    }

}
