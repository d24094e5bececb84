/*
 * Contract for queries and computations on ExpireDateCompany records, built on IBaseService.
 * Queries driven by ExpireComQueryModel come back either as PageHelper pages or as
 * ExpireWorkNumComNum lists. Count queries take an area id, an Integer code and a Byte province,
 * and return Long arrays.
 */
package cn.belrilia.modules.health.supervise.home.service;

import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.entity.sys.SysArea;
import cn.belrilia.modules.health.supervise.home.entity.ComExpireDate;
import cn.belrilia.modules.health.supervise.home.entity.ExpireDateCompany;
import cn.belrilia.modules.health.supervise.home.model.ExpireComQueryModel;
import cn.belrilia.modules.health.supervise.home.model.ExpireWorkNumComNum;

import com.github.pagehelper.PageInfo;

import java.util.List;
import java.util.Map;

public interface IExpireDateCompanyService extends IBaseService<ExpireDateCompany> {
    PageInfo<ExpireDateCompany> getExpireComPageByType(ExpireComQueryModel model);

    List<ExpireWorkNumComNum> getExpireComNumByType(ExpireComQueryModel model);

    PageInfo<ExpireDateCompany> getWillExpireComPage(ExpireComQueryModel model);

    PageInfo<ExpireDateCompany> getWillExpireComPageByType(ExpireComQueryModel model);

    /**
     * Returns a Long array rather than a single count, so callers read results by index.
     */
    Long[] getExpireComNum(Long areaId, Integer code, Byte province);

    Long[] getWillExpireComNum(Long areaId, Integer code, Byte province);

    /**
     * Same as the three-argument overload, with an extra Integer days argument.
     */
    Long[] getWillExpireComNum(Long areaId, Integer code, Byte province, Integer days);

    void statisticExpireComNum(List<SysArea> areas);

    List<ComExpireDate> getComExpireDate();

    /**
     * Keys of the returned map have the same Long type as the entries of companyIds.
     */
    Map<Long, List<Integer>> expireComProject(List<Long> companyIds);

    /**
     * Takes a String-to-String map and returns nothing.
     */
    void copySuperviseParamsFromSupervise(Map<String, String> params);
}
