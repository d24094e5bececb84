package cn.belrilia.modules.health.supervise.dao.company;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.datacentre.model.supervise.CompanySuperviseModel;
import cn.belrilia.modules.health.entity.base.company.CompanyGrade;
import cn.belrilia.modules.health.entity.base.company.CompanyGradeHis;
import cn.belrilia.modules.health.supervise.entity.company.CompanyGradeOneYearClassAModel;
import cn.belrilia.modules.health.supervise.entity.company.grade.CompanyGradeSearchVo;
import cn.belrilia.modules.health.supervise.entity.company.grade.CompanyGradeVo;
import cn.belrilia.modules.health.supervise.model.AreaGradeNumModel;
import cn.belrilia.modules.health.supervise.model.grade.GradeAreaSearchForm;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;

/**
 * 企业等级 Dao
 */
public interface CompanyGradeMapper extends HSEMapper<CompanyGrade> {

    /**
     * 通过 sql 片段 拼接进行列表获取
     *
     * @param searchVo
     * @return
     */
    List<CompanySuperviseModel> listCompanyByCondition(@Param("param") CompanyGradeSearchVo searchVo);

    /**
     * 批量插入企业等级
     *
     * @return
     */
    int insertGrades(@Param("gradeList") List<CompanyGrade> gradeList);

    /**
     * 批量插入企业等级历史
     *
     * @return
     */
    int insertGradeHiss(@Param("gradeHisList") List<CompanyGradeHis> gradeHisList);

    /**
     * 获取所有企业等级
     *
     * @return
     */
    List<CompanyGrade> listAllCompanyGrade();


    /**
     * 获取一年内评为 A 级的企业
     *
     * @param areaId
     * @param areaLevel
     * @param gradeAreaId 按 gradeAreaId 进行筛选
     * @return
     */
    List<CompanyGradeOneYearClassAModel> listCompanyGradeOneYearClassAs(@Param("areaId") Long areaId, @Param("areaLevel") Byte areaLevel, @Param("gradeAreaId") Long gradeAreaId);

    /**
     * 统计右侧的 企业等级数
     *
     * @param areaId
     * @param areaLevel
     * @param gradeAreaId
     * @return
     */
    List<Map<String, Object>> collectGradeNum(@Param("areaId") Long areaId, @Param("areaLevel") Byte areaLevel, @Param("gradeAreaId") Long gradeAreaId);

    /**
     * 根据查询条件获取企业等级列表信息
     *
     * @param searchVo
     * @return
     */
    List<CompanyGradeVo> listCompanyGradeBySearch(CompanyGradeSearchVo searchVo);

    /**
     * 获取企业等级历史数据列表
     *
     * @param companyGradeHis
     * @return
     */
    List<CompanyGradeHis> getCompanyGradeHisList(CompanyGradeHis companyGradeHis);

    /**
     * 列出一类原因相关评级A级的 数据信息
     *
     * @return
     */
    List<AreaGradeNumModel> collectAreaGradeClassANumModel();


    /**
     * The form is bound under the key "form", so the SQL reads its fields as form.xxx. Bare
     * property names do not resolve for an annotated single argument.
     */
    List<AreaGradeNumModel> listAreaGradeInfo(@Param("form") GradeAreaSearchForm form);

    /**
     * 列出所有此前 已评级辖区
     * @return
     */
    List<Long> allGradeAreaIds();

    /**
     * 统计各辖区 各等级 企业数量
     *
     * @param areaId 传入数据范围所在
     * @param areaLevel
     * @param isThisLevel 是否统计本级企业数量
     * @param byIndu      按照区域还是行业进行评级
     * @return
     */
    List<Map<String, Object>> countGradeByBelong(@Param("areaId") Long areaId, @Param("areaLevel") Byte areaLevel, @Param("isThisLevel") Boolean isThisLevel, @Param("byIndu") Boolean byIndu);

}
