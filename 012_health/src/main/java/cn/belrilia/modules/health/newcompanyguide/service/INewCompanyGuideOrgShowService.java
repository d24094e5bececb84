/*
 * Declares the service contract for NewCompanyGuideOrgShow records, adding guide-specific queries
 * and edits to the generic operations inherited from IBaseService. Most queries take a
 * NewCompanyGuideOrgShowModel and return PageHelper PageInfo pages of NewCompanyGuideOrgShowVo,
 * while the count views come back as NewCompanyGuideOrgShowCountVo. Methods that change data take
 * the acting user's id as a separate argument.
 */
package cn.belrilia.modules.health.newcompanyguide.service;

import cn.belrilia.common.framework.database.persistence.ResponseData;
import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.newcompanyguide.entity.NewCompanyGuideOrgShow;
import cn.belrilia.modules.health.newcompanyguide.model.NewCompanyGuideOrgShowDto;
import cn.belrilia.modules.health.newcompanyguide.model.NewCompanyGuideOrgShowModel;
import cn.belrilia.modules.health.newcompanyguide.model.SortRequest;
import cn.belrilia.modules.health.newcompanyguide.vo.NewCompanyGuideOrgShowCountVo;
import cn.belrilia.modules.health.newcompanyguide.vo.NewCompanyGuideOrgShowVo;
import cn.belrilia.modules.health.newcompanyguide.vo.ThirdOrgShowVo;

import com.github.pagehelper.PageInfo;

import java.util.List;

public interface INewCompanyGuideOrgShowService extends IBaseService<NewCompanyGuideOrgShow> {
    /**
     * Returns one page as a PageHelper PageInfo, which carries the page rows together with the
     * paging totals.
     */
    PageInfo<NewCompanyGuideOrgShowVo> listData(NewCompanyGuideOrgShowModel model);

    /**
     * 已选择列表
     * @param model
     * @return
     */
    PageInfo<NewCompanyGuideOrgShowVo> listOrgDataByCid(NewCompanyGuideOrgShowModel model);

    /**
     * The acting user's id is passed apart from the dto, and the outcome is returned wrapped in a
     * ResponseData with a String payload.
     */
    ResponseData<String> batchEditDisplay(NewCompanyGuideOrgShowDto dto, Long userId);
    /**
     * tab页上总数目
     * @return
     */
    NewCompanyGuideOrgShowCountVo showOrgCount(Long areaId);

    /**
     * 树形列表
     * @param model
     * @return
     */
    List<NewCompanyGuideOrgShowCountVo> listAreaData(NewCompanyGuideOrgShowModel model);
    /**
     * 编辑负责人
     * @param model
     */
    void editPrincipal(NewCompanyGuideOrgShowModel model, Long userId);
    /**
     * 首次选择类型
     *
     * @return
     */
    List<ThirdOrgShowVo> getAllAndAreaId(Byte state,Byte internalState);

    // 添加排序的
    PageInfo<NewCompanyGuideOrgShowVo> addListData(NewCompanyGuideOrgShowModel model);

    /**
     * Takes a list of SortRequest entries and returns nothing.
     */
    void updateSort(List<SortRequest> requestList);
}
