/*
 * Summarises third-party evaluation records for companies and for the organisations that carried
 * them out, serving other modules over Dubbo within a read-only transaction. Most methods fix a
 * list of evaluation type codes and hand it to ThirdEvaluateMapper. The per-organisation count
 * methods share countEvaluateUploadNum, which turns mapper rows into organisation-id-to-count
 * maps. collectFinishEvaluateStr also pulls plan ids from the evaluation rows, totals their
 * over-standard points through the remote ICheckOverPointService and formats an HTML snippet.
 * Occupational-type data comes from SuperviseThirdEvaluateMapper instead.
 */
package cn.belrilia.modules.health.supervise.service.evaluate;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.modules.datacentre.entity.Company;
import cn.belrilia.modules.health.supervise.dao.company.CompanyMapper;
import cn.belrilia.modules.health.supervise.dao.evaluate.SuperviseThirdEvaluateMapper;
import cn.belrilia.modules.health.supervise.dao.evaluate.ThirdEvaluateMapper;
import cn.belrilia.modules.health.supervise.entity.evaluate.ThirdEvaluateModel;
import cn.belrilia.modules.health.supervise.vo.evaluate.EvaluateMaxTimeByOrgIdVo;
import cn.belrilia.services.hfi.api.entity.CheckOverPoint;
import cn.belrilia.services.hfi.api.model.grade.CompanyOccTypeVo;
import cn.belrilia.services.hfi.api.service.ICheckOverPointService;

import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

@DubboService
@Transactional( readOnly = true )
public class ThirdEvaluateServiceImpl extends BaseServiceImpl<CompanyMapper, Company> implements IThirdEvaluateService {

    /**
     * Runs the evaluation queries by company, organisation and area, and every count, list and
     * last-time method goes through it.
     */
    @Autowired
    private ThirdEvaluateMapper thirdEvaluateMapper;
    /**
     * Reads the occupational type stored on evaluations, for getLastOccTypeByCid and
     * listAllOccType.
     */
    @Autowired
    private SuperviseThirdEvaluateMapper superviseThirdEvaluateMapper;

    /**
     * Remote Dubbo service that supplies the over-standard point record for each check plan id.
     */
    @DubboReference
    private ICheckOverPointService checkOverPointService;

    @Override
    public List<Map> collectFinishEvaluate(Long cid, int year, List<Integer> evaluateTypeList) {

        return thirdEvaluateMapper.collectFinishEvaluate(cid, year, evaluateTypeList);
    }

    @Override
    public String collectFinishEvaluateStr(Long cid, int year) {
        // Only type code 1 is counted here, while collectFinishThirdTimeStr asks for codes 2 and
        // 3.
        List<Integer> evaluateTypeList = Arrays.asList(1);
        List<Map> thisYearEvaluateCount = collectFinishEvaluate(cid, year, evaluateTypeList);

        if (CollectionUtils.isNotEmpty(thisYearEvaluateCount)) {


            List<Long> checkPlanIdList = new ArrayList<>();
            for (Map evaluateCountMap : thisYearEvaluateCount) {
                // Rows without a checkplan_id are skipped. A plan id repeated across rows is added
                // twice, and calcCheckOverPoint then counts its points twice.
                Long checkplanId = MapUtils.getLong(evaluateCountMap, "checkplan_id");
                if (checkplanId != null) {
                    checkPlanIdList.add(checkplanId);
                }
            }


            int overPoint = calcCheckOverPoint(checkPlanIdList);
            // The total goes into an HTML fragment styled with the ft18 and red classes. For
            // example, two plans reporting 2 and 3 points show 5. When no evaluation rows exist,
            // the plain text below is returned instead.
            return String.format("已进行职业病危害因素现状评价，其中超标点数<strong class=\"ft18 red\">%d</strong>个", overPoint);
        }
        return "未进行职业病危害现状评价";
    }

    //计算超标点点
    private int calcCheckOverPoint(List<Long> checkPlanIdList) {
        // With no plan ids the remote call is skipped and 0 is returned, so the message still
        // reports an evaluation with 0 over-standard points.
        if (CollectionUtils.isEmpty(checkPlanIdList)) {
            return 0;
        }

        int notStandardPointCountByHcId = 0;
        List<CheckOverPoint> checkOverPointList = checkOverPointService.getByCheckIds(checkPlanIdList);
        if (CollectionUtils.isNotEmpty(checkOverPointList)) {
            // Indexes records by check id, and if the service returns two records for one id the
            // first is kept.
            Map<Long, CheckOverPoint> checkOverPointMap = checkOverPointList.stream().collect(Collectors.toMap(CheckOverPoint::getCheckId, m -> m, (k1, k2) -> k1));
            if (MapUtils.isNotEmpty(checkOverPointMap)) {

                for (Long checkPlanId : checkPlanIdList) {
                    // Plans with no record, or with a record whose over-point count is null, add
                    // nothing to the sum.
                    if (!checkOverPointMap.containsKey(checkPlanId)) {
                        continue;
                    }
                    CheckOverPoint checkOverPoint = checkOverPointMap.get(checkPlanId);
                    Integer overPoint = Optional.ofNullable(checkOverPoint).map(CheckOverPoint::getOverPoint).orElse(0);
                    notStandardPointCountByHcId += overPoint;
                }
            }
        }
        return notStandardPointCountByHcId;
    }

    @Override
    public String collectFinishThirdTimeStr(Long cid, int year) {
        List<Integer> thredEvaluateTypeList = Arrays.asList(2, 3);
        List<Map> thisYearEvaluateCount = collectFinishEvaluate(cid, year, thredEvaluateTypeList);
        // The number shown is the count of rows returned, not a sum of any column.
        if (CollectionUtils.isNotEmpty(thisYearEvaluateCount)) {
            return String.format("已进行职业卫生评价<strong class=\"ft18 red\">%d</strong>次", thisYearEvaluateCount.size());
        }
        return "未进行职业卫生评价";
    }

    @Override
    public PageInfo<ThirdEvaluateModel> pageThirdEvaluate(JqGridParam gparam, Long cid, List<Integer> evaluateTypeList) {
        // A null company id returns null without running a query.
        if (cid == null) {
            return null;
        }
        // PageHelper applies the page and row limits to the next query on this thread, so the
        // mapper call must directly follow this line. PageInfo then carries the totals along with
        // the page.
        PageHelper.startPage(gparam.getPage(), gparam.getRows());
        List<ThirdEvaluateModel> list = thirdEvaluateMapper.pageThirdEvaluate(cid, evaluateTypeList);

        return new PageInfo<>(list);

    }

    public Map<Long, Integer> countEvaluateUploadNum(Long[] evaluateOrgIdArr, List<Integer> evaluateTypeList, Integer year, Long areaId, Byte areaLevel) {
        // Empty type codes or no organisation ids return Commons Collections' shared immutable
        // empty map, which callers must not add to.
        if (CollectionUtils.isEmpty(evaluateTypeList) || evaluateOrgIdArr == null || evaluateOrgIdArr.length == 0) {
            return MapUtils.EMPTY_MAP;
        }
        List<Map> evaluateUploadNumList = thirdEvaluateMapper.countEvaluateUploadNum(evaluateOrgIdArr, year, evaluateTypeList, areaId, areaLevel);
        Map<Long, Integer> result = new HashMap<>();
        if (CollectionUtils.isNotEmpty(evaluateUploadNumList)) {
            // Each row carries an evaluate_org_cid and a num. Organisations without rows are
            // absent from the result, not mapped to zero, and a repeated org id keeps the last
            // count.
            for (Map<String, Integer> evaluateUploadNum : evaluateUploadNumList) {
                result.put(MapUtils.getLong(evaluateUploadNum, "evaluate_org_cid"), MapUtils.getInteger(evaluateUploadNum, "num"));
            }
        }
        return result;
    }

    @Override
    public Map<Long, Integer> countPreEvaluateNum(Long[] evaluateOrgIdArr, Integer year, Long areaId, Byte areaLevel) {
        // countPreEvaluateNum passes code 2 alone, countPreControllEvaluateNum passes 2 and 3, and
        // countNowEvaluateNum passes 1, all through countEvaluateUploadNum.
        List<Integer> evaluateTypeList = new ArrayList<>();
        evaluateTypeList.add(Integer.valueOf(2));
        return countEvaluateUploadNum(evaluateOrgIdArr, evaluateTypeList, year, areaId, areaLevel);
    }

    @Override
    public Map<Long, Integer> countPreControllEvaluateNum(Long[] evaluateOrgIdArr, Integer year, Long areaId, Byte areaLevel) {
        List<Integer> evaluateTypeList = new ArrayList<>();
        evaluateTypeList.add(Integer.valueOf(2));
        evaluateTypeList.add(Integer.valueOf(3));
        return countEvaluateUploadNum(evaluateOrgIdArr, evaluateTypeList, year, areaId, areaLevel);
    }

    @Override
    public Map<Long, Integer> countNowEvaluateNum(Long[] evaluateOrgIdArr, Integer year, Long areaId, Byte areaLevel) {

        List<Integer> evaluateTypeList = new ArrayList<>();
        evaluateTypeList.add(Integer.valueOf(1));
        return countEvaluateUploadNum(evaluateOrgIdArr, evaluateTypeList, year, areaId, areaLevel);
    }

    @Override
    public List<Long> listNowEvaluateOrgIds(Long areaId, Byte ownLevel) {
        // Uses code 1, the same code as countNowEvaluateNum, whereas listThirdTimeEvaluateOrgIds
        // uses 2 and 3.
        List<Integer> evaluateTypeList = new ArrayList<>();
        evaluateTypeList.add(Integer.valueOf(1));
        return thirdEvaluateMapper.listUploadedOrgIdsByAreaId(areaId, evaluateTypeList, ownLevel);
    }

    @Override
    public List<Long> listThirdTimeEvaluateOrgIds(Long areaId, Byte ownLevel) {

        List<Integer> evaluateTypeList = new ArrayList<>();
        evaluateTypeList.add(Integer.valueOf(2));
        evaluateTypeList.add(Integer.valueOf(3));
        return thirdEvaluateMapper.listUploadedOrgIdsByAreaId(areaId, evaluateTypeList, ownLevel);
    }

    /**
     * 获取检查机构最后一次评估的时间，如果是未评估的话，不返回
     *
     * @param areaId
     * @param orgIdList
     * @return
     */
    @Override
    public List<EvaluateMaxTimeByOrgIdVo> listNowEvaOrgIdLastTime(Long areaId, List<Long> orgIdList) {
        // Only code 1 evaluations are considered; listPreEvaOrgIdLastTime runs the same query with
        // code 2.
        List<Integer> evaluateTypeList = new ArrayList<>();
        evaluateTypeList.add(Integer.valueOf(1));
        return thirdEvaluateMapper.getEvaluateMaxTimeByOrgIDs(areaId, orgIdList, evaluateTypeList);
    }

    /**
     * 获取检查机构最后一次预评的时间，如果是未的话，不返回
     *
     * @param areaId
     * @param orgIdList
     * @return
     */
    @Override
    public List<EvaluateMaxTimeByOrgIdVo> listPreEvaOrgIdLastTime(Long areaId, List<Long> orgIdList) {
        List<Integer> evaluateTypeList = new ArrayList<>();
        evaluateTypeList.add(Integer.valueOf(2));
        return thirdEvaluateMapper.getEvaluateMaxTimeByOrgIDs(areaId, orgIdList, evaluateTypeList);
    }

    @Override
    public Integer getLastOccTypeByCid(Long cid) {
        // The stored value is flipped: 3 becomes 0, 2 becomes 1 and 1 becomes 2. Any other value
        // yields null, the same as a missing record.
        Integer lastOccType = superviseThirdEvaluateMapper.getLastOccTypeByCid(cid);
        if (lastOccType != null) {
            //将TC中的分类转为HC中的分类，注意：分类的定义在两个系统中的不一致
            if (lastOccType == 3) {
                return 0;
            } else if (lastOccType == 2) {
                return 1;
            } else if (lastOccType == 1) {
                return 2;
            }
        }
        return null;
    }

    @Override

    public int collectUploadNum4Area(Long areaId, Byte arealevel) {
        // A null area id or level short-circuits to 0 without a query.
        if (areaId == null || arealevel == null) {
            return 0;
        }
        return thirdEvaluateMapper.collectUploadNum4Area(areaId, arealevel);
    }

    @Override
    public Map<Long, Integer> collectUploadNum4Org(Long areaId, Byte arealevel, List<Long> orgIdList) {
        // Returns null both for a missing area argument and when the query finds no rows, never an
        // empty map, so callers must check for null.
        if (areaId == null || arealevel == null) {
            return null;
        }
        List<Map<Long, Object>> mapList = thirdEvaluateMapper.collectUploadNum4Org(areaId, arealevel, orgIdList);
        if (CollectionUtils.isNotEmpty(mapList)) {
            Map<Long, Integer> map = new HashMap<>();
            for (Map<Long, Object> longIntegerMap : mapList) {
                // Reads the camelCase evaluateOrgCid alias, unlike the snake_case evaluate_org_cid
                // read in countEvaluateUploadNum, because each key must match the alias its mapper
                // query produces.
                Long evaluateOrgCid = MapUtils.getLong(longIntegerMap, "evaluateOrgCid");
                Integer num = MapUtils.getInteger(longIntegerMap, "num");
                map.put(evaluateOrgCid, num);
            }
            return map;
        }

        return null;
    }

    @Override
    public List<Long> listEvaluateOrgIdListByArea(Long areaId, Byte arealevel) {
        return thirdEvaluateMapper.listEvaluateOrgIdListByArea(areaId, arealevel);
    }

    /**
     * 查询所有的分类,并转为map结构
     *
     * @return
     */
    @Override
    public Map<Long, CompanyOccTypeVo> listAllOccType() {
        List<CompanyOccTypeVo> evaluateThirdModels = superviseThirdEvaluateMapper.listAllOccType();
        if (CollectionUtils.isNotEmpty(evaluateThirdModels)) {
            // Rows with a null occupational type are dropped, and a company that appears more than
            // once keeps its first row. An empty query result gives the shared immutable empty
            // map.
            return evaluateThirdModels.stream().filter(f -> f.getOccType() != null).collect(Collectors.toMap(CompanyOccTypeVo::getCid, v -> v, (v1, v2) -> v1));
        }
        return MapUtils.EMPTY_MAP;
    }
}
