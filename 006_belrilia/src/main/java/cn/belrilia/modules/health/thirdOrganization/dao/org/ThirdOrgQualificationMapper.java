/*
 * Collects file_ids strings from valid qualification rows of the given organisations, type 1 and
 * type 2 being read by separate methods, with each row giving one string.
 */
package cn.belrilia.modules.health.thirdOrganization.dao.org;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.thirdOrganization.entity.org.ThirdOrgQualification;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;

public interface ThirdOrgQualificationMapper extends HSEMapper<ThirdOrgQualification> {

    /**
     * Rows with null or empty file_ids are skipped and the rest come back in id order; orgIds must
     * hold at least one id, since an empty list renders IN () and the statement fails.
     */
    @Select("<script>SELECT file_ids FROM third_org_qualification WHERE is_valid = 1 AND type = 1 AND file_ids IS NOT NULL AND file_ids != '' AND org_id IN <foreach collection='orgIds' item='i' open='(' separator=',' close=')'>#{i}</foreach> ORDER BY id</script>")
    List<String> getOccHealthQualificationFileIds(@Param("orgIds")List<Long> ids);

    /**
     * Same filter as the type 1 query, but for type 2 qualifications.
     */
    @Select("<script>SELECT file_ids FROM third_org_qualification WHERE is_valid = 1 AND type = 2 AND file_ids IS NOT NULL AND file_ids != '' AND org_id IN <foreach collection='orgIds' item='i' open='(' separator=',' close=')'>#{i}</foreach> ORDER BY id</script>")
    List<String> getHealthCheckQualificationFileIds(@Param("orgIds")List<Long> ids);

    @Select("<script>SELECT file_ids FROM third_org_qualification WHERE is_valid = 1 AND type = 2 AND file_ids IS NOT NULL AND file_ids != '' AND org_id IN <foreach collection='orgIds' item='i' open='(' separator=',' close=')'>#{i}</foreach> ORDER BY id</script>")
    List<String> getHealthCheckQualificationFileIdsByOrgIds(@Param("orgIds")List<Long> orgIds);
}
