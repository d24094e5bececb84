/*
 * Splits a list that is already in memory into one PageHelper PageInfo page.
 */
package cn.belrilia.common.util;

import java.util.List;

import com.github.pagehelper.Page;
import com.github.pagehelper.PageInfo;

/**
 * 内存分页
 */
public class PageUtil {

    /**
     * 对已查出的全部数据分页
     */
    public static <T> PageInfo<T> getPageInfo(List<T> list, Integer pageNum, Integer pageSize) {
        int total = list == null ? 0 : list.size();
        // A missing or non-positive pageNum becomes 1. A missing or non-positive pageSize puts the
        // whole list on one page.
        int num = pageNum == null || pageNum < 1 ? 1 : pageNum;
        int size = pageSize == null || pageSize < 1 ? total : pageSize;
        Page<T> page = new Page<>(num, size);
        page.setTotal(total);
        // With 25 items and size 10, page 3 starts at index 20 and holds items 20..24. Page 4
        // starts at 30, so it is empty while total stays 25.
        int from = (num - 1) * size;
        if (from < total) {
            page.addAll(list.subList(from, Math.min(from + size, total)));
        }
        return new PageInfo<>(page);
    }
}
