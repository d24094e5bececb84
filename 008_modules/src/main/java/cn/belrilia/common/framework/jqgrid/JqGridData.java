package cn.belrilia.common.framework.jqgrid;

import com.github.pagehelper.Page;
import com.github.pagehelper.PageInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * One page of a grid list in the shape jqGrid reads: the page number, the number of pages
 * (total), the number of records and the rows of this page.
 */
@Data
@NoArgsConstructor
public class JqGridData<T> implements Serializable {

    private static final long serialVersionUID = 1L;

    /** Page number, from 1. */
    private int page;

    /** Number of pages. */
    private long total;

    /** Number of records over all pages. */
    private long records;

    /** The rows of this page. */
    private List<T> rows = new ArrayList<>();

    /** A page that PageHelper already cut from the database. */
    public JqGridData(PageInfo<T> pageInfo, JqGridParam param) {
        this.page = pageInfo.getPageNum();
        this.total = pageInfo.getPages();
        this.records = pageInfo.getTotal();
        this.rows = pageInfo.getList() == null ? new ArrayList<>() : pageInfo.getList();
        if (param != null && param.getPage() > 0) {
            this.page = param.getPage();
        }
    }

    /** The result list of a query that PageHelper paged (a {@link Page}). */
    public JqGridData(Page<T> page, JqGridParam param) {
        this(new PageInfo<>(page), param);
    }

    /**
     * A page cut in memory from the whole list, by the param's page and rows; all of the list when
     * rows is not positive.
     */
    public JqGridData(List<T> all, JqGridParam param) {
        List<T> list = all == null ? Collections.emptyList() : all;
        int size = list.size();
        int pageSize = param == null || param.getRows() <= 0 ? size : param.getRows();
        int pageNum = param == null || param.getPage() <= 0 ? 1 : param.getPage();
        this.records = size;
        this.page = pageNum;
        if (pageSize == 0) {
            this.total = 0;
            return;
        }
        this.total = (size + pageSize - 1) / pageSize;
        int from = Math.min((pageNum - 1) * pageSize, size);
        int to = Math.min(from + pageSize, size);
        this.rows = new ArrayList<>(list.subList(from, to));
    }
}
