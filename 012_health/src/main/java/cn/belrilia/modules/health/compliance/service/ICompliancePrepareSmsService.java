package cn.belrilia.modules.health.compliance.service;

import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.compliance.entity.CompliancePrepareSms;
import cn.belrilia.modules.health.compliance.vo.CompliancePrepareSmsVo;

import java.util.List;

/**
 * <p>
 * 即将检查企业短信消息表 服务类
 * </p>
 *
 */
public interface ICompliancePrepareSmsService extends IBaseService<CompliancePrepareSms> {

    /**
     * 把即将进入检查的风险企业和员工加到短信消息表
     * @param cid 企业id
     */
    void addPrepareSms(Long cid);

    /**
     * 获取需要发送信息的风险企业
     * @return 风险企业集合
     */
    List<CompliancePrepareSmsVo> getNeedSendComplianceList();

    /**
     * 批量更新发送状态
     * @param list 发送短信的数据
     */
    void batchUpdateSendStatus(List<CompliancePrepareSms> list);

}
