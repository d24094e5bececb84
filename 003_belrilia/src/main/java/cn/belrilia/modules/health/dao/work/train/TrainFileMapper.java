/*
 * Lists the training material files a company may use: rows with its cid plus shared rows whose
 * cid is null or 0. A null is_valid counts as valid, an optional typeId narrows the list, and the
 * newest id comes first.
 */
package cn.belrilia.modules.health.dao.work.train;

import org.apache.ibatis.annotations.Select;
import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.work.train.TrainFile;

import java.util.List;

public interface TrainFileMapper extends HSEMapper<TrainFile> {


    /**
     * 获取培训资料文件列表
     *
     * @param file
     */
    @Select("<script>SELECT * FROM train_file WHERE (cid = #{cid} OR IFNULL(cid, 0) = 0) AND IFNULL(is_valid, 1) = 1<if test='typeId != null'> AND type_id = #{typeId}</if> ORDER BY id DESC</script>")
    List<TrainFile> getByParam(TrainFile file);

}
