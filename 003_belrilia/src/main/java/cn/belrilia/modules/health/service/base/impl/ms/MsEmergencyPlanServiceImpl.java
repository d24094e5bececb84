/*
 * Serves a company's emergency plans. The list queries read plans through the mapper, and some of
 * them are paged with PageHelper. Each plan's comma-separated emergency type codes are then turned
 * into comma-separated names through MsEmergencyPlanTypeEnum. Writes go through the inherited add
 * and update. They link uploaded files to the plan through the upload-file service, then record an
 * update reminder of the YJYA work type. The class is read-only transactional by default, and only
 * the methods marked readOnly = false open a write transaction, which covers the plan, its file
 * links and the reminder.
 */
package cn.belrilia.modules.health.service.base.impl.ms;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.modules.datacentre.provider.system.ISysFileProvideService;
import cn.belrilia.modules.health.dao.base.ms.MsEmergencyPlanMapper;
import cn.belrilia.modules.health.entity.base.ms.MsEmergencyPlan;
import cn.belrilia.modules.health.entity.base.ms.MsEmergencyUploadFile;
import cn.belrilia.modules.health.enums.msemergencyplan.MsEmergencyPlanTypeEnum;
import cn.belrilia.modules.health.enums.sys.RemindWorkTypeEnum;
import cn.belrilia.modules.health.service.base.ms.IMsEmergencyPlanService;
import cn.belrilia.modules.health.service.base.ms.IMsEmergencyUploadFileService;
import cn.belrilia.modules.health.service.base.ms.INoticeUpdateReminderService;
import cn.belrilia.common.util.StringUtils;

import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

@DubboService
@Transactional(readOnly = true)
public class MsEmergencyPlanServiceImpl extends BaseServiceImpl<MsEmergencyPlanMapper, MsEmergencyPlan> implements IMsEmergencyPlanService {
    @DubboReference
    ISysFileProvideService sysFileServiceImpl;
    @Autowired
    IMsEmergencyUploadFileService msEmergencyUploadFileServiceImpl;
    @Autowired
    INoticeUpdateReminderService noticeUpdateReminderService;
    @Autowired
    MsEmergencyPlanMapper msEmergencyPlanMapper;

    /**
     * PageHelper.startPage pages only the next query run on this thread, so it must stay directly
     * before the mapper call; gparam's page and rows pick the slice of plans for gparam's cid.
     */
    public PageInfo<MsEmergencyPlan> getMsEmergencyPlanListByGridParam(JqGridParam gparam) {
        PageHelper.startPage(gparam.getPage(), gparam.getRows());
        List<MsEmergencyPlan> list = msEmergencyPlanMapper.selectMsEmergencyPlanListByCid(gparam.getCid());
        for (MsEmergencyPlan msEmergencyPlan : list) {
            String typeName = "";
            // getEmergencyType must be non-null and hold integer codes separated by commas, or
            // split or Integer.valueOf throws; for example "1,3" looks up the names for codes 1
            // and 3 and appends a comma after each.
            String[] emergencyTypes = msEmergencyPlan.getEmergencyType().split(",");
            for (String emergencyType : emergencyTypes) {
                typeName += MsEmergencyPlanTypeEnum.getName(Integer.valueOf(emergencyType)) + ",";
            }
            // Cuts the comma appended after the last name, so "A,B," becomes "A,B".
            typeName = typeName.substring(0, typeName.length() - 1);
            msEmergencyPlan.setTypeName(typeName);
        }
        // PageInfo is built from the paged query's list, so it carries the total and page numbers,
        // and its rows are the same objects that got type names above.
        return new PageInfo<>(list);
    }

    /**
     * Same listing without paging, but the upload-file service first fills each plan's file id and
     * name from the system file service, and the type names are derived after that.
     */
    public List<MsEmergencyPlan> getMsEmergencyPlanList(Long cid) {
        List<MsEmergencyPlan> list = msEmergencyPlanMapper.selectMsEmergencyPlanListByCid(cid);
        list = msEmergencyUploadFileServiceImpl.setMsEmergencyUploadFileIdAndName(list, cid);
        for (MsEmergencyPlan msEmergencyPlan : list) {
            String typeName = "";
            String[] emergencyTypes = msEmergencyPlan.getEmergencyType().split(",");
            for (String emergencyType : emergencyTypes) {
                typeName += MsEmergencyPlanTypeEnum.getName(Integer.valueOf(emergencyType)) + ",";
            }
            typeName = typeName.substring(0, typeName.length() - 1);
            msEmergencyPlan.setTypeName(typeName);
        }
        return list;
    }

    /**
     * Raw mapper result for one company, with no type names or file data filled in.
     */
    @Override
    public List<MsEmergencyPlan> listMsEmergencyPlanList(Long cid) {
        return msEmergencyPlanMapper.selectMsEmergencyPlanListByCid(cid);
    }

    /**
     * Raw mapper result for several companies at once, also without type names.
     */
    @Override
    public List<MsEmergencyPlan> listMsEmergencyPlanLists(List<Long> cids) {
        return msEmergencyPlanMapper.selectMsEmergencyPlanListByCids(cids);
    }

    @Transactional(readOnly = false)
    public void addMsEmergencyPlan(Long cid, Long staffid, MsEmergencyPlan msEmergencyPlan) {
        // The inherited add returns the stored plan, whose id the file links and the reminder
        // below need, so add has to run before them.
        msEmergencyPlan = this.add(msEmergencyPlan, staffid, cid);
        // Each file id becomes one MsEmergencyUploadFile row tied to the new plan id; a null or
        // empty fileIds adds no links.
        if(msEmergencyPlan.getFileIds()!=null&&msEmergencyPlan.getFileIds().length>0){
            for(Long fileId : msEmergencyPlan.getFileIds()){
                MsEmergencyUploadFile msEmergencyUploadFile =new MsEmergencyUploadFile();
                msEmergencyUploadFile.setEmergencyId(msEmergencyPlan.getId());
                msEmergencyUploadFile.setFileId(fileId);
                msEmergencyUploadFileServiceImpl.add(msEmergencyUploadFile, staffid, cid);
            }
        }
        // Records a reminder of the YJYA work type for this plan, company and staff member, after
        // the plan and links are stored.
        noticeUpdateReminderService.addReminder(msEmergencyPlan.getId(), RemindWorkTypeEnum.YJYA.getValue(), cid, staffid);
    }


    @Transactional(readOnly = false)
    public void updateMsEmergencyPlan(Long cid, Long staffid, MsEmergencyPlan msEmergencyPlan) {
        // The plan must already carry its id, since the file edit and the reminder both key on
        // msEmergencyPlan.getId().
        this.update(msEmergencyPlan, staffid);
        // Marks the plan's current file links invalid and adds one link per id in fileIds, so the
        // links follow the edited plan.
        msEmergencyUploadFileServiceImpl.editFile(msEmergencyPlan, cid, staffid);

        noticeUpdateReminderService.addReminder(msEmergencyPlan.getId(), RemindWorkTypeEnum.YJYA.getValue(), cid, staffid);
    }

    /**
     * Loads plans for cid and year, then for each plan gathers the file ids of its valid links
     * into fileIdsStr and derives its type names.
     */
    @Override
    public List<MsEmergencyPlan> getMsEmergencyPlanListByCid(Long cid, Integer year) {
        List<MsEmergencyPlan> list = this.dao.selectMsEmergencyPlanListByCidAndUpdataYear(cid, year);
        for(MsEmergencyPlan msEmergencyPlan : list){
            List<MsEmergencyUploadFile> msEmergencyUploadFiles = msEmergencyUploadFileServiceImpl.getByEmergencyId(msEmergencyPlan.getId());
            if (CollectionUtils.isNotEmpty(msEmergencyUploadFiles)) {
                // Collecting into a Set drops repeated file ids, so the joined string lists each
                // file once, in the set's iteration order.
                Set<Long> fileIdSet = msEmergencyUploadFiles.stream().map(MsEmergencyUploadFile::getFileId).collect(Collectors.toSet());
                String fileIdStr = StringUtils.join(fileIdSet, ",");
                msEmergencyPlan.setFileIdsStr(fileIdStr);
            }
            String typeName = "";
            String[] emergencyTypes = msEmergencyPlan.getEmergencyType().split(",");
            for (String emergencyType : emergencyTypes) {
                typeName += MsEmergencyPlanTypeEnum.getName(Integer.valueOf(emergencyType)) + ",";
            }
            typeName = typeName.substring(0, typeName.length() - 1);
            msEmergencyPlan.setTypeName(typeName);
        }
        return list;
    }

    /**
     * Changes no fields itself; update writes whatever the caller set on the plan.
     */
    @Transactional(readOnly = false)
    public void deleWithHis(MsEmergencyPlan msEmergencyPlan, Long staffid, Long cid) {
        this.update(msEmergencyPlan, staffid);

    }

    public PageInfo<MsEmergencyPlan> getMsEmergencyPlanListByGridParamAndKeyWord(JqGridParam param, String keyword) {
        // A null param or cid returns an empty PageInfo, so no keyword search runs without a
        // company scope.
        if(param!=null&&param.getCid()!=null){
            PageHelper.startPage(param.getPage(), param.getRows());
            List<MsEmergencyPlan> list = msEmergencyPlanMapper.selectMsEmergencyPlanListByCidAndKeyWord(param.getCid(), keyword);
            for (MsEmergencyPlan msEmergencyPlan : list) {
                String typeName = "";
                String[] emergencyTypes = msEmergencyPlan.getEmergencyType().split(",");
                for (String emergencyType : emergencyTypes) {
                    typeName += MsEmergencyPlanTypeEnum.getName(Integer.valueOf(emergencyType)) + ",";
                }
                typeName = typeName.substring(0, typeName.length() - 1);
                msEmergencyPlan.setTypeName(typeName);
            }

            return new PageInfo<>(list);
        }
        return new PageInfo<>();
    }
}
