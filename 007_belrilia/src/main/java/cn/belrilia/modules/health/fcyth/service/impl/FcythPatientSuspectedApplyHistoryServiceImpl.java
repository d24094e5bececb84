/*
 * Logs each change to a suspected-case apply as its own history row and pages those rows back for
 * one patient. addLog snapshots the apply with the operator, taking patient details from the
 * basic-info service when the apply has no name. historyList runs a paged query, then fills each
 * row in place with enum names, a masked id card and proof files fetched from the file provider.
 */
package cn.belrilia.modules.health.fcyth.service.impl;

import cn.hutool.core.util.ObjectUtil;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.common.util.BeanUtils;
import cn.belrilia.common.util.StringUtils;
import cn.belrilia.modules.datacentre.model.system.SysFileModel;
import cn.belrilia.modules.datacentre.provider.system.ISysFileProvideService;
import cn.belrilia.modules.health.entity.base.staff.StaffInfo;
import cn.belrilia.modules.health.fcyth.dao.FcythPatientSuspectedApplyHistoryMapper;
import cn.belrilia.modules.health.fcyth.entity.FcythPatientBasicInfo;
import cn.belrilia.modules.health.fcyth.entity.FcythPatientSuspectedApply;
import cn.belrilia.modules.health.fcyth.entity.FcythPatientSuspectedApplyHistory;
import cn.belrilia.modules.health.fcyth.enums.FcythSuspectedApplyStatusEnum;
import cn.belrilia.modules.health.fcyth.enums.FcythSuspectedApplyTypeEnum;
import cn.belrilia.modules.health.fcyth.service.IFcythPatientBasicInfoService;
import cn.belrilia.modules.health.fcyth.service.IFcythPatientSuspectedApplyHistoryService;

import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import lombok.NoArgsConstructor;

import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

import tk.mybatis.mapper.entity.Example;

@DubboService
@NoArgsConstructor
public class FcythPatientSuspectedApplyHistoryServiceImpl
        extends BaseServiceImpl<FcythPatientSuspectedApplyHistoryMapper,
        FcythPatientSuspectedApplyHistory>
        implements IFcythPatientSuspectedApplyHistoryService {
    @Autowired
    private IFcythPatientBasicInfoService fcythPatientBasicInfoService;

    @DubboReference
    private ISysFileProvideService sysFileService;

    @Override
    @Transactional
    public void addLog(FcythPatientSuspectedApply apply, StaffInfo operator, String auditRemarks) {
        FcythPatientSuspectedApplyHistory history = new FcythPatientSuspectedApplyHistory();
        // The copy includes the apply's own id, so it is overwritten next; otherwise a second log
        // of the same apply would reuse the key, and appealId keeps the link back.
        BeanUtils.copyProperties(apply, history);
        //雪花算法修改主键
        history.setId(idworker.nextId());
        history.setAppealId(apply.getId());
        history.setOperatorName(operator.getStaffBasicInfo().getRealName());
        history.setOperatorId(operator.getId());
        history.setAppealTime(new Date());
        history.setAuditRemarks(auditRemarks);
        // With no patient name on the apply, name, gender and id card all come from the patient's
        // basic record; a present name leaves the copied values as they are.
        if(StringUtils.isEmpty(apply.getPatientName())){
            FcythPatientBasicInfo basicInfo = fcythPatientBasicInfoService.getById(apply.getPatientId());
           history.setPatientName(basicInfo.getName());
            history.setPatientGender(basicInfo.getGender());
            history.setIdCard(basicInfo.getIdCard());
        }
        this.add(history);
    }

    public PageInfo<FcythPatientSuspectedApplyHistory> historyList(Long patientId, JqGridParam jqGridParam)
    {
        Example example = new Example(FcythPatientSuspectedApplyHistory.class);
        example.setOrderByClause("update_date desc");
        example.createCriteria().andEqualTo("patientId",patientId).andEqualTo("isValid",true);
        // PageHelper pages the next query on this thread, so startPage must come directly before
        // getListByExample.
        PageHelper.startPage(jqGridParam.getPage(),jqGridParam.getRows());
        List<FcythPatientSuspectedApplyHistory> list = this.getListByExample(example);
        for (FcythPatientSuspectedApplyHistory his : list){
            his.setStatusName(FcythSuspectedApplyStatusEnum.getValue(his.getStatus()));
            his.setTypeName(FcythSuspectedApplyTypeEnum.getValue(his.getType()));
            String cardId = his.getIdCard();
            if (StringUtils.isNotBlank(cardId)){
                // An 18-character value keeps its first and last three characters
                // ("ABCDEFGHIJKLMNOPQR" becomes "ABC****PQR"), other values of length 3 or more
                // keep the first and last ("abcde" becomes "a****e"), and shorter ones keep only
                // the first ("ab" becomes "a****").
                if(cardId.length()==18){
                    cardId = cardId.substring(0,3) + "****" + cardId.substring(cardId.length()-3);
                }else if(cardId.length()>=3){
                    cardId = cardId.charAt(0)+"****"+cardId.substring(cardId.length()-1);
                }else{
                    cardId = cardId.charAt(0)+"****";
                }
                his.setIdCard(cardId);
            }
            String proveFile = his.getProveFile();
            List<SysFileModel> sysFileModels = new ArrayList<>();
            if (StringUtils.isNotEmpty(proveFile)) {
                // Proof files are stored as comma-separated ids; non-numeric pieces and ids the
                // file service cannot find are skipped, with one remote call per numeric id.
                String[] fileIds = proveFile.split(",");
                for (String fileId : fileIds) {
                    if (StringUtils.isNumber(fileId)) {
                        SysFileModel file = sysFileService.getFileById(Long.valueOf(fileId));
                        if (ObjectUtil.isNotNull(file)){
                            sysFileModels.add(file);
                        }
                    }
                }
            }
            // An empty list is set even without proof files, so this field is never null for
            // callers.
            his.setProveFileModel(sysFileModels);
        }
        // PageInfo takes its paging totals from the list PageHelper returned, whose rows are
        // already filled in.
        return new PageInfo<>(list);
    }
}
