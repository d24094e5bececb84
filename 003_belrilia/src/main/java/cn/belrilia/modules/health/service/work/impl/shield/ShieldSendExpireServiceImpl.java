/*
 * Serves expiring-shield data over Dubbo. getUserList reads rows from selectShieldExpireUser,
 * drops each requirer/shield pair the ignore service reports as ignored, groups the remaining rows
 * per requirer in parse, and only then hands the grouped list to PageUtil. The ignore and log
 * operations delegate to the two injected services, and getUserNum reuses getUserList just to read
 * a total.
 */
package cn.belrilia.modules.health.service.work.impl.shield;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.common.util.PageUtil;
import cn.belrilia.modules.health.dao.work.shield.ShieldSendMapper;
import cn.belrilia.modules.health.entity.work.shield.ShieldSend;
import cn.belrilia.modules.health.entity.work.shield.ShieldSendExpireIgnore;
import cn.belrilia.modules.health.entity.work.shield.ShieldSendExpireLog;
import cn.belrilia.modules.health.entity.work.shield.vo.ShieldSendExpireLogParam;
import cn.belrilia.modules.health.service.work.shield.IShieldSendExpireIgnoreService;
import cn.belrilia.modules.health.service.work.shield.IShieldSendExpireLogService;
import cn.belrilia.modules.health.service.work.shield.IShieldSendExpireService;
import cn.belrilia.modules.health.vo.work.shield.ShieldDetailVo;
import cn.belrilia.modules.health.vo.work.shield.ShieldExpireUserVo;
import cn.belrilia.modules.health.vo.work.shield.ShieldExpireVo;

import com.github.pagehelper.PageInfo;

import java.util.ArrayList;
import java.util.List;

import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

@DubboService
public class ShieldSendExpireServiceImpl extends BaseServiceImpl<ShieldSendMapper, ShieldSend> implements IShieldSendExpireService {

    /**
     * With required = false, the field stays null when no bean is present, and any call through it
     * then throws a NullPointerException; parse also depends on this service.
     */
    @Autowired(required = false)
    private IShieldSendExpireIgnoreService shieldSendExpireIgnoreService;

    @Autowired(required = false)
    private IShieldSendExpireLogService shieldSendExpireLogService;

    /**
     * The whole result is loaded and filtered in Java before paging. PageUtil therefore receives
     * one entry per requirer, so the page size and total count requirers rather than individual
     * shield rows.
     */
    @Override
    public PageInfo<ShieldExpireUserVo> getUserList(JqGridParam gparam,String nameWorkNo, Long orgId, Long workId, Long cid) {
        int pageNum = gparam.getPage();
        int pageSize = gparam.getRows();
        List<ShieldExpireVo> expireList = dao.selectShieldExpireUser(nameWorkNo, orgId, workId, cid);
        List<ShieldExpireUserVo> list = parse(expireList);
        return PageUtil.getPageInfo(list, pageNum, pageSize);
    }

    @Transactional(readOnly = false)
    @Override
    public void ignore(Long staffId,Long... shieldId) {
        shieldSendExpireIgnoreService.ignore(staffId,shieldId);
    }

    /**
     * Looks up the ignore entries for one send and clears each requirer/shield pair in turn; an
     * empty lookup does nothing. All removals share this write transaction.
     */
    @Transactional(readOnly=false)
    @Override
    public void removeIgnore(Long sendId) {
        List<ShieldSendExpireIgnore> list = dao.selectUserShield(sendId);
        list.forEach(item -> {
            shieldSendExpireIgnoreService.removeIgnore(item.getRequirerId(),item.getShieldId());
        });
    }

    @Override
    public List<ShieldDetailVo> getShieldDetail(Long... shieldIds) {
        // A null or empty argument returns a new empty list without reaching the mapper.
        if(shieldIds == null || shieldIds.length == 0){
            return new ArrayList<>();
        }
        return dao.getProtectListByShields(shieldIds);
    }

    @Override
    public Long getUserNum(Long cid) {
        // Page 1 with a single row is requested only to read getTotal. The full list is still
        // loaded and grouped, with no name, org or work filter, so the total counts the requirers
        // left after ignored pairs are removed.
        JqGridParam jqGridParam = new JqGridParam();
        jqGridParam.setPage(1);
        jqGridParam.setRows(1);
        PageInfo<ShieldExpireUserVo> pageInfo = getUserList(jqGridParam,null,null,null,cid);
        return pageInfo.getTotal();
    }

    // 按领用人分组，跳过已忽略的到期记录
    private List<ShieldExpireUserVo> parse(List<ShieldExpireVo> list){
        List<ShieldExpireUserVo> resList = new ArrayList<>();
        // 0L serves as the "no group yet" marker, so the first kept row opens a new entry as long
        // as its requirerId is not 0.
        Long currentUserId =0L;
        ShieldExpireUserVo userVo = null;
        List<ShieldExpireUserVo.ExpireShield> shieldList = null;
        ShieldExpireUserVo.ExpireShield shield = null;
        for (ShieldExpireVo vo : list) {
            // One isIgnore call is made per row, before any grouping.
            if(shieldSendExpireIgnoreService.isIgnore(vo.getRequirerId(),vo.getShieldId())){
                continue;
            }
            Long requirerId = vo.getRequirerId();
            // A row whose requirerId matches the previous kept row's adds only a shield entry to
            // the open group.
            if(requirerId.equals(currentUserId)){
                shield = new ShieldExpireUserVo.ExpireShield();
                // BeanUtils copies the properties whose names match ExpireShield, so
                // requirer-level values on repeat rows are not used.
                BeanUtils.copyProperties(vo,shield);
                shieldList.add(shield);
                continue;
            }
            currentUserId = requirerId;
            userVo = new ShieldExpireUserVo();
            // The requirer-level fields of each entry come from the first kept row of its run.
            BeanUtils.copyProperties(vo,userVo);
            shieldList = new ArrayList<>();
            shield = new ShieldExpireUserVo.ExpireShield();
            BeanUtils.copyProperties(vo,shield);
            shieldList.add(shield);
            // The list is attached by reference, so shields added by later rows of the same run
            // appear in this entry.
            userVo.setShieldList(shieldList);
            resList.add(userVo);
        }
        return resList;
    }

    /**
     * Log paging, export and log creation are all handled by the log service unchanged.
     */
    @Override
    public PageInfo<ShieldSendExpireLog> getPage(JqGridParam gparam, ShieldSendExpireLogParam param) {
        return shieldSendExpireLogService.getPage(gparam,param);
    }

    @Override
    public List<ShieldSendExpireLog> getExportList(ShieldSendExpireLogParam param) {
        return shieldSendExpireLogService.getExportList(param);
    }

    @Transactional(readOnly = false)
    @Override
    public void addLogs() {
        shieldSendExpireLogService.addExpireLog();
    }
}
