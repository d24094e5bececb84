package cn.belrilia.modules.health.compliance.dao;

import org.apache.ibatis.annotations.Select;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.compliance.entity.ComplianceTryCompanyWork;

import java.util.List;

/**
 * <p>
 * 试用yun公司工单表，只做非正式合同关联 Mapper 接口
 * </p>
 *
 */
public interface ComplianceTryCompanyWorkMapper extends HSEMapper<ComplianceTryCompanyWork> {

    /**
     * 查询已存在试用工单id
     */
    @Select("<script>SELECT i.id, w.work_id, w.cid, w.is_valid FROM compliance_try_company_work w LEFT JOIN compliance_try_company_info i ON i.cid = w.cid AND i.is_valid = 1 WHERE w.is_valid = 1<if test='workId != null'> AND w.work_id = #{workId}</if><if test='cid != null'> AND w.cid = #{cid}</if> ORDER BY w.id</script>")
    List<ComplianceTryCompanyWork> getTryCompanyRefInfo(ComplianceTryCompanyWork queryParam);
}
