/*
 * Manages the rows that link a material use record to its areas (departments). Reads go by
 * material id through a mapper query, or by use-record id through an Example limited to valid
 * rows. The string variants of both reads join distinct, non-blank useAddr values with commas.
 * Writes replace a use record's area set by hard-deleting all of its rows and then inserting the
 * areas carried on the use info.
 */
package cn.belrilia.modules.health.service.base.impl.material;

import cn.belrilia.common.config.Global;
import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.modules.health.dao.base.material.PmcMaterialUseInfoAreaMapper;
import cn.belrilia.modules.health.entity.base.material.PmcMaterialUseInfo;
import cn.belrilia.modules.health.entity.base.material.PmcMaterialUseInfoArea;
import cn.belrilia.modules.health.service.base.material.IPmcMaterialUseInfoAreaService;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

import tk.mybatis.mapper.entity.Example;

/**
 * 物料有关使用范围（科室）表 实体服务类
 */
@Service
@Transactional(readOnly = true)
public class PmcMaterialUseInfoAreaServiceImpl extends
        BaseServiceImpl<PmcMaterialUseInfoAreaMapper, PmcMaterialUseInfoArea>
        implements IPmcMaterialUseInfoAreaService {

    /**
     * A single-character separator, which lets getAreasByList strip the trailing one with length -
     * 1.
     */
    private final String splitor = ",";

    /**
     * 根据物料id获得科室列表
     * @param materialId
     * @return
     */
    public List<PmcMaterialUseInfoArea> getUseInfoAreaListByMaterId(Long materialId) {
        // A null id returns null rather than an empty list. getAreasByList turns that into "".
        if (materialId == null){
            return null;
        }
        return dao.getByMaterId(materialId);
    }

    @Override
    public List<PmcMaterialUseInfoArea> getUseInfoAreaListByUseId(Long useId) {
        if (useId == null){
            return null;
        }
        Example example = new Example(PmcMaterialUseInfoArea.class);
        Example.Criteria c = example.createCriteria();
        // Only valid rows are returned, and getUseInfoById and getUseInfoAreaStrByUseId rely on
        // this filter.
        c.andEqualTo("isValid", Global.TRUE)
                .andEqualTo("useInfoId",useId);
        return dao.selectByExample(example);
    }

    /**
     * 根据物品id获得所有的科室 (逗号分隔) 展示
     * @param materialId
     * @return
     */
    public String getUseInfoAreaStrByMaterId(Long materialId) {
        List<PmcMaterialUseInfoArea> list = getUseInfoAreaListByMaterId(materialId);
        return  getAreasByList(list);
    }

    @Override
    public String getUseInfoAreaStrByUseId(Long useId) {
        List<PmcMaterialUseInfoArea> list = getUseInfoAreaListByUseId(useId);
        return  getAreasByList(list);
    }

    /**
     * Blank names are skipped and repeated names are kept once, in first-seen order. For example,
     * useAddr values "A", "", "A", "B" give "A,B".
     */
    private String getAreasByList(List<PmcMaterialUseInfoArea> list) {
        String result = "";
        if (list == null || list.isEmpty()){
            return result;
        }
        //存在的科室信息,如果使用信息存在两个重复的科室使用该方法来避免
        List<String> existsArea = new ArrayList<>();
        for(PmcMaterialUseInfoArea l : list){
            String areaName = l.getUseAddr();
            //名称为空? continue
            if (StringUtils.isBlank(areaName) || existsArea.contains(areaName)){
                continue;
            }
            existsArea.add(areaName);
            result += areaName + splitor;
        }
        // Any non-empty result ends with one separator after a non-blank name, so it is at least
        // two characters long and the last character is always the comma.
        if (result.length() > 1){
            return result.substring(0,result.length() - 1);
        }else{
            //没有values,返回空字符串
            return result;
        }

    }

    /**
     *  更新使用信息
     * @param useInfo
     * @param staffId
     * @param cid
     */
    @Transactional(readOnly = false)
    @Override
    public void updateUseAreaInfo(PmcMaterialUseInfo useInfo, Long staffId, Long cid) {
        if (useInfo==null){
            return;
        }
        //先删除再添加
        deleteByUseId(useInfo.getId());
        addUseAreaInfo(useInfo, staffId, cid);
    }

    /**
     * 添加使用信息
     * @param useInfo
     * @param staffId
     * @param cid
     */
    @Transactional(readOnly = false)
    @Override
    public void addUseAreaInfo(PmcMaterialUseInfo useInfo, Long staffId, Long cid) {
        if (useInfo==null){
            return;
        }
        List<PmcMaterialUseInfoArea> areas = useInfo.getUserInfoAreas();
        if (areas == null || areas.isEmpty()){
            return;
        }
        // Entries without a use area id are skipped. Each kept entry gets the parent's id written
        // into the caller's object before it is inserted.
        for(PmcMaterialUseInfoArea area : areas){
            if (area.getUseAreaId()==null){
                continue;
            }
            area.setUseInfoId(useInfo.getId());
            this.add(area,staffId,cid);
        }
    }

    /**
     * 硬删除
     * @param useId
     */
    private void deleteByUseId(Long useId) {
        // A null use id deletes nothing, rather than running a delete with a null criterion.
        if (useId == null){
            return;
        }
        Example example = new Example(PmcMaterialUseInfoArea.class);
        Example.Criteria c = example.createCriteria();
        c.andEqualTo("useInfoId",useId);
        // This is a physical delete, unlike the isValid soft deletes in the other services.
        dao.deleteByExample(example);
    }
}
