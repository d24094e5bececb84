/*
 * Declares the service for staff who have not yet changed posts after a check, typed on
 * PhcWorkUnexchange. Entries are added from a check data result, paged or listed by a filter,
 * marked finished, and given change details with the updating user.
 */
package cn.belrilia.modules.health.service.work.check;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.entity.work.check.PhcPhysicalCheckDataResult;
import cn.belrilia.modules.health.entity.work.check.PhcWorkUnexchange;
import cn.belrilia.modules.health.entity.work.check.vo.PhcWorkUnexchangeInfo;
import cn.belrilia.modules.health.entity.work.check.vo.PhcWorkUnexchangeParam;

import com.github.pagehelper.PageInfo;

import java.util.List;

/**
 * 未调岗人员信息Service接口
 */
public interface IPhcWorkUnexchangeService extends IBaseService<PhcWorkUnexchange> {

    void addByResult(PhcPhysicalCheckDataResult insData);

    void setIsFinishById(Long id, Boolean isFinish, Long updateBy);

    /**
     * isFinish is a primitive boolean here, so unlike setIsFinishById it cannot be passed null.
     */
    void setIsFinishByIds(String id, boolean isFinish, Long updateBy);

    PageInfo<PhcWorkUnexchangeInfo> getUnexchangePage(JqGridParam jqGridParam, PhcWorkUnexchangeParam query);

    List<PhcWorkUnexchangeInfo> listDetails(PhcWorkUnexchangeParam query);

    PhcWorkUnexchange getDetailById(Long id);

    void updateChangeInfo(PhcWorkUnexchange unexchange, Long updateBy);
}
