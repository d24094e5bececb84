package cn.belrilia.modules.health.dao.base.material;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.base.material.PmcMaterialFile;

import org.apache.ibatis.annotations.Param;

/**
 * 材料文件
 */
public interface PmcMaterialFileMapper extends HSEMapper<PmcMaterialFile> {

    /**
     * The id is bound as materialId, not by its Java name; null when no row.
     */
    PmcMaterialFile selectFileByCompanyMaterialId(@Param("cid") Long cid, @Param("materialId") Long compenyMatterId);

}
