package cn.belrilia.modules.health.fcyth.dao;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.fcyth.entity.FcythPatientArchive;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * Mapper for patient archives.
 */
public interface FcythPatientArchiveMapper extends HSEMapper<FcythPatientArchive> {
    /**
     * 根据患者id集合批量查询档案
     * @param patientIds
     * @return
     */
    List<FcythPatientArchive> selectListByPatientIds(@Param("patientIds") List<Long> patientIds);
}
