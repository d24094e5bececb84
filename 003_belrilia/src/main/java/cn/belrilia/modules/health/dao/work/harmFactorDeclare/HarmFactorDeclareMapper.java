package cn.belrilia.modules.health.dao.work.harmFactorDeclare;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.work.harmFactorDeclare.HarmFactorDeclare;
import cn.belrilia.modules.health.entity.work.harmFactorDeclare.HarmFactorDeclareVO;

import java.util.List;
import java.util.Map;
import org.apache.ibatis.annotations.Select;

/**
 * Methods bind by name to statements with the same id in this interface's namespace, so renaming
 * one breaks the binding.
 */
public interface HarmFactorDeclareMapper extends HSEMapper<HarmFactorDeclare> {

    @Select("<script>SELECT d.* FROM harm_factor_declare d WHERE 1 = 1 <if test=\"cid != null\">AND d.cid = #{cid}</if> <if test=\"status != null\">AND d.status = #{status}</if> <if test=\"isValid != null\">AND d.is_valid = #{isValid}</if> ORDER BY d.declare_date DESC, d.id DESC</script>")
    List<HarmFactorDeclare> getListDetail(HarmFactorDeclareVO harmFactorDeclare);

    /**
     * The map keys become the SQL parameter names, so callers must use the keys the statement
     * expects.
     */
    List<HarmFactorDeclare> getListByYear(Map<String, Object> map);
}
