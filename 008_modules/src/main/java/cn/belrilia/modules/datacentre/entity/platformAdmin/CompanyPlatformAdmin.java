/*
 * Holds one row of company_platform_admin, the operations backend record attached to a company
 * through cid, with a remark, whether the backend added it, and a validity flag.
 */
package cn.belrilia.modules.datacentre.entity.platformAdmin;

import jakarta.persistence.Id;
import jakarta.persistence.Table;

import java.io.Serializable;

import lombok.Data;

/**
 * 企业运营后台信息
 */
@Data
@Table(name = "company_platform_admin")
public class CompanyPlatformAdmin implements Serializable {
    private static final long serialVersionUID = 1L;

    @Id
    private Long id;
    private Long cid;
    /**
     * 备注
     */
    private String remark;
    /**
     * 是否运营后台添加
     */
    private Boolean isAdminAdd;
    private Boolean isValid;
}
