/*
 * Delays callbacks by a count of tick calls. schedule stores a countdown, an input and a consumer
 * under a new id. Each tick decrements every pending countdown, and at zero or below it passes the
 * input to the consumer and drops the entry.
 */
package net.ap.lotm.scheduler;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.function.Consumer;

public class LotmScheduler {
    private static final HashMap<Long, ScheduledData> tasks = new HashMap<>();
    private static long id = 0;
    public static void tick() {
        if(tasks.isEmpty()) return;
        // Loops over a copy so that fired tasks can be removed mid-loop and callbacks can schedule
        // more; those new tasks first count down on the next tick.
        for(Map.Entry<Long, ScheduledData> task : new HashSet<>(tasks.entrySet())) {
            task.getValue().decreaseTime();
            if (task.getValue().getTime() <= 0) {
                task.getValue().getConsumer().accept(task.getValue().getInput());
                tasks.remove(task.getKey());
            }
        }
    }

    /**
     * A timer of 3 fires on the third tick after scheduling; a timer of 0 or less fires on the
     * first.
     */
    public static void schedule(int timer, Object input, Consumer<Object> consumer) {
        tasks.put(id++, new ScheduledData(timer, input, consumer));
    }

    private static class ScheduledData {
        private int time;
        private Object input;
        private Consumer<Object> consumer;
        public ScheduledData(int time, Object input, Consumer<Object> consumer) {
            this.time = time;
            this.input = input;
            this.consumer = consumer;
        }

        public int getTime() {return time;}
        public void decreaseTime() {time--;}
        public Object getInput() {return input;}
        public Consumer<Object> getConsumer() {return consumer;}
    }
}
