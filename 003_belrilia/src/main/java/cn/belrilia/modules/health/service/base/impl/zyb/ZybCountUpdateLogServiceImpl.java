/*
 * Rebuilds Zyb count-update log rows for companies identified by unifiedSocialCc codes.
 * flushZybCountUpdateLog takes the given codes, or every code bxZybService reports, and works
 * through them in chunks of 1000. For each chunk it maps codes to company ids, compares each
 * stored current count with a fresh count from getZybStaffCount, and collects new or changed log
 * rows. The collected rows are written back through the remote service in batches of 1000. On
 * system-triggered full runs, the processed company ids are then passed to
 * setResetAndNumberUpdate.
 */
package cn.belrilia.modules.health.service.base.impl.zyb;

import cn.hutool.core.collection.ListUtil;
import cn.hutool.core.map.MapUtil;
import cn.hutool.core.util.ObjectUtil;
import cn.belrilia.common.util.StringUtils;
import cn.belrilia.modules.datacentre.model.CompanyBaseInfoModel;
import cn.belrilia.modules.datacentre.model.supervise.CompanySuperviseModel;
import cn.belrilia.modules.datacentre.provider.ICompanyProvideBySuperviseService;
import cn.belrilia.modules.health.bx.model.BxZybVo;
import cn.belrilia.modules.health.bx.model.ZybCountUpdateVo;
import cn.belrilia.modules.health.bx.service.IBxZybService;
import cn.belrilia.modules.health.entity.base.staff.StaffInfoSearchParam;
import cn.belrilia.modules.health.param.FcythSearchParam;
import cn.belrilia.modules.health.service.base.zyb.IZybCountUpdateLogService;
import cn.belrilia.snowflake.IdWorker;

import com.baomidou.mybatisplus.core.toolkit.CollectionUtils;
import com.github.pagehelper.PageInfo;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

@DubboService
@Transactional(readOnly = true)
public class ZybCountUpdateLogServiceImpl implements IZybCountUpdateLogService {

    @DubboReference
    private IBxZybService bxZybService;

    @Autowired
    private ICompanyProvideBySuperviseService companyProvideBySuperviseService;

    @Autowired
    protected IdWorker idworker;


    @Override
    @Transactional(readOnly = false)
    public void flushZybCountUpdateLog(List<String> unifiedSocialCcList, Long updateBy, Boolean isSystem) {
        List<ZybCountUpdateVo> addOrUpdList = new ArrayList<>();
        List<Long> addOrUpdCidList = new ArrayList<>();
        List<String> allZybPatientUnifiedSocialCcs = new ArrayList<>();
        if(CollectionUtils.isEmpty(unifiedSocialCcList)){
            allZybPatientUnifiedSocialCcs.addAll(bxZybService.getAllZybPatientUnifiedSocialCc(null));
        }else{
            allZybPatientUnifiedSocialCcs.addAll(unifiedSocialCcList);
            isSystem = false;
        }
        // Empty codes are dropped before chunking, so 2500 codes yield chunks of 1000, 1000 and
        // 500, each with its own remote queries.
        allZybPatientUnifiedSocialCcs = allZybPatientUnifiedSocialCcs.stream().filter(s -> StringUtils.isNotEmpty(s)).collect(Collectors.toList());
        List<List<String>> partitionZybPatientUnifiedSocialCcs = ListUtil.partition(allZybPatientUnifiedSocialCcs, 1000);
        for(List<String> partitionZybPatientUnifiedSocialCc : partitionZybPatientUnifiedSocialCcs){
            FcythSearchParam fcythSearchParam = new FcythSearchParam();
            fcythSearchParam.setUnifiedSocialCcList(partitionZybPatientUnifiedSocialCc);
            // The chunk's patients supply the distinct, non-empty ID cards that restrict the later
            // staff count query.
            PageInfo<BxZybVo> zybPatientList = bxZybService.getZybPatientList(fcythSearchParam, 3);
            List<BxZybVo> zybVos = zybPatientList.getList();
            // One timestamp per chunk is shared by every row written for it.
            Date date = new Date();
            List<String> idCardList = zybVos.stream().filter(b -> StringUtils.isNotEmpty(b.getIdcard())).map(BxZybVo::getIdcard).distinct().collect(Collectors.toList());
            List<CompanySuperviseModel> companyAndCompanySuperviseByUnitCode = companyProvideBySuperviseService.getCompanyAndCompanySuperviseByUnitCode(partitionZybPatientUnifiedSocialCc);
            // Codes map to company ids, keeping the first company when a code repeats; codes with
            // no company are skipped, and a chunk with no companies adds nothing.
            Map<String, Long> companyMap = companyAndCompanySuperviseByUnitCode.stream().collect(Collectors.toMap(CompanyBaseInfoModel::getUnifiedSocialCc, CompanyBaseInfoModel::getId,(c1, c2) -> c1));
            if(MapUtil.isNotEmpty(companyMap)){
                List<String> updUnifiedSocialCcs = new ArrayList<>(companyMap.keySet());
                List<Long> cids = new ArrayList<>(companyMap.values());
                FcythSearchParam param = new FcythSearchParam();
                param.setCidList(cids);
                List<ZybCountUpdateVo> zybCountUpdateLogList = bxZybService.getZybCountUpdateLog(param);
                // Existing log rows and fresh counts are both keyed by cid, keeping the first row
                // when a cid repeats.
                Map<Long, ZybCountUpdateVo> zybCountUpdateVoMap = zybCountUpdateLogList.stream().collect(Collectors.toMap(ZybCountUpdateVo::getCid, z->z,(z1, z2) -> z1));
                List<ZybCountUpdateVo> nowZybStaffCountList = getZybStaffCount(cids, idCardList);
                Map<Long, ZybCountUpdateVo> nowZybStaffCountMap = nowZybStaffCountList.stream().collect(Collectors.toMap(ZybCountUpdateVo::getCid, z->z,(z1, z2) -> z1));
                for(String key : updUnifiedSocialCcs){
                    Long cid = companyMap.get(key);
                    Boolean isAdd = false;
                    if(ObjectUtil.isNotNull(cid)){
                        // Every matched cid is recorded for the final reset, whether or not its
                        // count changed.
                        addOrUpdCidList.add(cid);
                        ZybCountUpdateVo nowZybCountUpdateVo = nowZybStaffCountMap.get(cid);
                        if(ObjectUtil.isNull(nowZybCountUpdateVo)){
                            nowZybCountUpdateVo = new ZybCountUpdateVo();
                        }
                        // A company with no fresh count row, or a null count, is treated as having
                        // 0.
                        if(nowZybCountUpdateVo.getCurrentZybNumber() == null){
                            nowZybCountUpdateVo.setCurrentZybNumber(0);
                        }
                        ZybCountUpdateVo zybCountUpdateVo = zybCountUpdateVoMap.get(cid);
                        if(ObjectUtil.isNull(zybCountUpdateVo)){
                            zybCountUpdateVo = new ZybCountUpdateVo();
                            isAdd = true;
                        }
                        zybCountUpdateVo.setUpdateBy(updateBy);
                        zybCountUpdateVo.setUpdateDate(date);
                        // Creator, count and count-update date are rewritten only when the stored
                        // count is missing or differs. Stored 4 with fresh 6 stores 6 and this
                        // chunk's date, while stored 6 with fresh 6 changes only updateBy and
                        // updateDate.
                        if (ObjectUtil.isNull(zybCountUpdateVo.getCurrentZybNumber()) || !zybCountUpdateVo.getCurrentZybNumber().equals(nowZybCountUpdateVo.getCurrentZybNumber())){
                            zybCountUpdateVo.setCreateBy(updateBy);
                            zybCountUpdateVo.setCreateDate(date);
                            zybCountUpdateVo.setCurrentZybNumber(nowZybCountUpdateVo.getCurrentZybNumber());
                            zybCountUpdateVo.setCurrentZybNumberUpdate(date);
                        }
                        // This runs after the change check, so for a new row it overrides the
                        // count-update date that check has just set.
                        if(isSystem && isAdd){
                            //系统触发的新增时，把职业病人数更新时间设为null
                            zybCountUpdateVo.setCurrentZybNumberUpdate(null);
                        }
                        if(isAdd){
                            zybCountUpdateVo.setCid(cid);
                            // Only new rows get the cid and a fresh id from idworker; existing
                            // rows keep theirs.
                            zybCountUpdateVo.setId(idworker.nextId());
                        }
                        addOrUpdList.add(zybCountUpdateVo);
                    }

                }
            }
        }
        // Rows from all chunks are sent at most 1000 per addOrUpdZybCountUpdate call.
        if(CollectionUtils.isNotEmpty(addOrUpdList)){
            List<List<ZybCountUpdateVo>> partition = ListUtil.partition(addOrUpdList, 1000);
            for (List<ZybCountUpdateVo> zybCountUpdateVos : partition){
                bxZybService.addOrUpdZybCountUpdate(zybCountUpdateVos);
            }
        }
        if(isSystem){
            bxZybService.setResetAndNumberUpdate(addOrUpdCidList);
        }
    }


    /**
     * Returns an empty list without a remote call when either the company ids or the ID cards are
     * empty; otherwise it asks bxZybService for staff counts matching both lists.
     */
    public List<ZybCountUpdateVo> getZybStaffCount(List<Long> cidList,List<String> idCardList){
        StaffInfoSearchParam param = new StaffInfoSearchParam();
        if(CollectionUtils.isEmpty(idCardList) || CollectionUtils.isEmpty(cidList)){
            return new ArrayList<>();
        }
        param.setCidList(cidList);
        param.setIdCardList(idCardList);
        return bxZybService.getZybStaffCount(param);
    }

}
