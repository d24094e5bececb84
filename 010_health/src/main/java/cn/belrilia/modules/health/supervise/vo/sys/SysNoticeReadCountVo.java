/*
 * SysNotice extended with read and unread counts stored as text, which default to a dash until
 * set, plus a Boolean flag and a receiveOrgList of strings; Lombok @Data adds accessors.
 */
package cn.belrilia.modules.health.supervise.vo.sys;

import cn.belrilia.modules.health.supervise.entity.sys.SysNotice;

import java.io.Serializable;

import lombok.Data;
import java.util.List;

@Data
public class SysNoticeReadCountVo extends SysNotice implements Serializable {
    private static final long serialVersionUID = -3243076525462994463L;

    /**
     * 阅读人数
     */
    private String readNum = "-";

    /**
     * 未阅读人数
     */
    private String unreadNum = "-";

    private Boolean needReadCount;

    private List<String> receiveOrgList;
}
