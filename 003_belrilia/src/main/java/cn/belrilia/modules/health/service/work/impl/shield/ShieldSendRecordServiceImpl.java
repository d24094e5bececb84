/*
 * Saves, deletes and reads shield send records together with their detail rows. After each record
 * write, detailService.updateDetailsByParent replaces that record's details. insertOrUpdateBySend
 * does this for every record attached to a send and always inserts. Before returning, the read
 * methods decrypt fetcherName, requirerName or staffName with SpringEncryptUtils, and the personal
 * list is paged with PageHelper around its mapper call.
 */
package cn.belrilia.modules.health.service.work.impl.shield;

import cn.hutool.core.collection.CollectionUtil;
import cn.hutool.core.util.ObjectUtil;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.encrypt.spring.utils.SpringEncryptUtils;
import cn.belrilia.modules.health.dao.work.shield.ShieldSendRecordMapper;
import cn.belrilia.modules.health.entity.work.shield.ShieldSend;
import cn.belrilia.modules.health.entity.work.shield.ShieldSendRecord;
import cn.belrilia.modules.health.entity.work.shield.vo.PersonalShieldSendInfo;
import cn.belrilia.modules.health.entity.work.shield.vo.ShieldQueryVo;
import cn.belrilia.modules.health.service.work.shield.IShieldSendRecordDetailService;
import cn.belrilia.modules.health.service.work.shield.IShieldSendRecordService;

import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import java.util.List;

import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

/**
 * 防护用品发放记录接口实现
 */
@DubboService
@Transactional(readOnly = true)
public class ShieldSendRecordServiceImpl extends BaseServiceImpl<ShieldSendRecordMapper, ShieldSendRecord>
        implements IShieldSendRecordService {

	@Autowired
	IShieldSendRecordDetailService detailService;

    @Transactional(readOnly=false)
	@Override
	public void insertOrUpdate(ShieldSendRecord data, Long staffId, Long cid) {
	    // The cid is set before either branch so that both the update and the insert store it, and
	    // the detail rows later copy it.
	    data.setCid(cid);
		// A non-null id means update and null means add. The details step below relies on data
		// carrying an id afterwards; with a null id it inserts no details.
		if (data.getId() != null) {
            updateByPrimaryKey(data, staffId);
        } else {
            add(data, staffId,cid);
        }
        detailService.updateDetailsByParent(data);
	}

    @Transactional(readOnly=false)
    @Override
    public void deleteById(Long id) {
        // The record row is deleted first and its details by sendRecordId second, both within this
        // method's writable transaction.
        dao.deleteByPrimaryKey(id);
        //删除相关的明细数据
        detailService.deleteByPid(id);
    }

    @Override
    public List<ShieldSendRecord> listByPid(Long pid) {
        List<ShieldSendRecord> shieldSendRecords = dao.listByPid(pid);
        // Only non-empty lists are decrypted; a null or empty result is returned unchanged.
        if(CollectionUtil.isNotEmpty(shieldSendRecords)){
            shieldSendRecords.forEach(s -> {
                s.setFetcherName(SpringEncryptUtils.decrypt(s.getFetcherName()));
                s.setRequirerName(SpringEncryptUtils.decrypt(s.getRequirerName()));
            });
        }
        return shieldSendRecords;
    }

    @Override
    @Transactional(readOnly = false)
    public void insertOrUpdateBySend(ShieldSend data, Long staffId, Long cid) {
        if (data == null) {
            return;
        }
        List<ShieldSendRecord> records = data.getRecords();
        if(records ==null || records.isEmpty()){
            return;
        }
        for(ShieldSendRecord r : records){
            //设置id为空
            r.setId(null);
            r.setSendId(data.getId());
            add(r,staffId,cid);
            // This runs per record after add, so each record's details attach to that record's own
            // id.
            detailService.updateDetailsByParent(r);
        }
    }

    @Override
    public PageInfo<PersonalShieldSendInfo> getPersonalShieldSendInfo(JqGridParam gparam, ShieldQueryVo param) {
        // Without a staffId no query runs and an empty PageInfo comes back, so this method never
        // lists every staff member.
        if(param != null && param.getStaffId() != null){
            // startPage has to be the call right before the mapper query it pages.
            PageHelper.startPage(gparam.getPage(),gparam.getRows());
            List<PersonalShieldSendInfo> list = dao.getPersonalShieldSendInfo(param);
            if(CollectionUtil.isNotEmpty(list)){
                list.forEach(l -> {
                    l.setStaffName(SpringEncryptUtils.decrypt(l.getStaffName()));
                });
            }
            return new PageInfo<>(list);
        }else {
            return new PageInfo<>();
        }
    }

    @Override
    public PersonalShieldSendInfo getPersonalShieldSendInfoDetail(Long recordId) {
        // Reuses the personal query, filtered by recordId alone, and takes only the first row. It
        // returns null when nothing matches.
        ShieldQueryVo vo = new ShieldQueryVo();
        vo.setRecordId(recordId);
        List<PersonalShieldSendInfo> list = dao.getPersonalShieldSendInfo(vo);
        if(list != null && list.size() > 0){
            PersonalShieldSendInfo personalShieldSendInfo = list.get(0);
            if(ObjectUtil.isNotNull(personalShieldSendInfo)){
                personalShieldSendInfo.setStaffName(SpringEncryptUtils.decrypt(personalShieldSendInfo.getStaffName()));
            }
            return personalShieldSendInfo;
        }else {
            return null;
        }
    }

    @Override
    public ShieldSendRecord getDetailById(Long id) {
        ShieldSendRecord detailById = dao.getDetailById(id);
        // Names are decrypted only when the record exists; otherwise null is returned.
        if(ObjectUtil.isNotNull(detailById)){
            detailById.setFetcherName(SpringEncryptUtils.decrypt(detailById.getFetcherName()));
            detailById.setRequirerName(SpringEncryptUtils.decrypt(detailById.getRequirerName()));
        }
        return detailById;
    }

}
