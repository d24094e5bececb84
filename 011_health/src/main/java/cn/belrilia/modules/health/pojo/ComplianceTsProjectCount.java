/*
 * Holds project counts split into started and not-started, plus a total.
 */
package cn.belrilia.modules.health.pojo;

import java.io.Serializable;

import lombok.Data;

@Data
public class ComplianceTsProjectCount implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * 已开始
     */
    private Integer startedNum = 0;
    /**
     * 未开始
     */
    private Integer notStartNum = 0;

    /**
     * 项目总数
     */
    private Integer totalNum = 0;

    private Long cid;

}
