/*
 * Holds counts for a batch staff import: a total plus six LogCounter buckets for organization,
 * staff and work-role records and their links, each tracking adds and updates. Bucket counters are
 * AtomicLong so shared increments stay exact.
 */
package cn.belrilia.modules.health.model.staff;

import java.io.Serializable;
import java.util.concurrent.atomic.AtomicLong;

import lombok.Data;

@Data
public class BatchAddStaffLogCounter implements Serializable {
    /**
     * Plain int starting at 0, kept apart from the bucket counts.
     */
    private int total = 0;
    private LogCounter organization = new LogCounter();
    private LogCounter staffBasicInfo = new LogCounter();
    private LogCounter staffInfo = new LogCounter();
    private LogCounter workRoleInfo = new LogCounter();
    private LogCounter staffBasicWork = new LogCounter();
    private LogCounter staffWorkRole = new LogCounter();

    @Override
    public String toString() {
        return "BatchAddStaffLogCounter{" +
                "total=" + total +
                ", organization=" + organization +
                ", staffBasicInfo=" + staffBasicInfo +
                ", staffInfo=" + staffInfo +
                ", workRoleInfo=" + workRoleInfo +
                ", staffBasicWork=" + staffBasicWork +
                ", staffWorkRole=" + staffWorkRole +
                '}';
    }

    /**
     * AtomicLong does not override equals, so Lombok's equals compares these counters by instance,
     * not by value.
     */
    @Data
    public static class LogCounter implements Serializable {
        private AtomicLong addCount = new AtomicLong(0);
        private AtomicLong updateCount = new AtomicLong(0);

        /**
         * Prints current values, e.g. LogCounter{addCount=3, updateCount=1}.
         */
        @Override
        public String toString() {
            return "LogCounter{" +
                    "addCount=" + addCount +
                    ", updateCount=" + updateCount +
                    '}';
        }
    }
}
