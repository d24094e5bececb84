/*
 * Declares the supervision-side view of harm-factor declarations. It offers a company's
 * declaration history as a JqGrid page, yearly counts, a combined company summary for an ID list,
 * and expiry figures by area code and scale. Expiry queries come in pairs, a count and a Company
 * list, once for already expired declarations and once for those expiring within thirty days. The
 * last two methods return CountDataModel rows per scale.
 */
package cn.belrilia.modules.health.supervise.service.harmFactorDeclare;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.modules.datacentre.entity.Company;
import cn.belrilia.modules.health.supervise.entity.harmFactorDeclare.CountDataModel;
import cn.belrilia.modules.health.supervise.entity.harmFactorDeclare.HarmFactorDeclareCompanyInfo;
import cn.belrilia.modules.health.supervise.entity.harmFactorDeclare.HarmFactorDeclareInfo;

import com.github.pagehelper.PageInfo;

import java.util.List;

/**
 * Extends no IBaseService, so unlike the other declaration services it inherits no generic
 * persistence.
 */
public interface ISuperviseHarmFactorDeclareService {

    /**
     * 获取企业历次危害因素申报信息
     *
     * @param jqGridParam
     * @param cid
     * @return
     */
    PageInfo<HarmFactorDeclareInfo> getPreviousHarmFactorDeclareInfo(JqGridParam jqGridParam, Long cid);

    int getDeclareNumByCidAndYear(Long cid,Integer year);

    /**
     * Takes a list of company IDs and returns one combined HarmFactorDeclareCompanyInfo, not one
     * per company.
     */
    HarmFactorDeclareCompanyInfo getHarmFactorDeclareCompanyInfo(List<Long> cids);

    int getDeclareCompanyNumByAreaAndYear(final Long areaCode,final Byte scale, final Integer year);

    int getExpireDeclareCompNum(final Long areaCode,final Byte scale);

    List<Company> getExpireDeclareCompList(final Long areaCode,final Byte scale);

    int getWillExpireThirtDayDeclareCompNum(final Long areaCode,final Byte scale);

    List<Company> getWillExpireThirtDayDeclareCompList(final Long areaCode,final Byte scale);

    /**
     * Counts all companies by scale for the area, while getDecComNumBySacle counts only declaring
     * companies with the same arguments.
     */
    List<CountDataModel> getComNumByScale(Long areaId, Byte scale);

    List<CountDataModel> getDecComNumBySacle(Long areaId, Byte scale);
}
