/*
 * Carries the inputs for a company's licence application as a serializable Lombok data holder with
 * generated getters and setters; every flag is a boxed Boolean, so each may be null when unset.
 */
package cn.belrilia.modules.health.entity.base.company;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/**
 * 企业办证所需参数
 **/
@Data
public class CompanyCaseInfoParam implements Serializable {

    private static final long serialVersionUID = -1781593806238824229L;

    private Long cid;
    private Integer systemWide;
    private Long userId;
    private Boolean isNewCompany;//是否新企业
    private Boolean isYcProjMicroCompany;//是否园区小微
    private Boolean isExistRadioactivity;//是否有放射
    private Boolean isDec;//是否职业病
    /**
     * Holds one case type, while companyCaseList below can carry several.
     */
    private String companyCase;//单个办证类型
    private List<String> companyCaseList;//多个办证类型
    private Boolean extendedField1;//扩展字段1
    private Boolean extendedField2;//扩展字段2
    private Boolean extendedField3;//扩展字段3
}
