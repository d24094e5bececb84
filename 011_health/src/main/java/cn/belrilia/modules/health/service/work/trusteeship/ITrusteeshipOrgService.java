package cn.belrilia.modules.health.service.work.trusteeship;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.entity.work.trusteeship.TrusteeshipOrg;
import cn.belrilia.modules.health.vo.work.trusteeship.TrusteeshipCompanyVo;

import com.github.pagehelper.PageInfo;

import java.util.List;

/**
 * Service organisations assigned to areas. The two getByOrgId overloads differ only in arity, so a
 * call with a second argument, even null, always binds to the applyStatus version.
 */
public interface ITrusteeshipOrgService extends IBaseService<TrusteeshipOrg> {
    /**
     * <p>描述: 获取公司信息</p>
     * @param jqGridParam
     * @param name
     * @param code
     * @return
     */
    PageInfo<TrusteeshipCompanyVo> getCompanyList(JqGridParam jqGridParam, String name, String code);

    /**
     * 根据区域id获取安全管家服务机构
     * @param id
     * @return
     */
    TrusteeshipOrg getByAreaId(Long id);

    /**
     * <p>描述: 获取安全管家服务机构信息</p>
     * @param areaId
     * @param type
     * @return
     */
    TrusteeshipOrg getTrusteeshipService(Long areaId, Byte type);

    /**
     * <p>描述: 根据服务机构id获取安全管家信息</p>
     * @param id
     * @param applyStatus
     * @return
     */
    TrusteeshipOrg getByOrgId(Long id, Integer applyStatus);

    /**
     * <p>描述: 根据安全管家服务机构id获取安全管家信息</p>
     * @param trusteeshipId
     * @return
     */
    TrusteeshipOrg getByOrgId(Long trusteeshipId);

    /**
     * <p>描述: 更具类型区域id 获取安全管家服务机构id</p>
     * @param areaId
     * @param parentType
     * @return
     */
    TrusteeshipOrg getTrusteeshipIdByTypeAndId(Long areaId, Integer parentType);

    /**
     * <p>描述: 根据组织机构代码 检测是否有重复</p>
     * @param code
     * @return
     */
    boolean isTrusteeship(String code, Long id);

    /**
     * <p>描述: 安全管家服务统计任务</p>
     */
    void statisticsTask();

    /**
     * Takes no parameters, so callers cannot narrow the returned list.
     */
    List<TrusteeshipOrg> getAllTrusteeshipOrg();

    void createDataForNewTrusteeshipOrg(TrusteeshipOrg trusteeshipOrg);

    /**
     * The acting user id is passed apart from the organisation entity.
     */
    void addNewTrusteeshipOrg(Long userId,TrusteeshipOrg trusteeshipOrg);

    /**
     * Same parameters and page type as getCompanyList, so callers can switch between the two
     * without changing paging handling.
     */
    PageInfo<TrusteeshipCompanyVo> getLastCompanyList(JqGridParam jqGridParam, String name, String code);

    /**
     * Year and quarter are boxed Integer, so null can reach the implementation.
     */
    void createTrusteeshipInfosByYearAndQuarter(Integer year, Integer quarter);

}
