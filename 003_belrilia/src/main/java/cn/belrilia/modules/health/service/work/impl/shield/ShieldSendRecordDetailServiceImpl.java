/*
 * Stores the detail rows of a shield send record and answers fetch queries. updateDetailsByParent
 * replaces a record's details by deleting on sendRecordId and inserting the record's list with new
 * ids. queryFetchList pages the mapper's fetch query through PageHelper, and fetch passes an id
 * and quantity straight to the mapper.
 */
package cn.belrilia.modules.health.service.work.impl.shield;

import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.modules.health.dao.work.shield.ShieldSendRecordDetailMapper;
import cn.belrilia.modules.health.entity.work.shield.ShieldSendRecord;
import cn.belrilia.modules.health.entity.work.shield.ShieldSendRecordDetail;
import cn.belrilia.modules.health.pojo.ShieldFetchParam;
import cn.belrilia.modules.health.pojo.ShieldFetchVo;
import cn.belrilia.modules.health.service.work.shield.IShieldSendRecordDetailService;

import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import java.util.List;

import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.transaction.annotation.Transactional;

import tk.mybatis.mapper.entity.Example;

/**
 * 防护用品发放记录明细接口实现
 */
@DubboService
@Transactional(readOnly = true)
public class ShieldSendRecordDetailServiceImpl extends BaseServiceImpl<ShieldSendRecordDetailMapper, ShieldSendRecordDetail>
        implements IShieldSendRecordDetailService {


    @Override
    @Transactional(readOnly = false)
    public void updateDetailsByParent(ShieldSendRecord data) {
        if (data == null) {
            return;
        }
        //先根据父类id删除数据
        this.deleteByPid(data.getId());
        //下面保存子类数据
        List<ShieldSendRecordDetail> details = data.getDetails();
        // This check comes after the delete. A null id also skipped the delete, while a null list
        // leaves the record with no details at all.
        if (data.getId() == null || details == null) {
            return;
        }
        for (ShieldSendRecordDetail detail : details) {
            // Details without a shieldId are dropped.
            if (detail.getShieldId() == null) {
                continue;
            }
            //不管id是否有值都要新增
            //关联父类信息
            this.setParentInfos(data, detail);
            // Incoming ids are discarded and replaced, which is safe because the old rows were
            // already deleted above.
            detail.setId(idworker.nextId());
            dao.insert(detail);
        }

    }

    @Override
    public PageInfo<ShieldFetchVo> queryFetchList(ShieldFetchParam param) {
        // PageHelper pages only the next query on this thread, so startPage must directly precede
        // the mapper call. A null pageNum or pageSize throws a NullPointerException at intValue.
        PageHelper.startPage(param.getPageNum().intValue(), param.getPageSize().intValue());
        List<ShieldFetchVo> list = dao.queryFetchList(param);
        return new PageInfo<>(list);
    }

    @Transactional(readOnly = false)
    @Override
    public void fetch(Long id, Integer realFetchNum) {
        dao.fetch(id,realFetchNum);
    }

    @Override
    @Transactional(readOnly = false)
    public void deleteByPid(Long pid) {
        // A null pid deletes nothing.
        if (pid == null) {
            return;
        }
        Example example = new Example(ShieldSendRecordDetail.class);
        example.createCriteria().andEqualTo("sendRecordId", pid);
        dao.deleteByExample(example);
    }

    //设置和父类关联的信息
    private void setParentInfos(ShieldSendRecord data, ShieldSendRecordDetail detail) {
        detail.setSendRecordId(data.getId());
        detail.setCid(data.getCid());
        // Details copy the record's create fields, so their creation audit matches the record's.
        detail.setCreateBy(data.getCreateBy());
        detail.setCreateDate(data.getCreateDate());
        detail.setUpdateBy(data.getUpdateBy());
        detail.setUpdateDate(data.getUpdateDate());
    }
}
