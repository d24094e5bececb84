package cn.belrilia.modules.health.company.service;

import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.entity.base.company.CompanyBusinessTable;
import cn.belrilia.modules.health.param.CompanyBusinessTableParam;
import cn.belrilia.modules.health.param.SearchParam;
import cn.belrilia.modules.health.supervise.model.home.v3223.homeIndex.HomeRiskControlVo;
import cn.belrilia.modules.health.supervise.model.home.v3223.homeRiskMitigation.KeyFactoryRiskInfo;
import cn.belrilia.modules.health.supervise.model.home.v3223.homeRiskMitigation.RankInfo;
import cn.belrilia.modules.health.supervise.model.keyFactory.EconomicAccountTable;
import cn.belrilia.modules.health.supervise.model.keyFactory.RiskStateTable;
import cn.belrilia.modules.health.supervise.model.keyFactory.RiskWarnTable;
import cn.belrilia.modules.health.vo.riskResolve.HomeRiskWarnVo;
import cn.belrilia.modules.health.vo.work.HomeIndexSearchVo;

import java.util.List;

/**
 * Each report here comes as a pair: a head method returning one summary object and a list method
 * returning rows of the same type, both filtered by CompanyBusinessTableParam.
 */
public interface ICompanyBusinessTableService extends IBaseService<CompanyBusinessTable> {

    /**
     * Takes no arguments and returns nothing, so its effect is seen only through later reads of
     * the table.
     */
    void generateCompanyBusinessTable();

    /**
     * 整改情况：列表和头部
     * 危险因素风险等级管控情况 动火作业
     * 危险因素风险等级管控情况 有限空间作业
     * 危险因素风险等级管控情况 防高坠管控
     * 危险因素风险等级管控情况 焊接作业
     * 危险因素风险等级管控情况 临时用电作业
     * 危险因素风险等级管控情况 氧化细菌分支器风险
     * 危险因素风险等级管控情况 危化品储存风险
     * 危险因素风险等级管控情况 重大节点安全管控
     * 危险因素风险等级管控情况 安全教育培训不到位
     * 危险因素风险等级管控情况 管理人员资格配备
     * 危险因素风险等级管控情况 电气风险
     * 危险因素风险等级管控情况 设施安全风险
     * 危险因素风险等级管控情况 安全制度和档案
     * 危险因素风险等级管控情况 设备设施运维风险
     * 危险因素风险等级管控情况 高温作业风险
     *
     * @return 整改情况头部汇总
     */
    RiskStateTable headDataByRiskStatTable(CompanyBusinessTableParam param);

    /**
     * Row-level counterpart of headDataByRiskStatTable; passing the same param keeps the head and
     * the list on one filter.
     */
    List<RiskStateTable> listDataByRiskStatTable(CompanyBusinessTableParam param);

    /**
     * 风险预警：预警次数+列表
     *
     * @return
     */
    RiskWarnTable headDataByRiskWarnTable(CompanyBusinessTableParam param);

    /**
     * Rows behind the warning count returned by headDataByRiskWarnTable.
     */
    List<RiskWarnTable> listDataByRiskWarnTable(CompanyBusinessTableParam param);

    /**
     * 风险层级：经济户表汇总信息
     *
     * @return
     */
    EconomicAccountTable headDataByEconomicAccountTable(CompanyBusinessTableParam param);

    /**
     * Rows behind the summary returned by headDataByEconomicAccountTable.
     */
    List<EconomicAccountTable> listDataByEconomicAccountTable(CompanyBusinessTableParam param);

    /**
     * 备份上週的
     */
    void backUpTableLastWeek();

    /**
     * 企业生命周期管理  可视化中心和 防范中心首页用
     *
     * @param searchVo
     * @return
     */
    HomeRiskControlVo getRiskControl(HomeIndexSearchVo searchVo);

    /**
     * 企业生命周期管理  可视化中心和 防范中心首页用
     *
     * @param param
     * @return
     */
    KeyFactoryRiskInfo keyFactoryRiskInfo(SearchParam param);

    /**
     * 企业风险管控 用
     *
     * @param param
     * @return
     */
    RankInfo rankData(SearchParam param);

    /**
     * 获取整改完成率 排名  不同区域 同一风险
     * @param param
     * @return
     */
    List<RiskStateTable> completeRateSort(CompanyBusinessTableParam param);

    /**
     * 获取风险预警
     * @param param
     * @return
     */
    HomeRiskWarnVo getHomeRiskWarnVo(CompanyBusinessTableParam param);
}
