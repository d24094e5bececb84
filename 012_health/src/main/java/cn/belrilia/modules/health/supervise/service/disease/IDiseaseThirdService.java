package cn.belrilia.modules.health.supervise.service.disease;

import cn.belrilia.modules.health.entity.base.disease.Disease;
import cn.belrilia.modules.health.entity.base.disease.DiseaseType;

import java.util.List;
import java.util.Map;

/**
 * Type codes documented as 01 to 06 arrive as the Integer values 1 to 6. A bare listDiseases(null)
 * does not compile, since it matches both the Integer and List overloads; cast the null to choose
 * one.
 */
public interface IDiseaseThirdService {

    /**
     * 获取所有大类
     */
    List<DiseaseType> listTypes();

    /**
     * 根据类型、病名、编码  查询病种
     * @param type_id
     * 不为空则: 01：尘肺类、02：职业性放射性疾病、03：职业中毒、04：其他类别、05：物理因素所致职业病、06：生物因素所致职业病
     * @param name 为空或者为空字符串 则忽略名字查询
     * @param code 为空或者为空字符串 则忽略编码查询
     */
    List<Disease> listDiseases(Integer type_id, String name, String code);

    /**
     * 根据类型获取所有病种
     * @param type_id 不为空则: 01：尘肺类、02：职业性放射性疾病、03：职业中毒、04：其他类别、05：物理因素所致职业病、06：生物因素所致职业病
     */
    List<Disease> listDiseases(Integer type_id);

    /**
     * 根据病种id获取所有病种
     * @param ids 病种id集合
     */
    List<Disease> listDiseases(List<Integer> ids);

    /**
     * 通过病名得到该病种
     * @param name 病名
     */
    Disease getDiseaseByName(String name);

    /**
     * 获取所有病种 名字对应ID
     */
    Map<String,Integer> getAllDiseaseNameIdMap();

    /**
     * 获取所有疑似病种 名字对应ID
     */
    Map<String,Integer> getAllSuspectDiseaseNameIdMap();
}
