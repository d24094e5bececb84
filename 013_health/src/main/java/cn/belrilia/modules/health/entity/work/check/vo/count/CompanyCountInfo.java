/*
 * Pairs a company ID and a check ID with a total count.
 */
package cn.belrilia.modules.health.entity.work.check.vo.count;

import java.io.Serializable;

import lombok.Data;

@Data
public class CompanyCountInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long cid;

    private Integer total;

    private Long checkId;
}
