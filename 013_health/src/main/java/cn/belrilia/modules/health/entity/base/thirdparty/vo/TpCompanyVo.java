/*
 * Extends the third-party company entity with a company type name that this subclass keeps in its
 * own field.
 */
package cn.belrilia.modules.health.entity.base.thirdparty.vo;

import cn.belrilia.modules.health.entity.base.thirdparty.TpCompany;

/**
 * @Description: 第三方公司
 */
public class TpCompanyVo extends TpCompany {

    private static final long serialVersionUID = 1L;
    private String companyTypeName;

    /**
     * Overrides the parent's accessor pair, so reads and writes use this class's field.
     */
    @Override
    public String getCompanyTypeName() {
        return companyTypeName;
    }

    @Override
    public void setCompanyTypeName(String companyTypeName) {
        this.companyTypeName = companyTypeName;
    }
}
