package cn.belrilia.modules.health.service.work.informmanager;

import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.entity.work.informmanager.OccupationalDiseaseContraindication;

import java.util.List;

/**
 * 第二十四条 ：《用人单位与劳动者职业健康信息互通告知书》
 * 周期性检查 禁忌症信息
 * Service接口层
 */
public interface IOccupationalDiseaseContraindicationService extends IBaseService<OccupationalDiseaseContraindication> {

    /**
     * 重点检查（从基础数据中进行查找）
     * @param cid
     * @param staffId
     * @return
     */
    List<OccupationalDiseaseContraindication> getBaseListByWorkId(Long cid, Long staffId);

    //对员工所对应的岗位禁忌的转化
    String getBaseDiseaseByHarmId(Long id);
}
