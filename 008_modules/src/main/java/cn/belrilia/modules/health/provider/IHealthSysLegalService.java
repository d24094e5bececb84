package cn.belrilia.modules.health.provider;

import cn.belrilia.modules.platform.model.AdminSysLegal;

/**
 * 单位法人资质，信用代码
 *
 */
public interface IHealthSysLegalService {

    /**
     * 新增
     *
     * @param legalTag
     * @param adminSysLegal
     */
    void addSysLegal(Integer legalTag, AdminSysLegal adminSysLegal);

    /**
     * 修改
     *
     * @param legalTag
     * @param title
     * @param fileNo
     * @param adminSysLegal
     */
    void updateSysLegal(Integer legalTag, String title, String fileNo, AdminSysLegal adminSysLegal);

    /**
     * 删除
     *
     * @param adminSysLegal
     */
    void delSysLegal(AdminSysLegal adminSysLegal);
}
