package cn.belrilia.modules.health.supervise.dao.company;

import org.apache.ibatis.annotations.Select;
import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.supervise.entity.company.CompanyRiskFiles;

import java.util.List;

/**
 * 安全隐患文件
 *
 */
public interface CompanyRiskFilesMapper extends HSEMapper<CompanyRiskFiles> {


    /**
     * 根据safetyRiskId获取所有文件列表
     *
     * @param safetyRiskId
     * @return
     */
    @Select("SELECT * FROM company_risk_files WHERE risk_id = #{safetyRiskId} ORDER BY id")
    List<CompanyRiskFiles> getByRiskId(Long safetyRiskId);
}
