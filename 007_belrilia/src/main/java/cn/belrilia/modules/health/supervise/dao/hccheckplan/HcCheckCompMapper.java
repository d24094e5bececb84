package cn.belrilia.modules.health.supervise.dao.hccheckplan;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.supervise.entity.hcchekplan.HcCheckChemicalStat;
import cn.belrilia.modules.health.supervise.entity.hcchekplan.HcCheckComp;
import cn.belrilia.modules.health.supervise.entity.hcchekplan.HcCheckDustStat;
import cn.belrilia.modules.health.supervise.entity.hcchekplan.HcCheckInfoStat;
import cn.belrilia.modules.health.supervise.entity.hcchekplan.HcCheckNoiseStat;
import cn.belrilia.modules.health.supervise.vo.hccheckplan.CompanyQueryData;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface HcCheckCompMapper extends HSEMapper<HcCheckComp> {

    /**
     * 超过一年的体检企业数量
     * @return
     */
    List<HcCheckComp> getHcCheckCompsMoreThanOneYearByCids(@Param("cids") List<Long> cids);

    /**
     * 获取快要到期的体检企业数量
     * @param month
     * @return
     */
    List<HcCheckComp> getHcCheckCompsLessThanThreeMonthsByCids(@Param("cids") List<Long> cids,@Param("month") Integer month);

    /**
     * 根据高噪超标企业信息数量
     * @param isFilter
     * @return
     */
    List<HcCheckNoiseStat> getHcCheckNoiseStatByCids(@Param("query") List<CompanyQueryData> datas, @Param("isFilter") Boolean isFilter, @Param("flag") Byte flag);

    /******
     * 获取企业的某几项危害的总的检测结果
     * @param cid
     * @param hcId
     * @return
     */
    Integer getAllCountResultDataByHcId(@Param("cid") Long cid, @Param("hcId") Long hcId);

    /**
     * 从体检启动模板中,体检启动日期为一年以内的总数
     * @param cids
     * @return
     */
    Integer getHcCheckPlanRegularCountByCids(@Param("cids") List<Long> cids);

    /**
     * 不按照规定要求完成并在规定时限内审结的总数
     * @param strYear
     * @return
     */
    Integer getHcCheckPlanNoAccordCountByYearAndCid(@Param("year") String strYear, @Param("cid") Long comId);

    /**
     * 体检启动总数
     * @return
     */
    Integer getHcCheckPlanCompletedCountByYear(@Param("year") String strYear, @Param("cid") Long comId);

    /**
     * 获取进入疾控端从未组织开展体检的企业信息
     * @param cids
     * @return
     */
    List<HcCheckComp> getNeverHcCheckCompsByCids(@Param("query") List<CompanyQueryData> datas, @Param("cids") List<Long> cids);

    /**
     * 已组织开展体检的企业信息
     * @return
     */
    List<HcCheckComp> getAlreadyHcChecked();

    /**
     * The id list is bound as hcIds, and the statement must read it under that name. The result is
     * an empty list, not null, when nothing matches.
     */
    List<Long> getReformIdsByHcIds(@Param("hcIds") List<Long> hcIds);

    /*****
     * 获取法4个月之内新开的启动模板
     * @param comId
     * @return
     */
    List<HcCheckInfoStat> getNewHcCheckInfoStatsByCid(@Param("cid") Long comId);


    /****
     * 企业接尘人总数
     * @return
     */
    List<HcCheckDustStat> getHcCheckDustStatSum();

    /*****
     * 企业呼吸性粉尘接尘总人数
     * @return
     */
    List<HcCheckDustStat> getHcCheckDustStatRespirabel();

    /*****
     * 企业接触化学物总人数
     * @return
     */
    List<HcCheckChemicalStat> getHcCheckChemicalStatCmac();

    /*****
     * 企业接触化学物总人数
     * @return
     */
    List<HcCheckChemicalStat> getHcCheckChemicalStatCstel();

    /*****
     * 企业接触化学物总人数
     * @return
     */
    List<HcCheckChemicalStat> getHcCheckChemicalStatCtwa();

    /*****
     * 企业接触化学物总人数
     * @return
     */
    List<HcCheckChemicalStat> getHcCheckChemicalStatSum();

    /***
     * 获取每个行政区内按粉尘危害因素分组的总人数
     * @param areaCode
     * @return
     */
    List<HcCheckDustStat> getHcCheckDustStatByareaCodeAndHarmIds(@Param("parentCode") String areaCode, @Param("level") Byte areaLevel, @Param("searchKey") String searchKey,
                                                                 @Param("isFilter") Boolean isFilter, @Param("flag") Byte harmType);

    /*****
     * 获取每个行政区内按化学物危害因素分组的总人数
     * @param areaCode
     * @return
     */
    List<HcCheckChemicalStat> getHcCheckChemicalStatByAreaCodeAndHarmIds(@Param("parentCode") String areaCode, @Param("level") Byte areaLevel, @Param("searchKey") String searchKey,
                                                                         @Param("isFilter") Boolean isFilter, @Param("flag") Byte harmType);

    /*****
     * 获取各行政区内噪声超标企业信息
     * @param areaCode
     * @return
     */
    List<HcCheckNoiseStat> getHcCheckNoiseStatByAreaCode(@Param("parentCode") String areaCode, @Param("level") Byte areaLevel, @Param("isFilter") Boolean isFilter, @Param("flag") Byte harmType);

    /******
     * 获取各县里按粉尘分组的总人数
     * @param areaCode
     * @return
     */
    HcCheckDustStat getTotalDustByAreaCode(@Param("parentCode") String areaCode, @Param("level") Byte areaLevel, @Param("searchKey") String searchKey, @Param("flag") Byte harmType);

    /******
     * 获取各县里按化学物分组的总人数
     * @param areaCode
     * @return
     */
    HcCheckChemicalStat getTotalChemicalByAreaCode(@Param("parentCode") String areaCode, @Param("level") Byte areaLevel, @Param("searchKey") String searchKey, @Param("flag") Byte harmType);
}
