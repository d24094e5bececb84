package cn.belrilia.modules.giian.service.aboutGiian;

import cn.belrilia.modules.giian.entity.aboutGiian.GiianDynamic;
import cn.belrilia.modules.giian.model.aboutGiian.GiianDynamicModel;
import cn.belrilia.modules.giian.model.aboutGiian.GiianDynamicSearchModel;
import cn.belrilia.modules.platform.core.framework.service.IBaseService;

import com.github.pagehelper.PageInfo;

import java.util.List;

/**
 * @Description: 关于我们-最新动态(z_giian_dynamic)服务接口层
 */
public interface IGiianDynamicService extends IBaseService<GiianDynamic> {

    /**
     * 获取最新动态分页列表
     * @param giianDynamicSearchModel 最新动态
     * @return
     */
    PageInfo<GiianDynamic> getDynamicListPageInfo(GiianDynamicSearchModel giianDynamicSearchModel);

    /**
     * 获取最新动态列表
     * @param giianDynamicSearchModel 最新动态
     * @return
     */
    List<GiianDynamic> getDynamicList(GiianDynamicSearchModel giianDynamicSearchModel);

    /**
     * 根据ID获取最新动态信息
     * @param id
     * @return
     */
    GiianDynamic getdynamicInfoById(Long id);

    /**
     * 保存最新动态
     * @param giianDynamicModel 最新动态
     * @param userId 操作人id
     */
    void saveGiianDynamic(GiianDynamicModel giianDynamicModel,Long userId);

    /**
     * 批量删除最新动态信息
     * @param ids ids
     * @param userId 操作人id
     */
    void delByBatch(String ids,Long userId);

    /**
     * 根据id删除最新动态信息
     * @param id
     * @param userId 操作人id
     * @return
     */
    Integer delDynamicById(Long id,Long userId);

    /**
     * 修改是否发布状态，0，不发布；1，发布
     * @param id
     * @param status
     * @param userId 操作人id
     */
    void issueStatus(Long id, Byte status,Long userId);

    /**
     * 修改最新动态首页设置状态，0，不是首页展示；1，是首页展示
     * @param id
     * @param userId 操作人id
     */
    void setHomePage(Long id,Long userId);

    /**
     * 根据类型获取置顶，0最新动态，1通知公告，2监管要求
     * @param type
     * @return
     */
    GiianDynamic getTopDynamic(Byte type);
}
