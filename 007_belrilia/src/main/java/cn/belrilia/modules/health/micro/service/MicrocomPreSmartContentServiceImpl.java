/*
 * Builds the display list for one company's smart plan. The content rows for the company and plan
 * are loaded and grouped by content code. Each code is then mapped to a RiskTypeEnum and to the
 * generator for that type, which renders the group with the template of the same code. Training
 * rows are further split by expire month, so each month becomes its own entry. The result is
 * finally ordered by expire month.
 */
package cn.belrilia.modules.health.micro.service;

import cn.hutool.core.collection.CollUtil;
import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.modules.health.enums.reform.RiskTypeEnum;
import cn.belrilia.modules.health.micro.dao.MicrocomPreSmartContentMapper;
import cn.belrilia.modules.health.micro.entity.MicrocomPreSmartContent;
import cn.belrilia.modules.health.micro.param.MicrocomPreSmartContentParam;
import cn.belrilia.modules.health.micro.param.MicrocomPreSmartTemplateParam;
import cn.belrilia.modules.health.micro.vo.MicrocomPreSmartContentVo;
import cn.belrilia.modules.health.micro.vo.MicrocomPreSmartTemplateVo;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;

import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 微护企-方案业务数据ServiceImpl实现
 */
@Slf4j
@Service
@DubboService
@RequiredArgsConstructor
public class MicrocomPreSmartContentServiceImpl extends BaseServiceImpl<MicrocomPreSmartContentMapper, MicrocomPreSmartContent> implements IMicrocomPreSmartContentService {


    /**
     * Remote provider of the template texts, which are matched to content groups by code.
     */
    @DubboReference
    private IMicrocomPreSmartTemplateService microcomPreSmartTemplateService;

    /**
     * Supplies the generators, each reporting its risk type, that turn a group of content rows
     * into front data.
     */
    @Autowired
    private PreSmartDocBusinessGeneratorFactory generatorFactory;

    /**
     * 查询微护企-方案业务数据基本信息
     *
     * @param contentParam 方案数据信息
     * @return
     */
    @Override
    public List<MicrocomPreSmartContentVo> getMicrocomPreSmartContentList(MicrocomPreSmartContentParam contentParam) {
        // Fails before any query runs: the content SQL compares cid and plan_id by equality, and a
        // null would match nothing.
        preParameterVerification(contentParam);
        // Rows arrive ordered by expire month, then id. Grouping keeps that order within each
        // code, so the first row of a group is its earliest month.
        List<MicrocomPreSmartContentVo> contentList = dao.getMicrocomPreSmartContentList(contentParam);

        // 综合分组处理 （第一层新的分类聚合规则 ）
        contentList = postIntegrateSameTypeDataAndRenderTemplateByMonth(contentList);
        // 将综合的返回值如果有顺序要求需要在这步使用 排序
        postSortContentList(contentList);

        return contentList;
    }

    private static void preParameterVerification(MicrocomPreSmartContentParam contentParam) {
        if (contentParam == null || contentParam.getCid() == null || contentParam.getPlanId() == null) {
            throw new RuntimeException("企业id、方案id 不可为空！");
        }
    }

    /**
     * 后处理 ：综合相同 分类中数据 和 模版组装返回
     *
     * @param contentList 原始数据
     * @return
     */
    private List<MicrocomPreSmartContentVo> postIntegrateSameTypeDataAndRenderTemplate(List<MicrocomPreSmartContentVo> contentList) {
        List<MicrocomPreSmartContentVo> returnList = new ArrayList<>();
        // 获取模版文案
        MicrocomPreSmartTemplateParam tmpParam = new MicrocomPreSmartTemplateParam();
        List<MicrocomPreSmartTemplateVo> tmpList = microcomPreSmartTemplateService.getMicrocomPreSmartTemplateList(tmpParam);
        // 使用Map避免嵌套循环
        Map<String, MicrocomPreSmartTemplateVo> tmpMap = tmpList.stream()
            .collect(Collectors.toMap(MicrocomPreSmartTemplateVo::getCode, t -> t, (v1, v2) -> v2));

        // 综合方案data
        Map<String, List<MicrocomPreSmartContentVo>> contentMap = contentList.stream()
            .collect(Collectors.groupingBy(MicrocomPreSmartContentVo::getCode));

        for (Map.Entry<String, List<MicrocomPreSmartContentVo>> contentEntry : contentMap.entrySet()) {
            String code = contentEntry.getKey();
            RiskTypeEnum type = RiskTypeEnum.getByCode(code);

            List<MicrocomPreSmartContentVo> typeContentList = contentEntry.getValue();
            MicrocomPreSmartTemplateVo tmp = tmpMap.get(code);

            // 策略模式处理
            if (type != null && !CollUtil.isEmpty(typeContentList)) {
                // 综合
                MicrocomPreSmartContentVo frontContent = new MicrocomPreSmartContentVo();
                BeanUtils.copyProperties(typeContentList.get(0), frontContent);

                // 使用Map避免嵌套循环
                Map<RiskTypeEnum, PreSmartDocBusinessDataService> generatorMap = generatorFactory.getAllGenerators().stream()
                    .collect(Collectors.toMap(PreSmartDocBusinessDataService::getRiskType, g -> g, (v1, v2) -> v2));

                PreSmartDocBusinessDataService generator = generatorMap.get(type);
                if (generator != null) {
                    String frontData = generator.generateFrontData(typeContentList, tmp);
                    frontContent.setFrontData(frontData);
                } else {
                    frontContent.setFrontData("");
                }
                returnList.add(frontContent);
            }
        }

        return returnList;
    }

    /**
     * 后处理 ：综合相同 分类中数据 和 模版组装返回
     *
     * @param contentList 原始数据
     * @return
     */
    private List<MicrocomPreSmartContentVo> postIntegrateSameTypeDataAndRenderTemplateByMonth(List<MicrocomPreSmartContentVo> contentList) {
        List<MicrocomPreSmartContentVo> returnList = new ArrayList<>();
        // 获取模版文案
        MicrocomPreSmartTemplateParam tmpParam = new MicrocomPreSmartTemplateParam();
        // A param with no code set asks for every template. When two templates share a code, the
        // later one wins in the map. A code with no template yields a null tmp, which is passed to
        // the generator as it is.
        List<MicrocomPreSmartTemplateVo> tmpList = microcomPreSmartTemplateService.getMicrocomPreSmartTemplateList(tmpParam);
        // 使用Map避免嵌套循环
        Map<String, MicrocomPreSmartTemplateVo> tmpMap = tmpList.stream()
            .collect(Collectors.toMap(MicrocomPreSmartTemplateVo::getCode, t -> t, (v1, v2) -> v2));

        // Built once per call and reused for every code. If two generators report the same risk
        // type, the later one is used.
        Map<RiskTypeEnum, PreSmartDocBusinessDataService> generatorMap = generatorFactory.getAllGenerators().stream()
            .collect(Collectors.toMap(PreSmartDocBusinessDataService::getRiskType, g -> g, (v1, v2) -> v2));

        // 综合方案data
        Map<String, List<MicrocomPreSmartContentVo>> contentMap = contentList.stream()
            .collect(Collectors.groupingBy(MicrocomPreSmartContentVo::getCode));

        // contentMap comes from groupingBy, so every content row needs a non-null code. Its
        // iteration order is that of a hash map, which is why the list is sorted afterwards.
        for (Map.Entry<String, List<MicrocomPreSmartContentVo>> contentEntry : contentMap.entrySet()) {
            String code = contentEntry.getKey();
            // A code with no matching enum gives null here, and that group is skipped below.
            RiskTypeEnum type = RiskTypeEnum.getByCode(code);

            List<MicrocomPreSmartContentVo> typeContentCollection = contentEntry.getValue();
            MicrocomPreSmartTemplateVo tmp = tmpMap.get(code);

            PreSmartDocBusinessDataService generator = generatorMap.get(type);

            // 策略模式处理
            if (type == null || CollUtil.isEmpty(typeContentCollection) || generator == null) {
                // Groups whose code has no enum or no generator are left out of the result rather
                // than returned unrendered.
                continue;
            }
            // 培训模块按到期月份分组
            if (type == RiskTypeEnum.TRAINING) {
                // 单独按到期几个月 分割
                Map<Integer, List<MicrocomPreSmartContentVo>> typeContentGroup = typeContentCollection.stream()
                    .collect(Collectors.groupingBy(MicrocomPreSmartContentVo::getExpireMonth));
                // 每个 组一个数据
                for (Map.Entry<Integer, List<MicrocomPreSmartContentVo>> typeContentEntry : typeContentGroup.entrySet()) {
                    // Each month group becomes one entry. For TRAINING rows with expire months 1,
                    // 1 and 3, two entries are made: one rendered from the two month-1 rows and
                    // one from the single month-3 row. groupingBy also needs a non-null
                    // expireMonth on every training row.
                    MicrocomPreSmartContentVo frontContent = new MicrocomPreSmartContentVo();
                    List<MicrocomPreSmartContentVo> typeContentList = typeContentEntry.getValue();
                    // Copies the first row's properties, so its code and expire month stand for
                    // the whole group; only frontData is set afresh.
                    BeanUtils.copyProperties(typeContentList.get(0), frontContent);
                    String frontData = generator.generateFrontData(typeContentList, tmp);
                    frontContent.setFrontData(frontData);
                    returnList.add(frontContent);
                }
            } else {
                // 综合 各自不同 业务 分类的数据 和 渲染的模版
                MicrocomPreSmartContentVo frontContent = new MicrocomPreSmartContentVo();
                // Other types give one entry per code, carrying the first row's properties and
                // front data rendered from all rows of that code.
                BeanUtils.copyProperties(typeContentCollection.get(0), frontContent);
                String frontData = generator.generateFrontData(typeContentCollection, tmp);
                frontContent.setFrontData(frontData);
                returnList.add(frontContent);
            }

        }

        return returnList;
    }

    /**
     * 按到期月份排序组装后的模版数据
     * @param contentList
     */
    private void postSortContentList(List<MicrocomPreSmartContentVo> contentList) {
        // List.sort is stable, so entries with equal months keep their grouping order, and entries
        // without an expire month go last. For months 3, null and 1, the order becomes 1, 3, null.
        contentList.sort(Comparator.comparing(
            MicrocomPreSmartContentVo::getExpireMonth,
            // null值排在后面
            Comparator.nullsLast(Integer::compareTo)
        ));
    }
}
