package cn.belrilia.common.framework.redis;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.MapperFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;
import com.fasterxml.jackson.databind.json.JsonMapper;
import com.fasterxml.jackson.databind.jsontype.impl.LaissezFaireSubTypeValidator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.function.Supplier;
import java.util.stream.Collectors;

import org.springframework.data.redis.connection.DataType;
import org.springframework.data.redis.connection.RedisConnectionFactory;
import org.springframework.data.redis.core.Cursor;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.data.redis.core.ScanOptions;
import org.springframework.data.redis.core.ZSetOperations;
import org.springframework.data.redis.serializer.GenericJackson2JsonRedisSerializer;
import org.springframework.data.redis.serializer.StringRedisSerializer;

/**
 * The programs' Redis cache. Keys are strings; values are stored as JSON that carries the class of
 * each value, so they come back as the type that was stored. The {@code get} variant with a
 * {@link TypeReference} converts a cached value to the exact generic type wanted.
 * <p>
 * A timeout of zero or less stores a value without expiry.
 */
public class RedisClient {

    private static final String KEY_SEPARATOR = ":";

    private static final String DELAY_QUEUE_PREFIX = "delayQueue:";

    /** Longest wait before a delay queue is looked at again. */
    private static final long DELAY_QUEUE_POLL_MILLIS = 1000L;

    private final RedisTemplate<String, Object> template;

    /** Plain mapper (no type ids) that converts values read back to the caller's generic type. */
    private final ObjectMapper converter = new ObjectMapper().findAndRegisterModules()
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

    public RedisClient(RedisConnectionFactory connectionFactory) {
        this.template = template(connectionFactory);
    }

    /** A template with string keys and values stored as typed JSON: RedisClient's own, and the programs' redisTemplate bean. */
    public static RedisTemplate<String, Object> template(RedisConnectionFactory connectionFactory) {
        // a list or map with a getter and neither setter nor field (one derived from other fields) is
        // written but skipped on read, where it is derived again: typed JSON can't be added through a getter
        ObjectMapper mapper = JsonMapper.builder().disable(MapperFeature.USE_GETTERS_AS_SETTERS).build().findAndRegisterModules()
                .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
                .configure(SerializationFeature.FAIL_ON_EMPTY_BEANS, false)
                .configure(SerializationFeature.WRITE_DATES_AS_TIMESTAMPS, true);
        // EVERYTHING: also final types such as Long carry their class, so a Long comes back as Long
        mapper.activateDefaultTyping(LaissezFaireSubTypeValidator.instance, ObjectMapper.DefaultTyping.EVERYTHING);
        GenericJackson2JsonRedisSerializer valueSerializer = new GenericJackson2JsonRedisSerializer(mapper);
        StringRedisSerializer keySerializer = new StringRedisSerializer();
        RedisTemplate<String, Object> redisTemplate = new RedisTemplate<>();
        redisTemplate.setConnectionFactory(connectionFactory);
        redisTemplate.setKeySerializer(keySerializer);
        redisTemplate.setHashKeySerializer(keySerializer);
        redisTemplate.setValueSerializer(valueSerializer);
        redisTemplate.setHashValueSerializer(valueSerializer);
        redisTemplate.afterPropertiesSet();
        return redisTemplate;
    }

    /** A cache key from a method name and its arguments: {@code name:arg1:arg2}. */
    public static String generateCacheKey(String name, Object... params) {
        if (params == null || params.length == 0) {
            return name;
        }
        return name + KEY_SEPARATOR + Arrays.stream(params).map(String::valueOf).collect(Collectors.joining(KEY_SEPARATOR));
    }

    // ----- plain values -----

    @SuppressWarnings("unchecked")
    public <T> T get(String key) {
        return key == null ? null : (T) template.opsForValue().get(key);
    }

    public void set(String key, Object value) {
        template.opsForValue().set(key, value);
    }

    public void set(String key, Object value, long seconds) {
        set(key, value, seconds, TimeUnit.SECONDS);
    }

    public void set(String key, Object value, long timeout, TimeUnit unit) {
        if (timeout > 0) {
            template.opsForValue().set(key, value, timeout, unit);
        } else {
            template.opsForValue().set(key, value);
        }
    }

    /**
     * Cache-aside read of {@code cacheName:key}: the cached value if there is one, otherwise the
     * loader's value, which is cached for the given seconds when it is not null.
     */
    public <T> T get(String cacheName, String key, long seconds, Supplier<T> loader) {
        String fullKey = cacheName + KEY_SEPARATOR + key;
        T cached = get(fullKey);
        if (cached != null) {
            return cached;
        }
        T value = loader.get();
        if (value != null) {
            set(fullKey, value, seconds);
        }
        return value;
    }

    /** {@link #get(String, String, long, Supplier)}; with enableCache false the loader's value is taken and cached anew. */
    public <T> T get(String cacheName, String key, long seconds, Supplier<T> loader, boolean enableCache) {
        if (enableCache) {
            return get(cacheName, key, seconds, loader);
        }
        T value = loader.get();
        if (value != null) {
            set(cacheName + KEY_SEPARATOR + key, value, seconds);
        }
        return value;
    }

    /** {@link #get(String, String, long, Supplier)} with the cached value converted to the type. */
    public <T> T get(String cacheName, String key, long seconds, Supplier<T> loader, TypeReference<T> type) {
        String fullKey = cacheName + KEY_SEPARATOR + key;
        Object cached = get(fullKey);
        if (cached != null) {
            return converter.convertValue(cached, type);
        }
        T value = loader.get();
        if (value != null) {
            set(fullKey, value, seconds);
        }
        return value;
    }

    public boolean hasKey(String key) {
        return Boolean.TRUE.equals(template.hasKey(key));
    }

    /** Adds delta to the number under the key (a missing key counts as 0) and returns the sum. */
    public Long incr(String key, long delta) {
        return template.opsForValue().increment(key, delta);
    }

    public void del(String... keys) {
        if (keys == null || keys.length == 0) {
            return;
        }
        if (keys.length == 1) {
            template.delete(keys[0]);
        } else {
            template.delete(Arrays.asList(keys));
        }
    }

    public void del(Collection<String> keys) {
        if (keys != null && !keys.isEmpty()) {
            template.delete(keys);
        }
    }

    /** Deletes every key that starts with the prefix. */
    public void delPrefix(String prefix) {
        List<String> keys = scan(prefix);
        if (!keys.isEmpty()) {
            template.delete(keys);
        }
    }

    /** The values of every key that starts with the prefix, by key. */
    public Map<String, Object> mapByPrefix(String prefix) {
        List<String> keys = scan(prefix);
        Map<String, Object> map = new LinkedHashMap<>();
        if (keys.isEmpty()) {
            return map;
        }
        List<Object> values = template.opsForValue().multiGet(keys);
        for (int i = 0; i < keys.size(); i++) {
            Object value = values == null ? null : values.get(i);
            if (value != null) {
                map.put(keys.get(i), value);
            }
        }
        return map;
    }

    // ----- hashes and sets -----

    public void hset(String key, String item, Object value) {
        template.opsForHash().put(key, item, value);
    }

    public Object hget(String key, String item) {
        return template.opsForHash().get(key, item);
    }

    /**
     * Removes the members from the collection under the key: the items of a hash, or the members of
     * a set.
     *
     * @return how many were removed
     */
    public long setRemove(String key, Object... values) {
        if (values == null || values.length == 0) {
            return 0;
        }
        Long removed = template.type(key) == DataType.HASH
                ? template.opsForHash().delete(key, values)
                : template.opsForSet().remove(key, values);
        return removed == null ? 0 : removed;
    }

    // ----- delay queue -----

    /**
     * Puts the value on the named delay queue, to be handed out by {@link #getDelayQueueTake} once
     * the time from start to end has passed (at once when end is not after start). The queue is a
     * sorted set by due time, so a value that is queued again only moves to its new due time.
     *
     * @return false when the value could not be queued
     */
    public boolean addDelayQueue(Object value, Date start, Date end, String queueName) {
        if (value == null || start == null || end == null) {
            return false;
        }
        long due = System.currentTimeMillis() + Math.max(0L, end.getTime() - start.getTime());
        try {
            return template.opsForZSet().add(DELAY_QUEUE_PREFIX + queueName, value, due) != null;
        } catch (RuntimeException e) {
            return false;
        }
    }

    /**
     * Waits for and takes the next value whose delay is over from the named delay queue. Each value
     * goes to one taker only, whichever program instance takes it first.
     */
    public Object getDelayQueueTake(String queueName) throws InterruptedException {
        String key = DELAY_QUEUE_PREFIX + queueName;
        while (true) {
            long now = System.currentTimeMillis();
            Set<ZSetOperations.TypedTuple<Object>> first = template.opsForZSet().rangeWithScores(key, 0, 0);
            if (first == null || first.isEmpty()) {
                Thread.sleep(DELAY_QUEUE_POLL_MILLIS);
                continue;
            }
            ZSetOperations.TypedTuple<Object> head = first.iterator().next();
            long due = head.getScore() == null ? now : head.getScore().longValue();
            if (due > now) {
                Thread.sleep(Math.min(due - now, DELAY_QUEUE_POLL_MILLIS));
                continue;
            }
            Long removed = template.opsForZSet().remove(key, head.getValue());
            if (removed != null && removed > 0) {
                return head.getValue();
            }
        }
    }

    private List<String> scan(String prefix) {
        List<String> keys = new ArrayList<>();
        ScanOptions options = ScanOptions.scanOptions().match(prefix + "*").count(1000).build();
        try (Cursor<String> cursor = template.scan(options)) {
            cursor.forEachRemaining(keys::add);
        }
        return keys;
    }
}
