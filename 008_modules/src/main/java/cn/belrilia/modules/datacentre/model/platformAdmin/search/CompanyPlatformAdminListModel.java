/*
 * One row of the operations backend company list: id, name, credit code, area, remark and whether
 * the backend added the company.
 */
package cn.belrilia.modules.datacentre.model.platformAdmin.search;

import java.io.Serializable;

import lombok.Data;

/**
 * 运营后台企业列表
 */
@Data
public class CompanyPlatformAdminListModel implements Serializable {
    private static final long serialVersionUID = 1L;

    private Long id;
    private String name;
    private String unifiedSocialCc;
    private Long areaId;
    private String remark;
    private Boolean isAdminAdd;
}
