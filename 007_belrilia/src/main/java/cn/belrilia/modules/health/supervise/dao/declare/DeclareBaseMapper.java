/*
 * Reads declare_base records for one company or for an area and ignores rows whose is_valid is not
 * 1. It returns the latest declaration with its harm head counts, the companies that declared
 * leader or manager training, a count of recent declarations and a company's declaration history.
 * In getTrainCidListBy, a null year drops the year test, and a null or zero areaId drops the area
 * test.
 */
package cn.belrilia.modules.health.supervise.dao.declare;

import org.apache.ibatis.annotations.Select;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.base.company.WandaDeclare;
import cn.belrilia.modules.health.supervise.entity.declare.CompanyDeclareInfo;
import cn.belrilia.modules.health.supervise.entity.declare.DeclareBase;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface DeclareBaseMapper extends HSEMapper<DeclareBase> {

    /**
     * Picks the single declaration with the newest declare_date, with the highest ID breaking
     * ties, and then attaches its valid declare_harm row. Without a harm row the hf_* counts come
     * back null while the base fields stay. Returns null when the company has no valid
     * declaration.
     */
    @Select("<script>SELECT b.cid, b.declare_type, b.declare_date declare_time, b.harm_level, b.emp_num, b.external_num, b.victims_num, b.occupational_diseases_num, h.hf_dust_peoples, h.hf_chemistry_peoples, h.hf_physics_peoples, h.hf_radioactivity_peoples, h.hf_biology_peoples, h.hf_other_peoples, b.link_manager, b.link_phone, b.update_date FROM declare_base b LEFT JOIN declare_harm h ON h.declare_id = b.ID AND IFNULL(h.is_valid, 1) = 1 WHERE b.cid = #{cid} AND b.is_valid = 1 ORDER BY b.declare_date DESC, b.ID DESC LIMIT 1</script>")
    CompanyDeclareInfo getCompanyDeclareInfo(Long cid);

    /**
     * 查询培训相关的企业id列表
     *
     * @param areaId 行政区域ID
     * @param level  区域等级
     * @param year   年份
     * @return 企业id列表
     */
    @Select("<script>SELECT DISTINCT b.cid FROM declare_base b JOIN company c ON c.id = b.cid AND c.is_valid = 1 LEFT JOIN sys_area a ON a.id = c.area_id WHERE b.is_valid = 1 AND (b.if_leaders_train = 1 OR b.if_managers_train = 1)<if test='year != null'> AND b.declare_year = #{year}</if> <if test='areaId != null and areaId != 0'> AND #{areaId} = <choose><when test='level == 1'>a.province_id</when><when test='level == 2'>a.city_id</when><when test='level == 3'>a.area_id</when><when test='level == 4'>a.street_id</when><otherwise>a.id</otherwise></choose></if> ORDER BY b.cid</script>")
    List<Long> getTrainCidListBy(@Param("areaId") Long areaId, @Param("level") Byte level, @Param("year") Integer year);

    /**
     * Counts valid declarations whose declare_date is no more than one year before the database's
     * current time, so a nonzero result means at least one declaration in that window.
     */
    @Select("<script>SELECT COUNT(*) FROM declare_base WHERE cid = #{cid} AND is_valid = 1 AND declare_date &gt;= DATE_SUB(NOW(), INTERVAL 1 YEAR)</script>")
    int getDeclareLastDetail(Long cid);

    /**
     * Aliases unit_name, emp_num and declare_date to emp_name, staff_num and declare_time for
     * WandaDeclare, newest declare_year first.
     */
    @Select("<script>SELECT b.cid, b.credit_code, b.unit_name emp_name, b.emp_num staff_num, b.declare_year, b.declare_date declare_time FROM declare_base b WHERE b.cid = #{cid} AND b.is_valid = 1 ORDER BY b.declare_year DESC, b.declare_date DESC, b.ID DESC</script>")
    List<WandaDeclare> getWandaDeclareListByCid(Long cid);
}
