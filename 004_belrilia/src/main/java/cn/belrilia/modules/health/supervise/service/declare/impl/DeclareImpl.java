/*
 * Serves declaration queries as both a Spring bean and a Dubbo service by forwarding each call to
 * a remote harm-factor declaration service. The only logic of its own is a guard that skips the
 * paged history lookup when the grid parameters carry no cid.
 */
package cn.belrilia.modules.health.supervise.service.declare.impl;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.modules.health.supervise.entity.harmFactorDeclare.HarmFactorDeclareInfo;
import cn.belrilia.modules.health.supervise.service.declare.IDeclareService;
import cn.belrilia.modules.health.supervise.service.harmFactorDeclare.ISuperviseHarmFactorDeclareService;

import com.github.pagehelper.PageInfo;

import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service(value = "declareServiceImpl")
@DubboService
@Transactional(readOnly = true)
public class DeclareImpl implements IDeclareService {


    @DubboReference
    ISuperviseHarmFactorDeclareService superviseHarmFactorDeclareService;


    @Override
    public PageInfo<HarmFactorDeclareInfo> getPreviousHarmFactorDeclareInfo(JqGridParam param) {
        // Without a cid nothing is queried and the caller receives null rather than an empty page,
        // so callers must check for null.
        if (param.getCid() == null){
            return null;
        }
        // The cid is passed twice, inside param and as a separate argument, because the remote
        // signature takes both.
        return superviseHarmFactorDeclareService.getPreviousHarmFactorDeclareInfo(param, param.getCid());
    }

    @Override
    public int getDeclareCompanyNumByAreaAndYear(Long areaId, Byte level, Integer year) {
        return superviseHarmFactorDeclareService.getDeclareCompanyNumByAreaAndYear(areaId, level, year);
    }
}
