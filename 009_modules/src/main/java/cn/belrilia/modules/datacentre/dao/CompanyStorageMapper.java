package cn.belrilia.modules.datacentre.dao;

import cn.belrilia.modules.datacentre.entity.CompanyStorage;
import cn.belrilia.modules.datacentre.model.CompanyStorageVo;
import cn.belrilia.modules.platform.core.framework.mybatis.ZYJMapper;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface CompanyStorageMapper extends ZYJMapper<CompanyStorage> {

    /**
     * @desc 更新企业补档案文件
     */
    void updateCompanyStorageFiles(@Param("files") String files, @Param("cid") Long cid, @Param("userId") Long userId);

    /**
     * @desc 批量新增或更新补档案记录
     */
    void insertOrUpdateBatch(@Param("list") List<CompanyStorage> list);

    /**
     * @desc 查询企业是否上传补档案
     */
    List<CompanyStorageVo> selectIsUploadListByCids(@Param("cidList") List<Long> cidList);
}
