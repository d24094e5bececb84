package cn.belrilia.modules.health.service.base.company;

import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.entity.base.company.CompanyReportInfo;

import java.util.List;

/**
 * Keyed by company id. getCompanyReportInfoByCidList and getCompanyReportInfoByCids take the same
 * list type and carry the same description, so check both implementations before swapping one for
 * the other.
 */
public interface CompanyReportInfoService extends IBaseService<CompanyReportInfo> {
    /**
     * 根据cid获取单位接报告事故信息
     *
     * @param cid 单位id
     */
    CompanyReportInfo getCompanyReportInfoByCid(Long cid);

    /**
     * 根据cid集合获取单位接报告事故信息集合
     *
     * @param cids 单位id集合
     */
    List<CompanyReportInfo> getCompanyReportInfoByCidList(List<Long> cids);

    /**
     * 根据cid集合获取单位接报告事故信息集合
     *
     * @param cids 单位id集合
     */
    List<CompanyReportInfo> getCompanyReportInfoByCids(List<Long> cids);

    /**
     * 修改 单位接报告事故信息
     *
     * @param obj   单位接报告事故信息对象
     * @param cid   单位ID
     * @param orgId 组织ID
     * @return cn.belrilia.modules.health.entity.base.company.CompanyReportInfo
     */
    CompanyReportInfo updateCompanyReportInfo(CompanyReportInfo obj, Long cid, Long orgId);

    /**
     * 添加单位接报告事故信息，且单位接报告事故信息不存在时添加
     *
     * @param obj   单位接报告事故信息对象
     * @param cid   单位ID
     * @param orgId 组织ID
     * @return cn.belrilia.modules.health.entity.base.company.CompanyReportInfo
     */
    CompanyReportInfo addCompanyReportInfo(CompanyReportInfo obj, Long cid, Long orgId, String remarks);

    /**
     * 获取单位接报告事故信息 伤亡人数为空或者为0的记录
     *
     * @return 单位接报告事故信息集合
     */
    List<CompanyReportInfo> listCompanyReportInfoHarmCountIsZero();

    /**
     * 获取主要负责人，防爆负责人、安全生产管理员数量
     *
     * @param cid 单位id
     * @return java.lang.Integer
     */
    Integer getCompanyReportInfoStaffCount(Long cid);

    /**
     * The signature matches addCompanyReportInfo except that it has no remarks parameter; keep the
     * two in step when either changes.
     */
    CompanyReportInfo addCompanyReportInfoNoVerificationRequired(CompanyReportInfo obj, Long cid, Long orgId);

}
