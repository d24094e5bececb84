package cn.belrilia.modules.health.supervise.service.companyChange;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.param.SearchParam;
import cn.belrilia.modules.health.supervise.entity.companyChange.ResetPasswordLog;
import cn.belrilia.modules.health.supervise.vo.companyChange.CompanyBusinessRenewVo;

import com.github.pagehelper.PageInfo;

/**
 * <p>
 * 通行密码修改记录Service
 * </p>
 *
 */
public interface IResetPasswordLogService extends IBaseService<ResetPasswordLog> {

    /**
     * 列表数据
     * @param jqGridParam
     * @param searchParam
     * @param changeTp
     * @return
     */
    PageInfo<CompanyBusinessRenewVo> listData(JqGridParam jqGridParam, SearchParam searchParam, Byte changeTp);

    /**
     *
     * @param jqGridParam
     * @param searchParam
     * @param changeTp
     * @return
     */
    PageInfo<CompanyBusinessRenewVo> getdetailByCid(JqGridParam jqGridParam, SearchParam searchParam, Byte changeTp);
}
