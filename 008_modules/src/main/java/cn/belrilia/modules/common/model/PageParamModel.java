/*
 * Staff query filter by company id, ID card number and date range, with paging read from the
 * embedded PageHelper PageInfo.
 */
package cn.belrilia.modules.common.model;

import com.github.pagehelper.PageInfo;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

/**
 * 带分页信息的员工查询参数
 */
@Data
public class PageParamModel implements Serializable {
    private static final long serialVersionUID = 1L;

    private Long cid;
    /**
     * 身份证号
     */
    private String idCard;
    private Date startDate;
    private Date endDate;
    /**
     * 分页信息，取 pageNum、pageSize
     */
    private PageInfo<?> pageInfo;
}
