package cn.belrilia.modules.health.service.work.shield;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.entity.work.shield.ProtectList;
import cn.belrilia.modules.health.entity.work.shield.ProtectListClass;
import cn.belrilia.modules.health.entity.work.shield.vo.ProtectQuery;
import cn.belrilia.modules.health.entity.work.shield.vo.ShieldEquipRuleHarm;
import cn.belrilia.modules.health.entity.work.shield.vo.ShieldWorkRelation;

import com.github.pagehelper.PageInfo;

import java.util.List;
import java.util.Map;

/**
 * <p>
 * 防护用品清单Service接口
 * </p>
 */
public interface IProtectListService extends IBaseService<ProtectList> {

    /**
     * 获取防护用品清单分页数据
     *
     * @param param   分页参数
     * @param protect 搜索条件
     * @return 放护用品分页数据
     */
    PageInfo<ProtectList> getPage(JqGridParam param, ProtectQuery protect);

    /**
     * 获取防护用品清单
     *
     * @param protect 搜索条件
     * @return 放护用品列表
     */
    List<ProtectList> getList(ProtectQuery protect);

    /**
     * 根据工种id查询其防护用品信息
     *
     * @param workId      工种id
     * @param companyId   公司id
     * @param harmIds
     * @return
     */
    List<ShieldWorkRelation> getShieldInfosByWorkId(Long workId, Long companyId, String harmIds);

    /**
     * 获取防护用品分类
     *
     * @return
     */
    List<ProtectListClass> getProtectClassList();

    /**
     * 获取防护用品呼吸防护信息
     *
     * @param harm
     * @return
     */
    ShieldEquipRuleHarm getProtectByBreathHarm(ShieldEquipRuleHarm harm);

    /**
     * 获取推荐配置
     *
     * @param harmIds
     * @param dangerIds
     * @param companyId
     * @return
     */
    List<ProtectList> getRecommendShieldInfos(List<Long> harmIds, List<Long> dangerIds, Long companyId);


    /**
     * 添加 ProtectList
     * 根据 protectListVO
     *
     * @param protectListVO
     * @return
     */
    ProtectList addProtectList(ProtectList protectListVO);

    /**
     * id 作为key 整理map
     * @return
     */
    Map<String,String> getAllNameAndIdMap();
}
