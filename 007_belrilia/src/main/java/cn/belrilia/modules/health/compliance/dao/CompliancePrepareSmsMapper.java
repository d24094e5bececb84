package cn.belrilia.modules.health.compliance.dao;

import org.apache.ibatis.annotations.Update;

import org.apache.ibatis.annotations.Select;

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
     @Select("SELECT p.id, p.compliance_id, p.send_status, c.occ_manager_tel, c.name AS company_name, i.status, i.compliance_score, i.reform_remain_date, (SELECT GROUP_CONCAT(l.label) FROM compliance_company_label l WHERE l.compliance_id = i.id AND l.is_valid = 1) AS labels FROM compliance_prepare_sms p JOIN compliance_company_info i ON i.id = p.compliance_id AND i.is_valid = 1 LEFT JOIN company c ON c.id = i.cid WHERE p.is_valid = 1 AND p.send_status = 0 ORDER BY p.id")
     List<CompliancePrepareSmsVo> getNeedSendComplianceList();

     /**
      * 根据预警id更新发送状态
      * @param smsList
      */
     @Update("<script>UPDATE compliance_prepare_sms SET update_date = NOW(), send_status = CASE id <foreach collection='list' item='s'>WHEN #{s.id} THEN #{s.sendStatus} </foreach>END WHERE id IN <foreach collection='list' item='s' open='(' separator=',' close=')'>#{s.id}</foreach></script>")
     void batchUpdateSendStatus(List<CompliancePrepareSms> smsList);
}
