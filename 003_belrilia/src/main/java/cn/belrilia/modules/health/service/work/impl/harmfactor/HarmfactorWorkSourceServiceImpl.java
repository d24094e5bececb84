/*
 * Stores the hazard sources of work harm factors as HarmfactorWorkSource rows: saving by id,
 * inserting a source only once per matching key, soft-deleting a check plan's rows and passing
 * list queries straight to the mapper.
 */
package cn.belrilia.modules.health.service.work.impl.harmfactor;

import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.modules.health.dao.work.harmfactor.HarmfactorWorkSourceMapper;
import cn.belrilia.modules.health.entity.work.harmfactor.HarmfactorWorkSource;
import cn.belrilia.modules.health.service.work.harmfactor.IHarmfactorWorkSourceService;
import cn.belrilia.modules.health.vo.work.harmfactor.WorkHarmFactorCheckPointVo;
import cn.belrilia.modules.health.vo.work.harmfactor.WorkHarmFactorVo;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

import tk.mybatis.mapper.entity.Example;

/**
 * 危害因素信源
 *
 */

@DubboService
@Transactional(readOnly = true)
public class HarmfactorWorkSourceServiceImpl extends
    BaseServiceImpl<HarmfactorWorkSourceMapper, HarmfactorWorkSource> implements
    IHarmfactorWorkSourceService {

    @Autowired
    HarmfactorWorkSourceMapper harmfactorWorkSourceMapper;

    /**
     * Description: 新增或者修改 作业-危害因素-来源
     * 
     */
    @Override
    @Transactional(readOnly = false)
    public HarmfactorWorkSource saveOrUpdateHarmfactorWorkSource(HarmfactorWorkSource harmfactorWorkSource,
        Long loginStaffId, Long cid) throws Exception {
        if (harmfactorWorkSource == null) {
            throw new Exception("harmfactorWorkSource 不能为空");
        } else {
            HarmfactorWorkSource oldEntity = null;
            // 先调用修改
            if (harmfactorWorkSource.getId() != null) {
                // An id means update, otherwise the row is inserted; either way the object passed
                // in is returned, not the stored row.
                this.update(harmfactorWorkSource, loginStaffId);
                oldEntity = this.getById(harmfactorWorkSource.getId());
            } else {
                this.add(harmfactorWorkSource, loginStaffId, cid);
            }
        }
        return harmfactorWorkSource;
    }

    /**
     * Description: 添加岗位危害因素来源
     * 
     */
    @Override
    @Transactional(readOnly = false)
    public Map<String, Object> addHarmfactorWorkSource(Long workHarmfactorId, Long harmId, String harmSource,
        Long loginStaffId, Long cid) {
        // A missing work harm factor id or harm id returns null instead of a result map.
        if (workHarmfactorId == null || harmId == null) {
            return null;
        }
        Map<String, Object> resultMap = new HashMap<>();
        HarmfactorWorkSource ehw = new HarmfactorWorkSource();

        ehw.setWorkHarmfactorId(workHarmfactorId);
        ehw.setCid(cid);
        ehw.setHarmId(harmId);
        ehw.setIsValid(true);

        ehw.setHazardSource(harmSource);
        // The template's non-null fields (work harm factor, company, harm id, valid flag and the
        // source when given) form the equality match, so a null harmSource is not part of the key.
        HarmfactorWorkSource harmfactorWorkSourceList = harmfactorWorkSourceMapper.selectOne(ehw);
        // Example: a first call with ids 4 and 9 and source "A" inserts the row and returns
        // add=true; an identical second call finds it and returns it with add=false.
        if (harmfactorWorkSourceList == null) {
            HarmfactorWorkSource addHarmfactorWorkSource = this.add(ehw, loginStaffId,cid);
            resultMap.put("result", addHarmfactorWorkSource);
            resultMap.put("add", true);
        } else {
            resultMap.put("result", harmfactorWorkSourceList);
            resultMap.put("add", false);
        }
        return resultMap;
    }

    /**
     * 根据检测报告ID作废数据
     */
    @Transactional(readOnly = false)
    public void delHarmfactorWorkSourceByCheckPlanId(Long checkPlanId, Long loginStaffId) {
        if (checkPlanId == null) {
            return;
        }
        // Soft delete: only the valid flag, update date and update user are written, to every row
        // of the plan whatever its current state.
        Example example = new Example(HarmfactorWorkSource.class);
        Example.Criteria criteria = example.createCriteria();
        criteria.andEqualTo("checkPlanId", checkPlanId);
        HarmfactorWorkSource result = new HarmfactorWorkSource();
        result.setIsValid(false);
        result.setUpdateDate(new Date());
        result.setUpdateBy(loginStaffId);
        harmfactorWorkSourceMapper.updateByExampleSelective(result, example);
    }

    /**
     * Passes both ids to the mapper without a null check.
     */
    public List<WorkHarmFactorVo> getWorkHarmFactorVos(Long cid, Long workId) {

        return harmfactorWorkSourceMapper.getWorkHarmFactorVos(cid, workId);
    }

    public List<WorkHarmFactorCheckPointVo> getAllWorkHarmFactorVos(Long cid) {
        return harmfactorWorkSourceMapper.getAllWorkHarmFactorVos(cid);
    }
}
