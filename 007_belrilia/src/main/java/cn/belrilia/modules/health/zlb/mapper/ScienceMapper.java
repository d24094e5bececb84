/*
 * Declares the MyBatis mapper for evaluation records, adding an annotated list query on top of the
 * generic mapper operations that HSEMapper supplies for InfoEvaluation.
 */
package cn.belrilia.modules.health.zlb.mapper;

import org.apache.ibatis.annotations.Select;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.zlb.entity.InfoEvaluation;
import cn.belrilia.modules.health.zlb.model.ScienceModel;
import cn.belrilia.modules.health.zlb.model.ScienceSearchVo;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface ScienceMapper extends HSEMapper<InfoEvaluation> {

    /**
     * 资料包条件查询
     */
    @Select("<script>SELECT e.* FROM info_evaluation e WHERE e.is_valid = 1 ORDER BY e.evaluate_date DESC, e.id DESC</script>")
    List<ScienceModel> page(@Param("searchVo") ScienceSearchVo searchVo);
}
