package cn.belrilia.modules.health.dao.sys.dic;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.sys.dic.DicValue;
import cn.belrilia.modules.health.vo.sys.dic.DicValueVo;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * queryList and queryDicValueByTypeCode return DicValueVo rows, not DicValue, so their result
 * mapping differs from the inherited entity methods.
 */
public interface DicValueMapper extends HSEMapper<DicValue> {
    List<DicValueVo> queryList(@Param("dicId") Long dicId, @Param("valueLabel") String valueLabel, @Param("status") Integer status);

    long deleteMulti(@Param("idList") List<Long> idList, @Param("loginStaffId") Long loginStaffId);

    List<DicValueVo> queryDicValueByTypeCode(@Param("typeCode") String typeCode);

}
