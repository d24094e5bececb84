/*
 * Carries operations backend details for one company, or for several at once through idArr, with a
 * remark and whether the backend added the company.
 */
package cn.belrilia.modules.datacentre.model.platformAdmin;

import java.io.Serializable;

import lombok.Data;

/**
 * 企业运营后台信息
 */
@Data
public class CompanyPlatformAdminModel implements Serializable {
    private static final long serialVersionUID = 1L;

    private Long id;
    private Long cid;
    /**
     * 勾选的企业id
     */
    private Long[] idArr;
    /**
     * 备注
     */
    private String remark;
    /**
     * 是否运营后台添加
     */
    private Boolean isAdminAdd;
}
