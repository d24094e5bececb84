package cn.belrilia.modules.datacentre.dao;

import cn.belrilia.modules.datacentre.model.supervise.CompanyVictimsInfo;
import cn.belrilia.modules.platform.core.framework.mybatis.ZYJMapper;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.MapKey;
import org.apache.ibatis.annotations.Param;

public interface CompanyVictimsInfoMapper extends ZYJMapper<CompanyVictimsInfo> {
    /**
     * Keys the map by each row's cid; if two rows share a cid, the later one replaces the earlier.
     */
    @MapKey("cid")
    Map<Long, CompanyVictimsInfo> getCompanyVictimsInfoMap(@Param("cidList") List<Long> cidList);

    List<CompanyVictimsInfo> listCompanyVictimsInfo(@Param("cidList") List<Long> cidList);

    void updateVictimsIdentifyNum(@Param("infos") List<CompanyVictimsInfo> infos);

    void updateVictimsIdentifyNumBase(CompanyVictimsInfo companyVictimsInfo);

    CompanyVictimsInfo getCompanyVictimsInfo(Long cid);

    void updateIdentifyRealNumSetNull(List<Long> idList);

    /**
     * The Java name is idList, but it binds as cidList.
     */
    List<CompanyVictimsInfo> selectIdentifyRealNumListByCids(@Param("cidList") List<Long> idList);

}
