/*
 * Query for protective equipment recommendations by post: a keyword plus paging, where page and
 * pageSize default to 0 when unset.
 */
package cn.belrilia.modules.datacentre.model.apps.protective;

import java.io.Serializable;

import lombok.Data;

/**
 * 岗位防护用品推荐查询条件
 */
@Data
public class RoleDefenderRecommendSeachModel implements Serializable {
    private static final long serialVersionUID = 1L;

    private String keyword;
    private int page;
    private int pageSize;
}
