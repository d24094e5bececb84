/*
 * Lists the material types a company may use: its own rows plus shared ones with a null or 0 cid.
 * A null is_valid is treated as valid, an optional type filter applies, and rows come in id order.
 */
package cn.belrilia.modules.health.dao.work.train;

import org.apache.ibatis.annotations.Select;
import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.work.train.TrainFileType;

import java.util.List;

public interface TrainFileTypeMapper extends HSEMapper<TrainFileType> {


    /**
     * 根据类型查询资料类型
     *
     * @param type
     */
    @Select("<script>SELECT * FROM train_file_type WHERE (cid = #{cid} OR IFNULL(cid, 0) = 0) AND IFNULL(is_valid, 1) = 1 <if test=\"type != null\">AND type = #{type}</if> ORDER BY id</script>")
    List<TrainFileType> selectByType(TrainFileType type);
}
