package cn.belrilia.modules.health.compliance.dao;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.compliance.entity.CompliancePrepareSms;
import cn.belrilia.modules.health.compliance.vo.CompliancePrepareSmsVo;

import java.util.List;

/**
 * <p>
 * 合规准入预警 提前重新填报短信 Mapper 接口
 * </p>
 *
 */
public interface CompliancePrepareSmsMapper extends HSEMapper<CompliancePrepareSms> {

     /**
      * 获取需要发送定时短信的合规信息
      * @return
      */
     List<CompliancePrepareSmsVo> getNeedSendComplianceList();

     /**
      * 根据预警id更新发送状态
      * @param smsList
      */
     void batchUpdateSendStatus(List<CompliancePrepareSms> smsList);
}
