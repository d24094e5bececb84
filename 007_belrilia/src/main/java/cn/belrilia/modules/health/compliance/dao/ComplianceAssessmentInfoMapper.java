package cn.belrilia.modules.health.compliance.dao;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.compliance.entity.ComplianceAssessmentInfo;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface ComplianceAssessmentInfoMapper extends HSEMapper<ComplianceAssessmentInfo> {

    /**
     * workId is passed as a String here but as a Long in getCountByWorkId.
     */
    List<ComplianceAssessmentInfo> selectComplianceAssessmentInfoPage(String workId);

    Long getCountByWorkId(Long workId);
}
