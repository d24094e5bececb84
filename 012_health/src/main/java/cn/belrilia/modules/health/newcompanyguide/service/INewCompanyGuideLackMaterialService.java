/*
 * Declares the lack-material service on top of the base-service operations for
 * NewCompanyGuideLackMaterial. Several queries come as a paged version taking a JqGridParam and a
 * plain list version, such as listPage and listData, or getPageCompanyLackMaterial and
 * getListCompanyLackMaterial with the same LackMaterialVo filter. audit and submitLackMaterial
 * both act through NewCompanyGuideLackMaterialModel, and audit records are read back as pages of
 * NewCompanyGuideLackMaterialHistoryVo.
 */
package cn.belrilia.modules.health.newcompanyguide.service;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.newcompanyguide.entity.NewCompanyGuideLackMaterial;
import cn.belrilia.modules.health.newcompanyguide.model.NewCompanyGuideLackMaterialHistoryModel;
import cn.belrilia.modules.health.newcompanyguide.model.NewCompanyGuideLackMaterialModel;
import cn.belrilia.modules.health.newcompanyguide.vo.LackMaterialVo;
import cn.belrilia.modules.health.newcompanyguide.vo.NewCompanyGuideLackMaterialHistoryVo;
import cn.belrilia.modules.health.newcompanyguide.vo.NewCompanyGuideLackMaterialVo;
import cn.belrilia.modules.health.newcompanyguide.vo.NewCompanyGuideThreeWhilstInfoVo;

import com.github.pagehelper.PageInfo;

import java.util.List;

public interface INewCompanyGuideLackMaterialService extends IBaseService<NewCompanyGuideLackMaterial> {
    /**
     * pids is a List of Byte values passed alongside guideId; listPage takes guideId without such
     * a list.
     */
    List<LackMaterialVo> listData(Long guideId, List<Byte> pids);

    PageInfo<LackMaterialVo> listPage(JqGridParam jqGridParam, Long guideId);

    PageInfo<LackMaterialVo> getPageCompanyLackMaterial(JqGridParam jqGridParam, LackMaterialVo materialVo);

    List<LackMaterialVo> getListCompanyLackMaterial(LackMaterialVo materialVo);

    void audit(NewCompanyGuideLackMaterialModel lackMaterialModel);

    PageInfo<LackMaterialVo> getLackMaterialCompanyList(JqGridParam jqGridParam, LackMaterialVo lackMaterialVo);

    LackMaterialVo getLackMaterialHeadInfoByCid(Long supUserId);

    PageInfo<LackMaterialVo> getSimpleLackMaterialList(JqGridParam jqGridParam, NewCompanyGuideLackMaterialModel model);

    PageInfo<LackMaterialVo> getLackMaterialList(JqGridParam jqGridParam, NewCompanyGuideLackMaterialModel model);

    LackMaterialVo getLackMaterialDetail(LackMaterialVo lackMaterialVo);

    /**
     * Overload of the LackMaterialVo version that takes three Long ids and returns a
     * NewCompanyGuideThreeWhilstInfoVo instead of a LackMaterialVo.
     */
    NewCompanyGuideThreeWhilstInfoVo getLackMaterialDetail(Long cid, Long threeLackId, Long threeHistoryId);

    void submitLackMaterial(NewCompanyGuideLackMaterialModel modifyModel);

    PageInfo<NewCompanyGuideLackMaterialHistoryVo> getLackMaterialAuditRecord(JqGridParam jqGridParam, NewCompanyGuideLackMaterialHistoryModel model);

    /**
     * 获取新企业补数据信息
     *
     * @return
     */
    List<NewCompanyGuideLackMaterialVo> getLackMaterialListByLackModel(NewCompanyGuideLackMaterialModel materialModel);
}
