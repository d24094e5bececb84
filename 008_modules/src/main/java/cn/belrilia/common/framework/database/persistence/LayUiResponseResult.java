package cn.belrilia.common.framework.database.persistence;

import com.github.pagehelper.PageInfo;

import java.io.Serializable;
import java.util.List;

import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * One page of a table in the shape the layui table reads: code 0 for success, a message, the
 * number of records over all pages (count) and the rows of this page (data). The type parameter
 * names what the page lists; the rows are kept as the list the query returned.
 */
@Data
@NoArgsConstructor
public class LayUiResponseResult<T> implements Serializable {

    private static final long serialVersionUID = 1L;

    public static final int SUCCESS_CODE = 0;

    private int code = SUCCESS_CODE;

    private String msg = "";

    private long count;

    private List<?> data;

    public LayUiResponseResult(long count, List<?> data) {
        this.count = count;
        this.data = data;
    }

    /** The page that PageHelper cut: its total as count and its rows as data. */
    public static <T> LayUiResponseResult<T> success(PageInfo<T> pageInfo) {
        return new LayUiResponseResult<>(pageInfo.getTotal(), pageInfo.getList());
    }
}
