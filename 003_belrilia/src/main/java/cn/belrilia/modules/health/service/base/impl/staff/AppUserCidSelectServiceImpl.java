/*
 * Keeps a user's selected cid values as rows keyed by userId, served over Dubbo. Reads and deletes
 * both filter on the entity's userId property through a tk.mybatis Example, while a save inserts
 * one row stamped with the same user as creator and updater.
 */
package cn.belrilia.modules.health.service.base.impl.staff;

import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.modules.health.dao.base.staff.AppUserCidSelectMapper;
import cn.belrilia.modules.health.entity.base.staff.AppUserCidSelect;
import cn.belrilia.modules.health.service.base.staff.IAppUserCidSelectService;

import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.dubbo.config.annotation.DubboService;

import tk.mybatis.mapper.entity.Example;

@DubboService
public class AppUserCidSelectServiceImpl extends BaseServiceImpl<AppUserCidSelectMapper, AppUserCidSelect> implements IAppUserCidSelectService {
    @Override
    public List<Long> queryByStaffId(Long userId) {

        Example example = new Example(AppUserCidSelect.class);
        example.createCriteria().andEqualTo("userId",userId);
        List<AppUserCidSelect> list =  getListByExample(example);
        // The list keeps one cid per row, and duplicates are not removed.
        return list.stream().map(AppUserCidSelect::getCid).collect(Collectors.toList());
    }

    @Override
    public void saveSelectCom(Long userId,Long cid) {

        // A missing id silently skips the insert. Nothing checks for an existing pair, so saving
        // the same pair twice stores two rows.
        if(cid == null || userId == null){
            return;
        }

        AppUserCidSelect appUserCidSelect = new AppUserCidSelect();
        appUserCidSelect.setCid(cid);
        appUserCidSelect.setUserId(userId);
        appUserCidSelect.setIsValid((true));
        appUserCidSelect.setCreateBy(userId);
        appUserCidSelect.setUpdateBy(userId);
        appUserCidSelect.setCreateDate(new Date());
        appUserCidSelect.setUpdateDate(new Date());
        this.add(appUserCidSelect);
    }

    @Override
    public void deleteByUserId(Long userId) {

        Example example = new Example(AppUserCidSelect.class);
        example.createCriteria().andEqualTo("userId",userId);
        // Deletes every row for the user, whatever its isValid flag.
        this.dao.deleteByExample(example);
    }
}
