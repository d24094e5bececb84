package cn.belrilia.modules.health.supervise.dao.certificate;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.supervise.entity.certificate.CertificateInfo;

import java.util.List;
import java.util.Map;

/**
 * The year-based queries take a loose parameter map, whose keys must match the names the mapped
 * SQL reads. The single-id queries take one unannotated argument. Every query returns a list,
 * which may be empty.
 */
public interface SuperviseCertificateMapper extends HSEMapper<CertificateInfo> {

    /**
     * 根据cid查询证书集合
     *
     * @param cid
     * @return
     */
    List<CertificateInfo> getCertificateInfoByCid(Long cid);

    /**
     * 以某一年份为截止，查询在有效期内所有证书，且证书未过期或在六个月内即将到期
     *
     * @param params 查询条件
     * @return
     */
    List<CertificateInfo> getEffectiveCertByCidAndYear(Map<String, Object> params);

    /**
     * 以某一年份为截止，查询在有效期内过期，且未回收
     *
     * @param params 查询条件
     * @return
     */
    List<CertificateInfo> getExpireCertByCidAndYear(Map<String, Object> params);

    /**
     * 根据staffId 查询有效证书
     *
     * @param staffId
     * @return
     */
    List<CertificateInfo> getEffectiveCertByStaffId(Long staffId);

    /**
     * 获取企业当前有效主体资格证书（不考虑过期或未到期情况）
     *
     * @param cid
     * @return
     */
    List<CertificateInfo> getMainEffectiveCertByCid(Long cid);

    /**
     * 查询证书In_Vaild的单位
     *
     * @param params 查询条件
     * @return
     */
    List<CertificateInfo> getEffectiveCertByCidThisYear(Map<String, Object> params);

    /**
     * 查询证书expire的单位
     *
     * @param params 查询条件
     * @return
     */
    List<CertificateInfo> getExpireCertByCidThisYear(Map<String, Object> params);

    /**
     * 查询所有有有效证书的单位
     *
     * @param cid
     * @return
     */
    List<CertificateInfo> getHaveEffectiveHseCertListBycid(Long cid);
}
