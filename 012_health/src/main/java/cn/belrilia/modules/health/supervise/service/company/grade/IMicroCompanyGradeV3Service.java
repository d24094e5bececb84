/*
 * Declares the grading service for MicroCompanyGradeV3 records, and inherits the generic entity
 * operations of IBaseService for that type. Lookups take lists of company ids. Writes come in
 * batch form and return an int, for grades and for their CompanyGradeHisV3 history. Several
 * queries come in pairs: a paged variant that takes a JqGridParam and returns a PageHelper
 * PageInfo, and an unpaged variant with the same search object that returns a plain list.
 * validCompanyState returns nothing, so it can only report a disallowed source-to-target grade
 * change by throwing or by side effects, never through a result.
 */
package cn.belrilia.modules.health.supervise.service.company.grade;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.IBaseService;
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

import com.github.pagehelper.PageInfo;

import java.util.List;

/**
 * <p>
 * 微型企业分级集团Service
 * </p>
 *
 */
public interface IMicroCompanyGradeV3Service extends IBaseService<MicroCompanyGradeV3> {

    /***
     * 功能描述: [通过企业id集合，查询企业名称、企业主键、地区id]
     * @param cids
     * @return java.util.List<cn.belrilia.modules.datacentre.model.supervise.CompanyGradeModelV3>
     */
    List<CompanyGradeModelV3> selectMicroCompanyList(List<Long> cids);
    /***
     * 功能描述: [通过企业id集合获取企业分级变更信息]
     */
    public List<CompanyGradeChangeClassc> selectGradeChangeClassc(List<Long> cids);

    /**
     * Takes the same MicroComGradeStaticsSearchVo as pageMicroComGrade but no JqGridParam. It
     * therefore returns all matching MicroComGradeStaticModel rows in one list rather than a
     * single page.
     */
    public List<MicroComGradeStaticModel> listMicroComGrade(MicroComGradeStaticsSearchVo vo);

    /**
     * Paged form of listMicroComGrade. The JqGridParam carries the grid's paging request, and the
     * returned PageInfo holds the rows of the requested page together with the paging totals that
     * PageHelper records.
     */
    public PageInfo<MicroComGradeStaticModel> pageMicroComGrade(JqGridParam jqGridParam, MicroComGradeStaticsSearchVo vo);

    /***
     * 功能描述: [批量插入企业分级]
     * @param models List<MicroCompanyGradeV3>
     * @return int
     */
    int insertGrades(List<MicroCompanyGradeV3> models);

    /***
     * 功能描述: [批量插入企业分级历史记录]
     * @param models List<CompanyGradeHisV3>
     * @return int
     */
    int insertGradeHiss(List<CompanyGradeHisV3> models);

    /**
     *  分级调整按基础分级列表查询
     * @param jqGridParam
     * @param param
     * @return
     */
    public PageInfo<CompanyGradeVoV314> categoryResultListData(JqGridParam jqGridParam, GradeSearchV314 param);

    /**
     * 各业务状态企业个数
     */
    public ComBusinessCountVo getBusinessStateComCount(GradeSearchV314 searchVo);

    /**
     * 通过cid获取对应企业的分级情况
     *
     * @param cid
     */
    public MicroCompanyGradeV3 getCompanyGradeV3ByCid(Long cid);


    /**
     * 按基础分级导出表格数据查询
     * @param param
     * @return
     */
    public List<CompanyGradeVoV314> exportCaegoryListDataV32(GradeSearchV314 param);

    /**
     * @Description:微型企业企业整改-限期整改-根据在营企业cid获取限制时间5个工作日，3个月的信息
     * @param cidList
     * @return
     */
    List<ComplianceCompanyInfo> listMicroReformRemainDateInfo(List<Long> cidList);

    /**
     * 收集企业的基础分级
     * @return
     */
    public List<GradeV3CollectModel> collectCompanyGradeByCateGory(GradeV3CollectModel param, boolean categoryFlag);

    /**
     * 校验目标分级是否可调整
     * @param companyGrade 当前企业分级
     * @param sourceState 源分级
     * @param targetState 目标分级
     * @param companyType 企业类型 数据字典（grade_company_type）
     */
    void validCompanyState(MicroCompanyGradeV3 companyGrade , Integer sourceState , Integer targetState,Integer companyType);

    /**
     * @param param
     * @Description :  微型企业分级统计：当前区域的企业分级的正常、超期未检查、超期未整改的企业
     */
    public ComSelfStaticData comstaticdata(ComSelfStaticParam param);


    /**
     * List form of comstaticdata. It takes the same ComSelfStaticParam but returns several
     * ComSelfStaticData entries instead of one aggregate.
     */
    public List<ComSelfStaticData> listComstaticdata(ComSelfStaticParam param);

    /**
     * 删除微型企业分级数据
     *
     * @param cids
     * @return
     */
    int delCompanyGradeV3ByCid(List<Long> cids);
}
