/*
 * Service for the staff basic records of an enterprise check. batchInsert hands the whole list to
 * the mapper in one insertList2 call. The read methods pass through to the mapper: listPage pages
 * listData with PageHelper, and the lookup by cid list and the abnormal count return an empty list
 * on empty input instead of querying.
 */
package cn.belrilia.modules.health.service.work.impl.check.newcheck20241015;

import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.modules.health.dao.work.check.newcheck20241015.PhcPhysicalCheckStaffBasicInfoMapper;
import cn.belrilia.modules.health.entity.work.check.checkV3221.PhcPhysicalCheckV3221;
import cn.belrilia.modules.health.entity.work.check.checkV3221.PhcPhysicalStaffCheckInfo;
import cn.belrilia.modules.health.entity.work.check.newcheck20241015.PhcPhysicalCheckSearchParam;
import cn.belrilia.modules.health.entity.work.check.newcheck20241015.PhcPhysicalCheckStaffBasicInfo;
import cn.belrilia.modules.health.service.work.check.newcheck20241015.IPhcPhysicalCheckStaffBasicInfoService;
import cn.belrilia.modules.health.vo.work.check.CheckStaffInfo;
import cn.belrilia.services.wanda.api.entity.WandaHcRItems;

import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import java.util.Collections;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.transaction.annotation.Transactional;

/**
 * <p>
 * 体检企业-人员 服务实现类
 * </p>
 *
 */
@DubboService
@Transactional
public class PhcPhysicalCheckStaffBasicInfoServiceImpl
        extends BaseServiceImpl<PhcPhysicalCheckStaffBasicInfoMapper, PhcPhysicalCheckStaffBasicInfo>
         implements IPhcPhysicalCheckStaffBasicInfoService {
    @Override
    public int batchInsert(List<PhcPhysicalCheckStaffBasicInfo> staffCheckBasicInfos) {
        // A null or empty list returns 0 without a mapper call.
        if (CollectionUtils.isEmpty(staffCheckBasicInfos)) {
            return 0;
        }
        // The list is not split into chunks, so every row goes into one insertList2 call and its
        // size is bounded only by what the mapper and the database accept.
        return this.dao.insertList2(staffCheckBasicInfos);
    }



    public List<CheckStaffInfo> listData(PhcPhysicalCheckSearchParam searchVo) {
        // 获取查询结果
        return dao.queryListBySearchVo(searchVo);
    }

    public PageInfo<CheckStaffInfo> listPage(PhcPhysicalCheckSearchParam searchVo) {
        // startPage pages the next query on this thread, the mapper call in listData; it must stay
        // directly before that call.
        PageHelper.startPage(searchVo.getPage(), searchVo.getRows());
        List<CheckStaffInfo> list = listData(searchVo);
        return new PageInfo<>(list);
    }


    public List<WandaHcRItems> getXfcItem(String cardId, String diagnosisId) {
        return dao.getXfcItem(cardId,diagnosisId);
    }

    public List<PhcPhysicalStaffCheckInfo> getOldDataModelListByCid(List<Long> cidList) {
        // An empty cid list gives an immutable empty list and skips the query.
        if (CollectionUtils.isEmpty(cidList)) {
            return Collections.emptyList();
        }
        return dao.getOldDataModelListByCid(cidList);
    }

    public List<PhcPhysicalCheckV3221> countAbnormalNum(List<Long> cids, Integer abnormalYear, List<String> typeList) {
        // Both lists must be non-empty to reach the mapper; otherwise an immutable empty list
        // comes back, and abnormalYear may be null.
        if (CollectionUtils.isEmpty(cids)||CollectionUtils.isEmpty(typeList)) {
            return Collections.emptyList();
        }
        return dao.countAbnormalNum(cids,abnormalYear,typeList);
    }


}
