/*
 * Serves information rows: lists the valid ones, soft-deletes by an id list, raises click counts
 * in SQL and finds the row for a text id.
 */
package cn.belrilia.modules.health.dao.information;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.information.Information;
import cn.belrilia.modules.health.pojo.information.InformationQueryParam;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;
import org.apache.ibatis.annotations.Update;

/**
 * 信息表
 *
 */
public interface InformationMapper extends HSEMapper<Information> {

    @Select("SELECT * FROM information WHERE IFNULL(is_valid, 1) = 1 ORDER BY id DESC")
    List<Information> page(InformationQueryParam informationQueryParam);

    /**
     * ids is a comma-separated string; "4,9" marks rows 4 and 9 invalid and stamps the user and
     * time on them.
     */
    @Update("UPDATE information SET is_valid = 0, update_by = #{userId}, update_date = NOW() WHERE FIND_IN_SET(id, #{ids})")
    void remove(@Param("ids") String s, @Param("userId") Long userId);

    /**
     * IFNULL turns a null click_num into 0, so num 3 on a null count stores 3; the sum is computed
     * in the UPDATE, with no prior read.
     */
    @Update("UPDATE information SET click_num = IFNULL(click_num, 0) + #{num} WHERE id = #{id}")
    void addClickNum(@Param("id") Long id, @Param("num") int num);

    /**
     * When several valid rows share the text_id, the highest id is returned; with no match the
     * result is null.
     */
    @Select("SELECT * FROM information WHERE text_id = #{id} AND IFNULL(is_valid, 1) = 1 ORDER BY id DESC LIMIT 1")
    Information getByTextId(Long id);
}
