package cn.belrilia.modules.health.supervise.dao.companyChange;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.param.SearchParam;
import cn.belrilia.modules.health.supervise.entity.companyChange.ResetPasswordLog;
import cn.belrilia.modules.health.supervise.vo.companyChange.CompanyBusinessRenewVo;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface ResetPasswordLogMapper extends HSEMapper<ResetPasswordLog> {

    /**
     * With two arguments, both need names. The SQL reaches the model through param and the Byte
     * separately as source.
     */
    List<CompanyBusinessRenewVo> listData(@Param("param") SearchParam param, @Param("source") Byte source);

    /**
     * Same binding as listData: the model goes under param, and source is passed beside it, not
     * read from the model.
     */
    List<CompanyBusinessRenewVo> getdetailByCid(@Param("param") SearchParam searchParam, @Param("source") Byte source);

}
