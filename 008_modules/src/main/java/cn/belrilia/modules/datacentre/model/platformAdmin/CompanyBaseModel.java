/*
 * Holds a company's basic data for the operations backend: full and short names, credit code, four
 * region ids, work address, register type and industry ids, and scale as text.
 */
package cn.belrilia.modules.datacentre.model.platformAdmin;

import java.io.Serializable;

import lombok.Data;

/**
 * 企业基本信息
 */
@Data
public class CompanyBaseModel implements Serializable {
    private static final long serialVersionUID = 1L;

    private Long id;
    private String name;
    private String shortName;
    private String unifiedSocialCc;
    private Long provinceId;
    private Long cityId;
    private Long areaId;
    private Long streetId;
    private String workAddress;
    private Long registerType;
    private Long industryCategory;
    private String scale;
}
