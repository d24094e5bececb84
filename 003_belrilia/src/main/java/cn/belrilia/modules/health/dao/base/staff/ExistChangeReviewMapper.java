package cn.belrilia.modules.health.dao.base.staff;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.base.staff.ExistChangeReview;
import cn.belrilia.modules.health.entity.base.staff.StaffExistChangeParam;
import cn.belrilia.modules.health.entity.base.staff.StaffExistChangeVo;
import cn.belrilia.modules.health.entity.base.staff.vo.ExistChangeReviewVo;

import java.util.List;
import java.util.Set;

import org.apache.ibatis.annotations.Param;

/**
 * Set parameters drop duplicate ids before binding, so each id reaches the query once.
 */
public interface ExistChangeReviewMapper extends HSEMapper<ExistChangeReview> {

    List<Long> selectNoDraughtsStaffInfoId(@Param("staffInfoIdList") Set<Long> staffInfoIdList, @Param("changeType") Integer changeType);

    List<ExistChangeReview> selectByIdList(@Param("idList") Set<Long> idList, @Param("changeType") Integer changeType);

    List<StaffExistChangeVo> selectExistChangeReviewInfo(@Param("param") StaffExistChangeParam param);

    List<StaffExistChangeVo> selectStaffInfoExistChangeRecord(@Param("staffId") Long staffId);

    void removeStaffInfoExistChange(@Param("idList") Set<Long> idList);

    void removeStaffInfoExistChangeRecord(@Param("idList") Set<Long> idList, @Param("userId") Long userId);

    int fishExistChangeReview(ExistChangeReview existChangeReview);

    /**
     * createBy is bound under the key "id". A single-row result: none gives null, more than one
     * throws.
     */
    ExistChangeReviewVo existChangeReview(@Param("id") Long createBy);

    void updateRadiationByEcrIds(@Param("ecrIdList") List<Long> ecrIdList, @Param("isRadiation") Integer isRadiation, @Param("userId") Long userId);
}
