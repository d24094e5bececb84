/*
 * Keeps the links between emergency plans and uploaded files, where each MsEmergencyUploadFile row
 * ties a plan id to a file id and carries an isValid flag. Lookups return only valid links.
 * Editing a plan's files first marks every current link invalid and then adds one link per file
 * id, so replaced links stay in the table as invalid rows. Plan file names come from the system
 * file service reached over Dubbo.
 */
package cn.belrilia.modules.health.service.base.impl.ms;

import cn.belrilia.common.config.Global;
import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.modules.datacentre.model.system.SysFileModel;
import cn.belrilia.modules.datacentre.provider.system.ISysFileProvideService;
import cn.belrilia.modules.health.dao.base.ms.MsEmergencyUploadFileMapper;
import cn.belrilia.modules.health.entity.base.ms.MsEmergencyPlan;
import cn.belrilia.modules.health.entity.base.ms.MsEmergencyUploadFile;
import cn.belrilia.modules.health.service.base.ms.IMsEmergencyUploadFileService;

import java.util.List;

import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

import tk.mybatis.mapper.entity.Example;

@DubboService
@Transactional(readOnly = true)
public class MsEmergencyUploadFileServiceImpl extends BaseServiceImpl<MsEmergencyUploadFileMapper, MsEmergencyUploadFile> implements IMsEmergencyUploadFileService {
    @DubboReference
    ISysFileProvideService sysFileServiceImpl;
    @Autowired
    MsEmergencyUploadFileMapper msEmergencyUploadFileMapper;
    /**
     * Only links whose isValid is true are returned, in ascending id order; an unknown plan id
     * gives an empty list.
     */
    @Override
    public List<MsEmergencyUploadFile> getByEmergencyId(Long id) {
        Example example = new Example(MsEmergencyUploadFile.class);
        Example.Criteria c = example.createCriteria();
        c.andEqualTo("emergencyId",id).andEqualTo("isValid",Global.TRUE);
        example.setOrderByClause("id asc");
        return this.getListByExample(example);
    }

    /**
     * For each plan with a fileId, fetches that file from the system file service and copies its
     * id and name onto the plan. Plans without a fileId, or whose file is not found, are left as
     * they were. The list is changed in place and returned; cid is not used.
     */
    @Override
    public List<MsEmergencyPlan> setMsEmergencyUploadFileIdAndName(List<MsEmergencyPlan> list, Long cid) {
        for (MsEmergencyPlan msEmergencyPlan : list) {
            if(msEmergencyPlan.getFileId()!=null){
                SysFileModel sysFile = sysFileServiceImpl.getFileById(msEmergencyPlan.getFileId());
                if(sysFile!=null){
                    msEmergencyPlan.setFileId(sysFile.getId());
                    msEmergencyPlan.setFileName(sysFile.getFileName());
                }
            }
        }
        return list;
    }

    @Override
    @Transactional(readOnly = false)
    public void editFile(MsEmergencyPlan msEmergencyPlan, Long cid, Long staffid) {
        // getByEmergencyId returns only valid links, so each pass invalidates exactly the links
        // still counted; earlier invalid rows are left alone.
        List<MsEmergencyUploadFile> list = this.getByEmergencyId(msEmergencyPlan.getId());
        for(MsEmergencyUploadFile msEmergencyUploadFile : list){
            msEmergencyUploadFile.setIsValid(false);
            this.update(msEmergencyUploadFile, staffid);
        }

        // The adds come after the invalidation, so new links for the same file ids are not
        // themselves invalidated. A null or empty fileIds leaves the plan with no valid links.
        if(msEmergencyPlan.getFileIds()!=null&&msEmergencyPlan.getFileIds().length>0){
            for(Long fileId : msEmergencyPlan.getFileIds()){
                MsEmergencyUploadFile msEmergencyUploadFile =new MsEmergencyUploadFile();
                msEmergencyUploadFile.setEmergencyId(msEmergencyPlan.getId());
                msEmergencyUploadFile.setFileId(fileId);
                this.add(msEmergencyUploadFile, staffid, cid);
            }
        }
    }

}
