/*
 * Declares detail-row operations for a send record: deleting or rewriting details keyed by the
 * parent record, paging fetch rows, and fetching a quantity against one detail.
 */
package cn.belrilia.modules.health.service.work.shield;

import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.entity.work.shield.ShieldSendRecord;
import cn.belrilia.modules.health.entity.work.shield.ShieldSendRecordDetail;
import cn.belrilia.modules.health.pojo.ShieldFetchParam;
import cn.belrilia.modules.health.pojo.ShieldFetchVo;

import com.github.pagehelper.PageInfo;

public interface IShieldSendRecordDetailService extends IBaseService<ShieldSendRecordDetail> {
    void deleteByPid(Long pid);

    void updateDetailsByParent(ShieldSendRecord shieldSendRecord);

    PageInfo<ShieldFetchVo> queryFetchList(ShieldFetchParam param);

    void fetch(Long id,Integer num);
}
