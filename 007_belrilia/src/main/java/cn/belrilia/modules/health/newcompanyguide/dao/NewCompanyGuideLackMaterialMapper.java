package cn.belrilia.modules.health.newcompanyguide.dao;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.newcompanyguide.entity.NewCompanyGuideLackMaterial;
import cn.belrilia.modules.health.newcompanyguide.model.NewCompanyGuideLackMaterialHistoryModel;
import cn.belrilia.modules.health.newcompanyguide.model.NewCompanyGuideLackMaterialModel;
import cn.belrilia.modules.health.newcompanyguide.vo.LackMaterialVo;
import cn.belrilia.modules.health.newcompanyguide.vo.NewCompanyGuideLackMaterialHistoryVo;
import cn.belrilia.modules.health.newcompanyguide.vo.NewCompanyGuideThreeWhilstInfoVo;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * 申请材料缺失表 Mapper 接口
 */
public interface NewCompanyGuideLackMaterialMapper extends HSEMapper<NewCompanyGuideLackMaterial> {

    List<LackMaterialVo> getListCompanyLackMaterial(LackMaterialVo lackMaterial);

    List<LackMaterialVo> getLackMaterialCompanyList(@Param("lack") LackMaterialVo lack);

    LackMaterialVo getLackMaterialHeadInfoByCid(@Param("cid") Long cid);

    /**
     * Both list queries bind the model as "searchParam". Renaming the annotation breaks the
     * matching XML references.
     */
    List<LackMaterialVo> getSimpleLackMaterialList(@Param("searchParam") NewCompanyGuideLackMaterialModel searchParam);
    List<LackMaterialVo> getLackMaterialList(@Param("searchParam") NewCompanyGuideLackMaterialModel searchParam);

    /**
     * 获取缺失材料信息
     */
    NewCompanyGuideThreeWhilstInfoVo getLackMaterialDetail(@Param("cid") Long cid, @Param("projectId") Long projectId,
                                                           @Param("lackMaterialId") Long lackMaterialId);

    /**
     * 查询补录材料操作信息
     */
    List<NewCompanyGuideLackMaterialHistoryVo> getLackMaterialAuditRecord(@Param("searchParam") NewCompanyGuideLackMaterialHistoryModel searchParam);
}
