package cn.belrilia.modules.health.supervise.service.companyChange;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.param.SearchParam;
import cn.belrilia.modules.health.supervise.entity.companyChange.ResetBusinessLog;
import cn.belrilia.modules.health.supervise.vo.companyChange.CompanyBusinessRenewDetailVo;
import cn.belrilia.modules.health.supervise.vo.companyChange.CompanyBusinessRenewVo;

import com.github.pagehelper.PageInfo;

/**
 * <p>
 * 信息变更记录表Service
 * </p>
 *
 */
public interface ICompanyBusinessRenewService extends IBaseService<ResetBusinessLog> {

    /**
     * 列表数据
     * @param jqGridParam
     * @param searchParam
     * @return
     */
    PageInfo<CompanyBusinessRenewVo> listData(JqGridParam jqGridParam, SearchParam searchParam);

    /**
     *
     * @param jqGridParam
     * @param searchParam
     * @return
     */
    PageInfo<CompanyBusinessRenewDetailVo> getdetailByCid(JqGridParam jqGridParam, SearchParam searchParam);
}
