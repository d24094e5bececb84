/*
 * Holds notice delivery and read counters, all starting at 0. The unread and unsent getters derive
 * their values from the total instead of simply returning the stored field, while Lombok generates
 * the remaining accessors.
 */
package cn.belrilia.modules.health.supervise.entity.sys;

import java.io.Serializable;

import lombok.Data;

@Data
public class ThirdNoticeSendCount implements Serializable {

    /** 已读数*/
    private Integer readCount = 0;
    /** 未读数*/
    private Integer unreadCount = 0;
    /** 未下发数*/
    private Integer unsendCount = 0;
    /** 已下发数*/
    private Integer sentCount = 0;
    /** 总数 */
    private Integer all = 0;

    /**
     * 未读数：总数-已读数
     */
    public Integer getUnreadCount() {
        // The field is overwritten only when the total is larger. For example, all=10 and
        // readCount=4 gives 6; if all is 4 and readCount is 4, the previously stored value is
        // returned unchanged.
        if (all > readCount) {
            unreadCount = all - readCount;
        }
        return unreadCount;
    }

    /**未下发数：总数-已下发数
     *
     */
    public Integer getUnsendCount() {
        // This works like getUnreadCount. With all=8 and sentCount=3 it returns 5.
        if (all > sentCount) {
            unsendCount = all - sentCount;
        }
        return unsendCount;
    }

}
