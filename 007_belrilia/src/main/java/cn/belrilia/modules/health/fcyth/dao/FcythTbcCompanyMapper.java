package cn.belrilia.modules.health.fcyth.dao;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.fcyth.entity.FcythTbcCompany;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface FcythTbcCompanyMapper extends HSEMapper<FcythTbcCompany> {
    /**
     * Returns a list of ids for a single cid.
     */
    List<Long> selectTYPE3Company(@Param("cid") Long cid);

    /**
     * The boxed Integer result can be null when no row matches.
     */
    Integer selectTYPE3FcCompany(Long cid);
}
