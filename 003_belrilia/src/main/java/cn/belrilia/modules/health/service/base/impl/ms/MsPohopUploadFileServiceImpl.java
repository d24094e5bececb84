/*
 * Keeps the link rows between operation records (MsPohop) and uploaded files. getByPohopId reads
 * the valid links of one record in id order. editFile uses it to void every current link, then
 * inserts one link per id in the record's fileIds. setMsPohopUploadFileIdAndName fills in file ids
 * and names on records from the remote file service.
 */
package cn.belrilia.modules.health.service.base.impl.ms;

import cn.belrilia.common.config.Global;
import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.modules.datacentre.model.system.SysFileModel;
import cn.belrilia.modules.datacentre.provider.system.ISysFileProvideService;
import cn.belrilia.modules.health.dao.base.ms.MsPohopUploadFileMapper;
import cn.belrilia.modules.health.entity.base.ms.MsPohop;
import cn.belrilia.modules.health.entity.base.ms.MsPohopUploadFile;
import cn.belrilia.modules.health.service.base.ms.IMsPohopUploadFileService;

import java.util.List;

import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

import tk.mybatis.mapper.entity.Example;

/**
 * 手术信息附件service
 */
@DubboService
@Transactional(readOnly = true)
public class MsPohopUploadFileServiceImpl extends BaseServiceImpl<MsPohopUploadFileMapper, MsPohopUploadFile>
        implements IMsPohopUploadFileService {

    @DubboReference
    ISysFileProvideService sysFileServiceImpl;
    @Autowired
    MsPohopUploadFileMapper msPohopUploadFileMapper;

    /**
     * 根据id获取MsPohopUploadFile数据
     *
     * @param id
     * @return
     */
    @Override
    public List<MsPohopUploadFile> getByPohopId(Long id) {
        Example example = new Example(MsPohopUploadFile.class);
        Example.Criteria c = example.createCriteria();
        // There is no cid filter; the record id alone selects the links.
        c.andEqualTo("pohopId", id).andEqualTo("isValid", Global.TRUE);
        example.setOrderByClause("id asc");
        return getListByExample(example);
    }

    /**
     * 为MsPohop添加附件id和名称
     *
     * @param list
     * @param cid
     * @return
     */
    public List<MsPohop> setMsPohopUploadFileIdAndName(List<MsPohop> list, Long cid) {
        for (MsPohop msPohop : list) {
            // Records with no fileId, or whose file the remote service does not return, keep their
            // fields unchanged; cid is not used.
            if (msPohop.getFileId() != null) {
                SysFileModel sysFile = sysFileServiceImpl.getFileById(msPohop.getFileId());
                if(sysFile != null)
                {
                    // fileId is overwritten with the id that the remote service returns for the
                    // file.
                    msPohop.setFileId(sysFile.getId());
                    msPohop.setFileName(sysFile.getFileName());
                }
            }
        }
        return list;
    }

    /**
     * 作废原有附件并重新添加
     *
     * @param msPohop
     * @param cid
     * @param staffid 操作人
     */
    @Override
    @Transactional(readOnly = false)
    public void editFile(MsPohop msPohop, Long cid, Long staffid) {
        List<MsPohopUploadFile> list = getByPohopId(msPohop.getId());
        // Old links are voided rather than deleted, including those whose file id appears again in
        // the new list. Example: links to 5 and 7 with new ids {7, 9} end as voided rows for 5 and
        // 7 plus new valid rows for 7 and 9.
        for (MsPohopUploadFile msPohopUploadFile : list) {
            msPohopUploadFile.setIsValid(false);
            update(msPohopUploadFile, staffid);
        }
        if (msPohop.getFileIds() != null && msPohop.getFileIds().length > 0) {
            for (Long fileId : msPohop.getFileIds()) {
                MsPohopUploadFile msPohopUploadFile = new MsPohopUploadFile();
                msPohopUploadFile.setPohopId(msPohop.getId());
                msPohopUploadFile.setFileId(fileId);
                add(msPohopUploadFile, staffid, cid);
            }
        }
    }
}
