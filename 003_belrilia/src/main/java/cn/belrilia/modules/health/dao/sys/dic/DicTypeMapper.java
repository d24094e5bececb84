package cn.belrilia.modules.health.dao.sys.dic;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.sys.dic.DicType;

import java.util.Date;
import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface DicTypeMapper extends HSEMapper<DicType> {
    List<DicType> queryList(@Param("nameOrTypeCode") String nameOrTypeCode, @Param("status") Integer status, @Param("createStartDate") Date createStartDate,
                            @Param("createEndDate") Date createEndDate);

    /**
     * Returns the affected-row count. idList and loginStaffId must match the names the mapped
     * statement reads.
     */
    long deleteMulti(@Param("idList") List<Long> idList, @Param("loginStaffId") Long loginStaffId);

}
