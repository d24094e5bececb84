/*
 * Serves key factory score statistics: air result lists at parent-area and child level, historical
 * snapshots chosen by a numeric urlType, and export rows built from either source. Historical head
 * and list results are adjusted after loading for one specific urlType value, where the risk
 * counts are recomputed from the needed and finished counts. exportListData joins the two air
 * result queries in memory and places each parent row before its children.
 */
package cn.belrilia.modules.health.supervise.service.keyFactory;

import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.common.util.StringUtils;
import cn.belrilia.modules.health.param.KeyFactoryScoreParam;
import cn.belrilia.modules.health.supervise.dao.keyFactory.KeyFactoryScoreTableMapper;
import cn.belrilia.modules.health.supervise.entity.keyFactory.KeyFactoryScoreTable;
import cn.belrilia.modules.health.supervise.model.keyFactory.KeyFactoryScoreInfo;
import cn.belrilia.modules.health.supervise.model.keyFactory.KeyFactoryScoreTableHistory;

import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.transaction.annotation.Transactional;

@Transactional(readOnly = true)
@DubboService
public class KeyFactoryScoreTableServiceImpl extends BaseServiceImpl<KeyFactoryScoreTableMapper, KeyFactoryScoreTable> implements IKeyFactoryScoreTableService {
    public List<KeyFactoryScoreInfo> airResultList(KeyFactoryScoreParam param) {
        return dao.airResultList(param);
    }

    public KeyFactoryScoreInfo historyHeadData(KeyFactoryScoreParam searchParam) {
        // urlType must be a non-empty numeric string because it is parsed to an int for the query;
        // otherwise null is returned.
        if (StringUtils.isEmpty(searchParam.getUrlType()) || !StringUtils.isNumeric(searchParam.getUrlType())) {
            return null;
        }
        KeyFactoryScoreInfo keyFactoryScoreInfo = dao.headDataHistory(searchParam, Integer.parseInt(searchParam.getUrlType()));
        // Only for this urlType value, the exist-risk count becomes needed minus finished (12
        // needed and 9 finished give 3) and the no-risk count becomes the finished count. For
        // other values the query result is returned unchanged.
        if (keyFactoryScoreInfo != null && searchParam.getUrlType().equals("20250630")) {
            keyFactoryScoreInfo.setExistRiskCompanyNum(keyFactoryScoreInfo.getNeedKeyFactoryCompanyNum() - keyFactoryScoreInfo.getFinishDefuseCompanyNum());
            keyFactoryScoreInfo.setNoRiskCompanyNum(keyFactoryScoreInfo.getFinishDefuseCompanyNum());
        }
        return keyFactoryScoreInfo;
    }

    public PageInfo<KeyFactoryScoreInfo> historyListDataPage(KeyFactoryScoreParam searchParam) {
        // Pages by page and rows. The single mapper query in historyListData must be the first
        // query run after startPage.
        PageHelper.startPage(searchParam.getPage(), searchParam.getRows());
        return new PageInfo<>(historyListData(searchParam));
    }

    public List<KeyFactoryScoreInfo> historyListData(KeyFactoryScoreParam searchParam) {
        if (StringUtils.isEmpty(searchParam.getUrlType()) || !StringUtils.isNumeric(searchParam.getUrlType())) {
            // An invalid urlType yields an immutable empty list, not null.
            return Collections.emptyList();
        }
        List<KeyFactoryScoreInfo> keyFactoryScoreInfos = dao.listDataHistory(searchParam, Integer.parseInt(searchParam.getUrlType()));
        // Applies the same recomputation as historyHeadData to each non-null row, in place.
        if (searchParam.getUrlType().equals("20250630")) {
            for (KeyFactoryScoreInfo keyFactoryScoreInfo : keyFactoryScoreInfos) {
                if (keyFactoryScoreInfo == null) continue;
                keyFactoryScoreInfo.setExistRiskCompanyNum(keyFactoryScoreInfo.getNeedKeyFactoryCompanyNum() - keyFactoryScoreInfo.getFinishDefuseCompanyNum());
                keyFactoryScoreInfo.setNoRiskCompanyNum(keyFactoryScoreInfo.getFinishDefuseCompanyNum());
            }
        }
        return keyFactoryScoreInfos;
    }

    public List<KeyFactoryScoreTableHistory> historyListTotal(KeyFactoryScoreParam param) {
        return dao.historyListTotal(param);
    }

    public List<KeyFactoryScoreInfo> airResultParentList(KeyFactoryScoreParam param) {
        return dao.airResultParentList(param);
    }

    public List<KeyFactoryScoreInfo> exportListData(KeyFactoryScoreParam param) {
        List<KeyFactoryScoreInfo> factoryScoreInfos = new ArrayList<>();
        // getAirResult is unboxed, so it must not be null. When it is false and urlType is blank,
        // the export is empty.
        if (param.getAirResult()) {
            List<KeyFactoryScoreInfo> parentList = airResultParentList(param);
            List<KeyFactoryScoreInfo> dataList = airResultList(param);
            // Each parent's children take the parent's area name as parentAreaName. The parent is
            // then relabeled, with its own name as parentAreaName and "/" as areaName, and
            // inserted first: parent A with children B and C exports A, B, C.
            parentList.stream().forEach(info -> {
                List<KeyFactoryScoreInfo> childrenList = getChildrenList(dataList, info.getAreaId());
                //设置父级名称
                if (CollectionUtils.isNotEmpty(childrenList)) {
                    childrenList.forEach(i -> i.setParentAreaName(info.getAreaName()));
                }
                info.setParentAreaName(info.getAreaName());
                info.setAreaName("/");
                childrenList.add(0, info);
                factoryScoreInfos.addAll(childrenList);
            });
        } else if (com.baomidou.mybatisplus.core.toolkit.StringUtils.isNotBlank(param.getUrlType())) {
            // Sets isShowCurrent on the caller's param object before the history query.
            param.setIsShowCurrent(true);
            factoryScoreInfos.addAll(historyListData(param));
        }
        return factoryScoreInfos;

    }

    private List<KeyFactoryScoreInfo> getChildrenList(List<KeyFactoryScoreInfo> dataList, Long areaId) {
        // Children are matched by areaParentId equal to the parent's areaId, so every data row
        // needs a non-null areaParentId. Rows under no listed parent are left out of the export.
        if (CollectionUtils.isEmpty(dataList) || Objects.isNull(areaId)) {
            // 调用方会向结果中插入父级，因此返回可修改的列表
            return new ArrayList<>();
        }
        return dataList.stream().filter(item -> item.getAreaParentId().equals(areaId)).collect(Collectors.toList());
    }
}
