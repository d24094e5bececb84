package cn.belrilia.modules.health.supervise.service.reform;

import cn.belrilia.common.framework.database.persistence.LayUiResponseResult;
import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.entity.work.reform.RiskWarningStatusList;
import cn.belrilia.modules.health.param.RiskWarnParam;
import cn.belrilia.modules.health.vo.riskResolve.HomeRiskWarnVo;
import cn.belrilia.modules.health.vo.riskResolve.RiskWarnFormVo;

/**
 * <p>
 * 风险预警-各地市预警概览【头部】【主要是各个等级的企业数量】 服务类
 * </p>
 *
 */
public interface IRiskWarningStatusListService extends IBaseService<RiskWarningStatusList> {

    /**
     * 统计某一个区域风险信息
     *
     * @param areaId
     */
    void staticAreaRiskInfo(Long areaId);

    /**
     * 根据当前这个企业所在的【区域Last】查找风险预警-各地市预警概览【头部】表确定当前这个月份是什么一个风险等级
     *
     * @param riskWarnParam
     */
    RiskWarnFormVo getRiskWarnFormVo(RiskWarnParam riskWarnParam);

    /**
     * 风险预警首页
     *
     * @param riskWarnParam
     * @return
     */
    HomeRiskWarnVo homeRiskWarnInfo(RiskWarnParam riskWarnParam);

    /**
     * 风险总览角标 风险预警首页头部分数据
     *
     * @param riskWarnParam
     * @return
     */
    LayUiResponseResult<RiskWarnFormVo> headData(RiskWarnParam riskWarnParam);

    /**
     * 风险总览角标 风险预警首页列表数据
     *
     * @param riskWarnParam
     * @return
     */
    LayUiResponseResult<RiskWarnFormVo> listData(RiskWarnParam riskWarnParam);

    /**
     * 清空表中元素
     */
    void truncateTable();


    /**
     * 后台分页查询
     *
     * @param riskWarnParam
     * @return
     */
    LayUiResponseResult<RiskWarnFormVo> listPage(RiskWarnParam riskWarnParam);

    /**
     * 风险总览角标 根据用人单位id 查询当月企业预警情况
     *
     * @param companyId
     * @return
     */
    RiskWarnFormVo getRiskWarnByCid(Long companyId);

    /**
     * Looks up an area's warning from explicit period parts instead of a RiskWarnParam. The caller
     * must pass the year, month, quarter and routine flag separately. Each is a boxed type, so a
     * caller can pass null for a part it does not have.
     */
    RiskWarnFormVo getRiskWarnFormVoByAreaId(Long companyAreaLast, Integer oraWorkYearList, Integer oraWorkMonthList, Integer riskWarnQuarter, Byte routine);

    /**
     * 风险总览角标 风险预警首页头部分数据
     *
     * @param riskWarnParam
     * @return
     */
    LayUiResponseResult<RiskWarnFormVo> headData20240301(RiskWarnParam riskWarnParam);

    /**
     * 风险总览角标 风险预警首页列表数据
     *
     * @param riskWarnParam
     * @return
     */
    LayUiResponseResult<RiskWarnFormVo> listData20240301(RiskWarnParam riskWarnParam);
}
