/*
 * Static shortcuts to Redis that fetch the RedissonClient bean from SpringContextHolder on every
 * call; deleteObject removes the value stored under one key.
 */
package cn.belrilia.framework.redis.utils;

import cn.belrilia.common.util.SpringContextHolder;

import org.redisson.api.RedissonClient;

/**
 * Redis工具类(基于Redisson)
 */
public class RedisUtils {

    /**
     * 获取Redisson客户端
     */
    public static RedissonClient getClient() {
        return SpringContextHolder.getBean(RedissonClient.class);
    }

    /**
     * 删除缓存对象
     *
     * @return 是否删除了该对象
     */
    public static boolean deleteObject(String key) {
        return getClient().getBucket(key).delete();
    }
}
