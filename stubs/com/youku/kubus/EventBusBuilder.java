// Stand-in for the player SDK's event bus (kubus): builds an EventBus.
package com.youku.kubus;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class EventBusBuilder {
    boolean loggable;
    ExecutorService executorService;

    public EventBusBuilder loggable(boolean loggable) {
        this.loggable = loggable;
        return this;
    }

    public EventBusBuilder executorService(ExecutorService executorService) {
        this.executorService = executorService;
        return this;
    }

    public EventBus build() {
        if (executorService == null) {
            executorService = Executors.newCachedThreadPool();
        }
        return new EventBus(this);
    }
}
