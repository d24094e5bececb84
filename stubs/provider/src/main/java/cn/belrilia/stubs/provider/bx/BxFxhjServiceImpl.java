/*
 * Keeps each risk passed to saveOne as a "BxFxhj" record in the shared Store; every other member
 * throws UnsupportedOperationException and never answers.
 */
package cn.belrilia.stubs.provider.bx;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.modules.health.bx.entity.BxFxhj;
import cn.belrilia.modules.health.bx.param.BxFxhjAppendParam;
import cn.belrilia.modules.health.bx.param.BxFxhjSearchParam;
import cn.belrilia.modules.health.bx.service.IBxFxhjService;
import cn.belrilia.modules.health.supervise.model.home.v3223.onlineMonitoring.OnlineDeviceHomeData;
import cn.belrilia.modules.health.supervise.model.home.v3223.onlineMonitoring.RiskWarningCompanyArea;
import cn.belrilia.modules.health.vo.work.HomeIndexSearchVo;
import cn.belrilia.stubs.provider.Store;
import com.github.pagehelper.PageInfo;
import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;
import org.apache.dubbo.config.annotation.DubboService;

import java.util.Date;
import java.util.List;

/**
 * Stand-in for the risk records (hidden dangers) of the maker's insurance data program: "BxFxhj" records, the
 * BxFxhj fields, saved as the online-monitoring reports give them. The members that no program calls throw.
 */
@DubboService
public class BxFxhjServiceImpl implements IBxFxhjService {
    private final Store store;

    public BxFxhjServiceImpl(Store store) {
        this.store = store;
    }

    /** Saves the risk, valid and dated now, under its id (a new one when it has none). */
    @Override
    public void saveOne(BxFxhj bxFxhj) {
        // Validity and both dates are set here whatever the caller gave, so saving again with a
        // known id merges the record back as valid with fresh dates.
        bxFxhj.setIsValid(true);
        bxFxhj.setCreateDate(new Date());
        bxFxhj.setUpdateDate(bxFxhj.getCreateDate());
        store.put("BxFxhj", bxFxhj);
    }

    @Override
    public String appendData(List<BxFxhjAppendParam> list, HttpServletRequest request, HttpServletResponse response) {
        throw new UnsupportedOperationException();
    }

    @Override
    public OnlineDeviceHomeData getReformData(HomeIndexSearchVo searchVo) {
        throw new UnsupportedOperationException();
    }

    @Override
    public OnlineDeviceHomeData getMonitorRiskDataHeadRank(BxFxhjSearchParam searchVo) {
        throw new UnsupportedOperationException();
    }

    @Override
    public List<OnlineDeviceHomeData> getMonitorRiskDataListRank(BxFxhjSearchParam searchVo) {
        throw new UnsupportedOperationException();
    }

    @Override
    public PageInfo<OnlineDeviceHomeData> getMonitorRiskDataPageListRank(JqGridParam jqGridParam, BxFxhjSearchParam searchVo) {
        throw new UnsupportedOperationException();
    }

    @Override
    public List<OnlineDeviceHomeData> getMonitorRiskDataCompanyNum(BxFxhjSearchParam searchVo) {
        throw new UnsupportedOperationException();
    }

    @Override
    public PageInfo<OnlineDeviceHomeData> getMonitorRiskDataCompanyNumPage(JqGridParam jqGridParam, BxFxhjSearchParam searchVo) {
        throw new UnsupportedOperationException();
    }

    @Override
    public List<RiskWarningCompanyArea> warningCompanyArea(HomeIndexSearchVo searchVo) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Integer waitRiskCompanyNum(HomeIndexSearchVo searchVo) {
        throw new UnsupportedOperationException();
    }

    @Override
    public List<OnlineDeviceHomeData> getRiskChangeTrend(HomeIndexSearchVo searchVo) {
        throw new UnsupportedOperationException();
    }
}
