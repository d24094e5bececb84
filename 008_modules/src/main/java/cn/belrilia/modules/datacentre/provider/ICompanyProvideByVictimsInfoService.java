/*
 * Reads and saves per-company victims info by company id, one at a time or as lists. It also
 * stamps a time on a set of companies, and clears or reads back the identify-real-num value for a
 * list of company ids.
 */
package cn.belrilia.modules.datacentre.provider;

import cn.belrilia.modules.datacentre.model.supervise.CompanyVictimsInfo;

import java.util.List;

/**
 * 企业扩展信息，主要存储 企业遇难人数
 *
 */
public interface ICompanyProvideByVictimsInfoService {
    CompanyVictimsInfo getCompanyVictimsInfo(Long cid);

    List<CompanyVictimsInfo> listCompanyVictimsInfo(List<Long> cids);

    void saveCompanyVictimsInfo(CompanyVictimsInfo victimsInfos);


    void saveCompanyVictimsInfoList(List<CompanyVictimsInfo> victimsInfos);

    void saveCompanyVictimsTime(List<Long> cids);

    void updateIdentifyRealNumSetNull(List<Long> cidList);


    List<CompanyVictimsInfo> getIdentifyRealNumListByCids(List<Long> cidList);
}
