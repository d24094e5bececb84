/*
 * Reads harm factor declarations from harm_factor_declare; both queries return newest declare_date
 * first, with id DESC as the tie-breaker so the order is stable.
 */
package cn.belrilia.modules.health.dao.work.harmFactorDeclare;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.work.harmFactorDeclare.HarmFactorDeclare;
import cn.belrilia.modules.health.entity.work.harmFactorDeclare.HarmFactorDeclareVO;

import java.util.List;
import java.util.Map;
import org.apache.ibatis.annotations.Select;

import org.apache.ibatis.annotations.Select;

public interface HarmFactorDeclareMapper extends HSEMapper<HarmFactorDeclare> {

    /**
     * Each null field of the VO drops its own filter, so with cid, isValid and status all null
     * every row comes back, including rows whose is_valid is not 1.
     */
    @Select("<script>SELECT * FROM harm_factor_declare WHERE 1 = 1<if test='cid != null'> AND cid = #{cid}</if><if test='isValid != null'> AND is_valid = #{isValid}</if><if test='status != null'> AND status = #{status}</if> ORDER BY declare_date DESC, id DESC</script>")
    List<HarmFactorDeclare> getListDetail(HarmFactorDeclareVO harmFactorDeclare);

    /**
     * The map must hold cid and only is_valid = 1 rows are read. The key isFinished is compared
     * with the status column, and year with YEAR(declare_date), so year Y keeps only declarations
     * dated in Y.
     */
    @Select("<script>SELECT * FROM harm_factor_declare WHERE is_valid = 1 AND cid = #{cid}<if test='isFinished != null'> AND status = #{isFinished}</if><if test='year != null'> AND YEAR(declare_date) = #{year}</if> ORDER BY declare_date DESC, id DESC</script>")
    List<HarmFactorDeclare> getListByYear(Map<String, Object> map);
}
