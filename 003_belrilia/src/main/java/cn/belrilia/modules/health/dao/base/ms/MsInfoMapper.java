package cn.belrilia.modules.health.dao.base.ms;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.base.ms.MsInfo;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * 安全生产事故和管理信息MAPPER
 */
public interface MsInfoMapper extends HSEMapper<MsInfo> {

    /**
     * 根据企业id和更新年份查询档案信息
     *
     * @param info :
     * @return :
     */
    List<MsInfo> getLiteArhiveData(MsInfo info);

    /**
     * 根据企业id集合获取上传信息编号
     *
     * @param cidList 企业id集合
     * @return :
     */
    List<MsInfo> getUploadInfoId(@Param("cidList") List<Long> cidList);

    /**
     * 获取微型企业上传的照片的数量
     *
     * @param cidList 企业id集合
     * @return :
     */
    List<MsInfo> getUploadCount(@Param("cidList") List<Long> cidList);
}
