package cn.belrilia.modules.health.supervise.dao.companyChange;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.supervise.entity.companyChange.CompanyChangeInfoDetailReturnLog;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface CompanyChangeInfoDetailReturnLogMapper extends HSEMapper<CompanyChangeInfoDetailReturnLog> {
    /**
     * The list is bound as data, not list, so the insert's foreach must use collection data. It
     * returns the inserted row count.
     */
    Integer insertListData(@Param("data") List<CompanyChangeInfoDetailReturnLog> list);

    /**
     * 获取需要变更结果的日志ID
     */
    List<Long> getNeedChangeResultLogIds(@Param("changeInfoId") Long changeInfoId, @Param("cidList") List<Long> cidList);
}
