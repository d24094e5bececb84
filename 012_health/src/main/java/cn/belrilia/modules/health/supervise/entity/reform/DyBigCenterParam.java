/*
 * Carries paging input, a page number and a page size, as one serializable parameter object.
 */
package cn.belrilia.modules.health.supervise.entity.reform;

import java.io.Serializable;

import lombok.Data;

@Data
public class DyBigCenterParam implements Serializable {

    private static final long serialVersionUID = 1L;

    private Integer pageNum;
    private Integer pageSize;
}
