/*
 * Feeds the compliance SMS sender. It reads pending send rows with the company and compliance
 * details a message needs, then records each row's send status in one statement.
 */
package cn.belrilia.modules.health.newcompliance.dao;

import org.apache.ibatis.annotations.Update;

import org.apache.ibatis.annotations.Select;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.newcompliance.entity.NewCompliancePrepareSms;
import cn.belrilia.modules.health.newcompliance.vo.NewCompliancePrepareSmsVo;

import java.util.List;

/**
 * <p>
 * 待发送短信的安全诚信企业 Mapper 接口
 * </p>
 *
 *
 */
public interface NewCompliancePrepareSmsMapper extends HSEMapper<NewCompliancePrepareSms> {

    /**
     * Only rows with send_status 0 whose compliance info is valid come back. labels is the
     * comma-joined list of valid label codes, and is null when there are none.
     */
    @Select("SELECT p.id, p.compliance_id, p.send_status, c.occ_manager_tel, c.name AS company_name, i.status, i.compliance_score, i.reform_remain_date, (SELECT GROUP_CONCAT(l.label) FROM new_compliance_company_label l WHERE l.compliance_id = i.id AND l.is_valid = 1) AS labels FROM new_compliance_prepare_sms p JOIN new_compliance_company_info i ON i.id = p.compliance_id AND i.is_valid = 1 LEFT JOIN company c ON c.id = i.cid WHERE p.is_valid = 1 AND p.send_status = 0 ORDER BY p.id")
    List<NewCompliancePrepareSmsVo> getNeedSendComplianceList();

    /**
     * Builds one CASE over the ids: elements (7, 1) and (9, 2) give "CASE id WHEN 7 THEN 1 WHEN 9
     * THEN 2 END WHERE id IN (7, 9)". The list must be non-empty, and for a repeated id the first
     * WHEN wins.
     */
    @Update("<script>UPDATE new_compliance_prepare_sms SET update_date = NOW(), send_status = CASE id <foreach collection='list' item='s'>WHEN #{s.id} THEN #{s.sendStatus} </foreach>END WHERE id IN <foreach collection='list' item='s' open='(' separator=',' close=')'>#{s.id}</foreach></script>")
    void batchUpdateSendStatus(List<NewCompliancePrepareSms> updateList);
}
