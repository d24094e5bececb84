package cn.belrilia.modules.health.dao.work.eme;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.work.eme.EmeDrill;

import java.util.Date;
import java.util.List;

/**
 * <p> 工作管理-应急疏散演练管理 </p>
 */

public interface EmeDrillMapper extends HSEMapper<EmeDrill> {

    //演练情况列表
    List<EmeDrill> listDetails(EmeDrill emeDrill);

    //详情
    EmeDrill getDetailById(Long id);

    void updateById(EmeDrill drill);

    Date getLastDrillDate(EmeDrill query);
}
