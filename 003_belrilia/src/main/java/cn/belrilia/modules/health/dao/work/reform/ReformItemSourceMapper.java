/*
 * Reads the source rows that link each follow-up item to the records it came from, in one batch by
 * item id.
 */
package cn.belrilia.modules.health.dao.work.reform;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.work.reform.ReformItemSource;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;

/**
 * <p>
 * 职业病危害因素随访基本信息关联来源表 Mapper 接口
 * </p>
 *
 */
public interface ReformItemSourceMapper extends HSEMapper<ReformItemSource> {

    /**
     * Returns the valid source rows of the given items, grouped by item id and then in id order.
     * An empty or null list returns nothing.
     */
    @Select("<script>SELECT * FROM reform_item_source WHERE is_valid = 1 <choose><when test=\"basicIdList != null and basicIdList.size() > 0\">AND reform_item_id IN <foreach collection=\"basicIdList\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach></when><otherwise>AND 1 = 0</otherwise></choose> ORDER BY reform_item_id, id</script>")
    List<ReformItemSource> getSourceListByBasicId(@Param("basicIdList") List<Long> idList);
}
