/*
 * Redisson queue helpers that look up the client from the Spring context on every call.
 */
package cn.belrilia.modules.datacentre.util;

import cn.belrilia.common.util.SpringContextHolder;

import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

import org.redisson.api.RBlockingDeque;
import org.redisson.api.RedissonClient;

/**
 * 基于Redisson的队列工具
 */
public class QueueUtils {

    private static RedissonClient client() {
        return SpringContextHolder.getBean(RedissonClient.class);
    }

    /**
     * 添加延迟队列数据
     *
     * @param delay 延迟毫秒数
     */
    public static <T> void addDelayedQueueObject(String queueName, T data, long delay) {
        RBlockingDeque<T> queue = client().getBlockingDeque(queueName);
        // Offered data moves into the blocking deque named `queueName` once `delay` milliseconds
        // have passed.
        client().getDelayedQueue(queue).offer(data, delay, TimeUnit.MILLISECONDS);
    }

    /**
     * 订阅阻塞队列，isDelayed为true时同时启用该队列的延迟转发
     */
    public static void subscribeBlockingQueue(String queueName, Consumer<Map<String, String>> consumer, boolean isDelayed) {
        RBlockingDeque<Map<String, String>> queue = client().getBlockingDeque(queueName);
        if (isDelayed) {
            // The returned object is discarded. Getting the delayed queue for this deque is what
            // starts Redisson moving due elements into it.
            client().getDelayedQueue(queue);
        }
        // The consumer is called for each element taken from the deque, one after another.
        queue.subscribeOnElements(consumer);
    }
}
