/*
 * Declares the risk-record service: appending batches, building home-page monitoring statistics,
 * ranked risk lists and pages, warning figures by area, and saving one record whose risk is
 * computed. Each paged variant takes a JqGridParam alongside the same search filter as its list
 * counterpart and returns a PageHelper PageInfo, while the list variants return every match.
 */
package cn.belrilia.modules.health.bx.service;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.modules.health.bx.entity.BxFxhj;
import cn.belrilia.modules.health.bx.param.BxFxhjAppendParam;
import cn.belrilia.modules.health.bx.param.BxFxhjSearchParam;
import cn.belrilia.modules.health.supervise.model.home.v3223.onlineMonitoring.OnlineDeviceHomeData;
import cn.belrilia.modules.health.supervise.model.home.v3223.onlineMonitoring.RiskWarningCompanyArea;
import cn.belrilia.modules.health.vo.work.HomeIndexSearchVo;

import com.github.pagehelper.PageInfo;

import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;

import java.util.List;

public interface IBxFxhjService {
    /**
     * Takes the servlet request and response together with the batch of append parameters, and
     * returns a String rather than a list of keys.
     */
    String appendData(List<BxFxhjAppendParam> list, HttpServletRequest request, HttpServletResponse response);

    /**
     * 改造进展：关联监控-本周新增在线监测企业
     */
    OnlineDeviceHomeData getReformData(HomeIndexSearchVo searchVo);

    /**
     * 综合数据：【职卫办 本年度项目的扫码上传第一条抬头数据】
     *  查询条件：
     *  风险等级为：红色风险或者橙色风险
     */
    OnlineDeviceHomeData getMonitorRiskDataHeadRank(BxFxhjSearchParam searchVo);

    /**
     * 综合数据：【职卫办 本年度项目的扫码上传数据】排序：点位号、检测时间降序
     *  查询条件：
     *  风险等级为：红色风险或者橙色风险
     */
    List<OnlineDeviceHomeData> getMonitorRiskDataListRank(BxFxhjSearchParam searchVo);

    /**
     * Paged counterpart of getMonitorRiskDataListRank, taking the grid parameters in addition to
     * the same search filter.
     */
    PageInfo<OnlineDeviceHomeData> getMonitorRiskDataPageListRank(JqGridParam jqGridParam, BxFxhjSearchParam searchVo);

    /**
     * 监测中综合数据：接入企业数页面顶部统计
     * 近半年数据不能为0
     */
    List<OnlineDeviceHomeData> getMonitorRiskDataCompanyNum(BxFxhjSearchParam searchVo);

    /**
     * Paged counterpart of getMonitorRiskDataCompanyNum, with the same search filter plus grid
     * parameters.
     */
    PageInfo<OnlineDeviceHomeData> getMonitorRiskDataCompanyNumPage(JqGridParam jqGridParam, BxFxhjSearchParam searchVo);

    /**
     * 风险预警：监测中企业分布数据
     */
    List<RiskWarningCompanyArea> warningCompanyArea(HomeIndexSearchVo searchVo);

    /**
     * 风险预警：近半年待预约且企业风险为红色或橙色企业数量
     */
    Integer waitRiskCompanyNum(HomeIndexSearchVo searchVo);

    /**
     * 在线监控：近6月企业风险等级分布数据
     */
    List<OnlineDeviceHomeData> getRiskChangeTrend(HomeIndexSearchVo searchVo);

    /**
     * 后台用 - 根据提供的企业ID + 时间 + BxZb 查询并自动计算存储风险
     */
    void saveOne(BxFxhj bxFxhj);
}
