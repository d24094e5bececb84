package cn.belrilia.modules.health.newcompliance.dao;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.newcompliance.entity.NewComplianceAssessmentInfo;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;

/**
 * <p>
 *  Mapper 接口
 * </p>
 *
 */
@Mapper
public interface NewComplianceAssessmentInfoMapper extends HSEMapper<NewComplianceAssessmentInfo> {

    /**
     * The lone unannotated argument binds by position, so the SQL may refer to it under any name.
     */
    List<NewComplianceAssessmentInfo> selectComplianceAssessmentInfoPage(String supplierCode);

    Long getCountByWorkId(Long id);
}
