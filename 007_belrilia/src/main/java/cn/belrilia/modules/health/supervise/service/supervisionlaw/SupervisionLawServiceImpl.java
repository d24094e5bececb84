/*
 * Exposes supervision and law-enforcement statistics as a Dubbo service in which every method runs
 * in a read-only transaction and reads through SupervisionLawCountMapper. Paged methods call
 * PageHelper.startPage right before their mapper query. Unpaged twins run the same query without
 * it. Totals methods fetch one aggregate row and put a fixed label in its county name. Methods
 * ending in RandomToC mirror their plain counterparts but call separate mapper statements. The two
 * compliance counts skip the database when given no company ids.
 */
package cn.belrilia.modules.health.supervise.service.supervisionlaw;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.modules.health.compliance.entity.ComplianceCompanyExitItem;
import cn.belrilia.modules.health.newcompliance.entity.NewComplianceCompanyExitItem;
import cn.belrilia.modules.health.param.SearchParam;
import cn.belrilia.modules.health.supervise.dao.supervisionlaw.SupervisionLawCountMapper;
import cn.belrilia.modules.health.supervise.entity.supAndLawInfo.SupervisionExeLawInfo;
import cn.belrilia.modules.health.supervise.entity.supAndLawInfo.SupervisionSupInfo;
import cn.belrilia.modules.health.supervise.model.supervisionlaw.ExLawListModel;
import cn.belrilia.modules.health.supervise.model.supervisionlaw.HomeSupervisionExlawDataVo;
import cn.belrilia.modules.health.supervise.model.supervisionlaw.OffSiteLawModel;
import cn.belrilia.modules.health.supervise.model.supervisionlaw.SceneSupervisionCountModel;
import cn.belrilia.modules.health.supervise.model.supervisionlaw.SupervisionLawCountModel;
import cn.belrilia.modules.health.supervise.model.supervisionlaw.SupervisionLawListSearchParamModel;
import cn.belrilia.modules.health.supervise.model.supervisionlaw.SupervisionLawMinorModel;
import cn.belrilia.modules.health.supervise.model.supervisionlaw.SupervisionLawParamModel;
import cn.belrilia.modules.health.supervise.model.supervisionlaw.SupervisionLawVisualModel;
import cn.belrilia.modules.health.supervise.model.supervisionlaw.SupervisionLawVisualSearch;
import cn.belrilia.modules.health.supervise.model.supervisionlaw.SupervisionListModel;

import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import java.util.Collections;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

/**
 * &#x76d1;&#x7763;&#x6267;&#x6cd5;Service
 */
@DubboService
@Transactional(readOnly = true)
public class SupervisionLawServiceImpl implements ISupervisionLawService{
    /**
     * The data source for every method here that has a body, called either directly or through
     * another method of this class.
     */
    @Autowired
    private SupervisionLawCountMapper supervisionLawCountMapper;

    /**
     * &#x83b7;&#x53d6;&#x76d1;&#x7763;&#x68c0;&#x67e5;&#x8ba1;&#x5212;&#x6267;&#x884c;&#x7edf;&#x8ba1;&#x5206;&#x9875;&#x5217;&#x8868;
     * @param jParam &#x524d;&#x7aef;&#x4f20;&#x6765;&#x7684;&#x53c2;&#x6570;&#x5bf9;&#x8c61;
     * @param searchVo &#x68c0;&#x7d22;&#x53c2;&#x6570;
     * @return PageInfo
     */
    public PageInfo<SceneSupervisionCountModel> getSceneSupervisionCountModel(JqGridParam jParam, SupervisionLawParamModel searchVo) {
        // The page number and size come from the jqGrid request. startPage must stay immediately
        // before the mapper call, because PageHelper pages only the next query on this thread, and
        // PageInfo takes the total from that page.
        PageHelper.startPage(jParam.getPage(), jParam.getRows());
        return new PageInfo<>(supervisionLawCountMapper.getSceneSupervisionCountModel(searchVo));
    }

    /**
     * &#x83b7;&#x53d6;&#x76d1;&#x7763;&#x68c0;&#x67e5;&#x8ba1;&#x5212;&#x6267;&#x884c;&#x7edf;&#x8ba1;&#x5217;&#x8868;
     * @param searchVo &#x68c0;&#x7d22;&#x53c2;&#x6570;
     * @return List
     */
    public List<SceneSupervisionCountModel> getSceneSupervisionCountList(SupervisionLawParamModel searchVo) {
        // Runs the same mapper query as getSceneSupervisionCountModel with no paging set, so every
        // matching row comes back.
        return supervisionLawCountMapper.getSceneSupervisionCountModel(searchVo);
    }

    /**
     * &#x83b7;&#x53d6;&#x76d1;&#x7763;&#x68c0;&#x67e5;&#x8ba1;&#x5212;&#x6267;&#x884c;&#x7edf;&#x8ba1;&#x6c47;&#x603b;&#x6570;&#x636e;
     * @param searchVo &#x68c0;&#x7d22;&#x53c2;&#x6570;
     * @return SceneSupervisionCountModel
     */
    public SceneSupervisionCountModel getSceneSupervisionCountData(SupervisionLawParamModel searchVo) {
        // The totals come back as one row, and its county name is replaced by a fixed label. The
        // other three totals methods use the same label.
        SceneSupervisionCountModel data = supervisionLawCountMapper.getSceneSupervisionCountDate(searchVo);
        data.setCountyName("\u5408\u8ba1");
        return data;
    }


    /**
     * &#x83b7;&#x53d6;&#x65e0;&#x968f;&#x624b;&#x62cd;&#x76d1;&#x7763;&#x68c0;&#x67e5;&#x8ba1;&#x5212;&#x6267;&#x884c;&#x7edf;&#x8ba1;&#x5217;&#x8868;
     * @param searchVo &#x68c0;&#x7d22;&#x53c2;&#x6570;
     * @return List
     */
    public List<SceneSupervisionCountModel> getSceneSupervisionCountListRandomToC(SupervisionLawParamModel searchVo) {
        // Runs a separate mapper statement from getSceneSupervisionCountModel, although it takes
        // the same search model.
        return supervisionLawCountMapper.getSceneSupervisionCountListRandomToC(searchVo);
    }

    /**
     * &#x83b7;&#x53d6;&#x65e0;&#x968f;&#x624b;&#x62cd;&#x76d1;&#x7763;&#x68c0;&#x67e5;&#x8ba1;&#x5212;&#x6267;&#x884c;&#x7edf;&#x8ba1;&#x6c47;&#x603b;&#x6570;&#x636e;
     * @param searchVo &#x68c0;&#x7d22;&#x53c2;&#x6570;
     * @return SceneSupervisionCountModel
     */
    public SceneSupervisionCountModel getSceneSupervisionCountDataRandomToC(SupervisionLawParamModel searchVo) {
        // Returns the totals for the RandomToC scene query, labelled the same way as
        // getSceneSupervisionCountData.
        SceneSupervisionCountModel data = supervisionLawCountMapper.getSceneSupervisionCountDateRandomToC(searchVo);
        data.setCountyName("\u5408\u8ba1");
        return data;
    }

    /**
     * &#x83b7;&#x53d6;&#x76d1;&#x7763;&#x6267;&#x6cd5;&#x7edf;&#x8ba1;&#x5206;&#x9875;&#x5217;&#x8868;
     * @param jParam&#x3000; &#x524d;&#x7aef;&#x4f20;&#x6765;&#x7684;&#x53c2;&#x6570;&#x5bf9;&#x8c61;
     * @param searchVo &#x68c0;&#x7d22;&#x53c2;&#x6570;
     * @return PageInfo
     */
    public PageInfo<SupervisionLawCountModel> getSupervisionLawCountModel(JqGridParam jParam, SupervisionLawParamModel searchVo) {
        // Pages the law-count query the same way as getSceneSupervisionCountModel: startPage is
        // set first, then the mapper query runs and fills the page.
        PageHelper.startPage(jParam.getPage(), jParam.getRows());
        return new PageInfo<>(supervisionLawCountMapper.getSupervisionLawCountModel(searchVo));
    }

    /**
     * &#x76d1;&#x7763;&#x6267;&#x6cd5;&#x7edf;&#x8ba1;&#x67e5;&#x8be2;&#x5408;&#x8ba1;&#x6a21;&#x578b;
     * @param searchVo &#x68c0;&#x7d22;&#x53c2;&#x6570;
     * @return SupervisionLawCountModel
     */
    public SupervisionLawCountModel getSupervisionLawCountData(SupervisionLawParamModel searchVo) {
        // Returns the totals row for the law-count statistics, with the fixed label in place of
        // its county name.
        SupervisionLawCountModel data = supervisionLawCountMapper.getSupervisionLawCountData(searchVo);
        data.setCountyName("\u5408\u8ba1");
        return data;
    }

    /**
     * &#x76d1;&#x7763;&#x6267;&#x6cd5;&#x7edf;&#x8ba1;&#x5217;&#x8868;
     * @param searchVo &#x68c0;&#x7d22;&#x53c2;&#x6570;
     * @return List
     */
    public List<SupervisionLawCountModel> getSupervisionLawCountList(SupervisionLawParamModel searchVo) {
        // Unpaged form of getSupervisionLawCountModel that calls the same mapper query.
        return supervisionLawCountMapper.getSupervisionLawCountModel(searchVo);
    }

    /**
     * &#x76d1;&#x7763;&#x6267;&#x6cd5;&#x7edf;&#x8ba1;&#x5217;&#x8868;
     * @param searchVo &#x68c0;&#x7d22;&#x53c2;&#x6570;
     * @return List
     */
    public List<SupervisionLawCountModel> getSupervisionLawCountRandomToC(SupervisionLawParamModel searchVo) {
        // Returns the RandomToC law-count list. Unlike getSupervisionLawCountList, it has no paged
        // twin in this class.
        return supervisionLawCountMapper.getSupervisionLawCountModelRandomToC(searchVo);
    }

    /**
     * &#x76d1;&#x7763;&#x6267;&#x6cd5;&#x7edf;&#x8ba1;&#x67e5;&#x8be2;&#x5408;&#x8ba1;&#x6a21;&#x578b;
     * @param searchVo &#x68c0;&#x7d22;&#x53c2;&#x6570;
     * @return SupervisionLawCountModel
     */
    public SupervisionLawCountModel getSupervisionLawCountDataRandomToC(SupervisionLawParamModel searchVo) {
        // Returns the RandomToC law-count totals, labelled like getSupervisionLawCountData.
        SupervisionLawCountModel data = supervisionLawCountMapper.getSupervisionLawCountDataRandomToC(searchVo);
        data.setCountyName("\u5408\u8ba1");
        return data;
    }

    /**
     * &#x63a5;&#x53e3;-G&#x7aef;&#x6309;&#x516c;&#x53f8;id&#x548c;&#x5e74;&#x5ea6;&#x7edf;&#x8ba1;&#x6b21;&#x6570;
     *
     * @param cid &#x516c;&#x53f8;id
     * @param year &#x5e74;&#x5ea6;
     * @return &#x6b21;&#x6570;
     */
    public Integer getCountByCidAndYear(Long cid, Integer year) {
        // Passes the company id and year straight to the mapper and returns its Integer unchanged.
        return supervisionLawCountMapper.getCountByCidAndYear(cid, year);
    }

    /**
     * &#x63a5;&#x53e3;-&#x76d1;&#x7763;&#x516c;&#x53f8;-&#x516c;&#x53f8;&#x4f53;&#x68c0;-&#x884c;&#x653f;&#x6267;&#x6cd5;&#x7edf;&#x8ba1;&#x6b21;&#x6570;
     *
     * @param cid   &#x516c;&#x53f8;id
     * @param year  &#x5e74;&#x5ea6;
     * @return &#x6b21;&#x6570;
     */
    public Integer countLawInfoByCidAndYear(Long cid, Integer year) {
        // Returns the mapper's per-company law-info count for the year, with no further
        // processing.
        return supervisionLawCountMapper.countLawInfoByCidAndYear(cid, year);
    }

    /**
     * &#x63a5;&#x53e3;-&#x76d1;&#x7763;&#x516c;&#x53f8;-&#x516c;&#x53f8;&#x4f53;&#x68c0;-&#x884c;&#x653f;&#x76d1;&#x7763;&#x6b21;&#x6570;&#x7edf;&#x8ba1;&#x6b21;&#x6570;
     *
     * @param cid     &#x516c;&#x53f8;id
     * @param year &#x5e74;&#x5ea6;
     * @return &#x6b21;&#x6570;
     */
    public Integer countSupInfoByCidAndYear(Long cid, Integer year) {
        // Returns the mapper's per-company supervision-info count for the year, with no further
        // processing.
        return supervisionLawCountMapper.countSupInfoByCidAndYear(cid, year);
    }

    /**
     * &#x63a5;&#x53e3;-&#x98ce;&#x9669;&#x76d1;&#x7763;&#x9996;&#x9875;&#x73af;&#x56fe;&#x6570;&#x636e;&#x6a21;&#x578b;
     *
     * @param areaId    &#x884c;&#x653f;&#x533a;&#x57df;&#x4ee3;&#x7801;
     * @param areaLevel &#x7b49;&#x7ea7;
     * @param isCurrent &#x662f;&#x5426;&#x4ec5;&#x5f53;&#x524d;&#x884c;&#x653f;&#x533a;&#x57df;
     * @param year      &#x5e74;&#x4efd;
     * @return
     */
    public HomeSupervisionExlawDataVo getHomeSupervisionExlawDataVo(Long areaId, Byte areaLevel, Boolean isCurrent, Integer year) {
        // Builds the home view object from two independent mapper queries that share the same four
        // filters: area id, area level, the current-area flag and the year.
        HomeSupervisionExlawDataVo vo = new HomeSupervisionExlawDataVo();

        // &#x76d1;&#x7763;&#x6b21;&#x6570;
        Integer supervisionNums = supervisionLawCountMapper.getSupervisionNumsByArea(areaId, areaLevel, isCurrent, year);

        // &#x5904;&#x7f5a;&#x6b21;&#x6570;
        Integer punishNums = supervisionLawCountMapper.getPunishNumsByArea(areaId, areaLevel, isCurrent, year);

        // Both counts are stored exactly as the mapper returned them, with no default applied.
        vo.setSupervisionNums(supervisionNums);
        vo.setPunishNums(punishNums);

        return vo;
    }

    /**
     * &#x6839;&#x636e;id&#x67e5;&#x8be2;&#x76d1;&#x7763;&#x4fe1;&#x606f;
     * @param id id
     * @return
     */
    public SupervisionSupInfo getSupervisionSupInfoById(Long id) {
        // Looks up a single supervision record by its id.
        return supervisionLawCountMapper.getSupervisionSupInfoById(id);
    }

    /**
     * &#x6267;&#x6cd5;&#x4fe1;&#x606f;id&#x67e5;&#x8be2;&#x76d1;&#x7763;&#x6267;&#x6cd5;&#x4fe1;&#x606f;
     * @param id
     * @return
     */
    public SupervisionExeLawInfo getSupervisionExeLawInfoById(Long id) {
        // Looks up a single law-enforcement record by its id.
        return supervisionLawCountMapper.getSupervisionExeLawInfoById(id);
    }

    /**
     * &#x6839;&#x636e;&#x76d1;&#x7763;Vo&#x67e5;&#x8be2;&#x76d1;&#x7763;&#x6027;&#x4fe1;&#x606f;&#x5217;&#x8868;
     * @param jParam
     * @param param
     * @return
     */
    public PageInfo<SupervisionListModel> getSupervisionInfoList(JqGridParam jParam, SupervisionLawListSearchParamModel param) {
        // Pages the supervision list: startPage directly precedes the one mapper query it must
        // apply to.
        PageHelper.startPage(jParam.getPage(), jParam.getRows());
        return new PageInfo<>(supervisionLawCountMapper.getSupervisionInfoList(param));
    }

    /**
     * &#x6839;&#x636e;&#x76d1;&#x7763;&#x6267;&#x6cd5;Vo&#x67e5;&#x8be2;&#x76d1;&#x7763;&#x6267;&#x6cd5;&#x4fe1;&#x606f;&#x5217;&#x8868;
     * @param jParam
     * @param param
     * @return
     */
    public PageInfo<ExLawListModel> getExeLawInfoList(JqGridParam jParam, SupervisionLawListSearchParamModel param) {
        // Pages the law-enforcement list in the same way as the supervision list.
        PageHelper.startPage(jParam.getPage(), jParam.getRows());
        return new PageInfo<>(supervisionLawCountMapper.getExeLawInfoList(param));
    }

    /**
     * &#x6839;&#x636e;&#x76d1;&#x7763;&#x6267;&#x6cd5;Vo&#x67e5;&#x8be2;&#x76d1;&#x7763;&#x6267;&#x6cd5;&#x4fe1;&#x606f;&#x5217;&#x8868;
     * &#x4e0d;&#x5206;&#x9875;&#xff0c;&#x5168;&#x90e8;&#x663e;&#x793a;
     * @param param
     * @return
     */
    public List<ExLawListModel> getExeLawInfoList(SupervisionLawListSearchParamModel param) {
        // Calls the same mapper query as the paged overload, but without startPage, so every
        // matching row is returned.
        return supervisionLawCountMapper.getExeLawInfoList(param);
    }

    /**
     * Returns the earliest law-enforcement year for the company, as the mapper computes it.
     */
    public Integer getEarliestYearExeLaw(Long cid) {
        return supervisionLawCountMapper.getEarliestYearExeLaw(cid);
    }

    /**
     * Returns the earliest supervision year for the company, as the mapper computes it.
     */
    public Integer getEarliestYearSup(Long cid) {
        return supervisionLawCountMapper.getEarliestYearSup(cid);
    }

    /**
     * Returns the earliest year matching the list search model, as the mapper computes it.
     */
    public Integer getEarliestYearBySearchVo(SupervisionLawListSearchParamModel param) {
        return supervisionLawCountMapper.getEarliestYearBySearchVo(param);
    }

    /**
     * &#x884c;&#x653f;&#x76d1;&#x7763;&#x6267;&#x6cd5;&#x53ef;&#x89c6;&#x5316;&#x76d1;&#x7763;&#x6027;&#x6570;&#x636e;&#x5904;&#x7406;
     * @param lawVisualModel
     */
    public void calcSupervisionLawVisualModel(SupervisionLawVisualModel lawVisualModel) {

    }

    /**
     * &#x884c;&#x653f;&#x76d1;&#x7763;&#x6267;&#x6cd5;&#x53ef;&#x89c6;&#x5316;&#x6570;&#x636e;&#x805a;&#x5408;&#xff08;&#x6267;&#x6cd5;&#x6587;&#x4e66;&#xff09;
     * &#x6839;&#x636e;&#x6761;&#x4ef6;&#x805a;&#x5408;&#x7edf;&#x8ba1;Vo
     *
     * @param param
     * @return
     */
    public SupervisionLawVisualModel collectVisualLawInfo(SupervisionLawVisualSearch param) {
        // The aggregation happens inside the mapper query, and this method returns its single
        // model unchanged.
        return supervisionLawCountMapper.collectVisualLawInfo(param);
    }

    /**
     * &#x884c;&#x653f;&#x76d1;&#x7763;&#x6267;&#x6cd5;&#x53ef;&#x89c6;&#x5316;&#x6570;&#x636e;&#x805a;&#x5408;&#xff08;&#x6267;&#x6cd5;&#x6587;&#x4e66;-&#x6b21;&#x6570;)
     * @param param
     * @return
     */
    public SupervisionLawMinorModel collectMinor(SupervisionLawVisualSearch param) {
        // Returns the count-based aggregate model built by the mapper for the same visual search.
        return supervisionLawCountMapper.collectMinor(param);
    }

    /**
     * &#x67e5;&#x8be2;&#x6761;&#x4ef6;&#x4e0b;&#x7684;&#x5904;&#x7f5a;&#x6b21;&#x6570;
     *
     * @param cid       &#x4f01;&#x4e1a;id
     * @param year      &#x5e74;&#x5ea6;
     * @return
     */
    public Integer countPenalty(Long cid, Integer year) {
        // Counts the company's penalties for the year through the mapper.
        return supervisionLawCountMapper.countPenalty(cid, year);
    }

    /**
     * &#x6839;&#x636e;&#x6761;&#x4ef6;&#x805a;&#x5408;&#x67e5;&#x8be2;&#x5f53;&#x524d;&#x884c;&#x653f;&#x533a;&#x57df;&#x4e0b;&#xff0c;&#x81ea;&#x8eab;&#x76d1;&#x7763;&#x57ce;&#x5e02;&#x6267;&#x6cd5;&#x60c5;&#x51b5;Vo
     * @param searchParam
     * @return
     */
    public OffSiteLawModel getOffSiteLawModelByAreaId(SearchParam searchParam) {
        // Returns the single aggregate model for the area in the search parameter.
        return supervisionLawCountMapper.getOffSiteLawModelByAreaId(searchParam);
    }

    /**
     * &#x5f02;&#x5730;&#x76d1;&#x7763;-&#x5f53;&#x524d;&#x884c;&#x653f;&#x533a;&#x57df;&#x4e0b;&#x6267;&#x6cd5;&#x60c5;&#x51b5;--&#x5206;&#x9875;
     */
    public PageInfo<OffSiteLawModel> getOffSiteLawModelChildrenListPageByAreaId(SearchParam searchParam) {
        // &#x5206;&#x9875;
        PageHelper.startPage(searchParam.getPageNum(), searchParam.getPageSize(), true);

        // Calls the unpaged method on this same instance, so the mapper query inside it is the
        // first query after startPage and gets paged. The third startPage argument, true, makes
        // PageHelper run a count query for the total.
        List<OffSiteLawModel> list = getOffSiteLawModelChildrenListByAreaId(searchParam);

        // PageInfo reads the total and the page rows from the list PageHelper produced.
        return new PageInfo<>(list);
    }

    /**
     * &#x5f02;&#x5730;&#x76d1;&#x7763;-&#x5f53;&#x524d;&#x884c;&#x653f;&#x533a;&#x57df;&#x4e0b;&#x6267;&#x6cd5;&#x60c5;&#x51b5;--&#x4e0d;&#x5206;&#x9875;
     * @param searchParam
     * @return
     */
    public List<OffSiteLawModel> getOffSiteLawModelChildrenListByAreaId(SearchParam searchParam) {
        return supervisionLawCountMapper.getOffSiteLawModelListByAreaId(searchParam);
    }

    @Override
    public List<ComplianceCompanyExitItem> countCompliancePunishmentNum(List<Long> cids) {
        // CollectionUtils.isEmpty is true for null as well as for an empty list, so neither case
        // reaches the mapper. The shared immutable empty list is returned instead, so callers
        // cannot add to it.
        if (CollectionUtils.isEmpty(cids)) {
            return Collections.emptyList();
        }
        return supervisionLawCountMapper.countCompliancePunishmentNum(cids);
    }

    @Override
    public List<NewComplianceCompanyExitItem> countNewCompliancePunishmentNum(List<Long> cids) {
        // Applies the same guard as countCompliancePunishmentNum: null or empty ids return the
        // immutable empty list without a query.
        if (CollectionUtils.isEmpty(cids)) {
            return Collections.emptyList();
        }
        return supervisionLawCountMapper.countNewCompliancePunishmentNum(cids);
    }
}
