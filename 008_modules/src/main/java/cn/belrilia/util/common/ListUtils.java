/*
 * Splits a list into chunks of a fixed size, each copied out of the source list.
 */
package cn.belrilia.util.common;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表工具类
 */
public class ListUtils {

    /**
     * 按指定大小拆分列表
     */
    public static <T> List<List<T>> split(List<T> list, int size) {
        List<List<T>> result = new ArrayList<>();
        if (list == null || list.isEmpty()) {
            return result;
        }
        // size must be positive; 5 items with size 2 give [a,b], [c,d] and [e].
        for (int i = 0; i < list.size(); i += size) {
            result.add(new ArrayList<>(list.subList(i, Math.min(i + size, list.size()))));
        }
        return result;
    }
}
