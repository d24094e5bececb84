package cn.belrilia.modules.health.service.base.material;

import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.entity.base.material.PmcMaterialFile;

/**
 * <p>
 * 原辅材料ehs危化品-模块文件表 服务类
 * </p>
 *
 */
public interface IPmcMaterialFileService extends IBaseService<PmcMaterialFile> {

    /**
     * 根据企业原材料ID 查询EHS项目附件
     * @param materialId 项目ID
     * @return PmcMaterialFile 实体
     */
    PmcMaterialFile getFileByCompanyMaterialId(Long materialId, Long cid);

    /**
     * 保存企业原材料-附件信息
     * @param pmcMaterialFile 实体Str
     * @param materialId 企业材料ID
     * @param workRoleId 作用ID
     * @param userId 当前用户ID
     */
    void updateCompanyMaterialFileInfo(PmcMaterialFile pmcMaterialFile, Long materialId, Long workRoleId, Long userId);


}
