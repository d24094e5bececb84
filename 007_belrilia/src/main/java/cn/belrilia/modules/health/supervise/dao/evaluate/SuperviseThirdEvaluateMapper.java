package cn.belrilia.modules.health.supervise.dao.evaluate;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.work.evaluate.Evaluate;
import cn.belrilia.modules.health.pojo.ThreeTimeModel;
import cn.belrilia.services.hfi.api.model.grade.CompanyOccTypeVo;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * Bound to Evaluate, though its own queries return other types.
 */
public interface SuperviseThirdEvaluateMapper extends HSEMapper<Evaluate> {

    List<CompanyOccTypeVo> listAllOccType();

    /**
     * The result is a boxed Integer, null when the cid has no matching row; check before unboxing.
     */
    Integer getLastOccTypeByCid(@Param("cid") Long cid);

    /**
     * 根据区域，找出评估完、评估中、计划评估的数量。
     * @param areaId 行政区域ID
     * @param level  区域等级
     * @param year   年份
     * @return 各类数量
     */
    ThreeTimeModel getNumByType(@Param("areaId") Long areaId, @Param("level") Byte level, @Param("year") Integer year);
}
