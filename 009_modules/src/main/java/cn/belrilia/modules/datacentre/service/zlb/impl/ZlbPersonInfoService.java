/*
 * Stores PersonInfo records keyed by userId. getByZlbUserId finds the row for a userId, and save
 * uses that lookup to pick insert or update inside one transaction. Lookups outside save carry no
 * Transactional annotation of this class.
 */
package cn.belrilia.modules.datacentre.service.zlb.impl;

import cn.belrilia.modules.datacentre.dao.zlb.ZlbPersonInfoMapper;
import cn.belrilia.modules.datacentre.model.zlb.PersonInfo;
import cn.belrilia.modules.datacentre.service.ZYJBaseServiceImpl;
import cn.belrilia.modules.datacentre.service.zlb.IZlbPersonInfoService;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

import tk.mybatis.mapper.entity.Example;

@Service
public class ZlbPersonInfoService extends ZYJBaseServiceImpl<ZlbPersonInfoMapper, PersonInfo> implements IZlbPersonInfoService {

    @Override
    public PersonInfo getByZlbUserId(String userId) {
        Example e = new Example(PersonInfo.class);
        // Matches on userId alone; the result comes from the inherited getOneByExample.
        e.createCriteria().andEqualTo("userId", userId);
        return this.getOneByExample(e);
    }

    @Override
    @Transactional
    public void save(PersonInfo record) {
        // The check and the write run in the same transaction. A new userId leads to add. An
        // existing one sends the passed record, not the fetched row, to update.
        PersonInfo exists = this.getByZlbUserId(record.getUserId());
        if (exists == null) {
            this.add(record);
        } else {
            this.update(record);
        }
    }
}
