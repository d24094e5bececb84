/*
 * Declares the main shield-send service: detail and list queries, paged listing, saving, cloning,
 * deleting and cancelling by an id string, status counts and work tips per organisation, monthly
 * counts and send checks, and several statistics variants that return ShieldSendCountVo lists.
 */
package cn.belrilia.modules.health.service.work.shield;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.entity.work.shield.ShieldSend;
import cn.belrilia.modules.health.entity.work.shield.vo.ShieldSendCount;
import cn.belrilia.modules.health.entity.work.shield.vo.ShieldSendTips;
import cn.belrilia.modules.health.vo.work.judge.ShieldSendInfo;
import cn.belrilia.modules.health.vo.work.shield.ShieldSendCountParamVo;
import cn.belrilia.modules.health.vo.work.shield.ShieldSendCountVo;

import com.github.pagehelper.PageInfo;

import java.util.Date;
import java.util.List;

public interface IShieldSendService extends IBaseService<ShieldSend> {

    ShieldSend getDetailById(Long id);

    List<ShieldSend> listDetails(ShieldSend shieldSend);

    List<ShieldSend> list(ShieldSend shieldSend);

    /**
     * The ids arrive as one String rather than a list, so the implementation decides how to split
     * it; cancelByIds takes ids in the same form.
     */
    void deleteByIds(String ids, Long userId, Long orgId);

    ShieldSend insertOrUpdate(ShieldSend shieldSend, Long userId, Long orgId);

    PageInfo<ShieldSend> getList(JqGridParam param, ShieldSend shieldSend);

    List<ShieldSendCount> countShieldSend(int monthOfYear, Long orgId);

    /**
     * This is overloaded with getListSize(Long, byte, String): this version takes a boxed Byte
     * that may be null, while the other takes a primitive byte that cannot be null, plus a
     * keyword.
     */
    Integer getListSize(Long orgId, Byte status);

    Boolean isNeedSend(Long orgId, int monthOfYear);

    ShieldSendTips getWorkTips(Long orgId, Byte status);

    List<ShieldSend> doc2Table11(Long orgId, Integer monthOfYear);

    Integer getListSize(Long orgId, byte status, String keyWord);

    void cancelByIds(String ids, Long userId, Long orgId);

    ShieldSendInfo getShieldSendInfo(Long submitId);

    ShieldSend clone(Long id, Long userId, Long orgId);

    List<ShieldSendCountVo> countShieldSend2_9(String keyWord, Long deptId, Date startDate, Date endDate, Long userId);

    List<ShieldSendCountVo> countShieldSend2_10_2(String keyword, String type, Date startDate, Date endDate, Long userId);

    List<ShieldSendCountVo> countShieldSend2_10_3(ShieldSendCountParamVo paramVo);

}
