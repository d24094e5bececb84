/*
 * Serializable Lombok pair of an id and an Integer sortNo, the same type as
 * NewCompanyGuideOrgShow.sortNo.
 */
package cn.belrilia.modules.health.newcompanyguide.model;

import java.io.Serializable;

import lombok.Data;

@Data
public class SortRequest implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;
    private Integer sortNo;
}
