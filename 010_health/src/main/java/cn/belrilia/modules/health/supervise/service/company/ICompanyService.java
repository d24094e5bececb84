/*
 * Declares the company queries behind list, page, grouped-total, expiry, reminder and risk-level
 * screens, mostly filtered by a CompanySearchVo. Paged forms take JqGridParam and return
 * PageHelper PageInfo, while list and count forms with the same filter return plain lists and
 * ints. Several reads come in pairs, where one form adds a startDate and endDate window.
 * syncCompanyRiskLevel writes a CompanyRiskLevelEnum for one company id and returns an int.
 */
package cn.belrilia.modules.health.supervise.service.company;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.datacentre.entity.Company;
import cn.belrilia.modules.health.supervise.entity.company.CompanyCollectModel;
import cn.belrilia.modules.health.supervise.entity.company.CompanyIndusInfoCount;
import cn.belrilia.modules.health.supervise.entity.company.CompanyRemindInfo;
import cn.belrilia.modules.health.supervise.entity.company.SuCompany;
import cn.belrilia.modules.health.supervise.enums.company.CompanyCollectGroupByEnum;
import cn.belrilia.modules.health.supervise.enums.company.CompanyCollectListEnum;
import cn.belrilia.modules.health.supervise.enums.company.CompanyRiskLevelEnum;
import cn.belrilia.modules.health.supervise.vo.company.CompanyAreaParamVo;
import cn.belrilia.modules.health.supervise.vo.company.CompanyCollectListVo;
import cn.belrilia.modules.health.supervise.vo.company.CompanyCountVo;
import cn.belrilia.modules.health.supervise.vo.company.CompanySearchVo;

import com.github.pagehelper.PageInfo;

import java.util.Date;
import java.util.List;
import java.util.Map;

import org.springframework.transaction.annotation.Transactional;

@Transactional
public interface ICompanyService extends IBaseService<Company> {
    /**
     * Adds to the id lookup the supplemental flag that the paging methods also take.
     */
    Company getById(Long id, boolean supplemental);

    /**
     * 企业信息列表(不含停产停业等企业)
     *
     * @return
     */
    List<Company> listCompanyInfo(CompanySearchVo vo, boolean isJurisdiction);

    /**
     * 有过『工作日志』记录的企业信息分页列表(不含停产停业等企业)
     *
     * @return
     */
    PageInfo<Company> pageHasDataCompanyInfo(JqGridParam param, CompanySearchVo vo, boolean supplemental);

    /**
     * 企业信息列表(不含停产停业等企业)分页
     *
     * @param supplemental 是否补充机构为条件
     * @return
     */
    PageInfo<Company> pageCompanyInfo(JqGridParam param, CompanySearchVo vo, boolean supplemental);

    /**
     * 免疫企业信息列表(不含停产停业等企业)分页
     *
     * @return
     */
    PageInfo<SuCompany> pageSuCompanyInfo(JqGridParam param, CompanySearchVo vo, boolean supplemental);

    /**
     * 企业信息视图按指定维度汇总
     *
     * @param groupBy region(街道)、area(区县)
     * @return
     */
    List<CompanyCollectModel> collectCompanyGroup(CompanySearchVo vo, CompanyCollectGroupByEnum groupBy);

    /**
     * 企业信息视图按指定维度汇总（以下场所）
     *
     * @param groupBy region(街道)、area(区县)
     * @return
     */
    List<CompanyCollectModel> collectCompanyAllTypeGroup(CompanySearchVo vo, CompanyCollectGroupByEnum groupBy, CompanyAreaParamVo areaParamVo);


    /**
     * 分页查询,监护过期、控制过期、即将过期
     *
     * @param param
     * @return
     */
    PageInfo<CompanyCollectListVo> pageCollectCompanyExpire(JqGridParam param, CompanySearchVo vo, CompanyCollectListEnum listType);

    /**
     * Overload of the paged expiry query that narrows the same listType to a startDate and endDate
     * window.
     */
    PageInfo<CompanyCollectListVo> pageCollectCompanyExpire(JqGridParam param, CompanySearchVo vo, CompanyCollectListEnum listType, Date startDate, Date endDate);

    /**
     * 统计监护过期、控制过期、即将过期的数量
     *
     * @return
     */
    int countCollectCompanyExpire(CompanySearchVo vo, CompanyCollectListEnum listType);

    /**
     * Date-window form of the count, taking the same filter, list type and dates as the paged
     * overload.
     */
    int countCollectCompanyExpire(CompanySearchVo vo, CompanyCollectListEnum listType,Date startDate, Date endDate);

    /**
     * Returns the unpaged rows for export, using the same filter, list type and date window as the
     * paged and count forms.
     */
    List<CompanyCollectListVo> exportCollectCompanyExpire(CompanySearchVo vo, CompanyCollectListEnum listType, Date startDate, Date endDate);

    /**
     * 企业信息一览
     *
     * @return
     */
    Map<String, Object> collectCompanyInfo(Long userId);


    /**
     * Takes the same CompanySearchVo filter as the list and page queries and returns a
     * CompanyCountVo.
     */
    CompanyCountVo getCompanyCountVo(CompanySearchVo vo);

    /**
     * 更新风险等级
     *
     * @param cId
     * @param riskLevel
     * @return
     */
    int syncCompanyRiskLevel(Long cId, CompanyRiskLevelEnum riskLevel);

    /**
     * 获取企业的提醒信息
     *
     * @return
     */
    CompanyRemindInfo getCompanyRemindInfo(CompanySearchVo vo);

    /**
     * 获取企业风险等级列表分页数据
     *
     * @param param
     * @param riskLevel
     * @return
     */
    PageInfo<Company> pageRiskListData(JqGridParam param, CompanySearchVo vo, Byte riskLevel);

    /**
     * 获取企业风险等级列表数据
     *
     * @param vo
     * @param riskLevel
     * @return
     */
    List<Company> listRiskData(CompanySearchVo vo, Byte riskLevel);

    /**
     * Takes an area id plus type and current node level as Byte codes and returns a plain int
     * count.
     */
    int countCompanyNumByAreaId(Long areaId, Byte type, Byte currentNodeLevel);

    /**
     * Returns CompanyIndusInfoCount entries for one area id, with no CompanySearchVo filter.
     */
    List<CompanyIndusInfoCount> collectCompanyMajorIndu(Long areaId);

    /**
     * 获取企业的区块顺序
     * @param areaId
     * @return
     * @throws Exception
     */
    String queryChooseMapSpliceAreaName(Long areaId) throws Exception;

    /**
     * Looks up one Company by its unifiedSocialCc string rather than by id.
     */
    Company getCompanyByUnifiedSocialCc(String unifiedSocialCc);

    /**
     * Takes no filter and returns company ids as a Long list.
     */
    List<Long> getAllCompanyIdList();
}
