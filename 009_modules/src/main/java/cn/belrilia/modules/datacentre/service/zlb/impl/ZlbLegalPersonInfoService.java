/*
 * Stores LegalPersonInfo records keyed by corpId. getByZlbUserId fetches the row with a given
 * corpId, and save uses that lookup to choose between inserting and updating, inside one
 * transaction. The class has no class-level read-only setting, so only save declares a transaction
 * of its own.
 */
package cn.belrilia.modules.datacentre.service.zlb.impl;

import cn.belrilia.modules.datacentre.dao.zlb.ZlbLegalPersonInfoMapper;
import cn.belrilia.modules.datacentre.model.zlb.LegalPersonInfo;
import cn.belrilia.modules.datacentre.service.ZYJBaseServiceImpl;
import cn.belrilia.modules.datacentre.service.zlb.IZlbLegalPersonInfoService;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

import tk.mybatis.mapper.entity.Example;

@Service
public class ZlbLegalPersonInfoService extends ZYJBaseServiceImpl<ZlbLegalPersonInfoMapper, LegalPersonInfo> implements IZlbLegalPersonInfoService {

    @Override
    public LegalPersonInfo getByZlbUserId(String corpId) {
        Example e = new Example(LegalPersonInfo.class);
        // Matches on corpId alone; the result comes from the inherited getOneByExample.
        e.createCriteria().andEqualTo("corpId", corpId);
        return this.getOneByExample(e);
    }

    @Override
    @Transactional
    public void save(LegalPersonInfo record) {
        // The lookup and the write share the transaction opened for save. If no row has this
        // corpId the record is added. Otherwise the fetched row serves only as a presence test,
        // and the record that was passed in is the one handed to update.
        LegalPersonInfo exists = this.getByZlbUserId(record.getCorpId());
        if (exists == null) {
            this.add(record);
        } else {
            this.update(record);
        }
    }
}
