/*
 * Declares send-record persistence and queries: saving, deleting, loading one record, listing by
 * parent id, building records from a ShieldSend, and paging personal send info from a grid
 * parameter plus a query object.
 */
package cn.belrilia.modules.health.service.work.shield;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.entity.work.shield.ShieldSend;
import cn.belrilia.modules.health.entity.work.shield.ShieldSendRecord;
import cn.belrilia.modules.health.entity.work.shield.vo.PersonalShieldSendInfo;
import cn.belrilia.modules.health.entity.work.shield.vo.ShieldQueryVo;

import com.github.pagehelper.PageInfo;

import java.util.List;

public interface IShieldSendRecordService extends IBaseService<ShieldSendRecord> {

    void insertOrUpdate(ShieldSendRecord shieldSendRecord, Long userId, Long orgId);

    void deleteById(Long id);

    ShieldSendRecord getDetailById(Long id);

    List<ShieldSendRecord> listByPid(Long pid);

    /**
     * This is separate from insertOrUpdate because it takes a ShieldSend rather than a record,
     * plus both an update id and a user id.
     */
    void insertOrUpdateBySend(ShieldSend shieldSend, Long updateId, Long userId);

    PageInfo<PersonalShieldSendInfo> getPersonalShieldSendInfo(JqGridParam param, ShieldQueryVo queryVo);

    PersonalShieldSendInfo getPersonalShieldSendInfoDetail(Long id);
}
