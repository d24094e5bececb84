/*
 * Builds and maintains risk-source rows keyed by enterprise and generation source, each holding a
 * comma-terminated list of reform item sources. riskSourceTask seeds rows for the enterprises
 * returned by the reform item basic service and writes them in chunks of 500. addRiskSource and
 * addRiskSourceList append item sources to existing rows, or create the rows when they are
 * missing. batchInsert only builds the entities, stamping ids, dates, validity and a data-source
 * marker: 1 for the task and 2 for the add paths. Its callers do the writing.
 */
package cn.belrilia.modules.health.service.work.impl.reform;

import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.common.util.StringUtils;
import cn.belrilia.modules.health.dao.work.reform.RiskSourceMapper;
import cn.belrilia.modules.health.entity.work.reform.RiskSource;
import cn.belrilia.modules.health.enums.reform.ReformGenerationSourceEnum;
import cn.belrilia.modules.health.service.work.reform.IReformItemBasicService;
import cn.belrilia.modules.health.service.work.reform.IRiskSourceService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

import tk.mybatis.mapper.entity.Example;

/**
 * 风险来源service实现类
 */
@DubboService
@Transactional(readOnly = false)
public class RiskSourceServiceImpl extends BaseServiceImpl<RiskSourceMapper, RiskSource> implements IRiskSourceService {

    /**
     * Supplies the enterprise rows for the seeding task.
     */
    @Autowired
    private IReformItemBasicService reformItemBasicService;

    /**
     * 初始化所有来源整改基础信息
     *
     * @param cids 企业cid，逗号分隔
     */
    @Override
    @Transactional(readOnly = false)
    public void riskSourceTask(String cids) {
        // 企业cid列表
        List<String> cidList = null;
        // A null or empty argument leaves cidList null, and that null is passed to
        // getAllReformItemByCid as is.
        if (StringUtils.isNotEmpty(cids)) {
            cidList = Arrays.asList(cids.split(","));
        }

        // 将所有风险项都初始化
        List<RiskSource> reformItemList = reformItemBasicService.getAllReformItemByCid(cidList);
        // Only the cid of each returned row is used, and each cid then expands to one row per
        // generation source value.
        List<Long> needToGenDataCids = reformItemList.stream().map(RiskSource::getCid).collect(Collectors.toList());
        List<RiskSource> addList = batchInsert(needToGenDataCids, (byte) 1);
        // 每次批量插入量
        int pageSize = 500;
        // 插入批次
        int page = (int) Math.ceil(addList.size() * 1.0 / pageSize);
        // 批量插入
        for (int i = 0; i < page; i++) {
            // skip and limit take the i-th slice. Because page is computed with a ceiling, no
            // slice is empty, so the check below is only a guard.
            List<RiskSource> subList = addList.stream().skip(i * pageSize).limit(pageSize).collect(Collectors.toList());
            if (CollectionUtils.isEmpty(subList)) {
                continue;
            }
            dao.batchInsert(subList);
        }

    }

    @Transactional(readOnly = false)
    public List<RiskSource> batchInsert(List<Long> needToGenDataCids, Byte dataSource) {
        // Null or empty input returns a new mutable list, so callers can still remove from it or
        // add to it.
        if (CollectionUtils.isEmpty(needToGenDataCids)) {
            return new ArrayList<>();
        }
        List<RiskSource> addList = new ArrayList<>();
        ReformGenerationSourceEnum[] values = ReformGenerationSourceEnum.values();
        // Null cids are skipped. A repeated cid produces a second full set of rows, because
        // nothing here removes duplicates.
        for (Long cid : needToGenDataCids) {
            if (cid == null) {
                continue;
            }
            // 根据配置生成各来源风险信息
            for (ReformGenerationSourceEnum value : values) {
                RiskSource source = new RiskSource();
                source.setId(idworker.nextId());
                source.setCid(cid);
                source.setGenerationSource(value.getValue());
                // Each timestamp comes from a separate new Date() call, so the schedule, create
                // and update times may differ slightly.
                source.setSchTaskUpdateDate(new Date());
                // 填充来源
                source.setDataSource(dataSource);
                source.setCreateDate(new Date());
                source.setUpdateDate(new Date());
                source.setIsValid(true);
                addList.add(source);

            }
        }
        return addList;
    }

    /**
     * 已存在则更新/不存在则新增
     *
     * @param cid              cid
     * @param generationSource 风险来源
     * @param reformItemSource 风险项来源
     */
    @Transactional(readOnly = false)
    public void addRiskSource(Long cid, Byte generationSource, String reformItemSource) {
        // Any null argument makes the call return without writing.
        if (cid == null || generationSource == null || reformItemSource == null) {
            return;
        }
        // 查询风险来源
        Example example = new Example(RiskSource.class);
        example.createCriteria()
                .andEqualTo("cid", cid)
                .andEqualTo("generationSource", generationSource)
                .andEqualTo("isValid", true);
        RiskSource riskSource = getOneByExample(example);

        // When no valid row exists, a full set for every generation source is inserted for the
        // cid if it has no valid rows at all, otherwise only the row for generationSource. Only
        // the row whose source matches generationSource gets reformItemSource.
        if (riskSource == null) {
            // 该企业尚无对应风险来源信息
            List<Long> cidList = new ArrayList<>();
            cidList.add(cid);
            // 新增来源信息
            List<RiskSource> list = batchInsert(cidList, (byte) 2);
            // 企业已有其他来源信息时，只新增对应来源
            Example existExample = new Example(RiskSource.class);
            existExample.createCriteria()
                    .andEqualTo("cid", cid)
                    .andEqualTo("isValid", true);
            if (CollectionUtils.isNotEmpty(getListByExample(existExample))) {
                list.removeIf(source -> !Objects.equals(generationSource, source.getGenerationSource()));
            }
            // 对应一个cid，生成对多条风险来源信息，取出对应来源并填充风险项来源
            for (RiskSource source : list) {
                if (source == null || !Objects.equals(generationSource, source.getGenerationSource())) {
                    continue;
                }
                // A freshly built row has no item sources yet, so the first-fill branch runs and
                // the value becomes reformItemSource followed by a comma.
                if (StringUtils.isEmpty(source.getReformItemSources())) {
                    // 首次填充
                    source.setReformItemSources(reformItemSource + ",");
                } else {
                    source.setReformItemSources(source.getReformItemSources() + reformItemSource + ",");
                }
            }
            // 批量插入
            if (CollectionUtils.isNotEmpty(list)) {
                dao.batchInsert(list);
            }
        } else {
            // 更新风险项来源字段
            if (StringUtils.isEmpty(riskSource.getReformItemSources())) {
                // 首次填充
                riskSource.setReformItemSources(reformItemSource + ",");
            } else {
                // Appends with a trailing comma; for example, stored "A," plus "B" becomes "A,B,".
                // Adding the same item source twice appends it twice.
                riskSource.setReformItemSources(riskSource.getReformItemSources() + reformItemSource + ",");
            }
            updateByPrimaryKey(riskSource, 0L);
        }
    }

    /**
     * 已存在则更新/不存在则新增
     * 多来源一起添加
     *
     * @param riskSourceList 风险来源集合，含风险项来源字段
     */
    @Transactional(readOnly = false)
    public void addRiskSourceList(List<RiskSource> riskSourceList) {
        if (CollectionUtils.isEmpty(riskSourceList)) {
            return;
        }
        // 同一个cid过来的来源，取第一个
        Long cid = riskSourceList.get(0).getCid();
        // 组装，与数据库对比
        Map<Byte, RiskSource> map = riskSourceList.stream().collect(Collectors.toMap(RiskSource::getGenerationSource, v -> v));

        // 查询企业对应所有风险来源
        Example example = new Example(RiskSource.class);
        example.createCriteria()
                .andEqualTo("cid", cid)
                .andEqualTo("isValid", true);
        // The input rows were keyed by generation source through Collectors.toMap, which throws
        // IllegalStateException when two input rows share a source. The cid comes from the first
        // row only.
        List<RiskSource> listByExample = getListByExample(example);
        // When the cid has no valid rows, a full set is built. Only the sources present in the
        // input receive item sources, and the rest are inserted without them.
        if (CollectionUtils.isEmpty(listByExample)) {
            // 该企业尚无风险来源信息
            List<Long> cidList = new ArrayList<>();
            cidList.add(cid);
            // 新增来源信息
            List<RiskSource> list = batchInsert(cidList, (byte) 2);
            // 对应一个cid，生成对多条风险来源信息，填充风险项来源
            for (RiskSource source : list) {
                if (source == null) {
                    continue;
                }
                RiskSource riskSource = map.get(source.getGenerationSource());
                if (riskSource == null) {
                    continue;
                }
                if (StringUtils.isEmpty(source.getReformItemSources())) {
                    // 首次填充
                    source.setReformItemSources(riskSource.getReformItemSources() + ",");
                } else {
                    source.setReformItemSources(source.getReformItemSources() + riskSource.getReformItemSources() + ",");
                }
            }
            // 批量插入
            dao.batchInsert(list);
        } else {
            // 更新
            for (RiskSource riskSource : listByExample) {
                RiskSource source = map.get(riskSource.getGenerationSource());
                if (source == null) {
                    continue;
                }
                if (StringUtils.isEmpty(riskSource.getReformItemSources())) {
                    // 首次填充
                    riskSource.setReformItemSources(source.getReformItemSources() + ",");
                } else {
                    riskSource.setReformItemSources(riskSource.getReformItemSources() + source.getReformItemSources() + ",");
                }
            }
            // Every row read for the cid is written back by primary key, including rows the input
            // did not change.
            batchUpdateOrInsert(listByExample, RiskSourceMapper.class, (item, mapper) -> mapper.updateByPrimaryKey(item));
        }
    }

}
