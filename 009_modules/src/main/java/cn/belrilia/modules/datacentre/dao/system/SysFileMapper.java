package cn.belrilia.modules.datacentre.dao.system;

import cn.belrilia.modules.datacentre.entity.system.SysFile;
import cn.belrilia.modules.platform.core.framework.mybatis.ZYJMapper;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface SysFileMapper extends ZYJMapper<SysFile>{

    /**
     * 查询文件总空间
     * @param businessId
     */
    Long selectSumSpaceByCid(Long businessId);

    /**
     * 根据区域查询文件
     * @param areaId
     */
    List<SysFile> listFileByArea(Long areaId, Byte type);

    /**
     * 更新文件转换状态
     * @param list
     */
    void updateConvertState(@Param("fileList") List<SysFile> list);
}
