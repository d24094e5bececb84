/*
 * Links materials to harm factors within a company. Links are inserted in one batch and read by
 * one or several material ids. They can be deleted row by row for a material or soft-deleted all
 * at once for a whole company.
 */
package cn.belrilia.modules.health.service.base.impl.material;

import cn.belrilia.common.config.Global;
import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.modules.health.dao.base.material.PmcMaterialHarmMapper;
import cn.belrilia.modules.health.entity.base.material.PmcMaterialHarm;
import cn.belrilia.modules.health.service.base.material.IPmcMaterialHarmService;

import java.util.Collections;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import org.apache.commons.lang3.ArrayUtils;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

import tk.mybatis.mapper.entity.Example;

/**
 * <p>Project: health - PmcMaterialHarmServiceImpl
 * <p>Description: 综合职业健康系统 物料危害因素serviceImpl
 */
@DubboService
@Transactional(readOnly = true)
@SuppressWarnings("unused")
public class PmcMaterialHarmServiceImpl extends BaseServiceImpl<PmcMaterialHarmMapper, PmcMaterialHarm> implements IPmcMaterialHarmService {

    @Autowired
    PmcMaterialHarmMapper pmcMaterialHarmMapper;

    /**
     * A null or empty array does nothing. Existing links are not removed here. All rows are built
     * before the single batch insert, so a non-numeric id throws NumberFormatException before
     * anything is written.
     */
    @Override
    @Transactional(readOnly = false)
    public void adds(String[] harmfactorid, Long materialId, Long staffId, Long cid) {
        if(ArrayUtils.isNotEmpty(harmfactorid)){
            List<PmcMaterialHarm> harmList = new LinkedList<>();
            for(String harmId : harmfactorid){
                PmcMaterialHarm harm = new PmcMaterialHarm();
                harm.setCompanyMaterialId(materialId);
                harm.setHarmId(Long.valueOf(harmId));
                // Rows skip the inherited add. Id, cid, creator and creation date are therefore
                // set here, with the id drawn from the inherited idworker.
                harm.setId(idworker.nextId());
                harm.setCid(cid);
                harm.setCreateBy(staffId);
                harm.setCreateDate(new Date());
                harmList.add(harm);
            }
            // One mapper call inserts the whole list.
            dao.batchInsertPmcMaterialHarm(harmList);
        }
    }

    /**
     * A null materialId returns null without running a query.
     */
    public List<PmcMaterialHarm> getListByMaterialId(Long materialId) {
        if(null == materialId){
            return null;
        }
        return pmcMaterialHarmMapper.selectListByMaterialId(materialId);
    }

    public List<PmcMaterialHarm> getListByMaterialIds(List<Long> materialIds) {
        // A null or empty list returns an immutable empty list without calling the mapper.
        if(null != materialIds && !materialIds.isEmpty()){
            return pmcMaterialHarmMapper.selectListByMaterialIds(materialIds);
        }
        return Collections.emptyList();
    }

    @Transactional(readOnly = false)
    @Override
    public void delList(Long materialId, Long staffId) {
        // Loads the material's links and then deletes them one at a time through the inherited
        // delete, one call per row.
        List<PmcMaterialHarm> harmList = this.getListByMaterialId(materialId);
        for (PmcMaterialHarm harm : harmList){
            super.delete(harm,staffId);
        }

    }

    @Transactional(readOnly = false)
    public void deleteHarm(Long cid, Long loginStaffId) {
        // The entity carries only isValid false plus whatever setUpdateInfo stamps for
        // loginStaffId. The selective update writes just those fields.
        PmcMaterialHarm info = new PmcMaterialHarm();
        info.setIsValid(false);
        setUpdateInfo(info, loginStaffId);
        Example example = new Example(PmcMaterialHarm.class);
        // Matches every valid link of the company, across all materials, not those of a single
        // material.
        example.createCriteria()
                .andEqualTo("cid", cid)
                .andEqualTo("isValid", Global.TRUE);

        dao.updateByExampleSelective(info, example);
    }
}
