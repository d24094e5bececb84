/*
 * Declares the contract for shield-send expiry work: paging users tied to a send, marking and
 * unmarking ignored entries, looking up details by ids, counting users per organisation, and paged
 * or full expire-log queries that share one filter object.
 */
package cn.belrilia.modules.health.service.work.shield;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.entity.work.shield.ShieldSend;
import cn.belrilia.modules.health.entity.work.shield.ShieldSendExpireLog;
import cn.belrilia.modules.health.entity.work.shield.vo.ShieldSendExpireLogParam;
import cn.belrilia.modules.health.vo.work.shield.ShieldDetailVo;
import cn.belrilia.modules.health.vo.work.shield.ShieldExpireUserVo;

import com.github.pagehelper.PageInfo;

import java.util.List;

public interface IShieldSendExpireService extends IBaseService<ShieldSend> {

   public PageInfo<ShieldExpireUserVo> getUserList(JqGridParam param, String type, Long shieldSendId, Long deptId, Long userId);

   /**
    * The ids are varargs, so callers may pass one id, several ids or an array, and passing none
    * also compiles.
    */
   public void ignore(Long shieldSendId, Long... ids);

   public void removeIgnore(Long id);

   public List<ShieldDetailVo> getShieldDetail(Long... ids);

   public Long getUserNum(Long orgId);

   public PageInfo<ShieldSendExpireLog> getPage(JqGridParam param, ShieldSendExpireLogParam expireLogParam);

   public List<ShieldSendExpireLog> getExportList(ShieldSendExpireLogParam expireLogParam);

   void addLogs();
}
