package cn.belrilia.modules.health.supervise.dao.companyChange;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.param.SearchParam;
import cn.belrilia.modules.health.supervise.entity.companyChange.ResetBusinessLog;
import cn.belrilia.modules.health.supervise.vo.companyChange.CompanyBusinessRenewDetailVo;
import cn.belrilia.modules.health.supervise.vo.companyChange.CompanyBusinessRenewVo;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface ResetBusinessLogMapper extends HSEMapper<ResetBusinessLog> {


    List<CompanyBusinessRenewVo> listData(@Param("param") SearchParam param);

    List<CompanyBusinessRenewDetailVo> getdetailByCid(SearchParam searchParam);

}
