/*
 * Produces training statistics per administrative region for the year and region given in
 * TrainStatParam. doStrainStat fetches the companies in scope from a remote Dubbo service and
 * groups their ids by region at the requested level. It then loads every training record of the
 * year, indexes those records by company id, and counts companies, trained staff, examined staff
 * and passed staff for each region. stat pages that per-region list, and trainStatAll adds its
 * counters into one summary row.
 */
package cn.belrilia.modules.health.supervise.service.trainPlan;

import cn.belrilia.common.util.PageUtil;
import cn.belrilia.modules.datacentre.model.ComSuperviseAreaModel;
import cn.belrilia.modules.datacentre.provider.ICompanySuperviseViewService;
import cn.belrilia.modules.health.pojo.TrainResultVo;
import cn.belrilia.modules.health.pojo.TrainStaff;
import cn.belrilia.modules.health.pojo.TrainStatParam;
import cn.belrilia.modules.health.supervise.dao.trainPlan.TrainStatMapper;

import com.github.pagehelper.PageInfo;

import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.factory.annotation.Autowired;

@DubboService
public class TranStatServiceImpl implements ITranStatService {

    @DubboReference
    private ICompanySuperviseViewService companySuperviseViewService;
    @Autowired
    private TrainStatMapper trainStatMapper;

    @Override
    public PageInfo<TrainResultVo> stat(TrainStatParam param) {
        // The full per-region list is built first and then handed to PageUtil with the requested
        // page and rows.
        return PageUtil.getPageInfo(doStrainStat(param), param.getPage(), param.getRows());
    }

    @Override
    public TrainResultVo trainStatAll(TrainStatParam param) {
        // Adds the five counters of every region row into a new result. The id sets are not
        // carried over, so the summary holds counts only.
        List<TrainResultVo> list = doStrainStat(param);
        TrainResultVo r = new TrainResultVo();
        list.forEach(vo -> {
            r.setTotalComNum(r.getTotalComNum() + vo.getTotalComNum());
            r.setTrainComNum(r.getTrainComNum() + vo.getTrainComNum());
            r.setTrainTotalNum(r.getTrainTotalNum() + vo.getTrainTotalNum());
            r.setExamNum(r.getExamNum() + vo.getExamNum());
            r.setExamPassNum(r.getExamPassNum() + vo.getExamPassNum());
        });
        return r;
    }

    /**
     * 执行培训统计
     */
    private List<TrainResultVo> doStrainStat(TrainStatParam paramModel) {
        // Rows are appended in group order, which follows the order of the companies returned by
        // the query.
        List<TrainResultVo> list = new LinkedList<>();
        // 获取范围内的所有企业
        List<ComSuperviseAreaModel> comList = companySuperviseViewService.queryComArea(paramModel.getAreaId(), paramModel.getLevel());
        // 企业按行政区域分组,key 为"行政区域id-行政区域名称-是否有子级",使用 LinkedHashMap 保证顺序与查询结果一致
        Map<String, Set<Long>> group = groupByArea(comList, paramModel.getLevel());
        // 获取所有该年度的受训数据
        List<TrainStaff> all = trainStatMapper.getByYear(paramModel.getYear());
        // 转 map,简化和企业id的比较
        Map<Long, List<TrainStaff>> cidMemberMap = toMap(all);

        // 按行政区域分组统计数据
        group.forEach((key, value) -> {
            TrainResultVo vo = createTrainResultVo(cidMemberMap, value);
            list.add(vo);
            // 总列表有区域id和区域name
            String[] splits = key.split("-");
            // The group key is split on "-": the first part is parsed as the region id and the
            // second becomes the name. For example, "12-Name-true" gives id 12 and name "Name".
            vo.setAreaId(Long.parseLong(splits[0]));
            vo.setAreaName(splits[1]);
        });
        return list;
    }

    /**
     * 受训人员根据企业id转map
     */
    private Map<Long, List<TrainStaff>> toMap(List<TrainStaff> all) {
        // Each company id maps to all of its training records for the year, in query order; a
        // company without any record has no entry.
        Map<Long, List<TrainStaff>> map = new HashMap<>();
        for (TrainStaff trainingMember : all) {
            List<TrainStaff> trainingMembers = map.computeIfAbsent(trainingMember.getCid(), k -> new LinkedList<>());
            trainingMembers.add(trainingMember);
        }
        return map;
    }

    /**
     * 按企业id统计进度
     *
     * @param cidMemberMap 所有企业的受训人员
     * @param needCids     需要统计的企业id
     */
    private TrainResultVo createTrainResultVo(Map<Long, List<TrainStaff>> cidMemberMap, Set<Long> needCids) {
        // Every count is taken as the size of an id set, so a company or staff member that appears
        // in several records is counted once.
        TrainResultVo vo = new TrainResultVo();
        vo.setTotalComNum(needCids.size());
        vo.setTotalCids(needCids);
        vo.setTrainComNum(0);
        vo.setTrainCids(new HashSet<>());
        vo.setTrainTotalNum(0);
        vo.setTrainTotalStaffIds(new HashSet<>());
        vo.setExamNum(0);
        vo.setExamStaffIds(new HashSet<>());
        vo.setExamPassNum(0);
        vo.setExamPassStaffIds(new HashSet<>());
        cidMemberMap.forEach((key, value) -> {// key:企业id  value:受训人员集合
            // A company counts as trained as soon as it has any record, even if none of its
            // records carries a staff id.
            if (needCids.contains(key)) {
                vo.getTrainCids().add(key);
                value.forEach(member -> {
                    if (member.getStaffId() == null) {
                        return; // 没有 staff 信息的受训人员不计入结果
                    }
                    vo.getTrainTotalStaffIds().add(member.getStaffId());
                    // An exam status of null or 0 counts as not examined. Any other value counts
                    // as examined, and 1 also counts as passed. For example, three staff with
                    // statuses 0, 1 and 2 give trained 3, examined 2 and passed 1.
                    if (member.getExamStatus() != null) {
                        if (member.getExamStatus() != 0) {
                            vo.getExamStaffIds().add(member.getStaffId());
                        }
                        if (member.getExamStatus() == 1) {
                            vo.getExamPassStaffIds().add(member.getStaffId());
                        }
                    }
                });
            }
        });

        // 设置结果数
        vo.setTrainComNum(vo.getTrainCids().size());
        vo.setTrainTotalNum(vo.getTrainTotalStaffIds().size());
        vo.setExamNum(vo.getExamStaffIds().size());
        vo.setExamPassNum(vo.getExamPassStaffIds().size());
        return vo;
    }

    /**
     * 企业基本信息分组
     *
     * @param all 所有企业的基本信息
     * @return Map，key 为"地区id-地区名称-是否有子级"，value 为该地区的所有企业id
     * @param level 区域级别
     */
    private Map<String, Set<Long>> groupByArea(List<ComSuperviseAreaModel> all, Byte level) {
        // The LinkedHashMap keeps regions in the order they first appear among the companies, and
        // the HashSet drops a company id listed twice in the same region.
        Map<String, Set<Long>> map = new LinkedHashMap<>();
        for (ComSuperviseAreaModel comAreaModel : all) {
            String key = createGroupKey(comAreaModel, level);
            Set<Long> cIds = map.computeIfAbsent(key, k -> new HashSet<>());
            cIds.add(comAreaModel.getCid());
        }
        return map;
    }

    /**
     * Builds the key "id-name-hasChildren" for the region at the given level: 0 is province, 1
     * city, 2 area and 3 street, and a null level is treated as 0. Only street level sets
     * hasChildren to false.
     */
    private String createGroupKey(ComSuperviseAreaModel model, Byte level) {
        if (level == null) {
            level = 0; // 默认等于0
        }
        // A level outside 0 to 3 keeps these defaults and gives the key "0--true", which
        // doStrainStat splits into id 0 and an empty name.
        Long areaId = 0L;
        String areaName = "";
        String hasChildren = "true";

        switch (level) {
            case 0:
                areaId = model.getProvinceId();
                areaName = model.getProvinceName();
                break;
            case 1:
                areaId = model.getCityId();
                areaName = model.getCityName();
                break;
            case 2:
                areaId = model.getAreaId();
                areaName = model.getAreaName();
                break;
            case 3:
                areaId = model.getStreetId();
                areaName = model.getStreetName();
                hasChildren = "false"; // 街道级别没有子级
                break;
        }
        // 为空则为 0
        if (areaId == null) {
            // A company whose region id at this level is null is grouped under id 0 with the label
            // "未划分区域".
            areaId = 0L;
            areaName = "未划分区域";
        }
        return areaId + "-" + areaName + "-" + hasChildren;
    }
}
