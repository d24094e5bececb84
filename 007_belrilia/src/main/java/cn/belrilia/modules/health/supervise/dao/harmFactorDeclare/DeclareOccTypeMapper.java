package cn.belrilia.modules.health.supervise.dao.harmFactorDeclare;

import org.apache.ibatis.annotations.Select;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.supervise.entity.harmFactorDeclare.DeclareOccType;

/**
 * 岗位类型Mapper
 */
public interface DeclareOccTypeMapper extends HSEMapper<DeclareOccType> {

    /**
     * 申报的岗位类型，无则 null
     */
    @Select("<script>SELECT total_num FROM declare_occ_type WHERE decalare_id = #{declareId} LIMIT 1</script>")
    DeclareOccType selectByDeclareId(String declareId);
}
