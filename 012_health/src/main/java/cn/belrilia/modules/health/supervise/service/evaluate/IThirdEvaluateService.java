package cn.belrilia.modules.health.supervise.service.evaluate;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.datacentre.entity.Company;
import cn.belrilia.modules.health.supervise.entity.evaluate.ThirdEvaluateModel;
import cn.belrilia.modules.health.supervise.vo.evaluate.EvaluateMaxTimeByOrgIdVo;
import cn.belrilia.services.hfi.api.model.grade.CompanyOccTypeVo;

import com.github.pagehelper.PageInfo;

import java.util.List;
import java.util.Map;

import org.springframework.transaction.annotation.Transactional;

/**
 * 第三方评价service
 */
@Transactional
public interface IThirdEvaluateService extends IBaseService<Company> {

    /**
     * 汇总EvaluateRecord类里面的7种类型各种的数量
     *
     * @param areaId  区域id
     * @param isThird -1未委托 1来自用人单位委托,2来自行政部门委托 3来自政府部门免费委托
     * @return 有数量的集合
     * List<Map> eg: [{"户数":"74","nums":"500"}] nums:加在一起的数量 户数 求的个数
     */
    List<Map> collectFinishEvaluate(Long areaId, int isThird, List<Integer> type);

    /**
     * 汇总地区自评中下发的次数
     *
     * @param cid 企业id
     * @param year 年份
     * @return 有数量的map
     * map这里的key "oneTime":第一次下发 "twoTime":第二次下发 "threeTime":第三次下发
     */
    String collectFinishEvaluateStr(Long cid, int year);

    /**
     * 汇总第三次指派中各种的数量
     *
     * @param cid 企业id
     * @param year 年份
     * @return 有数量的map
     * map这里的key "thirdPending":第三次评价待指派数量 "thirdWorking":第三次评价进行中数量 "thirdFinish":第三次评价已完成数量
     */
    String collectFinishThirdTimeStr(Long cid, int year);

    /**
     * 根据条件获取全省职业病危害评价报告
     *
     * @param param              jqgird表格配置
     * @param areaId             区域id
     * @param cType              评价类型
     * @return 列表信息
     */
    PageInfo<ThirdEvaluateModel> pageThirdEvaluate(JqGridParam param, Long areaId, List<Integer> cType);

    /**
     * 汇总预评价自身管理的情况 数量如给 key是会用到的companyId code就用不到了
     * @param cIds   传null即可
     * @param type -1未委托 1来自用人单位委托,2来自行政部门委托 3来自政府部门免费委托
     * @return Map<Long, Integer>
     */
    Map<Long, Integer> countPreEvaluateNum(Long[] cIds, Integer type, Long areaId, Byte recordSource);

    /**
     * 汇总预评价受控情况 数量如给 key是用不到的companyId code就可以用的到了
     * @param cIds   传null即可
     * @param type -1未委托 1来自用人单位委托,2来自行政部门委托 3来自政府部门免费委托
     * @return Map<Long, Integer>
     */
    Map<Long, Integer> countPreControllEvaluateNum(Long[] cIds, Integer type, Long areaId, Byte recordSource);

    /**
     * 汇总现评价自身管理的情况 数量如给 key是会用到的companyId code就用不到了
     * @param cIds   传null即可
     * @param type -1未委托 1来自用人单位委托,2来自行政部门委托 3来自政府部门免费委托
     * @return Map<Long, Integer>
     */
    Map<Long, Integer> countNowEvaluateNum(Long[] cIds, Integer type, Long areaId, Byte recordSource);

    /**
     * 根据地区和类型获取到现评价企业列表
     *
     * @param areaId 地区id 为null则忽略
     * @param type -1未委托 1来自用人单位委托,2来自行政部门委托 3来自政府部门免费委托
     * @return 集合数据 companyId的集合
     */
    List<Long> listNowEvaluateOrgIds(Long areaId, Byte type);

    /**
     * 根据地区和类型获取到第三次指派的企业列表
     *
     * @param areaId 地区id 为null则忽略
     * @param type  -1未委托 1来自用人单位委托,2来自行政部门委托 3来自政府部门免费委托
     * @return 集合数据 companyId的集合
     */
    List<Long> listThirdTimeEvaluateOrgIds(Long areaId, Byte type);

    /**
     * 获取现评价最后一次登入时间
     *
     * @param areaId 区域id
     * @param orgIds 企业id 不为null则就使用企业id进行过滤数据
     * @return 时间整理
     */
    List<EvaluateMaxTimeByOrgIdVo> listNowEvaOrgIdLastTime(Long areaId, List<Long> orgIds);

    /**
     * 获取预评价最后一次登入时间
     *
     * @param areaId 区域id
     * @param orgIds 企业id 不为null则就使用企业id进行过滤数据
     * @return 时间整理
     */
    List<EvaluateMaxTimeByOrgIdVo> listPreEvaOrgIdLastTime(Long areaId, List<Long> orgIds);

    /**
     * 根据组织机构id获得最新一条行业数据
     *
     * @param companyId 企业id
     * @return 行业类别
     */
    Integer getLastOccTypeByCid(Long companyId);

    /**
     * 根据区域
     * 获取到新增评价企业数量
     */
    int collectUploadNum4Area(Long areaId, Byte type);

    /**
     * 为列表中的组织机构统计下发记录数量
     *
     * @param areaId 区域id
     * @param type 数据来源
     * @param orgList 需要查询的企业id列表
     * @return 企业id-下发记录数量映射
     */
    Map<Long, Integer> collectUploadNum4Org(Long areaId, Byte type, List<Long> orgList);

    /**
     * 根据区域获取指定来源的所有企业id
     */
    List<Long> listEvaluateOrgIdListByArea(Long areaId, Byte type);

    /**
     * 获取所有的指派来源企业行业类别
     */
    Map<Long, CompanyOccTypeVo> listAllOccType();
}
