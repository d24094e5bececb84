package cn.belrilia.modules.health.supervise.home.dao;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.supervise.home.entity.AbnormalCom;

import java.util.List;

import org.apache.ibatis.annotations.Delete;
import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Update;

public interface AbnormalComMapper extends HSEMapper<AbnormalCom> {

    /**
     * Marks every abnormal_com row of this supervise user as status 2, not a single record, and
     * returns the number of rows changed. A null id matches no rows under SQL equality.
     */
    @Update("update abnormal_com set status=2 where supervise_user_id=#{superviseUserId}")
    Integer updateToCompleted(@Param("superviseUserId") Long superviseUserId);

    List<AbnormalCom> getAll(@Param("areaId") Long areaId, @Param("level") byte level);

    /**
     * Removes every row of abnormal_com, with no filter.
     */
    @Delete("delete from abnormal_com")
    int deleteAll();

}
