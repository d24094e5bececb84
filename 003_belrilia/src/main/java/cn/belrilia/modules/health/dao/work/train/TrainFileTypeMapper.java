package cn.belrilia.modules.health.dao.work.train;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.work.train.TrainFileType;

import java.util.List;

/**
 * Mapper for TrainFileType. selectByType takes a whole TrainFileType as its filter, not a bare
 * type value.
 */
public interface TrainFileTypeMapper extends HSEMapper<TrainFileType> {


    /**
     * 根据类型查询资料类型
     *
     * @param type
     */
    List<TrainFileType> selectByType(TrainFileType type);
}
