package cn.belrilia.modules.health.fcyth.dao;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.fcyth.entity.FcythPatientSuspectedApply;
import cn.belrilia.modules.health.fcyth.model.FcythSuspectedApplyModel;
import cn.belrilia.modules.health.fcyth.vo.FcythSuspectedApplyVo;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * 疑似申报患者档案表持久层
 */
public interface FcythPatientSuspectedApplyMapper extends HSEMapper<FcythPatientSuspectedApply> {
    /**
     * 查询申报患者档案
     * @param searchParams
     * @return
     */
    List<FcythSuspectedApplyVo> selectSuspectedApplyList(FcythSuspectedApplyModel searchParams);

    /**
     * The Java argument isfcyth is bound under the name isFcyth. The int result is the number of
     * rows updated.
     */
    int updateCompanyToFcyth(@Param("cidList") List<Long> cidList, @Param("isFcyth") Integer isfcyth, @Param("userId") Long userId);

    /**
     * Rows are filtered by both patientId and cid.
     */
    List<FcythSuspectedApplyVo> selectCurrentAppealInformation(@Param("patientId") Long patientId, @Param("cid") Long cid);
}
