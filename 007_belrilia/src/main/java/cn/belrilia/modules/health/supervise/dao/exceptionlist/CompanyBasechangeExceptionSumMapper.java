package cn.belrilia.modules.health.supervise.dao.exceptionlist;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.datacentre.model.supervise.CompanyBaseChangeInfo;
import cn.belrilia.modules.datacentre.model.supervise.CompanySuperviseModel;
import cn.belrilia.modules.health.supervise.entity.exceptionlist.CompanyBasechangeExceptionSum;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface CompanyBasechangeExceptionSumMapper extends HSEMapper<CompanyBasechangeExceptionSum> {

    List<CompanyBasechangeExceptionSum> collectBusinessStateException(List<Long> cidList);

    List<CompanyBaseChangeInfo> listBusinessStateExceptionByCid(CompanyBaseChangeInfo changeInfo);

    /**
     * Despite the name, this returns one model, so the statement must yield at most one row.
     */
    CompanySuperviseModel listBusinessStateByIrs(@Param("cid") Long companyId);
}
