/*
 * Carries the filters and paging values for a screening search. Lombok supplies accessors and
 * chained setters, while getPageNum and getPageSize turn the wrapper fields into plain ints for
 * paging.
 */
package cn.belrilia.modules.health.param;

import java.io.Serializable;
import java.util.List;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * 筛查查询参数
 */
@Data
@Accessors(chain = true)
public class WandaSearchParam implements Serializable {

    /**
     * 页大小
     */
    private Integer limit;
    /**
     * Alternate page-size field, read by getPageSize only when limit is null.
     */
    private Integer rows;

    /**
     * 页码
     */
    private Integer page = 1;
    public int getPageNum()
    {
        // Unboxes page, which starts at 1; if page is set to null, this throws
        // NullPointerException.
        return this.page;
    }
    /**
     * 页大小：优先 limit，其次 rows，默认 10
     */
    public int getPageSize()
    {
        // Example: limit 20 with rows 50 gives 20, limit null with rows 50 gives 50, and both null
        // gives 10.
        if (this.limit != null)
        {
            return limit;
        }
        else if (this.rows != null)
        {
            return rows;
        }
        else
        {
            return 10;
        }
    }

    private String keywords;
    private String employerName;
    private String creditCode;
    private String bodyCheckType;
    private String bodyCheckTypes;
    private List<String> bodyCheckTypeList;
    private String name;
    private String checkTimeBegin;
    private String checkTimeEnd;
    private Boolean isConverted;

}
