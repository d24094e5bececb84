/*
 * Service for ledgers entered on site, exposed over Dubbo, which saves ledgers, imports their
 * person rows, lists and soft-deletes ledgers, and moves them through review states. Writes go
 * through the ledger service's batch methods. Submitting, approving or sending back a ledger
 * resets the staff conversion flag of its person rows to 0, so those rows match the staff
 * conversion query again. Status changes also write operate log entries, and a send-back removes
 * linked reform items through a remote command service.
 */
package cn.belrilia.modules.health.dosemonitor.service;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.common.util.CommonUtil;
import cn.belrilia.common.util.IDCardUtil;
import cn.belrilia.modules.health.dosemonitor.dao.DoseMonitorMapper;
import cn.belrilia.modules.health.dosemonitor.entity.DoseMonitor;
import cn.belrilia.modules.health.dosemonitor.entity.DoseMonitorData;
import cn.belrilia.modules.health.dosemonitor.enums.DoseMonitorConvertStaffEnum;
import cn.belrilia.modules.health.dosemonitor.enums.DoseMonitorSourcesEnum;
import cn.belrilia.modules.health.dosemonitor.enums.DoseMonitorStatusEnum;
import cn.belrilia.modules.health.dosemonitor.model.DoseMonitorDataOrgModel;
import cn.belrilia.modules.health.dosemonitor.model.DoseMonitorOrgModel;
import cn.belrilia.modules.health.dosemonitor.model.org.DoseMonitorOrgParam;
import cn.belrilia.modules.health.service.work.reform.IReformItemBasicCommandService;
import cn.belrilia.modules.health.supervise.entity.operate.WorkOperateLog;
import cn.belrilia.modules.health.supervise.enums.WorkOperateLogEnum;
import cn.belrilia.modules.health.supervise.service.operate.IWorkOperateLogService;

import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import javax.belrilia.exception.ServiceException;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

import tk.mybatis.mapper.entity.Example;

@DubboService
public class DoseMonitorOrgServiceImpl extends BaseServiceImpl<DoseMonitorMapper, DoseMonitor> implements IDoseMonitorOrgService {
    /**
     * Local services handle ledger writes, person rows and operate logs; the reform command
     * service is a Dubbo remote reference used only when a ledger is sent back.
     */
    @Autowired
    IDoseMonitorService doseMonitorService;
    @Autowired
    IDoseMonitorDataService doseMonitorDataService;
    @Autowired
    IWorkOperateLogService workOperateLogService;
    @DubboReference
    private IReformItemBasicCommandService commandService;
    /**
     * @Description: 保存现场采集的监测台账信息
     */
    @Transactional(readOnly = false)
    public DoseMonitorOrgModel saveDoseMonitorOrgModel(DoseMonitorOrgModel model) {
        // A null model is returned as null with nothing saved.
        if (model != null) {
            // A missing id or status is filled with a new id or the draft status; uniqueid falls
            // back to the id, while sourceId is always overwritten with it.
            if (model.getId() == null) {
                model.setId(idworker.nextId());
            }
            if (model.getStatus() == null) {
                model.setStatus(DoseMonitorStatusEnum.DRAF.getKey());
            }
            model.setSourceId(String.valueOf(model.getId()));
            model.setDataSource(DoseMonitorSourcesEnum.FROM_ORG.getKey());
            if (StringUtils.isBlank(model.getUniqueid())) {
                model.setUniqueid(String.valueOf(model.getId()));
            }
            DoseMonitor doseMonitor = new DoseMonitor();
            BeanUtils.copyProperties(model, doseMonitor);
            doseMonitorService.updateDoseMonitors(List.of(doseMonitor), null);
            //提交或审核通过时，重置当前台账下人员的转换标识并记录上报日志
            if (Objects.equals(model.getStatus(), DoseMonitorStatusEnum.CHECKING.getKey()) ||
                    Objects.equals(model.getStatus(), DoseMonitorStatusEnum.CHECKED.getKey())) {
                doseMonitorDataService.resetStaffConvertFalg(model.getId(), 0);
                workOperateLogService.report(doseMonitor.getId(),WorkOperateLogEnum.dosemonitor.getTypeVal(),
                model.getUserId(),model.getUserName(),model.getUserCompanyName());
            }
        }
        // The returned model carries the generated id, sourceId, uniqueid and defaults set above.
        return model;
    }

    /**
     * @Description:批量导入现场采集的监测台账人员
     * @param: [doseMonitorId, models, source]
     * @return: java.util.List<cn.belrilia.modules.health.dosemonitor.model.DoseMonitorDataOrgModel>
     */
    @Transactional(readOnly = false)
    public List<DoseMonitorDataOrgModel> importDoseMonitorDataSave(Long doseMonitorId, List<DoseMonitorDataOrgModel> models, Integer source) {
        // A ledger id is required; a null or empty list returns null rather than an empty list.
        if (doseMonitorId == null) {
            throw new ServiceException("缺失关键参数！");
        }
        if (CollectionUtils.isEmpty(models)) {
            return null;
        }
        List<DoseMonitorData> doseMonitorData = models.stream().map(model -> {
            // Any invalid ID card aborts the whole import with an exception naming that card,
            // before anything is written.
            boolean idCard = IDCardUtil.isIDCard(model.getIdCard());
            if (!idCard) {
                throw new ServiceException("【" + model.getIdCard() + "】身份证格式错误！");
            }
            model.setDoseMonitorId(doseMonitorId);
            if (model.getId() == null) {
                model.setId(idworker.nextId());
            }
            // uniqueid is filled only when sourceId is blank, so a row that brings its own
            // sourceId keeps the uniqueid it came with, even a null one.
            if (StringUtils.isBlank(model.getSourceId())) {
                model.setSourceId(String.valueOf(model.getId()));
                model.setUniqueid(String.valueOf(model.getId()));
            }
            // Every imported row is marked as waiting for staff conversion, including rows that
            // update an existing one.
            model.setIsConvertStaff(DoseMonitorConvertStaffEnum.WAITING.getKey());
            if (model.getIsValid() == null) {
                model.setIsValid(true);
            }
            DoseMonitorData data = new DoseMonitorData();
            BeanUtils.copyProperties(model, data);
            return data;
        }).collect(Collectors.toList());
        //人员存在,校验出是否存在重复
        Set<String> repeatIDcardSet = new HashSet<>();
        // Stored valid rows of this ledger are grouped by ID card, and an incoming row is rejected
        // when a stored row with the same card has a different uniqueid. Re-saving stored row A
        // with card X passes, while a new row with card X, whose uniqueid is its fresh id, is
        // reported.
        Map<Long, List<DoseMonitorData>> dbMonitorDatasMap = doseMonitorDataService.listDataByMonitorId(List.of(doseMonitorId));
        if (MapUtils.isNotEmpty(dbMonitorDatasMap)) {
            List<DoseMonitorData> dbMonitorDatasList = dbMonitorDatasMap.get(doseMonitorId);
            Map<String, List<DoseMonitorData>> dbIdcardGroupMap = dbMonitorDatasList.stream().collect(Collectors.groupingBy(data -> data.getIdCard()));
            for (DoseMonitorData doseMonitorDatum : doseMonitorData) {
                List<DoseMonitorData> dbIdcardGroupList = dbIdcardGroupMap.get(doseMonitorDatum.getIdCard());
                if (CollectionUtils.isNotEmpty(dbIdcardGroupList)) {
                    for (DoseMonitorData dbgroupMapData : dbIdcardGroupList) {
                        String uniqueid = dbgroupMapData.getUniqueid();
                        if (!Objects.equals(uniqueid, doseMonitorDatum.getUniqueid())) {
                            //同一身份证在数据库中对应不同的记录，才认为该人员数据已存在
                            repeatIDcardSet.add(doseMonitorDatum.getIdCard());
                        }
                    }
                }
            }
        }
        if (CollectionUtils.isNotEmpty(repeatIDcardSet)) {
            // Source 1 gets a generic message; any other source lists the duplicate ID cards
            // joined by commas.
            if (Objects.equals(source,1)){
                throw new ServiceException("该身份证号对应的个人剂量监测结果已存在，请核实！");
            }
            throw new ServiceException("【"+ StringUtils.join(repeatIDcardSet,",")+"】身份证号对应的个人剂量监测结果已存在，请核实！");
        }
        // Rows are written only after every row has passed both checks.
        doseMonitorService.updateDoseMonitorDatas(doseMonitorData, null);
        return models;
    }

    /**
     * @Description:现场采集个人剂量监测数据查询
     * @param: [jparam, param]
     * @return: com.github.pagehelper.PageInfo<cn.belrilia.modules.health.dosemonitor.model.DoseMonitorOrgModel>
     */
    public PageInfo<DoseMonitorOrgModel> pageDoseMonitorOrg(JqGridParam jparam, DoseMonitorOrgParam param) {
        // startPage applies only to the next query, so it must run right before the mapper call;
        // PageInfo then reads the page totals from the returned list.
        PageHelper.startPage(jparam.getPage(), jparam.getRows());
        return new PageInfo(dao.listDoseMonitorOrg(param));
    }

    /**
     * Same query without paging.
     */
    public List<DoseMonitorOrgModel> listDoseMonitorOrg(DoseMonitorOrgParam param) {
        return dao.listDoseMonitorOrg(param);
    }

    /**
     * @Description: 根据条件删除监测台账
     */
    @Transactional(readOnly = false)
    public void delDoseMonitorIds(String ids, Long updateBy) {
        // Soft delete of the ledgers only; their person rows keep their is_valid value.
        List<Long> idsList = CommonUtil.str2LongList(ids);
        Example e = new Example(DoseMonitor.class);
        e.createCriteria().andIn("id", idsList);
        DoseMonitor result = new DoseMonitor();
        result.setIsValid(false);
        result.setUpdateDate(new Date());
        result.setUpdateBy(updateBy);
        dao.updateByExampleSelective(result, e);
    }

    /**
     * 主键查询监测台账，封装转换
     *
     * @param doseMonitorId
     * @return
     */
    public DoseMonitorOrgModel getOrgModelById(Long doseMonitorId) {
        // Returns null when no ledger has this id; otherwise the properties the entity shares with
        // the model are copied.
        DoseMonitor byId = getById(doseMonitorId);
        if (byId != null) {
            DoseMonitorOrgModel model = new DoseMonitorOrgModel();
            BeanUtils.copyProperties(byId, model);
            return model;
        }
        return null;
    }

    /**
     * 更新台账状态：退回时记录退回日志、重置人员转换标识并删除关联整改；审核通过时记录通过日志
     */
    @Transactional
    public void updateStatus( DoseMonitor doseMonitor,WorkOperateLog log,Long loginId) {
        // The status is saved first. A send-back (BREAKED) then writes a back log with its reason,
        // resets the person rows' staff flag to 0, and asks the remote service to remove reform
        // items for this ledger. CHECKED only writes a pass log, and any other status is just
        // saved.
        update(doseMonitor,loginId);
        if(Objects.equals(doseMonitor.getStatus(),DoseMonitorStatusEnum.BREAKED.getKey())){
            workOperateLogService.back(log.getWorkId(),log.getWorkModule(),log.getReason(),log.getCreateBy(),
            log.getOperater(),log.getCompanyName());
            doseMonitorDataService.resetStaffConvertFalg(doseMonitor.getId(), 0);
            commandService.backDoseMonitorAndDeleteReform(List.of(doseMonitor.getId()));
        }else if(Objects.equals(doseMonitor.getStatus(),DoseMonitorStatusEnum.CHECKED.getKey())){
            workOperateLogService.pass(log.getWorkId(),log.getWorkModule(),log.getCreateBy(),
                    log.getOperater(),log.getCompanyName());
        }
    }
}
