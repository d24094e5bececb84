package cn.belrilia.modules.health.compliance.dao;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.compliance.entity.ComplianceCompanyInfo;
import cn.belrilia.modules.health.compliance.model.ComplianceCompanyInfoLabelModel;
import cn.belrilia.modules.health.compliance.model.ComplianceCompanyPromiseModel;
import cn.belrilia.modules.health.compliance.model.ComplianceCompanyQueryParam;
import cn.belrilia.modules.health.compliance.model.ComplianceNeedRefreshModel;
import cn.belrilia.modules.health.compliance.vo.ComplianceCompanyCardInfo;
import cn.belrilia.modules.health.compliance.vo.ComplianceCompanyCountVo;
import cn.belrilia.modules.health.compliance.vo.ComplianceCompanyListVo;
import cn.belrilia.modules.health.compliance.vo.ComplianceLogVo;
import cn.belrilia.modules.health.supervise.entity.sysparam.ImportantIndustryCategory;
import cn.belrilia.modules.health.supervise.model.compliance.ComplianceVisualModel;
import cn.belrilia.modules.health.supervise.model.compliance.ComplianceVisualParam;

import java.util.List;
import java.util.Set;

import org.apache.ibatis.annotations.Param;

/**
 * <p>
 *  Mapper 接口
 * </p>
 *
 */
public interface ComplianceCompanyInfoMapper extends HSEMapper<ComplianceCompanyInfo> {

    /**
     * Every method here taking ComplianceCompanyQueryParam binds it as param, so the SQL reads its
     * fields as param.field.
     */
    List<ComplianceCompanyListVo> listData(@Param("param") ComplianceCompanyQueryParam param);

    /**
     * 列出完善剩余日期新的信息
     */
    List<ComplianceCompanyInfo> listReformRemainDateInfo(@Param("cids") List<Long> cids);

    ComplianceCompanyCountVo countByArea(@Param("param") ComplianceCompanyQueryParam param);

    /**
     * ComplianceCompanyInfoBakMapper has a suffixed method with this name; the two map different
     * statements.
     */
    ComplianceCompanyCountVo countAndCompanyNumByArea(@Param("param") ComplianceCompanyQueryParam param);

    ComplianceCompanyListVo getDetailById(@Param("id") Long id);

    /**
     * Same signature as getDetailById but a separate statement; both bind the key as id.
     */
    ComplianceCompanyListVo getTrytoolDetailById(@Param("id") Long id);

    /**
     * 通过cid 查询compliance_company_info的最后一条数据
     * @param cid
     * @return
     */
    ComplianceCompanyInfo getLastByCid(@Param("cid") Long cid);

    ComplianceCompanyCardInfo getComplianceCompanyCardInfo(@Param("complianceId") Long complianceId);

    /**
     * Binds the key as complianceId, while getLastByCid binds cid; the SQL must use the matching
     * name.
     */
    ComplianceCompanyInfo getInfoById(@Param("complianceId") Long complianceId);

    /**
     * 判断说明有没有进度或者承诺替代
     * @param complianceId
     * @return
     */
    Boolean hasProgressOrPromise(Long complianceId);

    /**
     * 单个刷新合规信息
     * @return
     */
    int refreshCompliance(@Param("item") ComplianceCompanyInfo item);

    /**
     * 单个刷新合规信息开启批处理不修改完善剩余日期的信息
     * @return
     */
    int refreshComplianceWithoutReformRemainDate(@Param("item") ComplianceCompanyInfo item);

    /**
     * 查询承诺替代信息
     * @param complianceId 合规id
     */
    ComplianceCompanyPromiseModel queryPromiseInfoById(@Param("complianceId") Long complianceId);

    /**
     * 大数据平台可视化-安全生产合规引导
     */
    ComplianceVisualModel collectVisualCompliance(ComplianceVisualParam complianceVisualModel);

    /**
     * The Java argument is named cids but binds in the SQL as cidList, like the other cid-list
     * queries below.
     */
    List<ComplianceNeedRefreshModel> judgeExistObjectionByCidList(@Param("cidList") List<Long> cids);

    /**
     * 查询compliance表中标签
     * @param cids
     * @return
     */
    List<ComplianceCompanyInfoLabelModel> selectComplianceInfoLabels(@Param("cidList") List<Long> cids);

    /**
     * 查询合规信息状态
     */
    List<ComplianceCompanyInfo> getComplianceStatus(@Param("cidList") List<Long> cids);

    /**
     * 查询重大隐患
     * 根据企业id
     * @param cidList 企业id
     */
    List<ImportantIndustryCategory> getImportantTypeByCids(@Param("cidList") List<Long> cidList);

    /**
     * 分数信息
     * @param cidList
     * @return
     */
    List<ComplianceCompanyInfo> queryScoreByCidList(@Param("cidList") List<Long> cidList);

    /**
     * 查询公司是否授权成功
     * @param cid 公司ID
     * @return 中心是否授权成功
     */
    Boolean getCompanyIsComplianceItem(@Param("cid") Long cid);

    /**
     * Returns a Set, so duplicate ids from the query collapse into one entry and the result
     * carries no order.
     */
    Set<Long> getCidsByVictimnullorgt3();

    /**
     * 列出区域统计
     */
    List<ComplianceCompanyCountVo> listCountByArea(@Param("param") ComplianceCompanyQueryParam param);

    /**
     * Count partner of listCountByArea, taking the same param; keep their filters in step so the
     * total matches the listed rows.
     */
    Long listCountByAreaCount(@Param("param") ComplianceCompanyQueryParam param);

    /**
     * 列出区域只统计当前区域的合规统计（本地和增值）
     */
    List<ComplianceCompanyCountVo> listThisLevelCountByArea(@Param("param") ComplianceCompanyQueryParam param);

    /**
     * Same pairing as above, for listThisLevelCountByArea.
     */
    Long listThisLevelCountByAreaCount(@Param("param") ComplianceCompanyQueryParam param);

    /**
     * 查询历史的合规记录
     * @param param
     * @return
     */
    List<ComplianceLogVo> getComplianceLog(@Param("param") ComplianceCompanyQueryParam param);
}
