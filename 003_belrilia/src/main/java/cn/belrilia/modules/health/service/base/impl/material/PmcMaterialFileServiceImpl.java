/*
 * Reads and saves the file record of a company material. The save inserts or updates depending on
 * whether the record already has an id.
 */
package cn.belrilia.modules.health.service.base.impl.material;

import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.modules.health.dao.base.material.PmcMaterialFileMapper;
import cn.belrilia.modules.health.entity.base.material.PmcMaterialFile;
import cn.belrilia.modules.health.service.base.material.IPmcMaterialFileService;

import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

/**
 * <p>Project: health - PmcMaterialFileServiceImpl
 * <p>Description: 综合职业健康系统 物料文件serviceImpl
 */
@DubboService
@Transactional(readOnly = true)
@SuppressWarnings("unused")
public class PmcMaterialFileServiceImpl extends BaseServiceImpl<PmcMaterialFileMapper, PmcMaterialFile> implements IPmcMaterialFileService {

    @Autowired
    PmcMaterialFileMapper pmcMaterialFileMapper;

    /**
     * A null materialId returns null without a query. cid is passed to the mapper unchecked.
     */
    public PmcMaterialFile getFileByCompanyMaterialId(Long cid, Long materialId) {
        if(null == materialId){
            return null;
        }
        return pmcMaterialFileMapper.selectFileByCompanyMaterialId(cid, materialId);
    }

    @Transactional
    public void updateCompanyMaterialFileInfo(PmcMaterialFile fileForm, Long materialId, Long staffId, Long cid) {
        // 在添加/保存新物料电子档案或修改时，如果文件表中有数据则修改，没有则添加
        if(fileForm.getId() != null){
            // An existing record is updated as given. materialId is not applied, so its
            // companyMaterialId stays unchanged.
            super.update(fileForm, staffId);
        }else{
            // A new record is first tied to materialId and then added under staffId and cid.
            fileForm.setCompanyMaterialId(materialId);
            super.add(fileForm, staffId, cid);
        }
    }
}
