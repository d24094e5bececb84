/*
 * Declares SoftTry queries beyond IBaseService: a count of unchecked entries, a page driven by
 * jqGrid parameters, and a list between a start and an end Date.
 */
package cn.belrilia.modules.platform.service.soft;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.modules.platform.core.framework.service.IBaseService;
import cn.belrilia.modules.platform.entity.soft.SoftTry;

import com.github.pagehelper.PageInfo;

import java.util.Date;
import java.util.List;

import org.springframework.transaction.annotation.Transactional;

@Transactional
public interface ISoftTryService extends IBaseService<SoftTry> {
    Integer countUnCheckSoftTry();

    PageInfo<SoftTry> getSoftTryListByGridParam(JqGridParam jqGridParam);

    /**
     * The signature only requires two java.util.Date bounds; whether they are inclusive is not
     * fixed here.
     */
    List<SoftTry> getSoftTryList(Date startDate, Date endDate);
}
