/*
 * Stores and reads staff basic check data. batchInsert splits the list into chunks of at most 2000
 * rows, each sent through insertList2, and returns the summed counts. The read methods pass
 * straight to the mapper. listPage wraps listData in a PageHelper page. The lookup by cid list and
 * the abnormal count return an empty list on empty input without querying.
 */
package cn.belrilia.modules.health.service.work.impl.check.checkv3222;

import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.modules.health.dao.work.check.checkv3222.PhcPhysicalCheckStaffV3222Mapper;
import cn.belrilia.modules.health.entity.work.check.checkV3221.PhcPhysicalCheckV3221;
import cn.belrilia.modules.health.entity.work.check.checkV3221.PhcPhysicalStaffCheckInfo;
import cn.belrilia.modules.health.entity.work.check.checkV3222.PhcPhysicalCheckStaffV3222;
import cn.belrilia.modules.health.entity.work.check.newcheck20241015.PhcPhysicalCheckSearchParam;
import cn.belrilia.modules.health.service.work.check.checkv3222.IPhcPhysicalCheckStaffV3222Service;
import cn.belrilia.modules.health.vo.work.check.CheckStaffInfo;
import cn.belrilia.services.wanda.api.entity.WandaHcRItems;

import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import java.util.Collections;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.transaction.annotation.Transactional;

@DubboService
@Transactional
public class PhcPhysicalCheckStaffV3222ServiceImpl
        extends BaseServiceImpl<PhcPhysicalCheckStaffV3222Mapper, PhcPhysicalCheckStaffV3222>
         implements IPhcPhysicalCheckStaffV3222Service {
    /**
     * 批量插入人员基础信息，分批插入
     */
    @Override
    public int batchInsert(List<PhcPhysicalCheckStaffV3222> staffCheckBasicInfos) {
        // A null or empty list returns 0 without touching the mapper.
        if (CollectionUtils.isEmpty(staffCheckBasicInfos)) {
            logger.info("待插入人员基础信息为空，直接返回0");
            return 0;
        }
        // 批次大小：一次插入2000条
        int batchSize = 2000;
        int totalInserted = 0;
        int batchIndex = 0;
        // 分批处理
        for (int i = 0; i < staffCheckBasicInfos.size(); i += batchSize) {
            // 计算当前批次结束索引
            int end = Math.min(i + batchSize, staffCheckBasicInfos.size());
            // 获取当前批次数据
            List<PhcPhysicalCheckStaffV3222> batchList = staffCheckBasicInfos.subList(i, end);
            // 插入当前批次
            int inserted = this.dao.insertList2(batchList);
            // The counts reported by the mapper are summed, so the result reflects what the
            // database accepted per chunk.
            totalInserted += inserted;
            batchIndex++;
            logger.info("已插入第{}批人员基础信息，共{}条，本批插入{}条，总计插入{}条",
                    batchIndex, staffCheckBasicInfos.size(), inserted, totalInserted);
        }
        // 返回总插入条数
        return totalInserted;
    }



    /**
     * Returns every matching row unpaged; listPage relies on this mapper call being the first
     * query after startPage.
     */
    public List<CheckStaffInfo> listData(PhcPhysicalCheckSearchParam searchVo) {
        // 获取查询结果
        return dao.queryListBySearchVo(searchVo);
    }

    public PageInfo<CheckStaffInfo> listPage(PhcPhysicalCheckSearchParam searchVo) {
        // PageHelper pages the next query run on this thread, which is the mapper query inside
        // listData; adding another query before it would page the wrong statement.
        PageHelper.startPage(searchVo.getPage(), searchVo.getRows());
        List<CheckStaffInfo> list = listData(searchVo);
        // PageInfo reads the total and page data from the paged list that the query returned.
        return new PageInfo<>(list);
    }


    public List<WandaHcRItems> getXfcItem(String cardId, String diagnosisId) {
        return dao.getXfcItem(cardId,diagnosisId);
    }

    public List<PhcPhysicalStaffCheckInfo> getOldDataModelListByCid(List<Long> cidList) {
        // Empty input returns an immutable empty list without a mapper call, so callers must not
        // add to the result.
        if (CollectionUtils.isEmpty(cidList)) {
            return Collections.emptyList();
        }
        return dao.getOldDataModelListByCid(cidList);
    }

    /**
     * 统计异常数量
     */
    public List<PhcPhysicalCheckV3221> countAbnormalNum(List<Long> cids, Integer abnormalYear, List<String> typeList) {
        // If either list is empty, an immutable empty list is returned; abnormalYear is passed on
        // as given, even when null.
        if (CollectionUtils.isEmpty(cids)||CollectionUtils.isEmpty(typeList)) {
            return Collections.emptyList();
        }
        return dao.countAbnormalNum(cids,abnormalYear,typeList);
    }


}
