/*
 * Keeps a flag per staff member and protective item that suppresses expiry handling, stored in the
 * ignore table and mirrored in an in-memory set of requirerId_shieldId keys. init loads all table
 * rows into the set. isIgnore consults only the set, so it reports nothing ignored until init has
 * run. ignore and removeIgnore change table and set together.
 */
package cn.belrilia.modules.health.service.work.impl.shield;

import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.modules.health.dao.work.shield.ShieldSendExpireIgnoreMapper;
import cn.belrilia.modules.health.entity.work.shield.ShieldSendExpireIgnore;
import cn.belrilia.modules.health.service.work.shield.IShieldSendExpireIgnoreService;

import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.springframework.scheduling.annotation.Async;
import org.springframework.scheduling.annotation.EnableAsync;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

import tk.mybatis.mapper.entity.Example;

@Service
@EnableAsync
public class ShieldSendExpireIgnoreServiceImp
        extends BaseServiceImpl<ShieldSendExpireIgnoreMapper, ShieldSendExpireIgnore>
        implements IShieldSendExpireIgnoreService {

    /**
     * Concurrent set; each key joins staff id and shield id with an underscore, so staff 12 and
     * shield 34 give 12_34.
     */
    private Set<String> set = ConcurrentHashMap.newKeySet();

    public void init() {
        Example example = new Example(ShieldSendExpireIgnore.class);
        List<ShieldSendExpireIgnore> all = getListByExample(example);
        all.forEach(item -> set.add(item.getRequirerId() + "_" + item.getShieldId()));
    }

    @Override
    public boolean isIgnore(Long staffId, Long shieldId) {
        return set.contains(staffId + "_" + shieldId);

    }

    /**
     * Inserts one row per shield id first, then adds the keys, so a failed insert leaves the set
     * unchanged; an empty argument list does nothing.
     */
    @Override
    @Transactional(readOnly = false)
    public void ignore(Long staffId, Long... shieldIds) {
        for (Long shieldId : shieldIds) {
            ShieldSendExpireIgnore ignore = new ShieldSendExpireIgnore();
            ignore.setRequirerId(staffId);
            ignore.setShieldId(shieldId);
            dao.insert(ignore);
        }
        for (Long shieldId : shieldIds) {
            set.add(staffId + "_" + shieldId);
            logger.info("忽略：" + staffId + "_" + shieldId);
        }
    }

    /**
     * When called through the Spring proxy this runs asynchronously, so the key may still be in
     * the set right after the call returns.
     */
    @Override
    @Async
    @Transactional(readOnly = false)
    public void removeIgnore(Long staffId, Long shieldId) {
        Example example = new Example(ShieldSendExpireIgnore.class);
        example.createCriteria().andEqualTo("requirerId", staffId).andEqualTo("shieldId", shieldId);
        dao.deleteByExample(example);
        set.remove(staffId + "_" + shieldId);
    }
}
