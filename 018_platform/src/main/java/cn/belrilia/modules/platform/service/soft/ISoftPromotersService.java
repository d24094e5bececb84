/*
 * Declares the SoftPromoters service: paging records from jqGrid request parameters, adding one
 * along with a user id, and an existence check by full name that returns a primitive boolean, in
 * addition to inherited IBaseService operations.
 */
package cn.belrilia.modules.platform.service.soft;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.modules.platform.core.framework.service.IBaseService;
import cn.belrilia.modules.platform.entity.soft.SoftPromoters;

import com.github.pagehelper.PageInfo;

import org.springframework.transaction.annotation.Transactional;

@Transactional
public interface ISoftPromotersService extends IBaseService<SoftPromoters> {

    PageInfo<SoftPromoters> getSoftPromotersListByGridParam(JqGridParam jqGridParam);

    void addSoftPromoters(SoftPromoters softPromoters, Long userId);

    boolean isExistsByFullname(String account);
}
