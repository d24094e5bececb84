/*
 * Declares exist-change review operations on top of the shared base service. The draughts method
 * returns review records in the same list form that the sync method accepts. Paged listings use
 * PageHelper's PageInfo with a jqGrid parameter. Single-record calls return a ResponseData
 * wrapper.
 */
package cn.belrilia.modules.health.service.base.staff;

import cn.belrilia.common.framework.database.persistence.ResponseData;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.entity.base.staff.ExistChangeReview;
import cn.belrilia.modules.health.entity.base.staff.ExistChangeReviewSearchParam;
import cn.belrilia.modules.health.entity.base.staff.StaffExistChangeParam;
import cn.belrilia.modules.health.entity.base.staff.StaffExistChangeVo;
import cn.belrilia.modules.health.entity.base.staff.vo.ExistChangeReviewVo;

import com.github.pagehelper.PageInfo;

import java.util.List;

public interface IExistChangeReviewService extends IBaseService<ExistChangeReview> {
    List<ExistChangeReview> draughtsStaffInfoExistChange(StaffExistChangeParam modelList);

    void syncExistChangeReviewRecord(List<ExistChangeReview> reviewList);

    void changeStatusStaffInfoExistChange(StaffExistChangeParam modelList);

    PageInfo<StaffExistChangeVo> listData(JqGridParam jqGridParam, StaffExistChangeParam selectParam);

    List<StaffExistChangeVo> getStaffInfoExistChangeRecord(Long staffId);

    void removeStaffInfoExistChange(StaffExistChangeParam modelList);

    ResponseData<ExistChangeReviewVo> existChange(Long id);

    /**
     * Returns an untyped ResponseData, unlike existChange, which is typed with the review view.
     */
    ResponseData fishExistChangeReview(ExistChangeReview existChangeReview);

    /**
     * Pages review views using jqGrid paging plus a dedicated search param.
     */
    PageInfo<ExistChangeReviewVo> existChangeReviewRecord(JqGridParam jqGridParam, ExistChangeReviewSearchParam existChangeReviewSearchParam);
}
