package cn.belrilia.modules.datacentre.service;

import cn.belrilia.modules.datacentre.model.supervise.CompanyVictimsInfo;
import cn.belrilia.modules.platform.core.framework.service.IBaseService;

import java.util.List;
import java.util.Map;

/**
 * <p>
 * 企业受害人员信息表 服务类
 * </p>
 */
public interface ICompanyVictimsInfoService extends IBaseService<CompanyVictimsInfo> {
    /**
     * 获取某个企业的受害人员统计信息
     *
     * @param cid 根据企业CID查询
     * @return 查询结果
     */
    CompanyVictimsInfo getCompanyVictimsInfo(Long cid);

    /**
     * 获取多个企业的受害人员统计信息并归结为MAP
     *
     * @param cids 企业CIDs
     * @return 查询结果
     */
    Map<Long, CompanyVictimsInfo> getCompanyVictimsInfoMap(List<Long> cids);

    /**
     * 查询企业受害人信息
     * @param cids 企业id列表
     * @return
     */
    List<CompanyVictimsInfo> listCompanyVictimsInfo(List<Long> cids);

    /**
     * 批量更新企业受害人数
     * @param victimsInfoList
     */
    void batchCompanyVictimsInfo(List<CompanyVictimsInfo> victimsInfoList);

    /**
     * 保存企业受害人信息
     * @param victimsInfo
     */
    void saveCompanyVictimsInfo(CompanyVictimsInfo victimsInfo);

    /**
     * 保存企业受害人员统计信息列表
     * @param victimsInfos
     */
    void saveCompanyVictimsInfoList(List<CompanyVictimsInfo> victimsInfos);

    /**
     * 根据cids批量修改是否涉及鉴定实际人数为null
     */
    void updateIdentifyRealNumSetNull(List<Long> cids);

    /**
     * 根据cids批量查询是否涉及鉴定实际人数
     * @param cids
     * @return
     */
    List<CompanyVictimsInfo> getIdentifyRealNumListByCids(List<Long> cids);
}
