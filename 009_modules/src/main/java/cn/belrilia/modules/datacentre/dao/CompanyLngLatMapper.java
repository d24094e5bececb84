package cn.belrilia.modules.datacentre.dao;

import cn.belrilia.modules.datacentre.entity.Company;
import cn.belrilia.modules.datacentre.entity.CompanyLngLat;
import cn.belrilia.modules.datacentre.entity.CompanyLngLatChangeInfo;
import cn.belrilia.modules.platform.core.framework.mybatis.ZYJMapper;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * Typed on Company, yet the lng/lat queries below return CompanyLngLat and
 * CompanyLngLatChangeInfo.
 */
public interface CompanyLngLatMapper extends ZYJMapper<Company> {

    /** 
     * @desc 初始化企业经纬度
     */ 
    void initCompanyLngLat();

    /**
     * 获取最后的id
     * @return
     */
    Long getLastId();

    /**
     * 分段获取需要更新的企业
     * @param limit
     * @param lastId
     * @return
     */
    List<CompanyLngLat> getCompanyList(@Param("limit") Integer limit,@Param("lastId") Long lastId);

    List<CompanyLngLatChangeInfo> getLastCompanyLngLatChangeInfoList(@Param("cidList")List<Long> cidList);

    /**
     * lng and lat are passed as strings, not numbers; updateCompanyLngLat takes the same three
     * values under its own statement.
     */
    void updateLngLat(@Param("cid") Long cid, @Param("lng")String lng,@Param("lat") String lat);

    void updateCompanyLngLat(@Param("cid") Long cid, @Param("lng")String lng,@Param("lat") String lat);

    void addCompanyLngLatTaskLog(@Param("firstId") Long firstId, @Param("lastId")Long lastId,@Param("updateNum")int updateNum);
}
