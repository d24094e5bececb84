/*
 * Queries over sub-plans and the content rows attached to them, used to find which companies still
 * lack a plan and how many reminders each has. The remind queries join each valid plan to its
 * valid content rows of one content code and concatenate the distinct business ids. The counting
 * query groups by company, type and effect year, so remind_num is the number of distinct plans in
 * that group. The listing query adds plan id to the grouping, giving one row per plan ordered by
 * company and generation time. Methods taking the param object without @Param refer to its fields
 * directly, such as code and cids.
 */
package cn.belrilia.modules.health.micro.dao;

import org.apache.ibatis.annotations.Select;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.micro.entity.MicrocomPreSmartPlan;
import cn.belrilia.modules.health.micro.param.MicrocomPreSmartPlanParam;
import cn.belrilia.modules.health.micro.vo.MicrocomPreSmartPlanVo;
import cn.belrilia.modules.health.micro.vo.PreSmartBussinessCommonParam;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

/**
 * 微护企-子方案Mapper接口
 */
@Mapper
public interface MicrocomPreSmartPlanMapper extends HSEMapper<MicrocomPreSmartPlan> {

    /**
     * 企业端查询企业子方案
     */
    @Select("SELECT DISTINCT m.cid FROM ${dcschema}microcom_company_ycq m JOIN company c ON c.id = m.cid AND c.is_valid = 1 WHERE m.is_valid = 1")
    List<MicrocomPreSmartPlanVo> listMicrocom();

    /**
     * 微护企提醒业务数据数量
     *
     * @param param 微护企-子方案param
     */
    @Select("<script>SELECT p.cid, p.type, p.effect_year, COUNT(DISTINCT p.id) AS remind_num, GROUP_CONCAT(DISTINCT c.bussiness_id) AS bussiness_id FROM microcom_pre_smart_plan p JOIN microcom_pre_smart_content c ON c.plan_id = p.id AND c.is_valid = 1 AND c.code = #{code} WHERE p.is_valid = 1<if test='type != null'> AND p.type = #{type}</if><if test='effectYear != null'> AND p.effect_year = #{effectYear}</if><if test='cid != null'> AND p.cid = #{cid}</if><if test='cids != null and cids.size() > 0'> AND p.cid IN <foreach collection='cids' item='i' open='(' separator=',' close=')'>#{i}</foreach></if> GROUP BY p.cid, p.type, p.effect_year</script>")
    List<PreSmartBussinessCommonParam> countRemindByCode(MicrocomPreSmartPlanParam param);

    /**
     * 微护企提醒内容业务数据
     *
     * @param param 微护企-子方案param
     */
    @Select("<script>SELECT p.cid, p.type, p.effect_year, GROUP_CONCAT(DISTINCT c.bussiness_id) AS bussiness_id FROM microcom_pre_smart_plan p JOIN microcom_pre_smart_content c ON c.plan_id = p.id AND c.is_valid = 1 AND c.code = #{code} WHERE p.is_valid = 1<if test='type != null'> AND p.type = #{type}</if><if test='effectYear != null'> AND p.effect_year = #{effectYear}</if><if test='cid != null'> AND p.cid = #{cid}</if><if test='cids != null and cids.size() > 0'> AND p.cid IN <foreach collection='cids' item='i' open='(' separator=',' close=')'>#{i}</foreach></if> GROUP BY p.id, p.cid, p.type, p.effect_year ORDER BY p.cid, p.generate_time</script>")
    List<PreSmartBussinessCommonParam> listRemindByCode(MicrocomPreSmartPlanParam param);

    /**
     * 查询微护企-子方案基本信息（分页）
     *
     * @param param
     * @return
     */
    @Select("<script>SELECT p.id, p.cid, p.effect_year, p.type, p.title, p.generate_time FROM microcom_pre_smart_plan p WHERE p.is_valid = 1 AND p.cid = #{param.cid}<if test='param.type != null'> AND p.type = #{param.type}</if><if test='param.effectYear != null'> AND p.effect_year = #{param.effectYear}</if> ORDER BY p.generate_time DESC, p.id DESC</script>")
    List<MicrocomPreSmartPlanVo> getMicrocomPreSmartPlanList(@Param("param") MicrocomPreSmartPlanParam param);

    /**
     * Finds companies in the schema-prefixed company table, still valid in company, that have no
     * valid plan matching the optional type and effect year. With type and effectYear both null,
     * only companies with no valid plan of any kind are returned. With type T and year Y set, it
     * returns companies lacking a T plan for Y, even if they hold plans for other years.
     */
    @Select("<script>SELECT DISTINCT m.cid FROM ${dcschema}microcom_company_ycq m JOIN company c ON c.id = m.cid AND c.is_valid = 1 WHERE m.is_valid = 1<if test='cid != null'> AND m.cid = #{cid}</if><if test='cids != null and cids.size() > 0'> AND m.cid IN <foreach collection='cids' item='i' open='(' separator=',' close=')'>#{i}</foreach></if> AND NOT EXISTS (SELECT 1 FROM microcom_pre_smart_plan p WHERE p.cid = m.cid AND p.is_valid = 1<if test='type != null'> AND p.type = #{type}</if><if test='effectYear != null'> AND p.effect_year = #{effectYear}</if>)</script>")
    List<Long> listNoMicrocomPreSmartPlan(MicrocomPreSmartPlanParam param);

}
