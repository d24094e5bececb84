/*
 * Adds a contact rebind appeal id to the inherited bind log fields, so a single parameter object
 * carries both.
 */
package cn.belrilia.modules.health.supervise.entity.contactRebindAppeal;

import cn.belrilia.modules.health.bind.entity.SysUserBindLog;

import java.io.Serializable;

import lombok.Data;

/**
 * @desc 更新用户绑定信息
 */
@Data
public class UpdateBindInfoParam extends SysUserBindLog implements Serializable {

    private Long contactRebindAppealId;
}
