/*
 * Builds one list of completed abnormal records for both companies and organizations. A single
 * dynamic query reads valid rows with status 2 from abnormal_com and abnormal_org and tags them
 * type 1 and type 2. It maps both shapes onto AbnormalComOrg and fills the columns one side lacks
 * with NULL. Each optional QueryParam filter is written twice, once per half, so a change to one
 * half usually needs the same change in the other. Rows appear here only after their status has
 * been set to 2.
 */
package cn.belrilia.modules.health.supervise.home.dao;

import org.apache.ibatis.annotations.Select;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.supervise.home.entity.AbnormalCom;
import cn.belrilia.modules.health.supervise.home.entity.AbnormalComOrg;
import cn.belrilia.modules.health.supervise.home.model.QueryParam;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * @description 异常数据机构
 */
public interface AbnormalComOrgMapper extends HSEMapper<AbnormalCom> {

    /**
     * The organization half is emitted only when industryIds is empty, since organizations carry
     * no industry; with industries set, the result holds companies alone. ownLevel 1 requires an
     * exact match on the record's own area id. Otherwise level 1 to 4 picks the province, city,
     * area or street ancestor: level 2 with areaId 7 keeps rows in city 7. abnormalTypes and
     * industryIds are comma strings for FIND_IN_SET. idNotIn excludes by cid or org_id. Empty
     * lists are skipped, so no empty NOT IN is written.
     */
    @Select("<script>SELECT * FROM (SELECT 1 type, x.cid id, x.com_name name, x.desc_msg, x.abnormal_type, x.work_address, NULL org_type, x.project_ids, x.check_factor_ids, x.exam_factor_ids, x.create_date FROM abnormal_com x LEFT JOIN company c ON c.id = x.cid LEFT JOIN sys_area a ON a.id = c.area_id WHERE x.is_valid = 1 AND x.status = 2<if test='queryParam.superviseUserId != null'> AND x.supervise_user_id = #{queryParam.superviseUserId}</if><if test='queryParam.abnormalType != null'> AND x.abnormal_type = #{queryParam.abnormalType}</if><if test='queryParam.abnormalTypes != null and queryParam.abnormalTypes != \"\"'> AND FIND_IN_SET(x.abnormal_type, #{queryParam.abnormalTypes})</if><if test='queryParam.desc != null and queryParam.desc != \"\"'> AND x.desc_msg LIKE CONCAT('%',#{queryParam.desc},'%')</if><if test='queryParam.notShowDescList != null and queryParam.notShowDescList.size() &gt; 0'> AND x.desc_msg NOT IN <foreach collection='queryParam.notShowDescList' item='d' open='(' separator=',' close=')'>#{d}</foreach></if><if test='queryParam.idNotIn != null and queryParam.idNotIn.size() &gt; 0'> AND x.cid NOT IN <foreach collection='queryParam.idNotIn' item='i' open='(' separator=',' close=')'>#{i}</foreach></if><if test='queryParam.areaId != null and queryParam.areaId != 0'> AND <choose><when test='queryParam.ownLevel != null and queryParam.ownLevel == 1'>c.area_id = #{queryParam.areaId}</when><otherwise>#{queryParam.areaId} = <choose><when test='queryParam.level == 1'>a.province_id</when><when test='queryParam.level == 2'>a.city_id</when><when test='queryParam.level == 3'>a.area_id</when><when test='queryParam.level == 4'>a.street_id</when><otherwise>a.id</otherwise></choose></otherwise></choose></if><if test='queryParam.comName != null and queryParam.comName != \"\"'> AND x.com_name LIKE CONCAT('%',#{queryParam.comName},'%')</if><if test='queryParam.industryIds != null and queryParam.industryIds != \"\"'> AND FIND_IN_SET(c.industry_category, #{queryParam.industryIds})</if><if test='queryParam.industryIds == null or queryParam.industryIds == \"\"'> UNION ALL SELECT 2 type, x.org_id id, x.org_name name, x.desc_msg, x.abnormal_type, x.work_address, x.org_type, x.project_ids, NULL check_factor_ids, NULL exam_factor_ids, x.create_date FROM abnormal_org x LEFT JOIN sys_area a ON a.id = x.area_id WHERE x.is_valid = 1 AND x.status = 2<if test='queryParam.superviseUserId != null'> AND x.supervise_user_id = #{queryParam.superviseUserId}</if><if test='queryParam.abnormalType != null'> AND x.abnormal_type = #{queryParam.abnormalType}</if><if test='queryParam.abnormalTypes != null and queryParam.abnormalTypes != \"\"'> AND FIND_IN_SET(x.abnormal_type, #{queryParam.abnormalTypes})</if><if test='queryParam.desc != null and queryParam.desc != \"\"'> AND x.desc_msg LIKE CONCAT('%',#{queryParam.desc},'%')</if><if test='queryParam.notShowDescList != null and queryParam.notShowDescList.size() &gt; 0'> AND x.desc_msg NOT IN <foreach collection='queryParam.notShowDescList' item='d' open='(' separator=',' close=')'>#{d}</foreach></if><if test='queryParam.idNotIn != null and queryParam.idNotIn.size() &gt; 0'> AND x.org_id NOT IN <foreach collection='queryParam.idNotIn' item='i' open='(' separator=',' close=')'>#{i}</foreach></if><if test='queryParam.areaId != null and queryParam.areaId != 0'> AND <choose><when test='queryParam.ownLevel != null and queryParam.ownLevel == 1'>x.area_id = #{queryParam.areaId}</when><otherwise>#{queryParam.areaId} = <choose><when test='queryParam.level == 1'>a.province_id</when><when test='queryParam.level == 2'>a.city_id</when><when test='queryParam.level == 3'>a.area_id</when><when test='queryParam.level == 4'>a.street_id</when><otherwise>a.id</otherwise></choose></otherwise></choose></if><if test='queryParam.comName != null and queryParam.comName != \"\"'> AND x.org_name LIKE CONCAT('%',#{queryParam.comName},'%')</if></if>) t ORDER BY t.create_date DESC, t.type, t.id</script>")
    List<AbnormalComOrg> queryList(@Param("queryParam") QueryParam queryParam);
}
