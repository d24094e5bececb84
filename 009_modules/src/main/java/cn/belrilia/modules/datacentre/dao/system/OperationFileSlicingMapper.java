package cn.belrilia.modules.datacentre.dao.system;

import cn.belrilia.modules.datacentre.entity.system.OperationFileSlicing;
import cn.belrilia.modules.datacentre.model.system.OperationFileVo;
import cn.belrilia.modules.datacentre.model.system.SysOperationFileModel;
import cn.belrilia.modules.platform.core.framework.mybatis.ZYJMapper;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.springframework.transaction.annotation.Transactional;

/**
 * readOnly=false applies to every method declared here, including the select methods.
 */
@Transactional(readOnly=false)
public interface OperationFileSlicingMapper extends ZYJMapper<OperationFileSlicing>  {
    void initializationByOperationFileId(@Param("id")Long id, @Param("updateBy")Long updateBy);

    List<OperationFileSlicing> selectAllFileByOperationFileId(SysOperationFileModel model);

    void batchInsertOperationFileSlicing(List<OperationFileSlicing> list);

    void updateById(OperationFileSlicing operationFileSlicing);

    /**
     * Every argument is boxed, so a caller may pass null. The SQL decides what a null value means.
     */
    Integer delFilesById(@Param("fileId") Long fileId, @Param("id") Long id, @Param("loginUserId")Long loginUserId, @Param("fileIdsType")Integer fileIdsType, @Param("systemWide")Integer systemWide);

    /**
     * type is a primitive int, so unlike id it can never be null.
     */
    List<OperationFileVo> getFileListBySysOperationId(@Param("id") Long id,@Param("type") int type);

    List<OperationFileVo> getOperationSlicingBySysOperationId(Long id);

    Integer decideOperationFileId(@Param("fileId") Long fileId);

    /**
     * The model is bound as model, so the SQL must use a model. prefix to reach its fields.
     */
    List<OperationFileVo> getFilesByPageName(@Param("model") SysOperationFileModel model);
}
