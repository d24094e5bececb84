/*
 * Declares risk-grade settings: saveGradeKeyset writes a GradeSetForm with the user and area ids.
 * Reads return GradeKeySetModel by Byte grade with or without an area id, list all settings or one
 * area's settings, and give the area id of one setting or of all settings. Area-free and
 * area-scoped reads sit side by side, so callers choose global or per-area results.
 */
package cn.belrilia.modules.health.supervise.service.gradeset;

import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.supervise.entity.gradeset.GradeKeyset;
import cn.belrilia.modules.health.supervise.model.gradeset.GradeKeySetModel;
import cn.belrilia.modules.health.supervise.model.gradeset.GradeSetForm;

import java.util.List;

public interface IGradeKeysetService extends IBaseService<GradeKeyset> {
    /**
     * 根据选择的企业风险等级保存对应的企业等级设置
     *
     * @param gradeSetForm
     * @param currentUserId
     * @param areaId
     */
    void saveGradeKeyset(GradeSetForm gradeSetForm, Long currentUserId, Long areaId);

    /**
     * 根据风险等级值获取风险等级设置对象
     *
     * @param grade
     * @return
     */
    GradeKeySetModel getGradeKeySetModelByGrade(Byte grade);

    /**
     * 根据风险等级值获取风险等级设置对象
     *
     * @param grade
     * @return
     */
    GradeKeySetModel getGradeKeySetModelByGradeAndAreaId(Byte grade, Long areaId);

    /**
     * 查询所有的企业风险等级设置
     *
     * @return
     */
    List<GradeKeySetModel> listAllGradeKeySetModel();

    /**
     * 查询所有的企业风险等级设置
     *
     * @return
     */
    List<GradeKeySetModel> listGradeKeySetModelByAreaId(Long areaId);


    /**
     * 根据企业风险评级设置id查询所属区域ID
     *
     * @param id
     * @return
     */
    Long getGradeSetAreaId(Long id);

    /**
     * 获取所有企业风险等级设置的区域ID
     *
     * @return
     */
    List<Long> getAllGradeSetAreaId();

}
