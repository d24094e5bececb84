/*
 * Lists valid check types that are shared by all cid values, plus those of one cid when a cid is
 * given.
 */
package cn.belrilia.modules.health.dao.work.hccheckplan;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.work.hccheckplan.HcCheckType;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;

public interface HcCheckTypeMapper extends HSEMapper<HcCheckType> {
    /**
     * Rows with cid NULL or 0 are always returned. With cid 5, rows of cid 5 join them; a null cid
     * leaves only the shared rows. Results are sorted by id.
     */
    @Select("<script>SELECT * FROM hc_check_type WHERE is_valid = 1 AND (cid IS NULL OR cid = 0<if test='cid != null'> OR cid = #{cid}</if>) ORDER BY id</script>")
    List<HcCheckType> getHcCheckTypeListByCid(@Param("cid") Long cid);
}
