/*
 * Holds caller attachments per thread: addAttachments replaces the thread's map, and the getters
 * read fixed keys from it as strings.
 */
package cn.belrilia.interprecetor;

import java.util.HashMap;
import java.util.Map;

/**
 * 当前线程的调用方信息（操作人、操作人ip、操作人名字），由 Dubbo 过滤器存入，再随下游调用传出
 */
public class TenantContext {

    /**
     * Each thread starts with an empty map, so before any attachments are added the getters return
     * null instead of failing.
     */
    private static final ThreadLocal<Map<String, Object>> ATTACHMENTS = ThreadLocal.withInitial(HashMap::new);

    public static void addAttachments(Map<String, Object> attachments) {
        // The map is copied, so later changes to the caller's map do not reach this thread.
        ATTACHMENTS.set(new HashMap<>(attachments));
    }

    public static String getIpAddr() {
        return get("ip_addr");
    }

    public static String getOperatorId() {
        return get("operator_id");
    }

    public static String getOperatorName() {
        return get("operator_name");
    }

    private static String get(String key) {
        Object value = ATTACHMENTS.get().get(key);
        return value == null ? null : value.toString();
    }
}
