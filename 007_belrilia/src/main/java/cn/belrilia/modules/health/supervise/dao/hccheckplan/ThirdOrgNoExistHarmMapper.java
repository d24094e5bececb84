/*
 * Reads valid rows of third_org_no_exist_harm for one hc_id, either as a list or as a count, and
 * looks up a harm name by row flag.
 */
package cn.belrilia.modules.health.supervise.dao.hccheckplan;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.supervise.entity.hcchekplan.ThirdOrgNoExistHarm;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;

/**
 * 三方检测机构网点现场调查项目存在的其他因素表
 * Mapper JAVA文件
 *
 */
public interface ThirdOrgNoExistHarmMapper extends HSEMapper<ThirdOrgNoExistHarm> {
    /**
     * Newest create_date comes first, with row_flag breaking ties; a null cid drops the company
     * filter.
     */
    @Select("<script>SELECT * FROM third_org_no_exist_harm WHERE is_valid = 1 AND hc_id = #{hcId}<if test='cid != null'> AND cid = #{cid}</if> ORDER BY create_date DESC, row_flag</script>")
    List<ThirdOrgNoExistHarm> getNoExistHarmDataPageByCidAndHcId(@Param("cid")Long cid, @Param("hcId")Long hcId);

    /**
     * Uses the same filter as the list query, so the two agree.
     */
    @Select("<script>SELECT COUNT(*) FROM third_org_no_exist_harm WHERE is_valid = 1 AND hc_id = #{hcId}<if test='cid != null'> AND cid = #{cid}</if></script>")
    Integer getNoExistHarmListDataCountByHcId(@Param("cid")Long cid,@Param("hcId")Long hcId);

    /**
     * LIMIT 1 with no ORDER BY returns an arbitrary one of several rows sharing the flag, and null
     * when none match.
     */
    @Select("SELECT harm_name FROM third_org_no_exist_harm WHERE is_valid = 1 AND row_flag = #{rowFlag} LIMIT 1")
    String getNoHarmNameByRowFlag(@Param("rowFlag")String rowFlag);
}
