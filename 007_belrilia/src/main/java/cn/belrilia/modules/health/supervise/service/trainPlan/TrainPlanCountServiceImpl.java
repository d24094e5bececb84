/*
 * Serves grouped training-plan statistics for supervised companies, with one mapper query for each
 * grouping: area, registration type, industry, scale and risk. The paging methods first rename the
 * grid's sort column and turn it into an order clause on the query object through buildOrderCase.
 * They then arm PageHelper so that the following mapper call is paged. getCountList instead
 * returns the whole grouped list for a chosen grouping and appends one total row taken from
 * getCountData. Public methods run in the read-only transaction declared on the class, and the
 * class is exported as a Dubbo service.
 */
package cn.belrilia.modules.health.supervise.service.trainPlan;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.common.util.StringUtils;
import cn.belrilia.modules.health.entity.work.train.TrainPlanCount;
import cn.belrilia.modules.health.supervise.dao.trainPlan.TrainPlanCountMapper;
import cn.belrilia.modules.health.supervise.entity.trainPlan.TrainPlanCountQueryVo;
import cn.belrilia.modules.health.supervise.enums.company.CompanyCollectGroupByEnum;

import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import java.util.ArrayList;
import java.util.List;

import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

@DubboService
@Transactional(readOnly = true)
public class TrainPlanCountServiceImpl extends BaseServiceImpl<TrainPlanCountMapper, TrainPlanCount> implements ITrainPlanCountService {
    @Autowired
    ISuperviseTrainPlanService trainPlanService;

    @Autowired
    TrainPlanCountMapper trainPlanCountMapper;

    @Override
    public PageInfo<TrainPlanCount> getCountPageByArea(JqGridParam param, TrainPlanCountQueryVo vo) {

        // Grid columns ending in "Str" are renamed to the same name without that suffix before the
        // order clause is built, so the clause names equipmentRate, trainRate or mainHseManaRate.
        if (param != null && StringUtils.isNotEmpty(param.getSidx())) {
            if(param.getSidx().equals("equipmentRateStr"))
                param.setSidx("equipmentRate");
            if(param.getSidx().equals("trainRateStr"))
                param.setSidx("trainRate");
            if(param.getSidx().equals("mainHseManaRateStr"))
                param.setSidx("mainHseManaRate");
            // buildOrderCase returns null for a sort column that fails its name check; in that
            // case the query object keeps whatever order clause it already had.
            String orderCase = buildOrderCase(param.getSidx(), param.getSord());
            if (orderCase != null)
                vo.setOrderCase(orderCase);
        }
        // PageHelper pages only the next MyBatis query on this thread, so startPage must come
        // directly before the mapper call; page and rows come from the grid parameters.
        PageHelper.startPage(param.getPage(), param.getRows());
        List<TrainPlanCount> list = trainPlanCountMapper.getCountListByArea(vo);

        // PageInfo wraps the paged list and exposes the total count captured by PageHelper
        // together with the rows.
        return new PageInfo<>(list);
    }
    /**
     * Returns the unpaged summary rows for the query; getCountList uses the first of them as its
     * total row.
     */
    @Override
    public List<TrainPlanCount> getCountData(TrainPlanCountQueryVo vo) {
        return trainPlanCountMapper.getCountData(vo);
    }
    /**
     * Runs the same area query as the paged method, but without paging or sort renaming.
     */
    @Override
    public List<TrainPlanCount> getCountListByArea(TrainPlanCountQueryVo vo) {
        return trainPlanCountMapper.getCountListByArea(vo);
    }

    @Override
    public PageInfo<TrainPlanCount> getCountPageByRegistrationType(JqGridParam param, TrainPlanCountQueryVo vo) {
        if (param != null && StringUtils.isNotEmpty(param.getSidx())) {
            if(param.getSidx().equals("equipmentRateStr"))
                param.setSidx("equipmentRate");
            if(param.getSidx().equals("trainRateStr"))
                param.setSidx("trainRate");
            if(param.getSidx().equals("mainHseManaRateStr"))
                param.setSidx("mainHseManaRate");
            String orderCase = buildOrderCase(param.getSidx(), param.getSord());
            if (orderCase != null)
                vo.setOrderCase(orderCase);
        }
        PageHelper.startPage(param.getPage(), param.getRows());
        List<TrainPlanCount> list = trainPlanCountMapper.getCountListByRegistrationType(vo);

        return new PageInfo<>(list);
    }

    @Override
    public PageInfo<TrainPlanCount> getCountPageByIndustry(JqGridParam param, TrainPlanCountQueryVo vo) {
        if (param != null && StringUtils.isNotEmpty(param.getSidx())) {
            if(param.getSidx().equals("equipmentRateStr"))
                param.setSidx("equipmentRate");
            if(param.getSidx().equals("trainRateStr"))
                param.setSidx("trainRate");
            if(param.getSidx().equals("mainHseManaRateStr"))
                param.setSidx("mainHseManaRate");
            String orderCase = buildOrderCase(param.getSidx(), param.getSord());
            if (orderCase != null)
                vo.setOrderCase(orderCase);
        }
        PageHelper.startPage(param.getPage(), param.getRows());
        List<TrainPlanCount> list = trainPlanCountMapper.getCountListByIndustry(vo);

        return new PageInfo<>(list);
    }

    @Override
    public PageInfo<TrainPlanCount> getCountPageByScale(JqGridParam param, TrainPlanCountQueryVo vo) {
        if (param != null && StringUtils.isNotEmpty(param.getSidx())) {
            if(param.getSidx().equals("equipmentRateStr"))
                param.setSidx("equipmentRate");
            if(param.getSidx().equals("trainRateStr"))
                param.setSidx("trainRate");
            if(param.getSidx().equals("mainHseManaRateStr"))
                param.setSidx("mainHseManaRate");
            // For the scale grouping, a sort on the grid's typeName column orders by the scale
            // column.
            if(param.getSidx().equals("typeName"))
                param.setSidx("scale");
            String orderCase = buildOrderCase(param.getSidx(), param.getSord());
            if (orderCase != null)
                vo.setOrderCase(orderCase);
        }
        PageHelper.startPage(param.getPage(), param.getRows());
        List<TrainPlanCount> list = trainPlanCountMapper.getCountListByScale(vo);

        return new PageInfo<>(list);
    }


    @Override
    public PageInfo<TrainPlanCount> getCountPageByRisk(JqGridParam param, TrainPlanCountQueryVo vo) {
        if (param != null && StringUtils.isNotEmpty(param.getSidx())) {
            if(param.getSidx().equals("equipmentRateStr"))
                param.setSidx("equipmentRate");
            if(param.getSidx().equals("trainRateStr"))
                param.setSidx("trainRate");
            if(param.getSidx().equals("mainHseManaRateStr"))
                param.setSidx("mainHseManaRate");
            // Risk rows also sort typeName by the scale column, as the scale grouping does.
            if(param.getSidx().equals("typeName"))
                param.setSidx("scale");
            String orderCase = buildOrderCase(param.getSidx(), param.getSord());
            if (orderCase != null)
                vo.setOrderCase(orderCase);
        }
        PageHelper.startPage(param.getPage(), param.getRows());
        List<TrainPlanCount> list = trainPlanCountMapper.getCountListByRisk(vo);

        return new PageInfo<>(list);
    }

    /**
     * typeEnum selects the mapper query. A constant that the switch does not list leaves the list
     * empty, so only the total row can be returned.
     */
    @Override
    public List<TrainPlanCount> getCountList(TrainPlanCountQueryVo trainCountParam,CompanyCollectGroupByEnum typeEnum) {
        List<TrainPlanCount> list = new ArrayList<>();
        switch (typeEnum) {
            case AREA:
                list = trainPlanCountMapper.getCountListByArea(trainCountParam);
                break;
            case REGISTERTYPE:
                list = trainPlanCountMapper.getCountListByRegistrationType(trainCountParam);
                // groupType is set on the shared query object after the grouped query has run, so
                // only the later getCountData call sees it, and only for the registration-type
                // grouping.
                trainCountParam.setGroupType(CompanyCollectGroupByEnum.REGISTERTYPE.getValue());
                break;
            case INDUSTRYCATEGORY:
                list = trainPlanCountMapper.getCountListByIndustry(trainCountParam);
                break;
            case SCALE:
                list = trainPlanCountMapper.getCountListByScale(trainCountParam);
                break;
            case OCCUPATIONALRISKCLASSIFY:
                list = trainPlanCountMapper.getCountListByRisk(trainCountParam);
                break;
        }
        // 追加合计行
        List<TrainPlanCount> counts = getCountData(trainCountParam);
        // The total row is added only when getCountData returns at least one row. Its typeName is
        // overwritten with the label "合计" and it goes last in the list.
        if(counts !=null && !counts.isEmpty()){
            TrainPlanCount count = counts.get(0);
            count.setTypeName("合计");
            list.add(count);
        }

       return list;
    }

    /**
     * Passes the area id and level to the mapper unchanged.
     */
    @Override
    public Double getTrainRate(Long areaId, Byte areaLevel) {

        return trainPlanCountMapper.getTrainRate(areaId,areaLevel);
    }

    /**
     * Builds an order clause from the column name plus an optional direction. For example, sidx
     * "trainRate" with sord " DESC " gives "trainRate DESC", while sord "up" or null gives just
     * "trainRate".
     */
    private static String buildOrderCase(String sidx, String sord) {
        // The column must start with a letter or underscore and contain only letters, digits,
        // underscores and dots. Anything else, such as a name with a space, yields null and no
        // order clause.
        if (sidx == null || !sidx.matches("[A-Za-z_][A-Za-z0-9_.]*"))
            return null;
        if (sord != null) {
            String dir = sord.trim();
            if (dir.equalsIgnoreCase("asc") || dir.equalsIgnoreCase("desc"))
                return sidx + " " + dir;
        }
        return sidx;
    }
}
