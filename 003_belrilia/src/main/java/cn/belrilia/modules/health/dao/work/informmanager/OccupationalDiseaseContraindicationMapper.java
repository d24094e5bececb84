package cn.belrilia.modules.health.dao.work.informmanager;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.work.informmanager.OccupationalDiseaseContraindication;

import java.util.List;

import org.apache.ibatis.annotations.Select;
import org.apache.ibatis.annotations.Param;

/**
 * 职业病禁忌症关联工种、证类表mapper
 */
public interface OccupationalDiseaseContraindicationMapper extends HSEMapper<OccupationalDiseaseContraindication> {
    /**
     * 根据工种ID，查询工种id对应的职业病禁忌症关联列表
     * @param WorkId
     * @return
     */
    @Select("SELECT o.* FROM occupational_disease_contraindication o JOIN work_role_info w ON w.id = #{workId} AND w.cid = #{cid} AND FIND_IN_SET(o.harm_id, w.harm_ids) WHERE o.is_valid = 1 AND o.template_id IS NULL ORDER BY o.id")
    List<OccupationalDiseaseContraindication> getBaseListByWorkId(@Param("workId") Long WorkId, @Param("cid") Long cid);
    
    /**
     * 根据职业病危害ID查询对应的基础疾病字符串，使用逗号隔开
     * @param harmId
     * @return
    */
    @Select("SELECT GROUP_CONCAT(disease) FROM occupational_disease_contraindication WHERE is_valid = 1 AND template_id IS NULL AND harm_id = #{harmId} AND disease IS NOT NULL AND disease != ''")
    public String getBaseDiseaseByHarmId(@Param("harmId")Long harmId);
}
