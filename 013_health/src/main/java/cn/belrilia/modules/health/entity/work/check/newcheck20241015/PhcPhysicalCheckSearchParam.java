/*
 * Paging and filter parameters for check searches: page and rows pick the slice, and the
 * documented fields below narrow it.
 */
package cn.belrilia.modules.health.entity.work.check.newcheck20241015;

import java.io.Serializable;

import lombok.Data;

@Data
public class PhcPhysicalCheckSearchParam implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Nothing here sets defaults or bounds, so a null page or rows value is left to the code that
     * reads it.
     */
    private Integer page;

    private Integer rows;

    /**
     * 企业id
     */
    private Long cid;

    /**
     * 体检年份
     */
    private Integer year;

    /**
     * 报告id（人员列表）
     */
    private Long reportId;

    /**
     * 体检结论（人员列表）
     */
    private String conclusion;

    /**
     * 关键字：报告列表为体检机构名称，人员列表为姓名
     */
    private String keyword;
}
