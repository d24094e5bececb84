/*
 * Paging input for fetching shield resources, filtered by staff, cid, name, fetch status and fetch
 * or send time windows.
 */
package cn.belrilia.modules.health.pojo;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

/**
 * 用户获取资源分页接口的入参
 */
@Data
public class ShieldFetchParam implements Serializable {
    private Integer pageNum;
    /**
     * If no page size is given, it defaults to 10. pageNum has no default and stays null.
     */
    private Integer pageSize = 10;
    private Long staffId;
    private Long cid;
    private String shieldName;
    private Boolean isFetch;
    private Date fetchStart;
    private Date fetchEnd;
    private Date sendStart;
    private Date sendEnd;
}
