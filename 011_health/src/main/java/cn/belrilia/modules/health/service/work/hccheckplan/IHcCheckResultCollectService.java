package cn.belrilia.modules.health.service.work.hccheckplan;

import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.entity.work.hccheckplan.HcCheckResultCollect;

import java.util.List;

/**
 * 描述：</b>HcCheckResultCollect:检测项目对应小类，数据结果的内容表<br>
 */
public interface IHcCheckResultCollectService extends IBaseService<HcCheckResultCollect> {
    /**
     * 根据cid和hcId获取对应的检测结果采集项目
     * @param cid,hcId
     * @return
     */
    List<HcCheckResultCollect> getHcCheckResultCollectListByhcId(Long cid, Long hcId);
    
    /**
     * 新建检测项目表
     * @param hazardFactorType 检测项目类型
     * @param chemicalTypes 项目 checkPlanId cid
     * @return
     */
    void addHcCheckResultCollectSubmit(Long cid, String[] chemicalTypes, Long checkPlanId, Long hazardFactorType);
    
    /**
     * 根据cid collectType hcid获取检测项目结果的表
     * @param collectType cid, hcId
     * @return
     */
    HcCheckResultCollect getHcCheckResultCollectByhcIdAndCollectType(Long hcId,Byte hazardFactorType, Long cid, Long chemicalType);
	
	 /**
     * 根据lab_collect表中的collectTypes，cid获取HcCheckPlanid
     * @param collectTypes cid
     * @return
     */
    List<Long> getAllHcCheckPlanIdsByCollectTypes(String collectTypes, Long cid);
}
