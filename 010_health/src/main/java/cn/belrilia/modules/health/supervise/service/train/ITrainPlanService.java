package cn.belrilia.modules.health.supervise.service.train;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.modules.health.entity.work.train.TrainPlanCount;
import cn.belrilia.modules.health.supervise.entity.certificate.CertificateInfo;
import cn.belrilia.modules.health.supervise.entity.trainPlan.TrainPlanCompanyInfo;
import cn.belrilia.modules.health.supervise.entity.trainPlan.TrainPlanCountQueryVo;
import cn.belrilia.modules.health.supervise.entity.trainPlan.TrainPlanInfo;
import cn.belrilia.modules.health.supervise.enums.company.CompanyCollectGroupByEnum;

import com.github.pagehelper.PageInfo;

import java.util.Date;
import java.util.List;

/**
 * @Description 培训计划
 */
public interface ITrainPlanService {

    /**
     * 获取培训单位数
     * 所有数据
     *
     * @param areaId
     * @param type
     * @param year
     * @return
     */
    int getTrainCompanyNumByAreaAndYear(Long areaId, Byte type, Integer year);
    /**
     * 获取培训单位数
     * 即将过期数据
     *
     * @param areaId
     * @param type
     * @param startTime
     * @param endTime
     * @return
     */
    int getTrainCompanyNumByAreaAndTime(Long areaId, Byte type, Date startTime, Date endTime);

    /**
     * 获取即将过期主要负责人数量
     *
     * @param areaId
     * @param type
     * @param startTime
     * @param endTime
     * @return
     */
    int getWillExpireMainTrainComNum(Long areaId, Byte type, Date startTime, Date endTime);

    /**
     * 获取过期主要负责人数量
     *
     * @param areaId
     * @param type
     * @return
     */
    int getExpireMainTrainComNum(Long areaId, Byte type);

    /**
     * 获取过期专职安全管理人数
     *
     * @param areaId
     * @param type
     * @return
     */
    int getExpireHseTrainComNum(Long areaId, Byte type);

    /**
     * 获取即将过期专职安全管理人数
     *
     * @param areaId
     * @param type
     * @param startTime
     * @param endTime
     * @return
     */
    int getWillExpireHseTrainComNum(Long areaId, Byte type, Date startTime, Date endTime);

    /**
     * 获取即将过期主要负责人明细
     * @param areaId
     * @param type
     * @param startTime
     * @param endTime
     * @return
     */
    List<TrainPlanCompanyInfo> getWillExpireMainTrainComList(Long areaId, Byte type, Date startTime, Date endTime);
    /**
     * 获取过期主要负责人明细
     * @param areaId
     * @param type
     * @return
     */
    List<TrainPlanCompanyInfo> getExpireMainTrainComList(Long areaId, Byte type);
    /**
     * 获取过期专职安全管理人明细
     * @param areaId
     * @param type
     * @return
     */
    List<TrainPlanCompanyInfo> getExpireHseTrainComList(Long areaId, Byte type);
    /**
     * 获取即将过期专职安全管理人明细
     * @param areaId
     * @param type
     * @param startTime
     * @param endTime
     * @return
     */
    List<TrainPlanCompanyInfo> getWillExpireHseTrainComList(Long areaId, Byte type, Date startTime, Date endTime);


    /**
     * 获取培训总场次数
     *
     * @param areaId
     * @param year
     * @return
     */
    int getTrainNumberByYear(Long areaId, Integer year);

    /**
     * 获取企业培训信息
     * @param jqGridParam
     * @param companyId
     * @return
     */
    PageInfo<TrainPlanInfo> getTrainInfoByCid(JqGridParam jqGridParam, Long companyId, Integer type);

    /**
     * 获取证件信息
     * @param jqGridParam
     * @param cid
     * @return
     */
    PageInfo<CertificateInfo> getCertificateInfoByCid(JqGridParam jqGridParam, Long cid);

    /**
     * 获取证件信息集合
     * @param companyId
     * @return
     */
    List<CertificateInfo> getCertificateInfoByCidList(Long companyId);

    /**
     * 根据区域统计培训台账
     * @param jqGridParam
     * @param queryVo
     * @param level
     * @return
     */
    PageInfo<TrainPlanCount> getCountPageByArea(JqGridParam jqGridParam, TrainPlanCountQueryVo queryVo, String level);

    /**
     * 获取明细数据
     * @param queryVo
     * @return
     */
    TrainPlanCount getCountData(TrainPlanCountQueryVo queryVo);

    /**
     * 根据注册类型统计台账
     * @param jqGridParam
     * @param queryVo
     * @return
     */
    PageInfo<TrainPlanCount> getCountPageByRegistrationType(JqGridParam jqGridParam, TrainPlanCountQueryVo queryVo);

    /**
     * 根据行业统计台账
     * @param jqGridParam
     * @param queryVo
     * @return
     */
    PageInfo<TrainPlanCount> getCountPageByIndustry(JqGridParam jqGridParam, TrainPlanCountQueryVo queryVo);

    /**
     * 根据规模统计台账
     * @param jqGridParam
     * @param queryVo
     * @return
     */
    PageInfo<TrainPlanCount> getCountPageByScale(JqGridParam jqGridParam, TrainPlanCountQueryVo queryVo);

    /**
     * 根据风险等级统计台账
     * @param jqGridParam
     * @param queryVo
     * @return
     */
    PageInfo<TrainPlanCount> getCountPageByRisk(JqGridParam jqGridParam, TrainPlanCountQueryVo queryVo);

    /**
     * 获取统计数据列表
     *
     * @param groupBy
     * @param queryVo
     * @return
     */
    List<TrainPlanCount> getTrainCountList(CompanyCollectGroupByEnum groupBy, TrainPlanCountQueryVo queryVo);


    /**
     * 根据区域获取合格率
     * @param areaId
     * @return
     */
    String getTrainRateStr(Long areaId, Byte type);
}
