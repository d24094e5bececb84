/*
 * Records the video slicing state of attachment rows and builds the file lists shown on a page.
 * updateSlicingStatus writes status and audit fields through a selective primary-key update.
 * decideOperationFileId reports whether a count query for an attachment id is positive.
 * getFilesByPageName queries files for one or both id types, then rewrites each record's paths
 * using the OSS client.
 */
package cn.belrilia.modules.datacentre.service.system.impl;

import cn.hutool.core.util.ObjectUtil;
import cn.belrilia.modules.datacentre.dao.system.OperationFileSlicingMapper;
import cn.belrilia.modules.datacentre.entity.system.OperationFileSlicing;
import cn.belrilia.modules.datacentre.model.system.OperationFileVo;
import cn.belrilia.modules.datacentre.model.system.SysOperationFileModel;
import cn.belrilia.common.framework.beans.OssClientBean;
import cn.belrilia.modules.datacentre.service.ZYJBaseServiceImpl;
import cn.belrilia.modules.datacentre.service.system.IOperationFileSlicingService;
import cn.belrilia.common.util.StringUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class OperationFileSlicingServiceImpl extends ZYJBaseServiceImpl<OperationFileSlicingMapper, OperationFileSlicing> implements IOperationFileSlicingService {

    /**
     * Turns stored object keys into full URLs in getFilesByPageName.
     */
    @Autowired
    OssClientBean ossClientBean;

    /**
    * @description: 更新附件的切片状态
    * @param: [id:附件id,videoSlicingStatus:切片状态,videoSlicingFileId:视频切片文件id,
     *                userId:更新人id, updateDate:更新时间]
    * @return: java.lang.Boolean
    */
    @Override
    @Transactional( readOnly = false )
    public Boolean updateSlicingStatus(Long id, Integer videoSlicingStatus ,Long videoSlicingFileId ,Long userId , Date updateDate) {
        OperationFileSlicing entity = new OperationFileSlicing();
        entity.setId(id);
        entity.setVideoSlicingStatus(videoSlicingStatus);
        entity.setUpdateBy(userId);
        entity.setUpdateDate(updateDate);
        // A null videoSlicingFileId stays unset, so the selective update leaves the stored file id
        // as it was. The result is true only when at least one row changed.
        if (Objects.nonNull(videoSlicingFileId)){
            entity.setVideoSlicingFileId(videoSlicingFileId);
        }
        return  dao.updateByPrimaryKeySelective(entity) > 0;
    }

    /**
    * @description: 根据附件id统计记录数，大于0时返回true
    * @param: [id ：附件id]
    * @return: java.lang.Boolean
    */
    @Override
    public Boolean decideOperationFileId(Long id) {
         // A null id and a null count both give false rather than an error.
         if (ObjectUtil.isNull(id)){
             return false;
         }
         Integer count = dao.decideOperationFileId(id);

         if (ObjectUtil.isNotNull(count)) {
             return count > 0;
         }else {
             return false;
         }
    }

    @Override
    public List<OperationFileVo> getFilesByPageName(SysOperationFileModel model) {
        List<OperationFileVo> fileVos = new ArrayList<>();
        Integer fileIdsType = model.getFileIdsType();
        String remarks = model.getRemarks();
        String pageLogotype = model.getPageLogotype();

        // Empty remarks return an empty list with no query.
        if (StringUtils.isEmpty(remarks)){
            return fileVos;
        }

        if(ObjectUtil.isNotNull(fileIdsType)){
            fileVos.addAll(dao.getFilesByPageName(model));
        }else {
            // With no type given, the query runs for type 1 and then type 2, and results are
            // appended in that order. The caller's model is changed and keeps fileIdsType 2
            // afterwards.
            model.setFileIdsType(1);
            fileVos.addAll(dao.getFilesByPageName(model));
            model.setFileIdsType(2);
            fileVos.addAll(dao.getFilesByPageName(model));
        }

        for (OperationFileVo fileModel : fileVos) {
            //设置上传后oss地址
            fileModel.setDestPath(fileModel.getOssUrl());
            // Order matters here: destPath keeps the stored key, fullOssurl gets the resolved URL,
            // and ossUrl is overwritten last, so after the loop ossUrl and fullOssurl hold the
            // same full URL.
            fileModel.setFullOssurl(ossClientBean.getUrl(fileModel.getOssUrl()));
            // Only type-1 records get a play path, built from the record id. Which host is used
            // depends on whether pageLogotype matches the first value.
            if (fileModel.getFileIdsType()  == 1){
                if ("media-demo.example".equals(pageLogotype)){
                    fileModel.setPlayPath("http://media-demo.example:19903/static/play.html?vodId="+fileModel.getId());
                } else {
                    fileModel.setPlayPath("https://portal-demo.example:8184/static/play.html?vodId="+fileModel.getId());
                }
            }
            fileModel.setOssUrl(fileModel.getFullOssurl());
        }

        return fileVos;
    }
}
