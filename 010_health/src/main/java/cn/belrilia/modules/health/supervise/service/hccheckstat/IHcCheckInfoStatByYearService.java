/*
 * Declares reads of per-year check statistics for one cid, either as a full list or as a
 * PageHelper page shaped by jqGrid parameters, plus bulk insert and delete operations that take no
 * arguments.
 */
package cn.belrilia.modules.health.supervise.service.hccheckstat;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.modules.health.supervise.entity.hccheckstat.HcCheckInfoStatByYear;

import com.github.pagehelper.PageInfo;

import java.util.List;

public interface IHcCheckInfoStatByYearService {

    List<HcCheckInfoStatByYear> getHcCheckInfoStatByYearsByCid(Long cid);

    PageInfo<HcCheckInfoStatByYear> getHcCheckInfoStatByYearsPageInfoByCid(JqGridParam jqGridParam, Long cid);

    void insertHcCheckInfoStatByYearListFromThird();

    void deleteHcCheckInfoStatByYears();
}
