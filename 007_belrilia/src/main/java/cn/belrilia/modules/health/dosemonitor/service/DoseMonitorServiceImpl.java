/*
 * Serves dose-monitor records and their detail rows over Dubbo, mostly by handing queries to `dao`
 * (inherited from BaseServiceImpl and used as the DoseMonitorMapper) or to the data mapper.
 * Several reads return null, an empty page or 0 when no cid is given, so the mapper never runs
 * unfiltered. The paged reads work only because PageHelper.startPage is called right before the
 * mapper query on the same thread. The batch updates first write the entities, then set conversion
 * flags for the models whose isConvertedTozlwq is not 0. systemBack marks records as broken,
 * writes one back log per id and then asks a remote service to remove related reform data.
 */
package cn.belrilia.modules.health.dosemonitor.service;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.modules.health.dosemonitor.dao.DoseMonitorDataMapper;
import cn.belrilia.modules.health.dosemonitor.dao.DoseMonitorMapper;
import cn.belrilia.modules.health.dosemonitor.entity.DoseMonitor;
import cn.belrilia.modules.health.dosemonitor.entity.DoseMonitorData;
import cn.belrilia.modules.health.dosemonitor.enums.DoseMonitorStatusEnum;
import cn.belrilia.modules.health.dosemonitor.model.DoseMonitorConvertModel;
import cn.belrilia.modules.health.dosemonitor.model.DoseMonitorDataConvertModel;
import cn.belrilia.modules.health.dosemonitor.model.DoseMonitorDataModel;
import cn.belrilia.modules.health.dosemonitor.model.DoseMonitorModel;
import cn.belrilia.modules.health.dosemonitor.model.params.DoseMonitorDataParam;
import cn.belrilia.modules.health.dosemonitor.model.params.DoseMonitorParam;
import cn.belrilia.modules.health.service.work.reform.IReformItemBasicCommandService;
import cn.belrilia.modules.health.supervise.service.operate.IWorkOperateLogService;

import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

import tk.mybatis.mapper.entity.Example;

@DubboService
public class DoseMonitorServiceImpl extends BaseServiceImpl<DoseMonitorMapper, DoseMonitor> implements IDoseMonitorService {
    /**
     * Used for the detail page and the person count; the other queries go through `dao`.
     */
    @Autowired
    DoseMonitorDataMapper doseMonitorDataMapper;
    /*
     * 工作进度日志服务
     */
    @Autowired
    IWorkOperateLogService workOperateLogService;

    /**
     * Remote service, called only from systemBack after the local status update and logging.
     */
    @DubboReference
    private IReformItemBasicCommandService itemBasicCommandService;

    /**
     * Returns null, not an empty list, when cid is missing, so direct callers must check for null;
     * pageDoseMonitorByCid checks cid itself before getting here.
     */
    public List<DoseMonitorModel> listDoseMonitorByCid(DoseMonitorParam param){
        if(param.getCid()==null){
            return null;
        }else {
            return dao.listDoseMonitorByCid(param);
        }
    }

    /**
     * The cid check comes before startPage: PageHelper pages only the next query on this thread,
     * so starting a page and then skipping the query would leave the setting waiting for some
     * later query.
     */
    public PageInfo<DoseMonitorModel> pageDoseMonitorByCid(JqGridParam jqGridParam, DoseMonitorParam param){
        if(param.getCid()==null){
            return new PageInfo<DoseMonitorModel>(new ArrayList<DoseMonitorModel>());
        }
        // Example: page 3 with 20 rows limits the following query to rows 41 to 60 and adds a
        // total count to the PageInfo.
        PageHelper.startPage(jqGridParam.getPage(),jqGridParam.getRows());
        return new PageInfo<DoseMonitorModel>(listDoseMonitorByCid(param));
    }

    /**
     * Unlike the cid-based page method, this one has no guard, so whatever filters param holds go
     * straight to the mapper.
     */
    public PageInfo<DoseMonitorDataModel> pageDoseMonitorDataDetail(JqGridParam jqGridParam, DoseMonitorDataParam param){
        PageHelper.startPage(jqGridParam.getPage(),jqGridParam.getRows());
        return new PageInfo<DoseMonitorDataModel>(doseMonitorDataMapper.listDoseMonitorDataDetail(param));
    }

    /**
     * Gives 0L instead of running an unfiltered count when cid is missing.
     */
    public Long countDoseMonitorPersons(DoseMonitorParam param){
        if(param.getCid()==null){
            return 0L;
        }else {
            return doseMonitorDataMapper.countDoseMonitorPersons(param);
        }
    }

    /**
     * The four sync reads pass straight to `dao` with no cid check, so the mapper's own filters
     * decide the rows.
     */
    @Override
    public List<DoseMonitorConvertModel> listNeedSyncDoseMonitor(DoseMonitorParam param) {
        return dao.listNeedSyncDoseMonitor(param);
    }
    @Override
    public List<DoseMonitorDataConvertModel> listNeedSyncDoseMonitorData(DoseMonitorParam param) {
        return dao.listNeedSyncDoseMonitorData(param);
    }
    @Override
    public List<Long> listNeedSyncDoseMonitorStaffDataCid(){
        return dao.listNeedSyncDoseMonitorStaffDataCid();
    }
    @Override
    public List<DoseMonitorDataConvertModel> listNeedSyncDoseMonitorStaffData(DoseMonitorParam param){
        return dao.listNeedSyncDoseMonitorStaffData(param);
    }

    /**
     * 批量更新
     * @param doseMonitors
     * @param doseMonitorConvertModels
     */
    @Override
    @Transactional(readOnly = false)
    public void updateDoseMonitors(List<DoseMonitor> doseMonitors, List<DoseMonitorConvertModel> doseMonitorConvertModels) {
        // A null isValid is set to true before the batch update, so every record carries an
        // explicit value; records that already say false keep it.
        if (CollectionUtils.isNotEmpty(doseMonitors)){
            doseMonitors.forEach(doseMonitor-> {
                if (doseMonitor.getIsValid()==null){
                    doseMonitor.setIsValid(true);
                }
            });
            dao.updateDoseMonitors(doseMonitors);
        }
        if (CollectionUtils.isNotEmpty(doseMonitorConvertModels)){
            // Objects.equals(null, 0) is false, so a null flag is kept as well; for flags [0, 1,
            // null] the second and third models are updated.
            List<DoseMonitorConvertModel> collect = doseMonitorConvertModels.stream().filter(f -> !Objects.equals(f.getIsConvertedTozlwq(), 0)).collect(Collectors.toList());
            // Skips the mapper call when every model was filtered out, so an empty batch is never
            // sent.
            if (CollectionUtils.isNotEmpty(collect)){
                dao.updateDoseMonitorConvertFlat(collect);
            }
        }
    }

    /**
     * 批量更新
     * @param doseMonitorData
     * @param doseMonitorConvertModels
     */
    @Override
    @Transactional(readOnly = false)
    public void updateDoseMonitorDatas(List<DoseMonitorData> doseMonitorData, List<DoseMonitorDataConvertModel> doseMonitorConvertModels) {
        // Data rows are written as given; there is no isValid default here, unlike
        // updateDoseMonitors.
        if (CollectionUtils.isNotEmpty(doseMonitorData)){
            dao.updateDoseMonitorDatas(doseMonitorData);
        }
        if (CollectionUtils.isNotEmpty(doseMonitorConvertModels)){
            // Same rule as the record flags: only a flag equal to 0 is dropped, and null or any
            // other value is kept.
            List<DoseMonitorDataConvertModel> collect = doseMonitorConvertModels.stream().filter(f -> !Objects.equals(f.getIsConvertedTozlwq(), 0)).collect(Collectors.toList());
            if (CollectionUtils.isNotEmpty(collect)){
                dao.updateDoseMonitorDataConvertFlat(collect);
            }
        }
    }
    /**
     * 更新人员剂量数据转换标志
     * @param doseMonitorConvertModels
     */
    @Override
    @Transactional(readOnly = false)
    public void updateDoseMonitorDatasStaffFlag(List<DoseMonitorDataConvertModel> doseMonitorConvertModels) {
        // Writes only the staff conversion flags; no entity rows are updated here.
        if (CollectionUtils.isNotEmpty(doseMonitorConvertModels)){
            List<DoseMonitorDataConvertModel> collect = doseMonitorConvertModels.stream().filter(f -> !Objects.equals(f.getIsConvertedTozlwq(), 0)).collect(Collectors.toList());
            if (CollectionUtils.isNotEmpty(collect)){
                dao.updateStaffConvertFlat(collect);
            }
        }
    }

    /**
     * 系统退回调用回退剂量监测
     * @param doseMonitorIdSet
     * @param reason
     * @param operater
     */
    @Transactional(readOnly = false)
    @Override
    public void systemBack(Set<Long> doseMonitorIdSet, String reason, String operater) {
        // A null or empty set returns before any write, log or remote call.
        if(CollectionUtils.isEmpty(doseMonitorIdSet)){
            return;
        }
        // Builds one UPDATE over all ids; updateByExampleSelective writes only the non-null fields
        // of r, so just status and updateDate change.
        Example e = new Example(DoseMonitor.class);
        e.createCriteria().andIn("id", doseMonitorIdSet);
        DoseMonitor r = new DoseMonitor();
        r.setStatus(DoseMonitorStatusEnum.BREAKED.getKey());
        r.setUpdateDate(new Date());
        dao.updateByExampleSelective(r, e);

        // One log entry per id, each with the same reason and operator and the other arguments
        // left null.
        for (Long doseMonitorId : doseMonitorIdSet) {
            workOperateLogService.back(doseMonitorId, null, reason, null, operater, null);
        }
        //删除整改报告
        itemBasicCommandService.backDoseMonitorAndDeleteReform(new ArrayList<>(doseMonitorIdSet));
    }
}
