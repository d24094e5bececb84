package cn.belrilia.modules.health.thirdOrganization.dao.org;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.thirdOrganization.entity.org.ThirdOrgQualification;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface ThirdOrgQualificationMapper extends HSEMapper<ThirdOrgQualification> {

    /**
     * In all three queries the id list reaches the SQL as orgIds.
     */
    List<String> getOccHealthQualificationFileIds(@Param("orgIds")List<Long> ids);

    List<String> getHealthCheckQualificationFileIds(@Param("orgIds")List<Long> ids);

    List<String> getHealthCheckQualificationFileIdsByOrgIds(@Param("orgIds")List<Long> orgIds);
}
