/*
 * Fetches valid archives for a list of patient ids, latest check first, with the lowest id first
 * when check times are equal.
 */
package cn.belrilia.modules.health.fcyth.dao;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.fcyth.entity.FcythPatientArchive;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;

/**
 * patientIds must be non-empty, because the foreach supplies the only IN list and nothing else
 * guards it.
 */
public interface FcythPatientArchiveMapper extends HSEMapper<FcythPatientArchive> {
    /**
     * 根据患者id集合批量查询档案
     * @param patientIds
     * @return
     */
    @Select("<script>SELECT a.* FROM fcyth_patient_archive a WHERE a.is_valid = 1 AND <foreach collection='patientIds' item='i' open='a.patient_id IN (' separator=',' close=')'>#{i}</foreach> ORDER BY a.check_time DESC, a.id</script>")
    List<FcythPatientArchive> selectListByPatientIds(@Param("patientIds") List<Long> patientIds);
}
