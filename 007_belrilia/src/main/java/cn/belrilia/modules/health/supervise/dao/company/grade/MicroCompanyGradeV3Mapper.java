package cn.belrilia.modules.health.supervise.dao.company.grade;

import org.apache.ibatis.annotations.Select;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.datacentre.model.supervise.CompanyGradeModelV3;
import cn.belrilia.modules.health.compliance.entity.ComplianceCompanyInfo;
import cn.belrilia.modules.health.entity.base.company.grade.CompanyGradeHisV3;
import cn.belrilia.modules.health.entity.base.company.grade.MicroComGradeStaticModel;
import cn.belrilia.modules.health.entity.base.company.grade.MicroCompanyGradeV3;
import cn.belrilia.modules.health.supervise.model.grade.CompanyGradeChangeClassc;
import cn.belrilia.modules.health.supervise.model.grade.GradeV3CollectModel;
import cn.belrilia.modules.health.supervise.model.home.microcom.ComSelfStaticData;
import cn.belrilia.modules.health.supervise.model.home.microcom.ComSelfStaticParam;
import cn.belrilia.modules.health.supervise.vo.workPerfor.MicroComGradeStaticsSearchVo;
import cn.belrilia.modules.health.vo.base.company.gradev3.ComBusinessCountVo;
import cn.belrilia.modules.health.vo.base.company.gradev3.CompanyGradeVoV314;
import cn.belrilia.modules.health.vo.base.company.gradev3.GradeSearchV314;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * Micro-company grade mapper. Several method names repeat those in CompanyGradeV3Mapper, but
 * MyBatis resolves statements by mapper namespace plus method name, so each of these runs this
 * mapper's own SQL.
 */
public interface MicroCompanyGradeV3Mapper extends HSEMapper<MicroCompanyGradeV3> {
    /**
     * 查询微型企业分级信息
     *
     * @return
     */
    @Select("<script>SELECT c.id, c.id AS cid, c.area_id, c.punish_num, c.pickup_count, c.pickup_count_source, c.company_type, c.is_dec_current_year, c.is_dec_old, c.is_supervise, c.credit_supervise, c.credit_supervise_source, c.occupational_risk_classify FROM microcom_company_grade_v3 g JOIN company c ON c.id = g.cid AND c.is_valid = 1 WHERE g.is_valid = 1<if test='cidList != null and cidList.size() > 0'> AND c.id IN <foreach collection='cidList' item='i' open='(' separator=',' close=')'>#{i}</foreach></if></script>")
    List<CompanyGradeModelV3> selectMicroCompanyList(@Param("cidList") List<Long> cidList);
    /**
     * 查询整改剩余日期信息
     *
     * @return
     */
    List<ComplianceCompanyInfo> listMicroReformRemainDateInfo(@Param("cids") List<Long> cids);

    /**
     * 查询分级变更日志
     *
     * @param cids
     * @return
     */
    List<CompanyGradeChangeClassc> selectGradeChangeClassc(@Param("cidList") List<Long> cids);


    /**
     * 微型企业自评报分级统计
     * @return
     */
    public List<MicroComGradeStaticModel> pageMicroComGrade(MicroComGradeStaticsSearchVo searchVo);

    /**
     * Takes MicroCompanyGradeV3 rows bound as "gradeList". The int is the insert count the
     * statement reports.
     */
    int insertGrades(@Param("gradeList") List<MicroCompanyGradeV3> gradeSaveList);


    /**
     * 批量插入
     *
     * @param list
     * @return
     */
    int insertGradeHiss(@Param("gradeHisList") List<CompanyGradeHisV3> list);


    /***
     * 根据条件查询企业信息 -分页
     * @param search
     * @return
     */
    List<CompanyGradeVoV314> categoryResultListData(GradeSearchV314 search);

    /**
     * Single-row result. More than one row from the statement makes MyBatis throw.
     */
    ComBusinessCountVo getBusinessStateComCount(GradeSearchV314 searchVo);


    /**
     * Takes the search object unannotated, so the statement reads its fields without a prefix.
     */
    List<CompanyGradeVoV314> exportCaegoryListDataV32(GradeSearchV314 searchparam);

    List<GradeV3CollectModel> collectCompanyGradeByCateGory2(GradeV3CollectModel searchParam);


    /**
     * 获取企业自评统计数据
     * @param param
     * @return
     */
    public ComSelfStaticData comstaticdata(ComSelfStaticParam param);

    /**
     * 批量获取企业自评统计数据
     * @param param
     * @return
     */
    public List<ComSelfStaticData> listComstaticdata(ComSelfStaticParam param);

}
