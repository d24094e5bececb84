package cn.belrilia.modules.health.newcompanyguide.dao;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.newcompanyguide.entity.NewCompanyGuideProgress;
import cn.belrilia.modules.health.newcompanyguide.vo.NewCompanyExceptionProgressGuideVo;
import cn.belrilia.modules.health.newcompanyguide.vo.NewCompanyGuideTodoListVo;

import java.util.Date;
import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * 企业引导进度表 Mapper 接口
 */
public interface NewCompanyGuideProgressMapper extends HSEMapper<NewCompanyGuideProgress> {

    /**
     * Returned as a Byte wrapper. Unboxing a null result into a byte throws NullPointerException.
     */
    Byte getMaxStep(@Param("cid") Long cid);

    void addNextProgress(@Param("nextStep") Byte nextStep, @Param("cid") Long cid, @Param("staffId") Long staffId);

    /**
     * 批量插入
     *
     * @param stepList 步骤数据
     * @param cid      企业id
     * @param staffId  操作人员
     */
    void addProgressBatch(@Param("list") List<Byte> stepList, @Param("cid") Long cid, @Param("staffId") Long staffId);

    NewCompanyGuideTodoListVo countNoSendAndNoConfirmedCompanyNum(@Param("areaId") Long areaId, @Param("areaLevel") Byte areaLevel);

    NewCompanyExceptionProgressGuideVo exceptionProgressCount(NewCompanyExceptionProgressGuideVo param);

    void updateNewGuideCompany2normal(@Param("cidList") List<Long> cidList);

    void autoConvert2To1AfterFinishGuide(@Param("cid") Long cid, @Param("staffId") Long staffId);

    void updateCompanyGradeReasonByCidList(@Param("cidList") List<Long> cidList, @Param("gradeReason") Integer gradeReason,
                                           @Param("gradeCreateDate") Date gradeCreateDate, @Param("userId") Long userId);
}
