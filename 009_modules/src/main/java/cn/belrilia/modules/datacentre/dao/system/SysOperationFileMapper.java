package cn.belrilia.modules.datacentre.dao.system;

import cn.belrilia.modules.datacentre.entity.system.SysOperationFile;
import cn.belrilia.modules.datacentre.model.system.SysOperationFileModel;
import cn.belrilia.modules.datacentre.model.system.SysOperationFileVo;
import cn.belrilia.modules.platform.core.framework.mybatis.ZYJMapper;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface SysOperationFileMapper extends ZYJMapper<SysOperationFile> {

    List<SysOperationFileVo> selectOperationFilesByType(SysOperationFileModel sysOperationFile);

    /**
     * updatebyId takes the entity itself, so the SQL reads its properties directly.
     */
    void updatebyId(SysOperationFile sysOperationFile);

    /**
     * This query uses the same filter as getAllListByUrlAndType, plus the extra parameter value.
     */
    List<SysOperationFile> getListByUrlAndType(@Param("systemType")Integer systemType,@Param("url")String url,@Param("parameter")String parameter);

    List<SysOperationFile> getAllListByUrlAndType(@Param("systemType")Integer systemType,@Param("url")String url);

    /**
     * The model is bound as model, so the SQL must use a model. prefix.
     */
    Integer  selectRemarksCountExcludeId(@Param("model") SysOperationFileModel model);
}
