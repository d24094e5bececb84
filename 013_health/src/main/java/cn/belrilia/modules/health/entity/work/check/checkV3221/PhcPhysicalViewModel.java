/*
 * Bundles one check record and its company info with hazard and item details held as plain
 * strings, for display as one object. Lombok @Data supplies accessors; only numberOfOther has a
 * default, starting at 0, and the rest stay null until set.
 */
package cn.belrilia.modules.health.entity.work.check.checkV3221;

import java.io.Serializable;

import lombok.Data;

@Data
public class PhcPhysicalViewModel implements Serializable {
    /**
     * 体检信息
     */
    private PhcPhysicalCheckV3221 check;

    /**
     * 体检单位信息
     */
    private PhcPhysicalCompanyInfo companyInfo;

    /**
     * 危害因素编码
     */
    private String hazardCodes;

    /**
     * 危害因素描述
     */
    private String hazardCodeStr;

    /**
     * 体检项目ID
     */
    private String itemIds;

    /**
     * 项目具体项目
     */
    private String itemNameStr;

    /**
     * 体检项目名称
     */
    private String itemGroupNameStr;

    /**
     * 其他原因人数
     */
    private Integer numberOfOther = 0;
}
