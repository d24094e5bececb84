package cn.belrilia.modules.supervise.platform;

import cn.belrilia.modules.supervise.model.CompanyModel;

/**
 * @Description 平台系统接口
 */
public interface IPlatFormService {

    /**
     * 通知平台是否同意加入监管范围
     * @param model
     */
    void claimResult(CompanyModel model);

    /**
     * 通知平台将危政公司移出监管范围
     * @param model
     */
    Integer removeSupervise(CompanyModel model);
}
