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
     * @param cid
     * @param model
     */
    void addSysLegal(Integer cid, AdminSysLegal model);

    /**
     * 修改
     *
     * @param cid
     * @param id
     * @param strCode
     * @param model
     */
    void updateSysLegal(Integer cid, String id, String strCode, AdminSysLegal model);

    /**
     * 删除
     *
     * @param model
     */
    void delSysLegal(AdminSysLegal model);
}
