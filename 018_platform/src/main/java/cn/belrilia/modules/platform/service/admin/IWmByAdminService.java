package cn.belrilia.modules.platform.service.admin;

import cn.belrilia.modules.datacentre.model.apps.WmAdminModel;
import cn.belrilia.modules.datacentre.model.apps.WmModel;
import cn.belrilia.modules.datacentre.model.entity.wm.WmRecommend;
import cn.belrilia.common.framework.jqgrid.JqGridParam;

import com.github.pagehelper.PageInfo;

import org.springframework.transaction.annotation.Transactional;

/**
 * Every method runs in a Spring transaction when called through the proxy, so the batch delete and
 * the warning-sign add either commit or roll back as a whole. Delete IDs arrive as one string, and
 * type tells whether they are recommend IDs or hazard IDs.
 */
@Transactional
public interface IWmByAdminService {
    /**
     * 通过危害因素ID获取推荐标识信息
     *@param hazardId 危害因素ID
     *@return 推荐标识信息
     */
    WmRecommend getByHazardId(Long hazardId);

    /**
     * 通过危害因素id串获取推荐标识信息
     * @param hazardIds 危害因素id串
     * @return 无列表，只有WmAppModel中recommendList的信息,推荐标识 id= "-1"说明没有信息
     */
    WmModel getByHazardIds(String hazardIds);

    /**
     * 获取表格分页数据
     *
     * @param gridParam 可从gridParam中获取sidx、sord、page、limit
     * @return 表格分页数据
     */
    PageInfo<WmAdminModel> getAdminPicListByGridParam(JqGridParam gridParam);

    /**
     * 删除表格A id 有两类 一类是推荐表现id 一类是危害因素id 方量 没有
     *
     * @param ids
     * @param type 没有 标识A id是推荐表现id 还是 危害因素id
     * @param operatorId
     */
    void delByBatch(String ids, String type, Long operatorId);

    /**
     * 判断是否是 新的危害因素名称
     * @param hazardName
     * @return true 是    不是新的危害因素名称  false 不是  是以前有的危害因素名称
     */
    Boolean isHazardNameExsists(String hazardName);

    /**
     * 判断是否是 新的推荐名称
     *
     * @param recommendName
     * @return true 无此记录   不是新的标识  false 有此记录  是以前有的标识
     */
    Boolean isWarningLabelExsists(String recommendName);

    /**
     *@description 警告标志
     *@param wmAdminModel 封装表格B和新的危害因素名称的
     *@param operatorId   当前用户ID
     */
    void addWarningSigns(final WmAdminModel wmAdminModel, Long operatorId);
}
