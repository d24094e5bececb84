/*
 * Wraps a scene configuration with an absolute due time so it can wait in a delay queue: getDelay
 * counts down to that time and compareTo orders entries by it, while equals looks only at the
 * scene configuration, not the due time.
 */
package cn.belrilia.modules.health.supervise.task.onlinemonitor;

import cn.belrilia.modules.health.supervise.entity.onlineMonitoring.OnlineDeviceSceneConfig;

import java.util.concurrent.Delayed;
import java.util.concurrent.TimeUnit;

import lombok.Data;

/**
 * 场景告警短信延时
 */
@Data
public class LightAlarmSmsDelayed implements Delayed {

    /**
     * Absolute time in epoch milliseconds, measured against System.currentTimeMillis().
     */
    private long dueTime;

    private OnlineDeviceSceneConfig sceneConfig;

    public LightAlarmSmsDelayed(OnlineDeviceSceneConfig sceneConfig, long dueTime) {
        this.sceneConfig = sceneConfig;
        this.dueTime = dueTime;
    }


    @Override
    public long getDelay(TimeUnit unit) {
        // Goes negative once the due time has passed, e.g. due 1000 ms ago gives -1000 ms before
        // conversion to the requested unit.
        long expirationTime = dueTime - System.currentTimeMillis();
        return  unit.convert(expirationTime, TimeUnit.MILLISECONDS);
    }


    @Override
    public int compareTo(Delayed o) {
        // Earlier due time sorts first and equal times return 0; the cast expects the other
        // element to be of this type.
        LightAlarmSmsDelayed other = (LightAlarmSmsDelayed) o;

        if (other.getDueTime() >  getDueTime()) {
            return -1;
        }
        if (other.getDueTime() <  getDueTime()) {
            return 1;
        }

        return 0;
    }


    @Override
    public boolean equals(Object obj) {

        if (this == obj) {
            return true;
        }

        if (obj == null) {
            return false;
        }

        if (getClass() != obj.getClass()) {
            return false;
        }

        LightAlarmSmsDelayed other = (LightAlarmSmsDelayed) obj;

        if (!this.getSceneConfig().equals(other.getSceneConfig())) {
            return false;
        }

        return true;
    }

}
