/*
 * Serializable industry node with the same tree fields and four-level code and name fields as
 * IndustrialClassification, plus a harm-level code for the industry.
 */
package cn.belrilia.modules.datacentre.model.system;

import java.io.Serializable;

import lombok.Data;

/**
 * 行业
 */
@Data
public class IndustryModel implements Serializable {
    private static final long serialVersionUID = 1L;

    private Long id;
    private Long pid;
    private String code;
    private String pcode;
    private String subCode;
    private String name;
    private String description;
    private Integer level;
    /**
     * The leaf flag is an Integer rather than a Boolean; IndustrialClassification documents 1 as
     * leaf and 0 as not a leaf.
     */
    private Integer isLeaf;
    private Long sort;
    /**
     * 行业危害程度编码（WHCDC、WHCDH、WHCDS、WXF、WHF）
     */
    private String harmLevel;
    private String industryCode1;
    private String industryName1;
    private String industryCode2;
    private String industryName2;
    private String industryCode3;
    private String industryName3;
    private String industryCode4;
    private String industryName4;
}
