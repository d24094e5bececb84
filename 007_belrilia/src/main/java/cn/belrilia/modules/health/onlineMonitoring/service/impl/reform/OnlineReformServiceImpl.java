/*
 * Receives rectification, risk and plan reports from online monitoring devices and turns them into
 * reform items, acceptance records and risk entries through remote services. Attached files are
 * pulled from their URLs and stored through OnlineDeviceUtil, and the resulting file ids are kept
 * as comma-joined strings. A rectification report must come first. It creates a reform item whose
 * source id is the report id, plus an empty acceptance record linked to that item. Later plan
 * updates and completion checks find the acceptance record again through that report id. A risk
 * report instead saves a risk report record and then generates a reform item and a risk entry from
 * it.
 */
package cn.belrilia.modules.health.onlineMonitoring.service.impl.reform;

import cn.belrilia.common.framework.enums.BusinessNoTypeEnum;
import cn.belrilia.modules.health.bx.entity.BxFxhj;
import cn.belrilia.modules.health.bx.entity.BxRiskReport;
import cn.belrilia.modules.health.bx.service.IBxFxhjService;
import cn.belrilia.modules.health.bx.service.IBxRiskReportService;
import cn.belrilia.modules.health.entity.work.reform.ReformItemAcceptanceRecord;
import cn.belrilia.modules.health.entity.work.reform.ReformItemBasic;
import cn.belrilia.modules.health.enums.reform.ReformGenerationSourceEnum;
import cn.belrilia.modules.health.enums.reform.ReformSourceLiteEnum;
import cn.belrilia.modules.health.enums.sys.StatusEnum;
import cn.belrilia.modules.health.onlineMonitoring.service.reform.IOnlineReformService;
import cn.belrilia.modules.health.onlineMonitoring.vo.reform.ReformDeviceVo;
import cn.belrilia.modules.health.onlineMonitoring.vo.reform.ReformFile;
import cn.belrilia.modules.health.onlineMonitoring.vo.reform.ReportRectVo;
import cn.belrilia.modules.health.onlineMonitoring.vo.reform.ReportRiskParam;
import cn.belrilia.modules.health.service.base.IBusinessNoService;
import cn.belrilia.modules.health.service.work.reform.IReformItemAcceptanceRecordService;
import cn.belrilia.modules.health.service.work.reform.IReformItemBasicNewService;
import cn.belrilia.modules.health.service.work.reform.IReformItemBasicService;
import cn.belrilia.modules.health.supervise.entity.onlineMonitoring.OnlineDevice;
import cn.belrilia.modules.health.supervise.service.onlineMonitoring.IOnlineDeviceService;
import cn.belrilia.modules.health.vo.work.reform.ReformAddParam;

import java.net.MalformedURLException;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.UUID;
import java.util.stream.Collectors;

import lombok.extern.slf4j.Slf4j;

import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

@DubboService
@Slf4j
public class OnlineReformServiceImpl implements IOnlineReformService {
    @DubboReference
    private IReformItemAcceptanceRecordService acceptanceRecordService;
    @DubboReference
    IBusinessNoService businessNoService;
    @DubboReference
    IReformItemBasicService reformItemBasicService;
    @Autowired
    OnlineDeviceUtil onlineDeviceUtil;
    @Autowired
    IOnlineDeviceService onlineDeviceService;
    @DubboReference
    IReformItemBasicNewService reformItemBasicNewService;
    @DubboReference
    IBxFxhjService bxFxhjService;
    @DubboReference
    IBxRiskReportService riskReportService;

    /**
     * Creates the reform item from the device report, then an acceptance record with status 0 tied
     * to the saved item's id.
     */
    @Override
    public void reportRectificationData(ReformDeviceVo vo, Long cid) {
        ReformItemBasic basic = new ReformItemBasic();
        try {
            setBasicInfo(vo, cid, basic);
            // The item returned by add replaces the local object, so its generated id can be used
            // for the acceptance record below.
            basic = reformItemBasicService.add(basic);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        ReformItemAcceptanceRecord acce = new ReformItemAcceptanceRecord();
        acce.setReformItemId(basic.getId());
        acce.setStatus((byte) 0);
        acce.setCid(cid);
        acce.setUpdateDate(new Date());
        acce.setCreateDate(new Date());
        acceptanceRecordService.add(acce);
    }

    @Override
    public void reportRectPlanData(ReportRectVo vo) {
        // reportId arrives as a string and must parse as a long. It is the same value stored as
        // the reform item's source id when the report was first received.
        ReformItemAcceptanceRecord acce = getReformItemAcceptanceRecord(Long.parseLong(vo.getReportId()));
        setAcceInfo(vo, acce);
        acceptanceRecordService.update(acce);
        ReformItemBasic basic = new ReformItemBasic();
        // A fresh object carrying only the item id and status 2 is passed to update, rather than
        // the item loaded during the lookup.
        basic.setId(acce.getReformItemId());
        basic.setStatus((byte) 2);
        reformItemBasicService.update(basic);
    }

    /**
     * 整改验收完成
     */
    @Override
    public boolean isFinish(long reportId) {
        ReformItemAcceptanceRecord acce = getReformItemAcceptanceRecord(reportId);
        // setAcceInfo sets the complete status only when the result is 1, so this becomes true
        // once a plan report with result 1 has been applied.
        return acce.getStatus().equals(StatusEnum.complete.getValue());
    }

    @Override
    public Boolean deviceIdCidIsMatching(Long cid, String deviceId) {
        // Returns false without querying when either argument is null; otherwise the answer is
        // whether a device exists for that cid and device id.
        Boolean result = false;
        if (cid != null && deviceId != null) {
            OnlineDevice device = onlineDeviceService.getByDeviceIdAndCid(cid, deviceId);
            result = Objects.nonNull(device);
        }
        return result;
    }

    @Override
    @Transactional
    public void reportRisk(ReportRiskParam param) {
        // copyProperties fills the matching fields; device and factor ids arrive as strings and
        // are parsed into longs. A non-numeric value throws before anything is saved.
        BxRiskReport bxRiskReport = new BxRiskReport();
        BeanUtils.copyProperties(param, bxRiskReport);
        bxRiskReport.setDeviceId(Long.parseLong(param.getDeviceId()));
        bxRiskReport.setFactorId(Long.parseLong(param.getFactorId()));
        // Any exception here is only logged, so the report is still saved without the affected
        // file ids. This includes parseLong on the null id returned when the background upload
        // fails.
        try {
            // The view record is uploaded only when its URL contains ".mp4"; a null id from a
            // failed upload leaves the view record id unset.
            if (param.getViewRecord().contains(".mp4")) {
                String viewRecordId = onlineDeviceUtil.uplod2Oss(param.getViewRecord(), UUID.randomUUID() + ".mp4");
                if (viewRecordId != null) {
                    bxRiskReport.setViewRecordId(Long.parseLong(viewRecordId));
                }
            }
            String backGroundId = onlineDeviceUtil.uplod2Oss(param.getBackgroud(), UUID.randomUUID() + ".jpg");
            bxRiskReport.setBackgroudId(Long.parseLong(backGroundId));
        } catch (Exception e) {
            log.error("在线监测文件上传失败。。。。{}", e.getMessage());
        }
        // The saved report returned by saveOne supplies the id and cid used by both the reform
        // item and the risk entry below.
        bxRiskReport = riskReportService.saveOne(bxRiskReport);
        //整改
        ReformAddParam addParam = new ReformAddParam().setCid(bxRiskReport.getCid())
                .setFindTime(bxRiskReport.getFindTime())
                .setName(bxRiskReport.getDescribe())
                .setReformItemSource(ReformSourceLiteEnum.ZXJCJK.getValue())
                .setReformItemSourceId(bxRiskReport.getId())
                .setGenerationSource(ReformGenerationSourceEnum.JCCBZG.getValue())// 监测超标整改
                .setReformItemSourceType(bxRiskReport.getRiskType())
                .setDescription(bxRiskReport.getDescribe())
                .setDataSource((byte) 10);
        // generateReform takes a list, so the single parameter object is wrapped in a one-element
        // list.
        reformItemBasicNewService.generateReform(Collections.singletonList(addParam));
        //风险
        BxFxhj bxFxhj = new BxFxhj();
        // cid and find time come from the incoming parameter, while name and description come from
        // the saved report.
        bxFxhj.setCid(param.getCid());
        bxFxhj.setFindTime(param.getFindTime());
        bxFxhj.setReformItemSource(ReformSourceLiteEnum.ZXJCJK.getValue().intValue());
        bxFxhj.setRiskName(bxRiskReport.getDescribe());
        bxFxhj.setRiskDesc(bxRiskReport.getDescribe());
        bxFxhj.setRiskType(89);
        bxFxhj.setStatus(0);
        // The risk entry reuses the risk report's id, so the two records share one key.
        bxFxhj.setId(bxRiskReport.getId());
        bxFxhjService.saveOne(bxFxhj);
    }

    /**
     * Finds the reform item created for a report by its source id, then that item's acceptance
     * record. Both lookups take the first element, so a report with no reform item or no
     * acceptance record throws IndexOutOfBoundsException.
     */
    private ReformItemAcceptanceRecord getReformItemAcceptanceRecord(Long reportId) {
        List<ReformItemBasic> list = reformItemBasicService.getReformListBySourceId(reportId);
        ReformItemBasic reformItemBasic = list.get(0);
        List<ReformItemAcceptanceRecord> listByReformItemId = acceptanceRecordService.getListByReformItemId(reformItemBasic.getId());
        return listByReformItemId.get(0);
    }

    /**
     * 填充整改计划信息
     */
    private void setAcceInfo(ReportRectVo vo, ReformItemAcceptanceRecord acce) {
        acce.setReformDirectorName(vo.getRecPerson());
        acce.setReformCollaboratorName(vo.getRecCooperationPerson());
        // Requirement and actual finish times, solution and measure, and acceptance date all come
        // from just three report fields. The programme text fills both solution and measure, and
        // the accept time fills both actual finish time and acceptance date.
        acce.setRequireFinishTime(vo.getRecperiod());
        acce.setActualFinishTime(vo.getAcceptTime());
        acce.setReformSolution(vo.getRecProgramme());
        acce.setReformMeasure(vo.getRecProgramme());
        acce.setAcceptanceDirectorName(vo.getAcceptPerson());
        acce.setAcceptanceCollaboratorName(vo.getAcceptCooperationPerson());
        acce.setAcceptanceDate(vo.getAcceptTime());
        acce.setAcceptanceResult(vo.getResult());
        acce.setAcceptanceResultExplain(vo.getAcceptDesc());
        // A result of 1 marks the record complete; any other value puts it back to the draff
        // status.
        if (1 == vo.getResult().byteValue()) {
            acce.setStatus(StatusEnum.complete.getValue());
        } else {
            acce.setStatus(StatusEnum.draff.getValue());
        }
        //整改方案上传图片
        if (vo.getRecProgrammeFile() != null && vo.getRecProgrammeFile().size() > 0) {
            String ids = getFile(vo.getRecProgrammeFile());
            acce.setReformProgrammeFiles(ids);
        }
        //验收档案资料上传
        if (vo.getAcceptFile() != null && vo.getAcceptFile().size() > 0) {
            String ids = getFile(vo.getAcceptFile());
            acce.setAcceptanceFiles(ids);
        }
        //整改过程上传图片
        if (vo.getRecResultFile() != null && vo.getRecResultFile().size() > 0) {
            String ids = getFile(vo.getRecResultFile());
            acce.setReformFinishedFiles(ids);
        }
        //隐患信息处置状态通知记录
        if (vo.getRecInfoFile() != null && vo.getRecInfoFile().size() > 0) {
            String ids = getFile(vo.getRecInfoFile());
            acce.setReformNotification(ids);
        }
    }

    /**
     * 填充基本信息
     */
    private void setBasicInfo(ReformDeviceVo vo, Long cid, ReformItemBasic basic) throws MalformedURLException {
        basic.setCid(cid);
        // A business number of the hidden-danger reform type is drawn for this cid and used as the
        // item's serial number.
        String businessNo = businessNoService.getBusinessNo(cid, BusinessNoTypeEnum.HIDDEN_DANGER_REFORM.getCode());
        basic.setReformItemSn(businessNo);
        basic.setName(vo.getName());
        basic.setFinderName(vo.getFindPerson());
        basic.setFindTime(vo.getFindTime());
        basic.setReformItemSource(ReformSourceLiteEnum.ZXJCJK.getValue());
        // Storing the report id as source id is what lets getReformItemAcceptanceRecord find this
        // item later.
        basic.setReformItemSourceId(vo.getReportId());
        basic.setReformItemPositionName(vo.getFindAdress());
        basic.setReformItemLevel(vo.getReformGrade().byteValue());
        basic.setDescription(vo.getDescrible());
        basic.setAcceptanceObject((byte) 2);
        basic.setStatus(StatusEnum.approving.getValue());
        basic.setBusinessStatus(StatusEnum.none.getValue());
        basic.setGenerationSource(ReformGenerationSourceEnum.JCCBZG.getValue());// 监测超标整改
        basic.setIsAutoGeneration(true);
        basic.setCreateDate(new Date());
        basic.setUpdateDate(new Date());
        if (vo.getReformFile() != null && vo.getReformFile().size() > 0) {
            String ids = getFile(vo.getReformFile());
            basic.setReformItemFiles(ids);
        }
    }

    /**
     * 返回文件url的id
     */
    private String getFile(List<ReformFile> reformFile) {
        // Each file is uploaded in list order. A failed upload comes back as null, either returned
        // by uplod2Oss or left unset when an exception is caught.
        List<String> collect = reformFile.stream().map(item -> {
            String id = null;
            try {
                id = onlineDeviceUtil.uplod2Oss(item.getFileUrl(), item.getFileName());
                log.info("{}文件上传成功", item.getFileName());
            } catch (Exception e) {
                log.error("{}文件上传失败", item.getFileName());
            }
            return id;
        }).collect(Collectors.toList());
        // Null ids are skipped and every kept id is followed by a comma. For example, ids 11, null
        // and 12 give "11,12,", and an empty list or all failures give "".
        String ids = "";
        if (!collect.isEmpty()) {
            for (String s : collect) {
                if (s == null) {
                    continue;
                }
                ids += s + ",";
            }
        }
        return ids;
    }
}
